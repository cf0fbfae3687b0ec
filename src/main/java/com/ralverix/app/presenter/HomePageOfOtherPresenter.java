/*
 * Shows another user's profile and lets the current user subscribe to that user.
 * requestInfoOfOther forwards a non-null MineCenterBean to showInfo. subscribe returns the
 * server's Boolean together with the type string the caller supplied.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.MineCenterBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.HomePageOfOtherContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class HomePageOfOtherPresenter extends RxPresenter<HomePageOfOtherContract.View> implements HomePageOfOtherContract.Presenter {
    private Context mContext;

    public HomePageOfOtherPresenter(Context context){
        this.mContext = context;
    }

    @Override
    public void requestInfoOfOther(Map<String, String> params) {
        // The scheduler helper is composed before handleResult here, the reverse of the order in
        // subscribe.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestInfoOfOther(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<MineCenterBean>(mContext, true) {
                    @Override
                    public void onNext(MineCenterBean edUserBean) {
                        // A null reply gives the view no callback, so the screen stays as it was.
                        if (edUserBean != null){
                            mView.showInfo(edUserBean);
                        }
                    }
                }));
    }

    @Override
    public void subscribe(RequestBody body, final String type) {
        addSubscribe(HttpMethods.getInstance().getApiServer().subscribe(body)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {
                    @Override
                    public void onNext(Boolean b) {
                        mView.subscribeSuc(b, type);
                    }
                })
        );
    }
}
