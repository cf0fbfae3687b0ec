/*
 * Drives a login by mobile number and decides which modules visitor mode allows. checkIsValid
 * starts the chain: only the server error saying the number already exists leads to
 * sendVerification, which shows a captcha popup. The captcha's ticket and random string request a
 * verification, and a resp_code of "0" continues to login, then getUserInfoFor3, then
 * handUserInfoInPre3. That last step stores the token and profile in SpUtil and opens
 * MainActivity. Separately, visitorCheck fetches the visitor switches, caches them through
 * CacheManager and toggles a warning view, and the static canOpt reads that cache.
 */
package com.ralverix.app.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.activity.MainActivity;
import com.ralverix.app.bean.LoginBean;
import com.ralverix.app.bean.UserInfoBean;
import com.ralverix.app.bean.UserInfoFor3Bean;
import com.ralverix.app.bean.VisitorCheckBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.event.PwdRegisterEvent;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.CacheManager;
import com.ralverix.app.lib.utils.DeviceInfo;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.TimeUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.wmpd.dialog.CaptchaDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitorLoginHelper {
    /**
     * Used for the captcha popup, the device id, the cache, every subscriber, and starting
     * MainActivity.
     */
    private Context context;
    public static final String VISITOR_PHONE = "";
    /**
     * The number that isTestAccountInProduct compares against, and that handUserInfoInPre3 marks
     * as an unregistered user.
     */
    public static final String TEST_PHONE = "13800000000";
    /**
     * Sent as validCode by login, through getCode.
     */
    public static final String COMMON_CODE = "YOUR_COMMON_CODE";

    public VisitorLoginHelper(Context context) {
        this.context = context;
    }

    //当前登录的是否为测试账号
    public static boolean isTestAccountInProduct() {
        // Reads the "mobile" value that handUserInfoInPre3 stores after login. TEST_PHONE.equals
        // is the receiver, so a null stored value gives false instead of throwing.
        return TEST_PHONE.equals(SpUtil.getString("mobile"));
    }

    public static boolean isVisitorLogin() {
        return false;
    }

    //游客登录时，按缓存的开关判断对应模块是否可用
    public static boolean canOpt(Context c, int moduleId) {
        // The cached switches are consulted only when isVisitorLogin returns true; otherwise every
        // module id is allowed.
        if (isVisitorLogin()) {
            VisitorCheckBean visitorCheckBean = CacheManager.getInstance(c).getModel(VisitorCheckBean.class);
            // When visitor login applies but no model is cached yet, for example before
            // visitorCheck has stored one, every module is refused.
            if (visitorCheckBean == null) {
                return false;
            }
            // Each module id from 1 to 12 maps to one switch, and the module is open only when
            // that switch equals 1. For example, moduleId 4 with openVmpd 0 returns false. An id
            // outside 1 to 12 falls out of the switch and returns true.
            switch (moduleId) {
                case 1:
                    return visitorCheckBean.openArticle == 1;
                case 2:
                    return visitorCheckBean.openMsg == 1;
                case 3:
                    return visitorCheckBean.openStudy == 1;
                case 4:
                    return visitorCheckBean.openVmpd == 1;
                case 5:
                    return visitorCheckBean.openFlow == 1;
                case 6:
                    return visitorCheckBean.openBi == 1;
                case 7:
                    return visitorCheckBean.openFw == 1;
                case 8:
                    return visitorCheckBean.openZfl == 1;
                case 9:
                    return visitorCheckBean.openCertificate == 1;
                case 10:
                    return visitorCheckBean.openCard == 1;
                case 11:
                    return visitorCheckBean.openSzmd == 1;
                case 12:
                    return visitorCheckBean.openXrcz == 1;
            }
        }
        return true;
    }

    public void visitorCheck(final View warnSuspend) {
        // Asks the server for the visitor switches. warnSuspend may be null, in which case the
        // call only updates the cache.
        BuildRetrofit.buildRetrofit().create(ApiServer.class).visitorCheck()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultSubscriber<VisitorCheckBean>(context) {
                    @Override
                    public void onNext(VisitorCheckBean visitorCheckBean) {
                        if (visitorCheckBean != null) {
                            // The model is cached only when openVisitor is 1. A closed response
                            // leaves any earlier cached model in place for canOpt.
                            if (visitorCheckBean.openVisitor == 1) {
                                CacheManager.getInstance(VisitorLoginHelper.this.context).setModel(visitorCheckBean);
                                if (warnSuspend != null) {
                                    // Even with visitor mode open, the view is shown only if
                                    // AppStoreUtils.showVisitor() agrees. Every other outcome,
                                    // including a null bean or an error, hides it.
                                    if (AppStoreUtils.showVisitor()) {
                                        warnSuspend.setVisibility(View.VISIBLE);
                                    } else {
                                        warnSuspend.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                if (warnSuspend != null) {
                                    warnSuspend.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if (warnSuspend != null) {
                                warnSuspend.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError is not called here, so a failed check only hides the view.
                        if (warnSuspend != null) {
                            warnSuspend.setVisibility(View.GONE);
                        }
                    }

                    // Overridden empty, so nothing extra happens when the request completes.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    //这个接口的业务逻辑：手机号码是否存在
    public void checkIsValid(String mobile) {
        // Success does nothing; the flow continues only through onError.
        BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .checkMobileRegistered(mobile)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Boolean>(context, true) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an error whose message is exactly the server's text saying the
                        // number already exists opens the captcha. Any other error, including a
                        // null one, goes to ProgressSubscriber's normal handling.
                        if (e != null && "手机号码已存在".equals(e.getMessage())) {
                            VisitorLoginHelper.this.sendVerification(mobile);
                        } else {
                            super.onError(e);
                        }
                    }
                });
    }

    public void sendVerification(String mobile) {
        // The dialog calls onResult with a ticket and a random string, and both are sent with the
        // verification request.
        CaptchaDialog captchaDialog = new CaptchaDialog(context);
        captchaDialog.setOnLoginVerifyListener(new CaptchaDialog.OnLoginVerifyListener() {
            @Override
            public void onResult(String ticket, String randstr) {
                //验证码
                LogUtils.d("######pic " + ticket + " " + randstr);
                // mobile and device id are joined onto an empty string, so a null mobile is sent
                // as the text "null".
                Map<String, String> map = new HashMap<>();
                map.put("mobile", "" + mobile);
                map.put("deviceId", "" + DeviceInfo.getDeviceID(context));
                map.put("countryCode", "86");
                map.put("source", "vlook");
                map.put("ticket", ticket);
                map.put("randstrs", randstr);

                // There is no handleResult step here, so the raw response object reaches onNext
                // and its codes are checked by hand.
                BuildRetrofit.buildRetrofit().create(ApiServer.class).getVerification(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ProgressSubscriber<Object>(context) {
                            @Override
                            public void onNext(Object o) {
                                try {
                                    // The untyped response is serialised back to JSON with Gson
                                    // and reparsed with org.json, so resp_code and resp_msg can be
                                    // read as strings.
                                    Gson gson = new Gson();
                                    String jsonStr = gson.toJson(o);
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    // A resp_code of "0" continues to login with the same mobile;
                                    // any other code shows resp_msg as a toast.
                                    if ("0".equals(jsonObject.getString("resp_code"))) {
                                        VisitorLoginHelper.this.login(mobile);
                                    } else {
                                        ToastUtil.showShort(jsonObject.getString("resp_msg"));
                                    }
                                } catch (JSONException e) {
                                    // A missing resp_code or resp_msg throws JSONException, which
                                    // is only printed. In that case neither login nor a toast
                                    // follows.
                                    e.printStackTrace();
                                }
                            }
                        });

            }

            @Override
            public void onDismiss() {
                // Dismissing the captcha closes it without a result, so the chain stops there.
                captchaDialog.dismiss();
            }
        });

        // The popup is destroyed on dismiss and cannot be closed by tapping outside, so the user
        // must either finish the captcha or dismiss it through the dialog.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)  //设置是否可以点击外部区域消失
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(captchaDialog).show();
    }

    /**
     * Supplies validCode for login, and returns the same constant on every call.
     */
    private String getCode() {
        return COMMON_CODE;
    }

    public void login(final String mobile) {
        // Values are built by string concatenation, as in sendVerification, so a null mobile or
        // device id is sent as "null".
        Map<String, String> maps = new HashMap<>();
        maps.put("mobile", "" + mobile);
        maps.put("deviceId", "" + DeviceInfo.getDeviceID(context));
        maps.put("grant_type", "mobile");
        maps.put("scope", "app");
        maps.put("client_id", HttpUrlsConstants.clientId);
        maps.put("client_secret", HttpUrlsConstants.clientSecret);
        maps.put("validCode", "" + getCode());
        // Like getVerification, this chain has no handleResult step, so resp_code and resp_msg are
        // read from LoginBean directly.
        BuildRetrofit.buildRetrofit().create(ApiServer.class).login(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<LoginBean>(context) {
                    @Override
                    public void onNext(LoginBean loginBean) {
                        if (loginBean != null) {
                            String token = loginBean.getAccess_token();//获取token
                            int respCode = loginBean.resp_code;

                            // A null or empty token, or resp_code 401, stops the login and shows
                            // resp_msg. For example, resp_code 200 with a token moves on, while
                            // 401 with a token still stops.
                            if (TextUtils.isEmpty(token) || respCode == 401) {
                                ToastUtil.showShort(loginBean.resp_msg);
                            } else {
                                VisitorLoginHelper.this.getUserInfoFor3(loginBean);
                            }

                        }
                    }
                });
    }

    private void getUserInfoFor3(final LoginBean loginBean) {
        Map<String, String> maps = new HashMap<>();
        // The token goes both into the query map and, through buildRetrofitWithHead, into the
        // request header. At this point it is not yet in SpUtil; handUserInfoInPre3 stores it
        // later.
        maps.put("access_token", loginBean.getAccess_token());
        maps.put("isAgent", "1");

        BuildRetrofit.buildRetrofitWithHead(loginBean.getAccess_token())
                .create(ApiServer.class)
                .getUserInfoFor3(maps)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<UserInfoFor3Bean>(context) {
                    @Override
                    public void onNext(UserInfoFor3Bean userInfoFor3Bean) {
                        // PhoneLoginPresenter.compactUserInfo turns the response into the
                        // UserInfoBean that handUserInfoInPre3 checks.
                        UserInfoBean bean = PhoneLoginPresenter.compactUserInfo(userInfoFor3Bean);
                        VisitorLoginHelper.this.handUserInfoInPre3(loginBean, bean);
                    }
                });
    }

    private void handUserInfoInPre3(LoginBean loginBean, UserInfoBean infoBean) {
        if (infoBean != null) {
            // Nothing is saved and MainActivity is not opened unless resp_code is the string "200"
            // and a user is present.
            if ("200".equals(infoBean.getResp_code())) {
                UserInfoBean.User user = infoBean.getUser();
                if (user != null) {
                    //存token 用户信息
                    SpUtil.putString("token", loginBean.getAccess_token());
                    // These keys are read elsewhere: "avatar" and "userId" by
                    // VideoListPresenter.updateCommend, and "mobile" by isTestAccountInProduct.
                    // latestTimeOfToken records, in milliseconds, when the token was stored.
                    SpUtil.putString("renewalToken", loginBean.getRefresh_token());
                    SpUtil.putLong("latestTimeOfToken", TimeUtils.getNowMills());
                    SpUtil.putString("userId", user.getUserId());
                    SpUtil.putString("avatar", user.getAvatar());
                    SpUtil.putString("mobile", user.getMobile());
                    SpUtil.putSerializableObject("UserInfoBean", infoBean.getUser());
                    // A blank mobile sets is_visitor_login and posts PwdRegisterEvent on the
                    // default EventBus. The test number sets is_unregister_user and clears openId.
                    // Any other number gets only the common storage above.
                    if (user.getMobile().equals("")) {
                        //游客模式
                        SpUtil.putBoolean("is_visitor_login", true);
                        EventBus.getDefault().post(new PwdRegisterEvent());
                    } else if (user.getMobile().equals(TEST_PHONE)) {
                        SpUtil.putBoolean("is_unregister_user", true);
                        SpUtil.putString("openId", "");
                    }
                    // MainActivity starts for every user that passes the checks above, whichever
                    // branch ran.
                    Intent intent = new Intent();
                    intent.setClass(context, MainActivity.class);
                    context.startActivity(intent);
                }
            }
        }
    }
}
