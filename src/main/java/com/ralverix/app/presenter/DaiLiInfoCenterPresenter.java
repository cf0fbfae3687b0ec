/*
 * Presenter that fetches enterprise information through the shared HttpMethods service. The result
 * passes through Rxutil.handleResult() and rxSchedulerHelper(), is delivered on the Android main
 * thread and goes to the view.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.DaiLiInfoCenterContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class DaiLiInfoCenterPresenter extends RxPresenter<DaiLiInfoCenterContract.View> implements DaiLiInfoCenterContract.Presenter {

    /**
     * Context given to the ProgressSubscriber below.
     */
    private Context mContext;

    public DaiLiInfoCenterPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void reqEnterpriseInfo(Map<String, String> params) {
        // Params are sent as given, not through FormatParamsUtil. The callback is skipped when
        // either the bean or mView is null, so in that case the response changes nothing on
        // screen.
        addSubscribe(HttpMethods.getInstance().getApiServer().
                requestEnterpriseInfo(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<EnterpriseInfo>(mContext) {
                    @Override
                    public void onNext(EnterpriseInfo entInfo) {
                        if (entInfo != null && mView != null) {
                            mView.showEnterpriseInfo(entInfo);
                        }
                    }
                }));
    }
}
