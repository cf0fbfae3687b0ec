/*
 * Loads credit data for MineCreditContract.View through three requests: the initial summary, a
 * list of date details, and further pages of that list. Each one takes a caller-built parameter
 * map, applies the scheduler helper and then handleResult, and registers its Disposable with
 * addSubscribe. Only loadMoreDateData checks that mView is non-null and reports failures to the
 * view.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.CreditDateControlBean;
import com.ralverix.app.bean.MineCreditBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.MineCreditContract;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class MineCreditPresenter extends RxPresenter<MineCreditContract.View> implements MineCreditContract.Presenter {
    private Context mContext;

    public MineCreditPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void requestDateData(Map<String, String> map) {
        Disposable subscription = HttpMethods.getInstance().getApiServer().requestMineCreditInitData(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<MineCreditBean>(mContext) {
                    @Override
                    public void onNext(MineCreditBean mineCreditBean) {
                        if (mineCreditBean != null) {
                            mView.showData(mineCreditBean);
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void requestDetailData(Map<String, String> map) {
        // The list is passed to showDateDetailData as received, and failures get only
        // ProgressSubscriber's base handling.
        Disposable subscription = HttpMethods.getInstance().getApiServer().requestDateDetailData(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<List<CreditDateControlBean>>(mContext) {
                    @Override
                    public void onNext(List<CreditDateControlBean> creditDateControlBeans) {
                        mView.showDateDetailData(creditDateControlBeans);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void loadMoreDateData(Map<String, String> map) {
        Disposable subscription = HttpMethods.getInstance().getApiServer().requestMoreDateData(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<List<CreditDateControlBean>>(mContext, true) {
                    @Override
                    public void onNext(List<CreditDateControlBean> creditDateControlBeans) {
                        // mView is checked here and in onError, so a result that arrives once it
                        // is null is dropped instead of dereferenced.
                        if (mView != null) {
                            mView.showMoreDateData(creditDateControlBeans);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, and then showErrorView lets the view
                        // mark the page load as failed.
                        super.onError(e);
                        if (mView != null) {
                            mView.showErrorView();
                        }
                    }
                });
        addSubscribe(subscription);
    }
}
