/*
 * Fetches a course's details for a details fragment and passes them to its view, or shows the
 * empty page when nothing comes back. The request goes through Rxutil.handleResult and
 * Rxutil.rxSchedulerHelper and is observed on the Android main thread. Its subscription is given
 * to addSubscribe.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.Detail;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.VClassCourseDetailsContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

/**
 * VClassCourseDetailsFragment MVP Presenter
 */

public class VClassCourseDetailsFrgmPresenter extends RxPresenter<VClassCourseDetailsContract.View>
        implements VClassCourseDetailsContract.Presenter {

    private static final String TAG = "VClassDetailsFrgmP";
    private Context mContext;

    public VClassCourseDetailsFrgmPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestData(Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestVClassCourseDetails(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Detail>(mContext, true) {
                    @Override
                    public void onNext(Detail detail) {
                        // A null Detail is the only case that leads to the empty page. onError is
                        // not overridden, so failures get only ProgressSubscriber's own handling.
                        if (detail != null) mView.showDetails(detail);
                        else mView.showEmptyPage();
                    }
                })
        );
    }
}
