/*
 * Links a WeChat profile to an account that logs in by mobile number. login posts the credentials,
 * and a response with an access token leads to getUserInfoFor3. Its result is reshaped by
 * PhoneLoginPresenter.compactUserInfo and checked in handUserInfoInPre3, which stores the tokens
 * and profile fields in SpUtil and then calls updateWeixinInfo to send the WeChat fields with that
 * stored token. The view is sent to the main screen only from updateWeixinInfo's callbacks.
 * checkIsValid and sendVerification stand apart and report to the view on their own. Every request
 * is registered with addSubscribe and runs through a ProgressSubscriber built on the shared
 * mContext.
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
import com.ralverix.app.bean.WeixinInfoBean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.NoDataException;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.TimeUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.contract.BindWeixinContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BindWeixinPresenter extends RxPresenter<BindWeixinContract.View> implements BindWeixinContract.Presenter {

    /**
     * Context handed to every ProgressSubscriber this presenter creates, kept for the presenter's
     * lifetime.
     */
    private Context mContext;

    public BindWeixinPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Asks the server whether the mobile number is registered and reports a boolean to the view. A
     * normal result yields false; only the error message 手机号码已存在 (number already exists) yields
     * true, so true means the number is taken.
     */
    @Override
    public void checkIsValid(String mobile) {
        addSubscribe(BuildRetrofit.buildRetrofit()
                .create(ApiServer.class)
                .checkMobileRegistered(mobile)
                .compose(Rxutil.<Boolean>handleResult())
                .compose(Rxutil.<Boolean>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Boolean>(mContext, true) {
                    @Override
                    public void onNext(Boolean checkVal) {
                        // The Boolean from the server is not inspected; reaching onNext at all
                        // means the number was not reported as taken.
                        if (mView != null)
                            mView.onCheckFinished(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any other error goes to the base handler.
                        if (e != null && "手机号码已存在".equals(e.getMessage())) {
                            if (mView != null)
                                mView.onCheckFinished(true);
                        } else {
                            super.onError(e);
                        }
                    }
                }));
    }

    /**
     * Requests a verification code with the given parameters. The raw response object is
     * serialised back to JSON with Gson and parsed into a JSONObject, so resp_code and resp_msg
     * can be read without a typed bean.
     */
    @Override
    public void sendVerification(Map<String, String> map) {
        addSubscribe(BuildRetrofit.buildRetrofit()
                .create(ApiServer.class)
                .getVerification(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object object) {
                        try {
                            Gson gson = new Gson();
                            String json = gson.toJson(object);
                            JSONObject jsonObject = new JSONObject(json);
                            // resp_code "0" means the code was sent; any other code shows
                            // resp_msg. A missing key makes getString throw JSONException, which
                            // the catch below only logs, so the view then gets no callback.
                            if ("0".equals(jsonObject.getString("resp_code"))) {
                                mView.sendSuc();
                            } else {
                                ToastUtil.showShort(jsonObject.getString("resp_msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }));
    }


    /**
     * Logs in with params and, if a token comes back, chains into the profile fetch.
     * weixinInfoBean is carried along so it can later receive the account's user id.
     */
    @Override
    public void login(Map<String, String> params, final WeixinInfoBean weixinInfoBean) {
        addSubscribe(BuildRetrofit.buildRetrofit()
                .create(ApiServer.class)
                .login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<LoginBean>(mContext) {
                    @Override
                    public void onNext(LoginBean loginBean) {
                        if (loginBean != null) {
                            LogUtils.d("bindWeixin level 66666");
                            String access_token = loginBean.getAccess_token();
                            int resp_code = loginBean.resp_code;
                            String resp_msg = loginBean.resp_msg;
                            // A 401 code stops here with the server's message, before the token is
                            // looked at.
                            if (resp_code == 401) {
                                LogUtils.d("bindWeixin level 401: " + resp_msg);
                                ToastUtil.showShort(resp_msg);
                                return;
                            }
                            // Any other response without a token is shown as an unregistered
                            // number; the toast asks the user to register first.
                            if (!TextUtils.isEmpty(access_token)) {
                                LogUtils.d("bindWeixin level 99999 " + loginBean.toString());
                                getUserInfoFor3(weixinInfoBean, loginBean);
                            } else {
                                LogUtils.d("bindWeixin level 77777 - 登录失败且无Token");
                                ToastUtil.showShort("手机号未注册，请优先前往注册");
                            }
                        }
                    }
                }));
    }

    /**
     * Fetches the profile from the getUserInfo endpoint with the token sent both as a header and
     * as a parameter. There is no handleResult step here, so the resp_code check is left to
     * handUserInfoInPre3.
     */
    private void getUserInfo(final WeixinInfoBean weixinInfoBean, final LoginBean loginBean) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", loginBean.getAccess_token());
        addSubscribe(BuildRetrofit.buildRetrofitWithHead(loginBean.getAccess_token())
                .create(ApiServer.class)
                .getUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<UserInfoBean>(mContext) {
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        handUserInfoInPre3(weixinInfoBean,loginBean,userInfoBean);
                    }
                }));
    }

    /**
     * Decides how a login ends from the profile. It returns silently unless resp_code is the
     * string "200" and both user and agentInfo are present. It refuses blacklisted users
     * (isBlacklist 1), and otherwise either persists the session and continues to updateWeixinInfo
     * or hands over to the view's employee-login path.
     */
    private void handUserInfoInPre3(WeixinInfoBean weixinInfoBean,LoginBean loginBean,UserInfoBean userInfoBean){
        if (userInfoBean != null) {
            if ("200".equals(userInfoBean.getResp_code())) {
                UserInfoBean.User user = userInfoBean.getUser();
                if (user != null) {
                    UserInfoBean.User.AgentInfo agentInfo = user.getAgentInfo();
                    if (agentInfo != null) {

                        if (agentInfo.getIsBlacklist() == 1) {
                            ToastUtil.showShort("黑名单用户无法登入");
                        } else {
                            // Only accounts with a level and a userId other than "999" are saved
                            // here. For example, level "2" with userId "42" continues, while a
                            // null level or userId "999" goes to onEmployeeLogin.
                            if (agentInfo.getLevel() != null && !agentInfo.getUserId().equals("999")) {
                                // The token must be written before updateWeixinInfo runs, because
                                // that method reads it back from SpUtil under "token".
                                // latestTimeOfToken records the current time in milliseconds next
                                // to it.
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
                                SpUtil.putSerializableObject("UserInfoBean", userInfoBean.getUser());

                                // The WeChat bean gets the account id here so updateWeixinInfo can
                                // send it as userId.
                                weixinInfoBean.setUserId(user.getUserId());
                                updateWeixinInfo(weixinInfoBean, agentInfo);
                            } else {
                                mView.onEmployeeLogin();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the profile from the getUserInfoFor3 endpoint with isAgent set to 1. handleResult
     * unwraps the response, and compactUserInfo reshapes it into a UserInfoBean so the same
     * handUserInfoInPre3 checks apply as for getUserInfo.
     */
    private void getUserInfoFor3(final WeixinInfoBean weixinInfoBean,final LoginBean loginBean){
        Map<String, String> map = new HashMap<>();
        map.put("access_token", loginBean.getAccess_token());
        map.put("isAgent", "1");

        addSubscribe(BuildRetrofit.buildRetrofitWithHead(loginBean.getAccess_token())
                .create(ApiServer.class)
                .getUserInfoFor3(map)
                .compose(Rxutil.<UserInfoFor3Bean>handleResult())
                .compose(Rxutil.<UserInfoFor3Bean>rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<UserInfoFor3Bean>(mContext) {
                    @Override
                    public void onNext(UserInfoFor3Bean userInfoBean) {
                        UserInfoBean userInfo = PhoneLoginPresenter.compactUserInfo(userInfoBean);
                        handUserInfoInPre3(weixinInfoBean,loginBean,userInfo);
                    }
                }));
    }

    /**
     * Sends the WeChat profile fields as a JSON body through the HttpMethods client. Success, or a
     * NoDataException, ends the login by flagging incomplete agent documents and opening the main
     * screen.
     */
    private void updateWeixinInfo(WeixinInfoBean weixinInfoBean, final UserInfoBean.User.AgentInfo agentInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",weixinInfoBean.getUserId());
            jsonObject.put("openId",weixinInfoBean.getOpenId());
            // The open id is sent twice, under both openId and openid.
            jsonObject.put("openid",weixinInfoBean.getOpenId());
            // Integer.parseInt needs sex to be a decimal integer string. A NumberFormatException
            // is not caught by the JSONException handler below.
            jsonObject.put("sex",Integer.parseInt(weixinInfoBean.getSex()));
            jsonObject.put("nickname",weixinInfoBean.getNickname());
            jsonObject.put("face",weixinInfoBean.getFace());
            jsonObject.put("country",weixinInfoBean.getCountry());
            jsonObject.put("province",weixinInfoBean.getProvince());
            jsonObject.put("city",weixinInfoBean.getCity());
            // Reads the token that handUserInfoInPre3 stored just before calling this method.
            jsonObject.put("access_token", SpUtil.getString("token"));
            jsonObject.put("appId", "YOUR_WX_APP_ID");
            jsonObject.put("appIdKey", "vlookAppId");
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            addSubscribe(HttpMethods.getInstance().getApiServer()
                    .updateWeixinInfo(body)
                    .compose(Rxutil.handleResult())
                    .compose(Rxutil.rxSchedulerHelper())
                    .subscribeWith(new ProgressSubscriber<Object>(mContext) {
                        @Override
                        public void onNext(Object o) {
                            EnterpriseInfo.AgentData agentData = agentInfo.getAgentData();
                            if (agentData != null) {
                                // need_complete_info is set when any of the three document flags
                                // is 0. This code only ever sets it to true.
                                if (agentData.getIsYyzz() == 0 ||
                                        agentData.getIsIdcard() == 0 ||
                                        agentData.getIsEmployeeRecord() == 0) {
                                    SpUtil.putBoolean("need_complete_info", true);
                                }
                            }
                            mView.goMainActivity();
                        }


                        @Override
                        public void onError(Throwable e) {
                            // an empty result still counts as a successful update
                            if (e instanceof NoDataException) {
                                // Same flag check and navigation as onNext, so both endings leave
                                // the stored state identical.
                                EnterpriseInfo.AgentData agentData = agentInfo.getAgentData();
                                if (agentData != null) {
                                    if (agentData.getIsYyzz() == 0 ||
                                            agentData.getIsIdcard() == 0 ||
                                            agentData.getIsEmployeeRecord() == 0) {
                                        SpUtil.putBoolean("need_complete_info", true);
                                    }
                                }
                                mView.goMainActivity();
                            } else {
                                super.onError(e);
                            }
                        }
                    }));
        } catch (JSONException e) {
            // A JSONException while building the body is only logged; no request is sent and the
            // view is not told.
            e.printStackTrace();
        }
    }
}
