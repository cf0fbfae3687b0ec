/*
 * Presenter with three requests through the shared HttpMethods service. One parameterless read
 * loads a DaiLiJYBean.YGJY for the view. Two posts format their params with
 * FormatParamsUtil.formatPostParams and only signal the view on success. Each subscription is
 * registered with addSubscribe so RxPresenter holds it.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.DaiLiJYBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.contract.DaiLiHtJYContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class DaiLiJYPresenter extends RxPresenter<DaiLiHtJYContract.View> implements DaiLiHtJYContract.Presenter {

    /**
     * Context given to every ProgressSubscriber in this class.
     */
    private Context mContext;

    public DaiLiJYPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void requstDLYGJYInfo() {
        // The bean goes to showDLYGJY as received. Errors fall through to the ProgressSubscriber
        // default, since the onError override only calls super.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestDLYGJYInfo()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<DaiLiJYBean.YGJY>(mContext, true) {
                    @Override
                    public void onNext(DaiLiJYBean.YGJY dataBean) {
                        mView.showDLYGJY(dataBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void reqDLYGSQ(HashMap<String, String> formatMap) {
        // No observeOn step follows rxSchedulerHelper here, so showDLYGSQ runs on whatever thread
        // that transformer leaves delivery on. The response itself is discarded; reaching onNext
        // is the success signal.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestDLYGSQInfo(FormatParamsUtil.formatPostParams(formatMap))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<Object>(mContext, true) {
                    @Override
                    public void onNext(Object s) {
                        mView.showDLYGSQ();
                    }
                }));
    }

    @Override
    public void requstDLJYSH(Map<String, String> params) {
        // Same pattern as reqDLYGSQ for the DLJYSH request: params are formatted before sending
        // and showDLJYSH is called with no data.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestDLJYSHInfo(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<Object>(mContext, true) {
                @Override
                public void onNext(Object s) {
                    mView.showDLJYSH();
                    }
                }));
    }

}
