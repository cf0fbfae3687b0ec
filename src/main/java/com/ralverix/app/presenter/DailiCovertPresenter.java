/*
 * Presenter with five requests, all through HttpMethods' shared ApiServer, Rxutil.handleResult()
 * and rxSchedulerHelper(). Two submit company data, one loads the company contract state, and two
 * fetch URLs for signing and certification. Each is delivered on the Android main thread and
 * registered with addSubscribe. Both submit methods report success through
 * showDLCovertCompanyInfo, and both URL requests through showMakeSignUrl. The view therefore
 * reacts the same way whichever member of each pair was called.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.DaiLiCovertHtBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.DailiCovertContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class DailiCovertPresenter extends RxPresenter<DailiCovertContract.View> implements DailiCovertContract.Presenter {

    /**
     * Context given to every ProgressSubscriber in this class.
     */
    private Context mContext;

    public DailiCovertPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void requsetDLCovertCompanyInfo(Map<String, String> params) {
        // Params are converted with FormatParamsUtil.formatPostParams before sending. The Object
        // response is ignored, and showDLCovertCompanyInfo is called on any success.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestDLCovertCompanyInfo(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext, true) {
                    @Override
                    public void onNext(Object data) {
                        mView.showDLCovertCompanyInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void requsetDLCovertCompanyHtInfo() {
        // Takes no params. The DaiLiCovertHtBean is forwarded to showDLCovertCompanyHtInfo as
        // received, and errors keep the default handling.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestCompanyHtStateInfo()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<DaiLiCovertHtBean>(mContext, true) {
                    @Override
                    public void onNext(DaiLiCovertHtBean coverBean) {
                        mView.showDLCovertCompanyHtInfo(coverBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * 制作签名H5
     */
    @Override
    public void getMakeSignUrl(Map<String, String> params) {
        // Params are sent raw here, not through formatPostParams as the submit requests do. A null
        // map makes no view call.
        addSubscribe(HttpMethods.getInstance().getApiServer().getMakeSignUrl(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Map<String, String>>(mContext) {
                    @Override
                    public void onNext(Map<String, String> map) {
                        if (map != null) {
                            mView.showMakeSignUrl(map.get("url"));
                        }
                    }
                }));
    }

    @Override
    public void reqShiMingInfo(Map<String, String> params) {
        // The certification response is read with the same "url" key and goes to the same view
        // method as getMakeSignUrl.
        addSubscribe(HttpMethods.getInstance().getApiServer().registerCertifi(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Map<String, String>>(mContext) {
                    @Override
                    public void onNext(Map<String, String> map) {
                        if (map != null) {
                            mView.showMakeSignUrl(map.get("url"));
                        }
                    }
                }));
    }

    @Override
    public void requsetDLRestCovertCompanyInfo(Map<String, String> params) {
        // Resubmission path. It matches requsetDLCovertCompanyInfo apart from the ApiServer
        // method, including the formatted params and the view callback.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestDLRestCovertCompanyInfo(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext, true) {
                    @Override
                    public void onNext(Object data) {
                        mView.showDLCovertCompanyInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

}
