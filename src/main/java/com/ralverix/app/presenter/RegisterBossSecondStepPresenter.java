/*
 * Drives the boss registration step: it gets a Baidu OCR access token, checks a mobile number and
 * ID card, and adds or deletes staff. OCR results come back through the SDK listener, while the
 * three server calls are Rx chains held by addSubscribe and reported to mView. addStaff and
 * deleteStaff build a client with the caller's token in its headers and also put the same token in
 * the JSON body as access_token. Values the server never sees, such as a list position, are
 * captured by the callbacks and returned to the view.
 */
package com.ralverix.app.presenter;

import android.content.Context;
import android.text.TextUtils;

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
import com.ralverix.app.presenter.contract.IRegisterBossSecondStepContract;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RegisterBossSecondStepPresenter extends RxPresenter<IRegisterBossSecondStepContract.View> implements IRegisterBossSecondStepContract.Presenter {

    private Context mContext;

    public RegisterBossSecondStepPresenter(Context mContext){
        this.mContext=mContext;
    }

    @Override
    public void obtainAccessToken() {
        // The token arrives asynchronously on the listener. On failure the error is printed and a
        // short toast is shown, and the view receives no callback.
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
    public void checkPhoneAndID(final String type, final String phone, final String idCard
            , final String name, final String countryCode, final int position) {
        Map<String,String> map = new HashMap<>();
        map.put("mobile",phone);
        map.put("idCard",idCard);
        // Only mobile and idCard are sent. The values type, name, countryCode and position stay in
        // the closure, so checkPhoneAndIdOK can continue with the same entry.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class).checkMobileAndId(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<Boolean>handleResult())
                .subscribeWith(new ProgressSubscriber<Boolean>(mContext,true) {
                    @Override
                    public void onNext(Boolean result) {
                        // A false result ends silently: no view method is called, so the view
                        // stays where it was.
                        if (result){
                            mView.checkPhoneAndIdOK(type,phone,idCard,name,countryCode,position);
                        }
                    }
                }));
    }

    @Override
    public void addStaff(final String token, final String name, final String countryCode
            , final String phone, final String idCard) {
        ApiServer api = BuildRetrofit.buildRetrofitWithHead(token).create(ApiServer.class);

        Map<String,String> params = new HashMap<>();
        params.put("access_token",token);
        params.put("name",name);
        params.put("countryCode",countryCode);
        params.put("mobile",phone);
        params.put("idcard",idCard);

        Gson gson=new Gson();
        // Gson serializes the five entries into one JSON object. HashMap gives no fixed key order,
        // so the field order in the body can vary.
        RequestBody body= RequestBody.create(MediaType.parse("application/json"),gson.toJson(params));


        addSubscribe(api.addStaff(body)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<String>handleResult())
                .subscribeWith(new ProgressSubscriber<String>(mContext) {
                    @Override
                    public void onNext(String staffId) {
                        // A null or empty staff id from the server is treated as no result, and
                        // the view is not told.
                        if (!TextUtils.isEmpty(staffId)){
                            mView.addStaffSuc(staffId,name,countryCode,phone,idCard);
                        }
                    }
                }));
    }

    @Override
    public void deleteStaff(final String accessToken, final int position, final String id) {
        ApiServer api = BuildRetrofit.buildRetrofitWithHead(accessToken).create(ApiServer.class);

        Map<String, String> params = new HashMap<>();
        params.put("access_token",accessToken);
        // The position is never sent, only the employee id and the token. The position comes back
        // to the view through deleteStaffSuc.
        params.put("employeeId",id);

        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),gson.toJson(params));

        addSubscribe(api.deleteStaff(body)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<Object>handleResult())
                .subscribeWith(new ProgressSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object o) {
                        // The emitted value is ignored, so any item from the stream counts as a
                        // successful delete.
                        mView.deleteStaffSuc(position);
                    }
                }));

    }
}
