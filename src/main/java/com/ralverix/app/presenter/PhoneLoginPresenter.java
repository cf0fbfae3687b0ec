/*
 * Runs phone-number login for the view: a registration check, a token request, then a profile
 * fetch that decides whether the user may enter. login posts the parameters to freshToken and
 * reads the raw JSON into a LoginBean. A non-empty token is saved by putTokenInSp, and
 * getUserInfoFor3 then sends it as a request header. That profile reply is turned by
 * compactUserInfo into a UserInfoBean, so handUserInfoInPre3 applies one gate and one set of
 * preference writes whichever fetch produced it. Each subscription is handed to addSubscribe from
 * the RxPresenter base.
 */
package com.ralverix.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ralverix.app.R;
import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.bean.LoginBean;
import com.ralverix.app.bean.UserInfoBean;
import com.ralverix.app.bean.UserInfoFor3Bean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.GsonUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.TimeUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.contract.PhoneLoginContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class PhoneLoginPresenter extends RxPresenter<PhoneLoginContract.View> implements PhoneLoginContract.Presenter {

    /**
     * Passed to every ProgressSubscriber this presenter creates.
     */
    private Context mContext;

    public PhoneLoginPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void checkIsValid(String mobile) {

        Disposable disposable = BuildRetrofit.buildRetrofit()
                .create(ApiServer.class)
                .checkMobileRegistered(mobile)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Boolean>(mContext, true) {
                    @Override
                    public void onNext(Boolean registered) {
                        if (mView != null) {
                            // Any successful reply is reported as not registered, whatever its
                            // Boolean value; the registered case only arrives through onError.
                            mView.onCheckFinished(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only this exact error message counts as "already registered"; any other
                        // error goes through the base handling and shows the view's error state.
                        if (null != e
                                && "手机号码已存在"
                                .equals(e.getMessage())
                                && mView != null) {

                            mView.onCheckFinished(true);
                        } else {
                            super.onError(e);
                            if (mView != null) {
                                mView.showError();
                            }
                        }


                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void login(Map<String, String> params) {

        Disposable disposable = BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .freshToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // Reads the whole body as a string, which can throw the IOException
                            // caught below; it is trimmed before Gson parsing.
                            String json = body.string().trim();
                            LoginBean loginBean = GsonUtil.jsonToBean(json, LoginBean.class);
                            if (loginBean != null) {
                                String token = loginBean.getAccess_token();
                                int status = loginBean.resp_code;
                                // Either condition counts as failure, so a reply with resp_code
                                // 401 fails even if it carries a token.
                                if (TextUtils.isEmpty(token)
                                        || status == 401) {
                                    // The two listed verification-code messages skip showError,
                                    // but the server's message is toasted in every failure case.
                                    if (!"验证码校验错误".equals(loginBean.resp_msg) && !"验证码不正确".equals(loginBean.resp_msg))
                                        mView.showError();
                                    ToastUtil.showShort(loginBean.resp_msg);
                                } else {

                                    // The token is stored first, then the profile request starts;
                                    // getUserInfoFor3 also puts the token on its own request
                                    // header.
                                    putTokenInSp(loginBean);
                                    getUserInfoFor3(loginBean);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A read failure only shows a toast; the view gets no callback in this
                            // case.
                            ToastUtil.showLong("参数解析失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view's error state follows the base error handling.
                        mView.showError();
                    }
                });

        addSubscribe(disposable);
    }

    /**
     * Profile fetch whose reply is already a UserInfoBean, so it goes to handUserInfoInPre3
     * without conversion.
     */
    private void getUserInfo(LoginBean login) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", login.getAccess_token());
        Disposable disposable = BuildRetrofit.buildRetrofitWithHead(login.getAccess_token())
                .create(ApiServer.class)
                .getUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<UserInfoBean>(mContext) {
                    @Override
                    public void onNext(UserInfoBean bean) {
                        handUserInfoInPre3(bean);
                    }
                });
        addSubscribe(disposable);
    }

    private void handUserInfoInPre3(UserInfoBean bean) {
        // Only resp_code "200" with a user and agent info continues; otherwise nothing is stored
        // and the view is not told anything.
        if (bean != null && "200".equals(bean.getResp_code())) {
            UserInfoBean.User user = bean.getUser();
            if (user != null) {
                UserInfoBean.User.AgentInfo agentInfo = user.getAgentInfo();
                if (agentInfo != null) {
                    // A blacklisted user (flag 1) or one with no level only sees a toast; login()
                    // is not called and no user fields are stored.
                    if (agentInfo.getIsBlacklist() == 1) {
                        ToastUtil.showShort("黑名单用户无法登入");
                    } else if (agentInfo.getLevel() == null) {
                        ToastUtil.showShort(R.string.employee_login_tips);
                    } else {
                        SpUtil.putString("userId", user.getUserId());
                        SpUtil.putString("avatar", user.getAvatar());
                        SpUtil.putString("mobile", user.getMobile());
                        SpUtil.putString("username", agentInfo.getName());
                        SpUtil.putString("level", agentInfo.getLevel());
                        SpUtil.putString("user_type", agentInfo.getUserType());
                        SpUtil.putString("joinTime", agentInfo.getJoinTime());
                        // The whole user object is also stored serialized, besides the individual
                        // string fields above.
                        SpUtil.putSerializableObject("UserInfoBean", bean.getUser());

                        EnterpriseInfo.AgentData agentData = agentInfo.getAgentData();
                        //判断基本资料是否填写完善
                        if (agentData != null && (agentData.getIsYyzz() == 0
                                || agentData.getIsIdcard() == 0
                                || agentData.getIsEmployeeRecord() == 0)) {

                            // Set when any of the three flags is 0, e.g. isYyzz 1 and isIdcard 0
                            // sets it; this method never clears it, so an earlier true stays.
                            SpUtil.putBoolean("need_complete_info", true);
                        }

                        mView.login();
                    }
                }
            }
        }
    }

    private void getUserInfoFor3(LoginBean loginBean) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", loginBean.getAccess_token());
        // Marks the request as an agent profile; the reply fields match what compactUserInfo
        // copies.
        params.put("isAgent", "1");
        Disposable disposable = BuildRetrofit.buildRetrofitWithHead(loginBean.getAccess_token())
                .create(ApiServer.class)
                .getUserInfoFor3(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<UserInfoFor3Bean>(mContext) {
                    @Override
                    public void onNext(UserInfoFor3Bean infFor3

                    ) {
                        UserInfoBean userInfoBean = compactUserInfo(infFor3);
                        handUserInfoInPre3(userInfoBean);

                    }
                });
        addSubscribe(disposable);
    }

    /**
     * save token reNewToken and get time for refresh
     */

    public static void putTokenInSp(LoginBean loginBean) {
        // Static and needs no presenter state; a null bean leaves the stored values untouched.
        if (loginBean != null) {
            SpUtil.putString("token", loginBean.getAccess_token());
            SpUtil.putString("renewalToken", loginBean.getRefresh_token());
            // Stores the current time in milliseconds next to the two tokens.
            SpUtil.putLong("latestTimeOfToken", TimeUtils.getNowMills());
        }
    }

    /**
     * Copies the profile fields into a new UserInfoBean and sets resp_code "200", so the check in
     * handUserInfoInPre3 passes for any non-null input. A null input returns null, which
     * handUserInfoInPre3 ignores.
     */
    public static UserInfoBean compactUserInfo(UserInfoFor3Bean infFor3) {
        if(infFor3 !=null){

            UserInfoBean userInfoBean = new UserInfoBean();
            UserInfoBean.User user = new UserInfoBean.User();
            user.setUserId(infFor3.userId);
            user.setAvatar(infFor3.avatar);
            user.setMobile(infFor3.mobile);
            user.setUsername(infFor3.username);
            user.setCountryCode(infFor3.countryCode);
            user.setPassword(infFor3.password);
            user.setLastTime(infFor3.lastTime);
            user.setCreateTime(infFor3.createTime);
            user.setStatus(infFor3.status);
            user.setAgentInfo(infFor3.agentInfo);
            userInfoBean.setUser(user);
            userInfoBean.setResp_code("200");

            return userInfoBean;
        }
        return null;
    }

}
