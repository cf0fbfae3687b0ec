/*
 * Loads a ranking list and one ranking's detail through two separate requests that share the same
 * chain. That chain is an API server call, Rxutil.handleResult, rxSchedulerHelper, then delivery
 * on the main thread to a View method. Both maps go out unformatted. Both subscribers use the
 * one-argument ProgressSubscriber constructor, unlike most subscribers in these presenters, which
 * pass true as a second argument.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.FNMeetingRankBean;
import com.ralverix.app.bean.FNMeetingRankDetailBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.FNMeetingRankingListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

public class FNMeetingRankingListPresenter extends RxPresenter<FNMeetingRankingListContract.View>
        implements FNMeetingRankingListContract.Presenter {


    /**
     * Context handed to both ProgressSubscriber instances.
     */
    private Context mContext;

    /**
     * 构造中初始化
     */
    public FNMeetingRankingListPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Each list of FNMeetingRankBean that arrives is handed whole to showRankingListData.
     */
    @Override
    public void requsetRankingListData(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNRankingList(map)
                .compose(Rxutil.<List<FNMeetingRankBean>>handleResult())
                .compose(Rxutil.<List<FNMeetingRankBean>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<FNMeetingRankBean>>(mContext) {
                    @Override
                    public void onNext(List<FNMeetingRankBean> data) {
                        mView.showRankingListData(data);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }

    /**
     * Returns a single FNMeetingRankDetailBean rather than a list, and showRankingDetail receives
     * it as is.
     */
    @Override
    public void requsetRankingDetailData(Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestFNRankingDetail(map)
                .compose(Rxutil.<FNMeetingRankDetailBean>handleResult())
                .compose(Rxutil.<FNMeetingRankDetailBean>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<FNMeetingRankDetailBean>(mContext) {
                    @Override
                    public void onNext(FNMeetingRankDetailBean data) {
                        mView.showRankingDetail(data);
                    }

                    // Only defers to ProgressSubscriber, so the view gets no detail callback on
                    // failure.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }


}
