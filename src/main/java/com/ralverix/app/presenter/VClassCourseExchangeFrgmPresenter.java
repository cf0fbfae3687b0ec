/*
 * Lists a course's exchange entries and adds a new one, reporting each outcome to the bound
 * exchange view. Both requests pass through Rxutil.handleResult and Rxutil.rxSchedulerHelper and
 * are observed on the Android main thread. Each uses a ProgressSubscriber built from the stored
 * Context and is registered through addSubscribe.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.Exchange;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.VClassCourseExchangeContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * VClassCourseExchangeFragment MVP Presenter
 */

public class VClassCourseExchangeFrgmPresenter extends RxPresenter<VClassCourseExchangeContract.View>
        implements VClassCourseExchangeContract.Presenter {

    private static final String TAG = "VClassExchangeFrgmP";
    private Context mContext;

    public VClassCourseExchangeFrgmPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestData(Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestVClassCourseExchanges(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<Exchange>>(mContext, true) {
                    @Override
                    public void onNext(List<Exchange> exchanges) {
                        // A null list and an empty list are handled alike, and both show the empty
                        // page. So showExchanges always receives at least one item.
                        if (exchanges != null && exchanges.size() > 0) {
                            mView.showExchanges(exchanges);
                        } else mView.showEmptyPage();
                    }
                })
        );
    }

    @Override
    public void addExchange(RequestBody requestBody) {
        addSubscribe(HttpMethods.getInstance().getApiServer().addVClassCourseExchange(requestBody)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Object>(mContext, true) {
                    @Override
                    public void onNext(Object response) {
                        // The response is typed Object and is not read. Any successful emission
                        // simply tells the view to show the user's exchange.
                        mView.showMyExchange();
                    }
                })
        );
    }
}
