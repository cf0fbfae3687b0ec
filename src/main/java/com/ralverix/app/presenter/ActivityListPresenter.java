/*
 * Requests the activity list with caller-supplied parameters and passes the result, observed on
 * the Android main thread, to the view together with the caller's dataType string. The subscriber
 * is registered through addSubscribe.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.ActivityBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.ActivityListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

public class ActivityListPresenter extends RxPresenter<ActivityListContract.View>
        implements ActivityListContract.Presenter {

    private Context mContext;

    public ActivityListPresenter(Context context) {
        mContext = context;

    }

    @Override
    public void requestActivityList(Map<String, String> parameters, final String dataType) {
        // dataType is not sent with the request; it is only handed back to showActivityList
        // unchanged with the result.
        ProgressSubscriber<List<ActivityBean>> subscribeWith = HttpMethods.getInstance()
                .getApiServer()
                .requestActivityList(parameters)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<ActivityBean>>(mContext) {

                    @Override
                    public void onNext(List<ActivityBean> activityBeans) {
                        // The result is dropped when the list is null or when mView is null.
                        if (activityBeans != null && mView != null) {
                            mView.showActivityList(activityBeans, dataType);
                        }
                    }
                });
        addSubscribe(subscribeWith);
    }
}
