/*
 * Presenter for enterprise authentication with two jobs. It uploads a caller-built RequestBody
 * through the shared HttpMethods service, and it obtains an access token from the Baidu OCR SDK by
 * the licence method. The upload follows the usual handleResult(), rxSchedulerHelper(),
 * main-thread and addSubscribe chain. The token request uses no RxJava and answers through
 * OnResultListener callbacks.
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
import com.ralverix.app.presenter.contract.EnterpriseAuthenticationContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.RequestBody;

public class EnterpriseAuthenticationPresenter extends RxPresenter<EnterpriseAuthenticationContract.View> implements EnterpriseAuthenticationContract.Presenter {

    private Context mContext;

    public EnterpriseAuthenticationPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void addAuthentications(RequestBody body) {
        // The body is sent unchanged. Response content is ignored, and onAddFinished is called
        // only when mView is non-null.
        addSubscribe(HttpMethods.getInstance().getApiServer().addAuthentications(body)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object entInfo) {
                        if (mView != null) {
                            mView.onAddFinished();
                        }
                    }
                }));
    }

    /**
     * The token request is not registered with addSubscribe. On success the AccessToken goes
     * straight to the view, with no null check on mView.
     */
    @Override
    public void obtainAccessToken() {
        // licence 方式获取 token
        OCR.getInstance(mContext).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功，返回AccessToken对象
                mView.obtainBaiduAccessTokenSuc(result);
            }
            // On failure the error is printed and a fixed toast is shown; the view gets no
            // callback.
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                ToastUtil.showShort("licence方式获取token失败");
            }
        }, mContext);
    }
}
