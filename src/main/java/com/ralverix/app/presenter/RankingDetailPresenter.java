/*
 * Fetches ranking data for a detail screen: the entries of one ranking list by its id, the title
 * data of a ranking by its id, and a detail list that takes no parameter. Each request unwraps the
 * result with handleResult, applies the scheduler helper, then observes on the main thread before
 * passing the bean to the view. Both detail requests render through showRankingDetailData, so
 * whichever reply arrives last fills the list.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.RankingDetailBean;
import com.ralverix.app.bean.RankingListBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.RankingDetailContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class RankingDetailPresenter extends RxPresenter<RankingDetailContract.View> implements RankingDetailContract.Presenter {
    private Context mContext;

    public RankingDetailPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requsetRankingDetailData(String rankListID) {
        // The list id goes straight to the API with no null or empty check.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestRankingDetailDataInfo(rankListID)
                .compose(Rxutil.<List<RankingDetailBean>>handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<RankingDetailBean>>(mContext,true) {
                    @Override
                    public void onNext(List<RankingDetailBean> rankingDetailBeen) {
                            mView.showRankingDetailData(rankingDetailBeen);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void requsetRankingTitleData(String rankID) {
        // Returns one RankingListBean rather than a list, shown through showRankingTitleData.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestRankingTitleInfo(rankID)
                .compose(Rxutil.<RankingListBean>handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<RankingListBean>(mContext,true) {
                    @Override
                    public void onNext(RankingListBean rankingListBean) {
                        mView.showRankingTitleData(rankingListBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void requsetRankingRealDetailData() {
        // Takes no id, unlike requsetRankingDetailData, but feeds the same view method.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestRankingRealDetailDataInfo()
                .compose(Rxutil.<List<RankingDetailBean>>handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<RankingDetailBean>>(mContext,true) {
                    @Override
                    public void onNext(List<RankingDetailBean> rankingDetailBeen) {
                        mView.showRankingDetailData(rankingDetailBeen);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
