/*
 * Loads pages of followed and follow news lists and sends subscribe requests, reporting each
 * outcome to the view. Both list requests send the caller's map unchanged and pass the page number
 * back with the data or the error. This lets the view decide where to place the results. The
 * subscribe request passes back the list position of the item that changed.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.NewsCommonBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.NewlyIncreasedSubscribeContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class NewlyIncreasedSubscribePresenter extends RxPresenter<NewlyIncreasedSubscribeContract.View> implements NewlyIncreasedSubscribeContract.Presenter {

    private Context mContext;

    public NewlyIncreasedSubscribePresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestFollowedData(final int page, Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .requestFollowedData(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<List<NewsCommonBean>>(mContext,true) {
                    @Override
                    public void onNext(List<NewsCommonBean> data) {
                        mView.showList(page, data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first, then the view is told
                        // which page failed.
                        super.onError(e);
                        mView.showErrorView(page);
                    }
                }));
    }

    @Override
    public void requestFollowData(final int page, Map<String, String> map) {
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .requestFollowData(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<List<NewsCommonBean>>(mContext,true) {
                    @Override
                    public void onNext(List<NewsCommonBean> data) {
                        mView.showList(page, data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView(page);
                    }
                }));
    }

    @Override
    public void subscribe(RequestBody body,final int position) {
        addSubscribe(HttpMethods.getInstance().getApiServer().subscribe(body)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {
                    @Override
                    public void onNext(Boolean isSuccess) {
                        // The server's Boolean is passed through as is, so the view must handle
                        // false as well as true.
                        mView.subscribeSuc(isSuccess,position);
                    }
                }));
    }
}
