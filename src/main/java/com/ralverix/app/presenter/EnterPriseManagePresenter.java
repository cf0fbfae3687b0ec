/*
 * Presenter that loads enterprise information and an upgrade status through the shared HttpMethods
 * service. Each request passes through handleResult() and rxSchedulerHelper(), is delivered on the
 * main thread and is registered with addSubscribe. Both callbacks are skipped when mView is null.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.EnterPriseManageContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class EnterPriseManagePresenter extends RxPresenter<EnterPriseManageContract.View> implements EnterPriseManageContract.Presenter {

    /**
     * Context given to every ProgressSubscriber in this class.
     */
    private Context mContext;

    public EnterPriseManagePresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void reqEnterpriseInfo(Map<String, String> params) {
        // Same request and null checks as in DaiLiInfoCenterPresenter; params are sent as given.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestEnterpriseInfo(params)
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

    @Override
    public void requestUpgradeStatus() {
        // Takes no params. The status arrives as an Integer and is passed to showUpgradeStatus
        // unchanged, leaving the view to interpret each value.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestUpgradeStatus()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Integer>(mContext) {
                    @Override
                    public void onNext(Integer upgradeStatus) {
                        if (upgradeStatus != null && mView != null) {
                            mView.showUpgradeStatus(upgradeStatus);
                        }
                    }
                }));
    }
}
