/*
 * Handles two settings actions: signing out and switching push notifications. loginOut sends the
 * stored token to a remove-token endpoint through a Retrofit built by buildRetrofitWithHead,
 * without the Rxutil transformers. changePushStatus posts the new status through the HttpMethods
 * service and tells the view only when the server answers true.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.contract.SettingContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

public class SettingPresenter extends RxPresenter<SettingContract.View> implements SettingContract.Presenter{
    private Context context;
    public SettingPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void loginOut() {
        // The token is read from SpUtil under the key "token" when the call is made. formatParams
        // then works on this map, and its return value is not used.
        Map<String, String> params = new HashMap<>();
        params.put("access_token", SpUtil.getString("token"));
        FormatParamsUtil.formatParams(params);
        // The raw ResponseBody is never inspected, so any emitted body counts as a successful
        // logout. Schedulers are set directly here instead of through Rxutil.rxSchedulerHelper.
        addSubscribe(BuildRetrofit.buildRetrofitWithHead().create(ApiServer.class)
                .requestRemoveToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<ResponseBody>(context) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mView.loginOutSuccess();
                    }
                }));
    }

    @Override
    public void changePushStatus(final int status) {
        Map<String, String> params = new HashMap<>();
        // The int becomes its decimal string, so 1 is sent as "1". formatPostParams then converts
        // the map before it is sent.
        params.put("pushStatus", status+"");
        addSubscribe(HttpMethods.getInstance().getApiServer()
                .changePushStatus(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<Boolean>(context) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A false reply is ignored without telling the view. status is final, so
                        // changeSuc receives the value that was requested.
                        if (aBoolean){
                            mView.changeSuc(status);
                        }
                    }
                }));
    }
}
