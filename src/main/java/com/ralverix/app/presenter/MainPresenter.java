/*
 * Runs the network requests behind MainContract and reports each result to the view. Every request
 * builds its parameters, goes through an ApiServer, and hands its Disposable to addSubscribe.
 * LoginByOpenId starts a chain: any response leads to LoginByWeixin, which saves the returned
 * tokens and then requests enterprise info whether the login succeeded or failed. SpUtil is the
 * shared state: it supplies registrationId and openId, and it receives the tokens and the two
 * flags from initInfo.
 */
package com.ralverix.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.bean.LoginBean;
import com.ralverix.app.bean.MainSubInfoBean;
import com.ralverix.app.bean.SystemBean;
import com.ralverix.app.bean.UserBehaviourBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.ApplicationUtils;
import com.ralverix.app.lib.utils.DeviceInfo;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.contract.MainContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MainPresenter extends RxPresenter<MainContract.View> implements MainContract.Presenter {
    /**
     * Passed to every ProgressSubscriber and to DeviceInfo.getDeviceID.
     */
    private Context mContext;

    public MainPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void initInfo() {
        // registrationId is added only when a non-empty value is stored, so a device without one
        // still makes the request, just without that key.
        Map<String, String> map = new ArrayMap<>();
        if (!TextUtils.isEmpty(SpUtil.getString("registrationId")))
            map.put("registrationId", SpUtil.getString("registrationId"));
        map.put("version", ApplicationUtils.getAppVersionName());
        map.put("os", "android");
        Disposable disposable = HttpMethods.getInstance().getApiServer().initMainInfoWithoutDeviceToken(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<MainSubInfoBean>(mContext, true) {
                    @Override
                    public void onNext(MainSubInfoBean mainSubInfoBean) {
                        if (mainSubInfoBean != null) {
                            // Both flags are saved before the view callback, so anything run from
                            // obtainMainSubInfoSuc that reads articleStatus or is_ope from SpUtil
                            // sees the new values.
                            SpUtil.putInt("articleStatus", mainSubInfoBean.getArticleStatus());
                            SpUtil.putInt("is_ope", mainSubInfoBean.getIsOpe());
                            mView.obtainMainSubInfoSuc(mainSubInfoBean);
                        }
                    }
                });
        addSubscribe(disposable);
    }


    public void checkToken() {

    }


    /**
     * It reads openId from SpUtil, so that key must be stored before this is called.
     */
    public void LoginByOpenId() {
        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string turns a null device id into the text "null" rather
        // than a null map value.
        map.put("deviceId", DeviceInfo.getDeviceID(mContext) + "");
        map.put("openid", SpUtil.getString("openId"));
        map.put("wxAppCode", "vlook");
        map.put("code", "1");
        // The Retrofit instance comes from BuildRetrofit rather than HttpMethods, and there is no
        // handleResult step. The body is taken as a plain Object and never read, so only reaching
        // onNext matters.
        ApiServer apiServer = BuildRetrofit.buildRetrofit().create(ApiServer.class);
        Disposable disposable = apiServer.loginByOpenId(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext, true) {
                    @Override
                    public void onNext(Object baseResult) {
                        LoginByWeixin();
                    }
                });
        addSubscribe(disposable);

    }

    /**
     * Exchanges the stored openId for tokens, sending the device id, grant type, scope and the
     * client credentials from HttpUrlsConstants.
     */
    private void LoginByWeixin() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", DeviceInfo.getDeviceID(mContext) + "");
        map.put("grant_type", "weixin");
        map.put("scope", "app");
        map.put("client_id", HttpUrlsConstants.clientId);
        map.put("client_secret", HttpUrlsConstants.clientSecret);
        map.put("openid", SpUtil.getString("openId"));
        Disposable disposable = BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .loginByWeixin(map)
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<LoginBean>(mContext, true) {
                    @Override
                    public void onNext(LoginBean loginBean) {
                        // The tokens are stored under token and renewalToken before
                        // reqEnterpriseInfo runs, so that request is made after they are saved.
                        SpUtil.putString("token", loginBean.getAccess_token());
                        SpUtil.putString("renewalToken", loginBean.getRefresh_token());
                        reqEnterpriseInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        reqEnterpriseInfo();
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void reqEnterpriseInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("isRecordList", "1");
        params.put("isUserInfo", "1");
        FormatParamsUtil.formatParams(params);
        // The last observeOn decides the downstream thread, so onNext runs on the Android main
        // thread whatever rxSchedulerHelper sets. The view call is skipped when the result or
        // mView is null.
        Disposable disposable = HttpMethods.getInstance().getApiServer().requestEnterpriseInfo(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<EnterpriseInfo>(mContext) {
                    @Override
                    public void onNext(EnterpriseInfo enterpriseInfo) {
                        if (enterpriseInfo != null && mView != null) {
                            mView.showEnterpriseInfo(enterpriseInfo);
                        }
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void checkSystemStatus(String appName) {
        // appName is sent as given, and onCheckFinished is called only when both the bean and
        // mView are non-null.
        Disposable disposable = HttpMethods.getInstance().getApiServer().checkSystemStatus(appName)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<SystemBean>(mContext) {
                    @Override
                    public void onNext(SystemBean systemBean) {
                        if (systemBean != null && mView != null) {
                            mView.onCheckFinished(systemBean);
                        }
                    }
                });
        addSubscribe(disposable);
    }

    @Override
    public void requestUserBehaviour() {
        Disposable disposable = HttpMethods.getInstance().getApiServer().requestUserBehaviour()
                .compose(Rxutil.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<UserBehaviourBean>(mContext) {
                    @Override
                    public void onNext(UserBehaviourBean userBehaviourBean) {
                        // TextUtils.isEmpty treats null as empty, so a missing or blank punishId
                        // goes on to checkToken. Any other value passes the whole bean to
                        // showError.
                        if (TextUtils.isEmpty(userBehaviourBean.getPunishId())) {
                            checkToken();
                        } else {
                            mView.showError(userBehaviourBean);
                        }
                    }
                });
        addSubscribe(disposable);
    }
}
