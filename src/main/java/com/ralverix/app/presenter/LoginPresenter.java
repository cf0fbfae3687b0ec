/*
 * Logs a user in through WeChat and prepares the session. The open id is first sent to
 * loginByOpenId. On success, the same open id is used in a token request, the token fetches the
 * agent's user info, and that info is screened for a blacklist flag and a missing level. The info
 * is then saved to SpUtil, and the WeChat profile is uploaded before the view goes to the main
 * screen. Each step starts the next one, so the order is fixed, and a failure stops the chain
 * inside that step's handling. A 401 or an empty token sends the view to WeChat binding.
 */
package com.ralverix.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.bean.LoginBean;
import com.ralverix.app.bean.RandCodeBean;
import com.ralverix.app.bean.UserInfoBean;
import com.ralverix.app.bean.UserInfoFor3Bean;
import com.ralverix.app.bean.WeixinInfoBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.http.ApiException;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.NoDataException;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.DeviceInfo;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.TimeUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.contract.LoginContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class LoginPresenter extends RxPresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Context used for every ProgressSubscriber and for reading the device id.
     */
    private Context mContext;

    public LoginPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Only success matters here. The emitted object is ignored and no handleResult step is
     * composed, so any value that arrives starts LoginByWeixin with the open id taken from params.
     */
    @Override
    public void LoginByOpenId(final Map<String, String> params, final WeixinInfoBean weixinInfoBean) {
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .loginByOpenId(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext, true) {
                    @Override
                    public void onNext(Object o) {
                        // If params has no "openid" key, null is passed on and becomes the text
                        // "null" in the token request, because LoginByWeixin appends "" to it.
                        LoginByWeixin(params.get("openid"), weixinInfoBean);
                    }
                })
        );
    }

    /**
     * Requests the given URL through a fresh Retrofit client and hands the RandCodeBean to the
     * view.
     */
    @Override
    public void getTobeId(String url) {
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class).getTobeId(url)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<RandCodeBean>handleResult())
                .subscribeWith(new ProgressSubscriber<RandCodeBean>(mContext,true) {
                    @Override
                    public void onNext(RandCodeBean codeBean) {
                        mView.getTobeIdSuc(codeBean);
                    }
                }));
    }

    /**
     * 以用户OPENID为登录认证标识
     */
    private void LoginByWeixin(String openId, final WeixinInfoBean weixinInfoBean) {
        // The map is a token request: grant type "weixin", scope "app", the client id and secret
        // from HttpUrlsConstants, and the open id.
        Map<String, String> params = new HashMap<>();
        // Appending "" turns a null device id into the text "null" instead of putting a null value
        // into the map.
        params.put("deviceId", DeviceInfo.getDeviceID(mContext) + "");
        params.put("grant_type", "weixin");
        params.put("scope", "app");
        params.put("client_id", HttpUrlsConstants.clientId);
        params.put("client_secret", HttpUrlsConstants.clientSecret);
        params.put("openid", openId + "");
        params.put("wxAppCode", "vlook");//微信APP
        params.put("code", "1");
        // No handleResult is composed at this step. The raw LoginBean therefore arrives and its
        // resp_code is checked directly below.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class).loginByWeixin(params)
                .compose(Rxutil.<LoginBean>rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<LoginBean>(mContext, true) {
                    @Override
                    public void onNext(LoginBean loginBean) {
                        if (loginBean != null) {
                            String accessToken = loginBean.getAccess_token();
                            int resp_code = loginBean.resp_code;
                            // Going on needs both a non-empty token and a code other than 401. For
                            // example, a bean with token "abc" and resp_code 401, or one with an
                            // empty token and any code, leads to the binding screen instead.
                            if (!TextUtils.isEmpty(accessToken) && resp_code != 401) {
                                getUserInfoFor3(weixinInfoBean, loginBean);
                            }else{
                                ToastUtil.showShort("请先绑定微信号");
                                if (mView != null) {
                                    mView.gotoBindWeixinActivity();
                                    mView.dismissDialog();
                                }
                            }
                        }

                    }
                    @Override
                    public void onError(Throwable e) {
                        // A 401 sends the user to binding, whether it comes as an HTTP status or
                        // an ApiException code. An ApiException with any other code is passed to
                        // super.onError.
                        try {
                            if (e instanceof HttpException && ((HttpException) e).code()==401) {
                                ToastUtil.showShort("请先绑定微信号");
                                if (mView != null) {
                                    mView.gotoBindWeixinActivity();
                                    mView.dismissDialog();;
                                }
                            }else if (e instanceof ApiException){
                                if (((ApiException) e).code==401) {
                                    ToastUtil.showShort("请先绑定微信号");
                                    if (mView != null) {
                                        mView.gotoBindWeixinActivity();
                                        mView.dismissDialog();;
                                    }
                                } else {
                                    super.onError(e);
                                }
                            }else {
                                super.onError(e);
                            }
                        } catch (Exception e1) {
                            // Any exception thrown while handling the error, including from
                            // super.onError or the view, is shown as a toast, and the dialog is
                            // dismissed.
                            ToastUtil.showShort(e1.getMessage()+"");
                            if (mView != null){
                                mView.dismissDialog();
                            }
                        }
                    }
                }));
    }

    /**
     * Fetches user info with the token given to buildRetrofitWithHead and passes the result to
     * handUserInfoInPre3. Unlike getUserInfoFor3, it composes no handleResult step and sends no
     * isAgent flag.
     */
    private void getUserInfo(WeixinInfoBean weixinInfoBean, final LoginBean loginBean) {
        Map<String, String> map = new HashMap();
        map.put("access_token", loginBean.getAccess_token());
        addSubscribe(BuildRetrofit.buildRetrofitWithHead(loginBean.getAccess_token()).create(ApiServer.class).getUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<UserInfoBean>(mContext, true) {
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        handUserInfoInPre3(weixinInfoBean, loginBean, userInfoBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * Screens and stores the logged-in user. It returns without saving anything if the bean is
     * null, resp_code is not "200", or user or agentInfo is null.
     */
    private void handUserInfoInPre3(WeixinInfoBean weixinInfoBean, LoginBean loginBean, UserInfoBean userInfoBean) {
        if (userInfoBean == null || !"200".equals(userInfoBean.getResp_code()))return;
        UserInfoBean.User user = userInfoBean.getUser();

        if (user != null) {
            UserInfoBean.User.AgentInfo agentInfo = user.getAgentInfo();
            if(agentInfo != null) {
            int isBlacklist = agentInfo.getIsBlacklist();
            // The blacklist check comes before any SpUtil write, so a blocked user leaves no token
            // or profile behind.
            if (isBlacklist == 1) {
                ToastUtil.showShort("黑名单用户无法登入");
                mView.dismissDialog();;
                return;
            }
            // With no level, the view is sent to onEmployeeLogin and this returns before tokens
            // are stored, so no session is saved on that path.
            if (agentInfo.getLevel() == null) {
                mView.onEmployeeLogin();
                return;
            }
            // The token must be saved here, before updateWeixinInfo, because that method reads it
            // back from SpUtil "token" for its request body.
            SpUtil.putString("token", loginBean.getAccess_token());
            SpUtil.putString("renewalToken", loginBean.getRefresh_token());
            SpUtil.putLong("latestTimeOfToken", TimeUtils.getNowMills());
            // userId, avatar and username are read back by ImgDetailPresenter.updateCommend when
            // it completes a posted comment.
            SpUtil.putString("userId", user.getUserId());//登入成功，保存用户id
            SpUtil.putString("avatar", user.getAvatar());
            SpUtil.putString("mobile", user.getMobile());
            SpUtil.putString("username", agentInfo.getName());
            SpUtil.putString("level", agentInfo.getLevel());//用户等级
            SpUtil.putString("user_type", agentInfo.getUserType());//用户登陆类型
            SpUtil.putString("joinTime", agentInfo.getJoinTime());//加入时间

            SpUtil.putSerializableObject("UserInfoBean", userInfoBean.getUser());

            // The server's user id is copied into the WeChat profile because updateWeixinInfo
            // sends weixinInfoBean.getUserId().
            weixinInfoBean.setUserId(user.getUserId());
            updateWeixinInfo(weixinInfoBean, agentInfo);
            }
        }
    }

    /**
     * This is the path LoginByWeixin uses. It requests user info with isAgent set to "1", converts
     * the answer into a UserInfoBean with PhoneLoginPresenter.compactUserInfo, and screens and
     * stores it through handUserInfoInPre3.
     */
    private void getUserInfoFor3(final WeixinInfoBean weixinInfoBean, final LoginBean loginBean) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("access_token", loginBean.getAccess_token());
        map.put("isAgent", "1");
        addSubscribe(BuildRetrofit.buildRetrofitWithHead(loginBean.getAccess_token()).create(ApiServer.class).getUserInfoFor3(map)
                .compose(Rxutil.<UserInfoFor3Bean>handleResult())
                .compose(Rxutil.<UserInfoFor3Bean>rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<UserInfoFor3Bean>(mContext) {
                    @Override
                    public void onNext(UserInfoFor3Bean bean) {
                        UserInfoBean userInfoBean = PhoneLoginPresenter.compactUserInfo(bean);
                        handUserInfoInPre3(weixinInfoBean, loginBean, userInfoBean);
                    }
                })
        );
    }

    /**
     * 登录成功后，更新用户微信头像资料
     */
    private void updateWeixinInfo(WeixinInfoBean weixinInfoBean, final UserInfoBean.User.AgentInfo agentInfo) {
        // Builds a JSON body from the WeChat profile and the stored token, then posts it. Either a
        // success or a NoDataException finishes the login.
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("userId", weixinInfoBean.getUserId());
            jsonobject.put("openId", weixinInfoBean.getOpenId());
            // The open id is sent under both key spellings, openId and openid.
            jsonobject.put("openid", weixinInfoBean.getOpenId());
            // sex must hold a decimal integer string such as "1". Integer.parseInt throws
            // NumberFormatException otherwise, and the catch below handles only JSONException.
            jsonobject.put("sex", Integer.parseInt(weixinInfoBean.getSex()));
            jsonobject.put("nickname", weixinInfoBean.getNickname());
            jsonobject.put("face", weixinInfoBean.getFace());
            jsonobject.put("country", weixinInfoBean.getCountry());
            jsonobject.put("province", weixinInfoBean.getProvince());
            jsonobject.put("city", weixinInfoBean.getCity());
            // Reads the token that handUserInfoInPre3 saved just before calling this method.
            jsonobject.put("access_token", SpUtil.getString("token"));
            jsonobject.put("appId", "YOUR_WECHAT_APP_ID");
            jsonobject.put("appIdKey", "vlookAppId");
            RequestBody mRequestBody = RequestBody.create(MediaType.
                    parse("application/json"), jsonobject.toString());

            addSubscribe(HttpMethods.getInstance().getApiServer().updateWeixinInfo(mRequestBody)
                    .compose(Rxutil.<Object>handleResult())
                    .compose(Rxutil.<Object>rxSchedulerHelper())
                    .subscribeWith(new ProgressSubscriber<Object>(mContext,true) {
                        @Override
                        public void onNext(Object o) {
                            if (mView != null) {
                                mView.dismissDialog();
                                EnterpriseInfo.AgentData agentData = agentInfo.getAgentData();
                                if (agentData != null) {
                                    int isYyzz = agentData.getIsYyzz();
                                    int isIdcard = agentData.getIsIdcard();
                                    int isEmployeeRecord = agentData.getIsEmployeeRecord();
                                    // If any of the three flags is 0, "need_complete_info" is set.
                                    // For example, 1, 0, 1 sets it and 1, 1, 1 does not. It is
                                    // never set to false here.
                                    if (isYyzz == 0 || isIdcard == 0 || isEmployeeRecord == 0) {
                                        SpUtil.putBoolean("need_complete_info", true);
                                    }
                                }
                                mView.gotoMainActivity();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A NoDataException is treated as a success without a payload: the
                            // same completeness check runs and the view still goes to the main
                            // screen. Every other error goes to super.onError.
                            if (e instanceof NoDataException) {
                                EnterpriseInfo.AgentData agentData = agentInfo.getAgentData();
                                if (agentData != null) {
                                    int isYyzz = agentData.getIsYyzz();
                                    int isIdcard = agentData.getIsIdcard();
                                    int isEmployeeRecord = agentData.getIsEmployeeRecord();
                                    if (isYyzz == 0 || isIdcard == 0 || isEmployeeRecord == 0) {
                                        SpUtil.putBoolean("need_complete_info", true);
                                    }
                                }
                                if (mView != null) {
                                    mView.gotoMainActivity();
                                }
                            } else {
                                super.onError(e);
                            }
                        }
                    }));
        } catch (JSONException e) {
            // On a JSONException only the stack trace is printed; the update request is not sent
            // and the view is not called.
            e.printStackTrace();
        }
    }


}
