/*
 * Sends registration data, updates it, logs out, and checks whether an ID card, WeChat account or
 * mobile number is already registered. Registration and update post a ready-made RequestBody and
 * report success through registerSuc only when the server's Boolean is true. logOut reads the
 * stored token itself, while the checks route on a numeric type that is echoed back in
 * onCheckFinished. Each request is added with addSubscribe, and results go to mView.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.contract.RegisterContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class RegisterPresenter extends RxPresenter<RegisterContract.View> implements RegisterContract.Presenter {

    private Context mContext;

    public RegisterPresenter(Context mContext){
        this.mContext=mContext;
    }

    @Override
    public void uploadAllInfo(RequestBody body) {
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .register(body)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<Boolean>handleResult())
                .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A false result calls nothing, so this method sends the view neither a
                        // success nor an error callback.
                        if (aBoolean){
                            mView.registerSuc();
                        }
                    }
                }));
    }

    @Override
    public void updateRegisterInfo(String token, RequestBody body) {
        // The token goes into the client's headers, and the request body is sent exactly as the
        // caller built it.
        ApiServer api = BuildRetrofit.buildRetrofitWithHead(token).create(ApiServer.class);

        Map<String,String> params = new HashMap<>();
        params.put("access_token",token);
        addSubscribe(api.updateRegisterInfo(body)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<Boolean>handleResult())
                .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean){
                            mView.registerSuc();
                        }
                    }
                }));
    }

    @Override
    public void logOut() {
        Map<String,String> params = new HashMap<>();
        // The token comes from SpUtil under the key "token", not from the caller.
        String token = SpUtil.getString("token");
        params.put("access_token",token);

        // Any return value of formatParams is discarded. The request is sent with this same params
        // map.
        FormatParamsUtil.formatParams(params);

        // This chain has no handleResult step and takes the raw ResponseBody, so any emitted
        // response counts as a successful logout, whatever its content.
        addSubscribe(BuildRetrofit.buildRetrofitWithHead().create(ApiServer.class)
                .requestRemoveToken(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<ResponseBody>(mContext) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        mView.onLogOutSuccess();
                    }
                })
        );
    }

    @Override
    public void checkIsValid(final int type,String value) {

        // One client is built up front and shared by whichever branch runs. For a type outside 100
        // to 102 it goes unused, and no request or callback happens.
        ApiServer apiServer = BuildRetrofit.buildRetrofit().create(ApiServer.class);

        // 100: id card, 101: WeChat, 102: mobile number
        if (type == 100){
            // The type is final so each anonymous subscriber can hand it back to onCheckFinished,
            // which lets one view method tell the three checks apart. The last observeOn moves
            // onNext to the main thread after rxSchedulerHelper. The null check below then skips
            // the callback if mView is gone by that time.
            addSubscribe(apiServer.checkIdCardRegistered(value)
                    .compose(Rxutil.<Boolean>handleResult())
                    .compose(Rxutil.<Boolean>rxSchedulerHelper())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {
                        @Override
                        public void onNext(Boolean result) {
                            if (mView != null){
                                mView.onCheckFinished(type,result);
                            }
                        }
                    }));
        }else if (type == 101){
            addSubscribe(apiServer.checkWeixinRegistered(value)
                    .compose(Rxutil.<Boolean>handleResult())
                    .compose(Rxutil.<Boolean>rxSchedulerHelper())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {
                        @Override
                        public void onNext(Boolean result) {
                            if (mView != null){
                                mView.onCheckFinished(type,result);
                            }
                        }
                    }));
        }else if (type == 102){
            addSubscribe(apiServer.checkMobileRegistered(value)
                    .compose(Rxutil.<Boolean>handleResult())
                    .compose(Rxutil.<Boolean>rxSchedulerHelper())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {
                        @Override
                        public void onNext(Boolean result) {
                            if (mView != null){
                                mView.onCheckFinished(type,result);
                            }
                        }
                    }));
        }
    }
}
