/*
 * Runs the network calls for a detail screen. Each method gets the API server from HttpMethods and
 * makes one request, then applies Rxutil.handleResult, then rxSchedulerHelper, then observeOn the
 * Android main thread, and passes the value to one View callback. Every Disposable goes to
 * addSubscribe in the RxPresenter base, and every subscriber is built with mContext. The detail
 * request sends its map as given, the GZ, stop and end requests first pass it through
 * FormatParamsUtil.formatPostParams, and subscribe takes a ready RequestBody.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.FNMeetingDetailBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.FNMeetingDetailContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class FNMeetingDetailPresenter extends RxPresenter<FNMeetingDetailContract.View>
        implements FNMeetingDetailContract.Presenter {


    /**
     * Context given to each ProgressSubscriber built in this presenter.
     */
    private Context mContext;

    /**
     * 构造中初始化
     */
    public FNMeetingDetailPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Sends the map without FormatParamsUtil, unlike the three other map-taking methods here. The
     * parsed FNMeetingDetailBean goes straight to showFNDetailData.
     */
    @Override
    public void requsetFNDetailData(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNMeetingDetailInfo(map)
                .compose(Rxutil.<FNMeetingDetailBean>handleResult())
                .compose(Rxutil.<FNMeetingDetailBean>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<FNMeetingDetailBean>(mContext, true) {
                    @Override
                    public void onNext(FNMeetingDetailBean data) {
                        mView.showFNDetailData(data);
                    }

                    // Only defers to ProgressSubscriber, so on failure this presenter calls no
                    // View method.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    /**
     * The Integer from the server is passed to showFNGzData unchanged, and its meaning is left to
     * the view.
     */
    @Override
    public void requsetFNGZData(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNMeetingActGZInfo(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.<Integer>handleResult())
                .compose(Rxutil.<Integer>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Integer>(mContext, true) {
                    @Override
                    public void onNext(Integer data) {
                        mView.showFNGzData(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    /**
     * type is final so the anonymous subscriber can capture it. It comes back in subscribeSuc
     * beside the Boolean, so the view can match a reply to the subscribe call that caused it. This
     * subscriber uses the one-argument ProgressSubscriber constructor and keeps the default
     * onError.
     */
    @Override
    public void subscribe(RequestBody params, final String type) {
        addSubscribe(HttpMethods.getInstance().getApiServer().subscribe(params)
                .compose(Rxutil.<Boolean>handleResult())
                .compose(Rxutil.<Boolean>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {

                    @Override
                    public void onNext(Boolean data) {
                        mView.subscribeSuc(data, type);
                    }
                }));
    }

    /**
     * Any payload is ignored: a successful reply just calls showBmStop with no arguments.
     */
    @Override
    public void requsetFNBmStopData(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNMeetingBmStopInfo(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.<Object>handleResult())
                .compose(Rxutil.<Object>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext, true) {
                    @Override
                    public void onNext(Object data) {
                        mView.showBmStop();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    /**
     * Has the same shape as the stop request: success calls showEnd and the returned Object is
     * dropped.
     */
    @Override
    public void requsetFNEndData(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNMeetingEndInfo(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.<Object>handleResult())
                .compose(Rxutil.<Object>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext, true) {
                    @Override
                    public void onNext(Object data) {
                        mView.showEnd();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }
}
