/*
 * Loads the collection list and toggles a like on a single item. requestData passes the caller's
 * type through to every view callback, so the view can match each result to the load that produced
 * it. requestCollection returns the server's integer together with the item position the caller
 * supplied.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.HomePageOfCollectionContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class HomePageOfCollectionPresenter extends RxPresenter<HomePageOfCollectionContract.View> implements HomePageOfCollectionContract.Presenter {
    private Context mContext;

    public HomePageOfCollectionPresenter(Context context){
        this.mContext = context;
    }

    /**
     * type is never sent to the server by this method; it is only echoed back to showList or
     * showErrorView.
     */
    @Override
    public void requestData(final int type, Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().getCollectionData(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<EventBean>>(mContext, true) {
            @Override
            public void onNext(List<EventBean> itemBeans) {
                // An empty list still goes to showList; only a null reply takes the error path.
                if (itemBeans != null) {
                    mView.showList(itemBeans, type);
                } else {
                    mView.showErrorView(type);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error view is shown before the base ProgressSubscriber handling runs.
                mView.showErrorView(type);
                super.onError(e);
            }
        }));
    }

    @Override
    public void requestCollection(RequestBody body, final int position) {
        addSubscribe(HttpMethods.getInstance().getApiServer().likeOrDisLike(body)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Integer>(mContext) {
                    @Override
                    public void onNext(Integer i) {
                        // The integer returned by likeOrDisLike comes back with the caller's
                        // position, so the view can find the row it belongs to.
                        mView.collectionSuc(i, position);
                    }
                })
        );
    }
}
