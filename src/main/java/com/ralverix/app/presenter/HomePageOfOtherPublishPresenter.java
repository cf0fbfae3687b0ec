/*
 * Loads another user's published content and toggles a like on single items in it. requestData
 * passes the caller's type through to showList or showErrorView, and both a null list and a
 * request error lead to the error view. likeOrDisLike hands the server's integer back with the
 * item position the caller supplied.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.HomePageOfOtherPublishContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class HomePageOfOtherPublishPresenter extends RxPresenter<HomePageOfOtherPublishContract.View> implements HomePageOfOtherPublishContract.Presenter {
    private Context mContext;

    public HomePageOfOtherPublishPresenter(Context context){
        this.mContext = context;
    }

    @Override
    public void requestData(final int type, Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestOtherPublishData(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<EventBean>>(mContext, true) {
                    @Override
                    public void onNext(List<EventBean> itemBeans) {
                        // An empty list still goes to showList; only a null reply is shown as an
                        // error.
                        if (itemBeans != null) {
                            mView.showList(itemBeans, type);
                        } else {
                            mView.showErrorView(type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error view is shown before the base ProgressSubscriber handling
                        // runs.
                        mView.showErrorView(type);
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void likeOrDisLike(RequestBody body, final int position) {
        addSubscribe(HttpMethods.getInstance().getApiServer().likeOrDisLike(body)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Integer>(mContext) {
                    @Override
                    public void onNext(Integer i) {
                        // refreshItem takes the position first and the server's integer second,
                        // the reverse of the argument order collectionSuc uses.
                        mView.refreshItem(position, i);
                    }
                })
        );
    }
}
