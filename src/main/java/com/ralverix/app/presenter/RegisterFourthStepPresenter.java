/*
 * Handles the phone part of the fourth registration step: it sends a verification code and checks
 * whether a mobile number is already registered. Both calls use a client from
 * BuildRetrofit.buildRetrofit, are held by addSubscribe, and report to mView.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.contract.IRegisterFourthStepContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFourthStepPresenter extends RxPresenter<IRegisterFourthStepContract.View> implements IRegisterFourthStepContract.Presenter {

    private Context mContext;

    public RegisterFourthStepPresenter(Context mContext){
        this.mContext=mContext;
    }

    @Override
    public void sendVerification(Map<String, String> param) {
        // No handleResult step is applied here, so onNext gets the whole response object and reads
        // its status fields itself.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .getVerification(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object baseResponse) {

                        try {
                            Gson gson = new Gson();
                            // The object is turned back into JSON text so that org.json can read
                            // resp_code and resp_msg by name. A missing key throws JSONException,
                            // which is printed, and the view gets no callback.
                            String json = gson.toJson(baseResponse);

                            JSONObject jsonObject = new JSONObject(json);
                            // Only the string "0" counts as success. For example, a resp_code of
                            // "1" shows resp_msg as a toast instead of calling sendSuc.
                            if ("0".equals(jsonObject.getString("resp_code"))) {
                                mView.sendSuc();
                            }else{
                                ToastUtil.showShort(jsonObject.getString("resp_msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void checkIsValid(String phone) {
        // handleResult is applied before rxSchedulerHelper here. The final observeOn puts onNext
        // on the Android main thread, whatever scheduler the helper chose.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .checkMobileRegistered(phone)
                .compose(Rxutil.<Boolean>handleResult())
                .compose(Rxutil.<Boolean>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {
                    @Override
                    public void onNext(Boolean result) {
                        // Skips the callback when mView is already null as the result arrives.
                        if (mView != null){
                            mView.onCheckFinished(result);
                        }
                    }
                }));
    }
}
