/*
 * Searches for users and lets the user subscribe to one from the results. requestUserData sends
 * the caller's params and reports either the list or an error state, tagged with loadType.
 * subscribe posts a prepared body and returns the boolean reply with the row position. The user
 * search applies the scheduler helper before handleResult and has no observeOn. subscribe uses
 * handleResult first and then switches to the main thread.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.NewsCommonBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.SearchUserContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SearchUserPresenter extends RxPresenter<SearchUserContract.View> implements SearchUserContract.Presenter{
    private Context mContext;
    public SearchUserPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestUserData(final int loadType,Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance()
                .getApiServer()
                .requestSearchUserData(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<List<NewsCommonBean>>(mContext,true) {
                    @Override
                    public void onNext(List<NewsCommonBean> newsCommonBeanList) {
                        // The list is passed on without a null check, unlike the keyword search
                        // presenter.
                        mView.showList(loadType,newsCommonBeanList);
                    }
                    @Override
                    public void onError(Throwable t) {
                        // The base error handling runs first, then the view shows the error state
                        // for this loadType.
                        super.onError(t);
                        mView.showErrorView(loadType);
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
                            public void onNext(Boolean aBoolean) {
                                // Both true and false are forwarded, and the view decides what
                                // each one means for the row at position.
                                mView.subscribeSuc(aBoolean,position);
                            }
                        }));
    }
}
