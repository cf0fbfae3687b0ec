/*
 * Requests the ranking lists matching the caller's parameters and shows them in the view. The
 * request is unwrapped by handleResult, scheduled by the helper, observed on the main thread and
 * registered through addSubscribe.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.RankingListBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.RankingListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

public class RankingListPresenter extends RxPresenter<RankingListContract.View> implements RankingListContract.Presenter{
    private Context mContext;

    public RankingListPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requsetRankingListData(Map<String, String> params) {
        // The params map is forwarded unchanged, and failures are left to ProgressSubscriber's
        // handling.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestRankingListDataInfo(params)
                .compose(Rxutil.<List<RankingListBean>>handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<RankingListBean>>(mContext,true) {
                    @Override
                    public void onNext(List<RankingListBean> rankingListBeen) {
                        mView.showRankingListData(rankingListBeen);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
