/*
 * Serves a business-licence screen with two independent actions: uploading a licence request body
 * to the server, and getting an access token from the Baidu OCR SDK. The upload goes through
 * handleResult and rxSchedulerHelper and is delivered on the main thread, where the view learns
 * that the add finished. The token request uses the SDK's own listener instead of RxJava, so it is
 * not registered with addSubscribe.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.contract.EnterpriseBusinessLicenseContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.RequestBody;

public class EnterpriseBusinessLicensePresenter extends RxPresenter<EnterpriseBusinessLicenseContract.View> implements EnterpriseBusinessLicenseContract.Presenter {
    private Context mContext;

    public EnterpriseBusinessLicensePresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void addLicence(RequestBody body) {
        addSubscribe(HttpMethods.getInstance().getApiServer().addBusinessLicence(body)
        .compose(Rxutil.handleResult())
        .compose(Rxutil.rxSchedulerHelper())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ProgressSubscriber<Object>(mContext) {
            @Override
            public void onNext(Object o) {
                // The view may already be detached when the response arrives, hence the null
                // check. The response payload is ignored.
                if (mView != null){
                    mView.onAddFinished();
                }
            }

        }));
    }

    @Override
    public void obtainAccessToken(){
        // The token arrives asynchronously, and callers receive it only through
        // obtainBaiduAccessTokenSuc on the view.
        OCR.getInstance(mContext).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // 调用成功，返回AccessToken对象
                mView.obtainBaiduAccessTokenSuc(accessToken);
            }
            @Override
            public void onError(OCRError error) {
                // 调用失败
                error.printStackTrace();
                // On failure the view gets no callback, only this toast and the printed stack
                // trace.
                ToastUtil.showShort("licence方式获取token失败");
            }
        }, mContext);
    }
}
