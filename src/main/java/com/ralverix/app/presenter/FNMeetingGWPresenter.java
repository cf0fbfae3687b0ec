/*
 * Loads a list of EventBean items and sends like or dislike toggles. Each request goes through
 * Rxutil.handleResult, then rxSchedulerHelper, then observeOn the main thread, before its View
 * callback. Both Disposables are handed to addSubscribe in the RxPresenter base, and both
 * subscribers are built with mContext.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.FNMeetingGWContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class FNMeetingGWPresenter extends RxPresenter<FNMeetingGWContract.View>
        implements FNMeetingGWContract.Presenter {


    /**
     * Context used to build each ProgressSubscriber.
     */
    private Context mContext;

    /**
     * 构造中初始化
     */
    public FNMeetingGWPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The map goes to the server without FormatParamsUtil. The whole list arrives as one value and
     * is passed intact to showFNMeetingGWListData.
     */
    @Override
    public void requsetFNMeetingGWData(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNMeetingGWListInfo(map)
                .compose(Rxutil.<List<EventBean>>handleResult())
                .compose(Rxutil.<List<EventBean>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<EventBean>>(mContext, true) {
                    @Override
                    public void onNext(List<EventBean> data) {
                        mView.showFNMeetingGWListData(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    /**
     * position is final so the subscriber can capture it, and refreshItem returns it with the
     * server's Integer. For example, a toggle sent with position 3 ends in refreshItem(3, data).
     * There is no onError override, so failures go only to ProgressSubscriber's own handling.
     */
    @Override
    public void likeOrDisLike(RequestBody params, final int position) {
        addSubscribe(HttpMethods.getInstance().getApiServer().likeOrDisLike(params)
                .compose(Rxutil.<Integer>handleResult())
                .compose(Rxutil.<Integer>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Integer>(mContext) {

                    @Override
                    public void onNext(Integer data) {
                        mView.refreshItem(position,data);
                    }
                }));
    }


}
