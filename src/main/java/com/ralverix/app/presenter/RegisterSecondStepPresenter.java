/*
 * Runs a registration step that gets a Baidu OCR access token, sends a verification code, checks a
 * mobile number and submits the full registration. The OCR token comes back through the SDK
 * listener, and the three server calls are Rx chains held by addSubscribe. sendVerification reads
 * the raw response itself, while the other calls use Rxutil.handleResult to get typed results.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.google.gson.Gson;
import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.contract.IRegisterSecondStepContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSecondStepPresenter extends RxPresenter<IRegisterSecondStepContract.View> implements IRegisterSecondStepContract.Presenter {

    private Context mContext;

    public RegisterSecondStepPresenter(Context mContext){
        this.mContext = mContext;
    }

    @Override
    public void obtainAccessToken() {
        // Both outcomes arrive on the SDK listener. On failure only a printed trace and a toast
        // follow, and the view is not called.
        OCR.getInstance(mContext).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                mView.obtainBaiduAccessTokenSuc(accessToken);
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                ToastUtil.showShort("licence方式获取token失败");
            }
        }, mContext);
    }

    @Override
    public void sendVerification(Map<String, String> param) {
        // Schedulers are set directly and no handleResult step is used, so onNext sees the full
        // response object.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .getVerification(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object response) {

                        try {
                            Gson gson = new Gson();
                            // Gson writes the object back to JSON so JSONObject can look up
                            // resp_code and resp_msg. If either key is absent, the JSONException
                            // is caught and printed, and nothing reaches the view.
                            String json = gson.toJson(response);

                            JSONObject jsonObject = new JSONObject(json);
                            // Only the string "0" is treated as success. For example, a resp_code
                            // of "2" shows resp_msg as a toast instead of calling sendSuc.
                            if ("0".equals(jsonObject.getString("resp_code"))){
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

        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                        .checkMobileRegistered(phone)
                        .compose(Rxutil.<Boolean>handleResult())
                        .compose(Rxutil.<Boolean>rxSchedulerHelper())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {
                    @Override
                    public void onNext(Boolean result) {
                        // A null mView at delivery time means the result is dropped.
                        if (mView != null){
                            mView.onCheckFinished(result);
                        }
                    }
                }));
    }

    @Override
    public void uploadAllInfo(RequestBody body) {
        // The result is typed as a map of strings and reaches registerSuc as is, with no null or
        // empty check.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class)
                .registerNew(body)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<Map<String,String>>handleResult())
                .subscribeWith(new ProgressSubscriber<Map<String,String>>(mContext) {
                    @Override
                    public void onNext(Map<String,String> map) {
                        mView.registerSuc(map);
                    }
                }));
    }
}
