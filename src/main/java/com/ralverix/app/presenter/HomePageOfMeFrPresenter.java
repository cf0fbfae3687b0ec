/*
 * Loads the content the current user has published and deletes single items from it. The list load
 * passes the caller's type through to showList or showErrorView, and both a null reply and an
 * error lead to the error view. A delete reports the server's Boolean together with the position
 * the caller gave.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.HomePageOfMeFrContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class HomePageOfMeFrPresenter extends RxPresenter<HomePageOfMeFrContract.View> implements HomePageOfMeFrContract.Presenter {
    private Context mContext;

    public HomePageOfMeFrPresenter(Context context){
        this.mContext = context;
    }

    @Override
    public void requestData(final int type, Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().getPublishByMeData(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<EventBean>>(mContext, true) {
            @Override
            public void onNext(List<EventBean> itemBeans) {
                // An empty list still goes to showList; only a null reply counts as an error here.
                if (itemBeans != null) {
                    mView.showList(itemBeans, type);
                } else {
                    mView.showErrorView(type);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The view shows its error state before the base ProgressSubscriber handling runs.
                mView.showErrorView(type);
                super.onError(e);
            }
        }));
    }

    @Override
    public void deleteData(RequestBody body, final int position) {
        addSubscribe(HttpMethods.getInstance().getApiServer().deleteMyContent(body)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Boolean>(mContext, true) {
                    @Override
                    public void onNext(Boolean isSuc) {
                        // A false isSuc also arrives here, so the view has to check it before
                        // removing the row.
                        mView.deleteSuc(isSuc, position);
                    }

                    // Adds nothing to the base handling, so a failed delete produces no deleteSuc
                    // call at all.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
