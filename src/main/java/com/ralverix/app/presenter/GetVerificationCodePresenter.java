/*
 * Drives a login by phone and verification code. sendVerification asks the server for a code and
 * calls sendSuc on success. login exchanges the caller's params for a token, and a reply with a
 * token starts a second profile request authenticated by that token. The profile is converted to a
 * UserInfoBean and checked in layers: response code, user, agent info, blacklist flag and level.
 * Only a user with a non-null level has tokens, a timestamp and profile fields written to SpUtil
 * before the view is sent on to the main screen.
 */
package com.ralverix.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.bean.LoginBean;
import com.ralverix.app.bean.UserInfoBean;
import com.ralverix.app.bean.UserInfoFor3Bean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.TimeUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.contract.GetVerificationCodeContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetVerificationCodePresenter extends RxPresenter<GetVerificationCodeContract.View> implements GetVerificationCodeContract.Presenter {
    /**
     * Passed to every ProgressSubscriber this presenter creates and kept for the presenter's
     * lifetime.
     */
    private Context mContext;

    public GetVerificationCodePresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void login(Map<String, String> params) {
        // The params map goes to the login endpoint unchanged; the call runs on the io scheduler
        // and its result arrives on the Android main thread.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<LoginBean>(mContext) {
                    @Override
                    public void onNext(LoginBean loginBean) {
                        // A null reply does nothing, so the view gets no callback.
                        if (loginBean != null) {
                            String access_token = loginBean.getAccess_token();
                            int resp_code = loginBean.resp_code;
                            // A null or empty token and a resp_code of 401 both count as failure
                            // and show the server's resp_msg; for example, a reply that has a
                            // token but resp_code 401 still stops here.
                            if (TextUtils.isEmpty(access_token) || resp_code == 401) {
                                ToastUtil.showShort(loginBean.resp_msg);
                            } else {
                                // The whole LoginBean is passed on so its refresh token can be
                                // stored later, not only the access token.
                                getUserInfoFor3(loginBean);
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void sendVerification(Map<String, String> params) {
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .getVerification(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object bean) {
                        // The untyped reply is serialized again with Gson and parsed with
                        // org.json, so resp_code and resp_msg can be read by name.
                        try {
                            String JsonStr = new Gson().toJson(bean);
                            JSONObject jsonObj = new JSONObject(JsonStr);
                            // Only a resp_code whose string form equals "0" counts as sent; any
                            // other value shows resp_msg instead.
                            if ("0".equals(jsonObj.getString("resp_code"))) {
                                mView.sendSuc();
                            } else {
                                ToastUtil.showShort(jsonObj.getString("resp_msg"));
                            }
                        } catch (JSONException e) {
                            // A missing resp_code or resp_msg key makes getString throw; the
                            // exception is only printed, so the view gets neither sendSuc nor a
                            // toast.
                            e.printStackTrace();
                        }
                    }
                })
        );
    }

    /**
     * Fetches the profile from the getUserInfo endpoint, which returns a UserInfoBean directly,
     * and applies the same checks and storage as handUserInfoInPre3 inside its own subscriber.
     */
    private void getUserInfo(final LoginBean loginBean) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", loginBean.getAccess_token());
        // The client is built with the access token through buildRetrofitWithHead, and the same
        // token is also sent as a request parameter.
        addSubscribe(BuildRetrofit.buildRetrofitWithHead(loginBean.getAccess_token())
                .create(ApiServer.class)
                .getUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<UserInfoBean>(mContext) {
                    @Override
                    public void onNext(UserInfoBean infoBean) {
                        if (infoBean != null) {
                            if ("200".equals(infoBean.getResp_code())) {
                                UserInfoBean.User user = infoBean.getUser();
                                if (user != null) {
                                    UserInfoBean.User.AgentInfo agentInfo = user.getAgentInfo();
                                    if (agentInfo != null) {
                                        if (agentInfo.getIsBlacklist() == 1) {
                                            ToastUtil.showShort("黑名单用户无法登入");
                                        } else {
                                            if (agentInfo.getLevel() == null) {
                                                mView.onEmployeeLogin();
                                            } else {
                                                SpUtil.putString("token", loginBean.getAccess_token());
                                                SpUtil.putString("renewalToken", loginBean.getRefresh_token());
                                                SpUtil.putLong("latestTimeOfToken", TimeUtils.getNowMills());
                                                SpUtil.putString("userId", user.getUserId());
                                                SpUtil.putString("avatar", user.getAvatar());
                                                SpUtil.putString("mobile", user.getMobile());
                                                SpUtil.putString("username", agentInfo.getName());
                                                SpUtil.putString("level", agentInfo.getLevel());
                                                SpUtil.putString("user_type", agentInfo.getUserType());
                                                SpUtil.putString("joinTime", agentInfo.getJoinTime());
                                                SpUtil.putSerializableObject("UserInfoBean", infoBean.getUser());

                                                EnterpriseInfo.AgentData agentData = agentInfo.getAgentData();
                                                if (agentData != null && (agentData.getIsYyzz() == 0 || agentData.getIsIdcard() == 0 || agentData.getIsEmployeeRecord() == 0)) {
                                                    //永久保存需要完善企业资料的flag
                                                    SpUtil.putBoolean("need_complete_info", true);
                                                }
                                                mView.toMainActivity();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * A non-"200" code, a null user or a null agent info each end here with no callback and no
     * toast. A blacklist value of 1 shows a toast, and a null level calls onEmployeeLogin without
     * storing anything.
     */
    private void handUserInfoInPre3(LoginBean loginBean, UserInfoBean infoBean) {
        if (infoBean != null) {
            if ("200".equals(infoBean.getResp_code())) {
                UserInfoBean.User user = infoBean.getUser();
                if (user != null) {
                    UserInfoBean.User.AgentInfo agentInfo = user.getAgentInfo();
                    if (agentInfo != null) {
                        if (agentInfo.getIsBlacklist() == 1) {
                            ToastUtil.showShort("黑名单用户无法登入");
                        } else {
                            if (agentInfo.getLevel() == null) {
                                mView.onEmployeeLogin();
                            } else {
                                // Session and profile values are all written before
                                // toMainActivity, so anything the next screen reads from SpUtil is
                                // already stored; latestTimeOfToken holds the login moment in
                                // milliseconds.
                                SpUtil.putString("token", loginBean.getAccess_token());
                                SpUtil.putString("renewalToken", loginBean.getRefresh_token());
                                SpUtil.putLong("latestTimeOfToken", TimeUtils.getNowMills());
                                SpUtil.putString("userId", user.getUserId());
                                SpUtil.putString("avatar", user.getAvatar());
                                SpUtil.putString("mobile", user.getMobile());
                                SpUtil.putString("username", agentInfo.getName());
                                SpUtil.putString("level", agentInfo.getLevel());
                                SpUtil.putString("user_type", agentInfo.getUserType());
                                SpUtil.putString("joinTime", agentInfo.getJoinTime());
                                // The whole User object is also kept as a serializable object
                                // under the "UserInfoBean" key.
                                SpUtil.putSerializableObject("UserInfoBean", infoBean.getUser());

                                EnterpriseInfo.AgentData agentData = agentInfo.getAgentData();
                                // The flag is set when agent data exists and any one of the three
                                // checks is 0. For example, isYyzz 1, isIdcard 0 and
                                // isEmployeeRecord 1 sets it. It is only ever set to true here, so
                                // a true left from an earlier login stays.
                                if (agentData != null && (agentData.getIsYyzz() == 0 || agentData.getIsIdcard() == 0 || agentData.getIsEmployeeRecord() == 0)) {
                                    //永久保存需要完善企业资料的flag
                                    SpUtil.putBoolean("need_complete_info", true);
                                }
                                mView.toMainActivity();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests the profile with isAgent set to "1" and the new token. It then hands the reply to
     * handUserInfoInPre3 together with the LoginBean whose tokens may be stored.
     */
    private void getUserInfoFor3(final LoginBean loginBean){
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", loginBean.getAccess_token());
        params.put("isAgent", "1");

        // Unlike login, this chain uses Rxutil.handleResult and Rxutil.rxSchedulerHelper instead
        // of choosing schedulers directly.
        addSubscribe(BuildRetrofit.buildRetrofitWithHead(loginBean.getAccess_token())
                .create(ApiServer.class)
                .getUserInfoFor3(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<UserInfoFor3Bean>(mContext){
                    @Override
                    public void onNext(UserInfoFor3Bean infoFor3Bean){
                        // PhoneLoginPresenter.compactUserInfo reshapes the reply into a
                        // UserInfoBean, so the same checks that getUserInfo applies can be reused.
                        UserInfoBean infoBean = PhoneLoginPresenter.compactUserInfo(infoFor3Bean);
                        handUserInfoInPre3(loginBean, infoBean);
                    }
                }));
    }
}
