/*
 * Presenter for a contract-signing screen. Each method builds a new ApiServer with
 * BuildRetrofit.buildRetrofit() and sends one request. The request passes through
 * Rxutil.handleResult() and Rxutil.rxSchedulerHelper(), is delivered on the Android main thread,
 * and its subscription is registered with RxPresenter's addSubscribe. Results go back to mView.
 * Five of the seven methods read the "url" entry of a map response and hand it to the view, four
 * of them through showTopDLXYInfo. The methods share only mContext and mView and do not depend on
 * each other, so they can be called in any order.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.AgentDataBean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.DaiLiHtSignContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class DaiLiHtSignPresenter extends RxPresenter<DaiLiHtSignContract.View> implements DaiLiHtSignContract.Presenter {

    /**
     * Context handed to every ProgressSubscriber created in this class; the constructor sets it
     * once.
     */
    private Context mContext;

    public DaiLiHtSignPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void registerInit(Map<String, String> params) {
        // A new Retrofit service is built on every call rather than kept. This is the only
        // map-free load here that passes the extra true flag to ProgressSubscriber, and the
        // AgentDataBean goes to showInitSuccess as received.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class).getAgentData(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<AgentDataBean>(mContext,true) {
                    @Override
                    public void onNext(AgentDataBean agentDataBean) {
                        mView.showInitSuccess(agentDataBean);
                    }

                    // Overridden only to call the ProgressSubscriber default, so errors are
                    // handled exactly as in the base class.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void reqShiMingInfo(Map<String, String> params) {
        // Sends the certification request and forwards the "url" value through showTopDLXYInfo.
        // The three protocol requests below use the same view method, so the view gets one
        // callback whichever of the four produced the URL.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class).registerCertifi(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Map<String, String>>(mContext) {
                    @Override
                    public void onNext(Map<String, String> map) {
                        // A null map is ignored without any view call; a map that lacks a "url"
                        // key passes null to the view.
                        if (map != null) {
                            mView.showTopDLXYInfo(map.get("url"));
                        }
                    }
                }));
    }

    @Override
    public void reqTopDLXYInfo(Map<String, String> params) {
        // Same shape as reqShiMingInfo; only the ApiServer method differs.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class).requestTopDLXYInfo(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Map<String, String>>(mContext) {
                    @Override
                    public void onNext(Map<String, String> map) {
                        if (map != null) {
                            mView.showTopDLXYInfo(map.get("url"));
                        }
                    }
                }));

    }

    @Override
    public void reqDLXYInfo(Map<String, String> params) {
        // Same handling again, for requestDLXYInfo.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class).requestDLXYInfo(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Map<String, String>>(mContext) {
                    @Override
                    public void onNext(Map<String, String> map) {
                        if (map != null) {
                            mView.showTopDLXYInfo(map.get("url"));
                        }
                    }
                }));
    }

    @Override
    public void reqDLJXSInfo(Map<String, String> params) {
        // Also reports through showTopDLXYInfo, using the registerJxsxy endpoint.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class).registerJxsxy(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Map<String, String>>(mContext) {
                    @Override
                    public void onNext(Map<String, String> map) {
                        if (map != null) {
                            mView.showTopDLXYInfo(map.get("url"));
                        }
                    }
                }));
    }

    /**
     * 制作签名H5
     */
    @Override
    public void getMakeSignUrl(Map<String, String> params) {
        // Unlike the other URL requests in this class, the sign-making URL is routed to
        // showMakeSignUrl.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class).getMakeSignUrl(params)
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
    public void agentNotice(Map<String, String> params) {
        // The response is typed as Object and handed to agentNoticeSuc as received, with no check
        // or conversion.
        addSubscribe(BuildRetrofit.buildRetrofit().create(ApiServer.class).agentNotice(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext) {
                    @Override
                    public void onNext(Object o) {
                        mView.agentNoticeSuc(o);
                    }
                }));
    }

}
