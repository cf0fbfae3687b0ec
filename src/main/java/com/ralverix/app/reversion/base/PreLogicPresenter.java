/*
 * Issues the startup network requests for a pre-logic screen and routes each decoded result to the
 * attached view. Each request is an RxJava chain registered with addSubscribe and consumed by a
 * DefaultSubscriber or ProgressSubscriber built with mContext. LoginByOpenId starts a chain: its
 * success calls LoginByWeixin, which stores the returned tokens in SpUtil and then calls
 * reqEnterpriseInfo, whose result reaches showEnterpriseInfo. Values such as registrationId,
 * openId, token and articleStatus are read from or written to SpUtil, so they are shared with any
 * other code using those keys.
 */
package com.ralverix.app.reversion.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.DialogInfo;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.bean.LoginBean;
import com.ralverix.app.bean.MainSubInfoBean;
import com.ralverix.app.bean.SystemBean;
import com.ralverix.app.bean.UserBehaviourBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.ApplicationUtils;
import com.ralverix.app.lib.utils.DeviceInfo;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreLogicPresenter extends RxPresenter<PreLogicContract.View> implements PreLogicContract.Presenter {


    /**
     * The Context is handed to every subscriber and used to read the device id; the presenter
     * keeps it for its whole life.
     */
    private Context mContext;
    public PreLogicPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void initInfo() {
        // registrationId is sent only when a non-empty value is stored; version and os are always
        // sent.
        Map<String, String> map = new ArrayMap<>();
        if (!TextUtils.isEmpty(SpUtil.getString("registrationId"))) {
            map.put("registrationId", SpUtil.getString("registrationId"));// 附加参数
        }
        map.put("version", ApplicationUtils.getAppVersionName()); // 附加参数
        map.put("os", "android");
        addSubscribe(
                HttpMethods.getInstance().getApiServer().initMainInfoWithoutDeviceToken(map)
                        .compose(Rxutil.rxSchedulerHelper())
                        .compose(Rxutil.handleResult())
                        .subscribeWith(new DefaultSubscriber<MainSubInfoBean>(mContext) {
                            @Override
                            public void onNext(MainSubInfoBean dto) {
                                // articleStatus is saved before the view is notified, so code that
                                // reads it from SpUtil during obtainMainSubInfoSuc already sees
                                // the new value. A null result updates nothing.
                                if (dto != null) {
                                    SpUtil.putInt("articleStatus", dto.getArticleStatus());
                                    mView.obtainMainSubInfoSuc(dto);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    /**
     * First step of the login chain: it sends the stored openId and the device id, and any
     * successful emission moves on to LoginByWeixin without looking at the response body. The
     * empty-string prefix turns a null device id into the text "null" rather than a null map
     * value.
     */
    public void LoginByOpenId() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", "" + DeviceInfo.getDeviceID(mContext));
        map.put("openid", SpUtil.getString("openId"));
        map.put("wxAppCode", "vlook");
        map.put("code", "1"); //登录
        addSubscribe(
                BuildRetrofit.buildRetrofit().create(ApiServer.class).loginByOpenId(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ProgressSubscriber<Object>(mContext, true) {
                            @Override
                            public void onNext(Object object) {
                                LoginByWeixin();
                            }
                        })
        );
    }


    /**
     * Requests tokens using the stored openId plus the client id and secret from
     * HttpUrlsConstants. A non-null reply stores the access and refresh tokens under "token" and
     * "renewalToken" before enterprise info is requested.
     */
    private void LoginByWeixin() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", "" + DeviceInfo.getDeviceID(mContext));
        map.put("grant_type", "weixin");
        map.put("scope", "app");
        map.put("client_id", HttpUrlsConstants.clientId);
        map.put("client_secret", HttpUrlsConstants.clientSecret);
        map.put("openid", SpUtil.getString("openId"));
        map.put("wxAppCode", "vlook");
        map.put("code", "1"); //登录
        addSubscribe(
                BuildRetrofit.buildRetrofit().create(ApiServer.class).loginByWeixin(map)
                        .compose(Rxutil.rxSchedulerHelper())
                        .subscribeWith(new ProgressSubscriber<LoginBean>(mContext, true) {
                            @Override
                            public void onNext(LoginBean loginBean) {
                                // A null reply ends the chain here: no tokens are stored and
                                // enterprise info is not requested.
                                if (loginBean != null) {
                                    SpUtil.putString("token", loginBean.getAccess_token());
                                    SpUtil.putString("renewalToken", loginBean.getRefresh_token());
                                    reqEnterpriseInfo();
                                }
                            }

                            // A failed login does not stop the flow, because enterprise info is
                            // still requested.
                            @Override
                            public void onError(Throwable e) {
                                reqEnterpriseInfo();
                            }
                        })
        );
    }

    @Override
    public void reqEnterpriseInfo() {
        // Both flags are sent as "1". The map is then passed to FormatParamsUtil.formatParams and
        // its return value is not used, so any effect on the parameters must happen in place.
        Map<String, String> map = new HashMap<>();
        map.put("isRecordList", "1");
        map.put("isUserInfo", "1");
        FormatParamsUtil.formatParams(map);
        addSubscribe(
                HttpMethods.getInstance().getApiServer().requestEnterpriseInfo(map)
                        .compose(Rxutil.handleResult())
                        .compose(Rxutil.rxSchedulerHelper())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DefaultSubscriber<EnterpriseInfo>(mContext) {
                            @Override
                            public void onNext(EnterpriseInfo enterpriseInfo) {
                                // mView is checked as well as the result, so a reply that arrives
                                // with no view attached is dropped.
                                if (enterpriseInfo != null && mView != null) {
                                    mView.showEnterpriseInfo(enterpriseInfo);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    @Override
    public void checkSystemStatus(String systemCode) {
        // The system status result reaches onCheckFinished only when both the result and the view
        // are non-null.
        addSubscribe(
                BuildRetrofit.buildRetrofit()
                        .create(ApiServer.class)
                        .checkSystemStatus("1201")
                        .compose(Rxutil.handleResult())
                        .compose(Rxutil.rxSchedulerHelper())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DefaultSubscriber<SystemBean>(mContext) {
                            @Override
                            public void onNext(SystemBean s) {
                                if (s != null && mView != null) {
                                    mView.onCheckFinished(s);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        })

        );
    }

    @Override
    public void requestUserBehaviour() {
        addSubscribe(
                HttpMethods.getInstance().getApiServer().requestUserBehaviour()
                        .compose(Rxutil.handleResult())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DefaultSubscriber<UserBehaviourBean>(mContext) {
                            @Override
                            public void onNext(UserBehaviourBean bean) {
                                // An empty or null punishId sends control to checkToken; any other
                                // value passes the whole bean to showError.
                                if (TextUtils.isEmpty(bean.getPunishId())) {
                                    checkToken();
                                } else {
                                    //封号
                                    mView.showError(bean);
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );

    }

    @Override
    public void requestDialogInfo(Map<String, String> json) {
        // The list goes to showDialogInfoList without inspection whenever a view is attached.
        addSubscribe(
                HttpMethods.getInstance().getApiServer().requestDialogInfo(json)
                        .compose(Rxutil.handleResult())
                        .compose(Rxutil.rxSchedulerHelper())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ProgressSubscriber<List<DialogInfo>>(mContext, true) {
                            @Override
                            public void onNext(List<DialogInfo> infoList) {
                                if (mView != null) {
                                    mView.showDialogInfoList(infoList);
                                }
                            }
                        })
        );
    }

    public void checkToken() {
    }
}
