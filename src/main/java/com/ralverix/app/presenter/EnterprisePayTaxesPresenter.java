/*
 * Loads and adds tax records. Each method sends its request through the shared HttpMethods API
 * server, unwraps it with Rxutil.handleResult, applies rxSchedulerHelper and observes on the main
 * thread before calling the view. The list call delivers a List of TaxInfo, the detail call a
 * single TaxInfo, and the add call only signals completion. Results are dropped when the view is
 * null.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.TaxInfo;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.EnterprisePayTaxesContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class EnterprisePayTaxesPresenter extends RxPresenter<EnterprisePayTaxesContract.View> implements EnterprisePayTaxesContract.Presenter {
    private Context mContext;

    public EnterprisePayTaxesPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void requestTaxListInfo(Map<String,String> params) {
        // The params map is sent unchanged, without formatPostParams.
        addSubscribe(HttpMethods.getInstance().getApiServer().requestTaxListInfo(params)
                .compose(Rxutil.<List<TaxInfo>>handleResult())
                .compose(Rxutil.<List<TaxInfo>>rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<List<TaxInfo>>(mContext) {
                    @Override
                    public void onNext(List<TaxInfo> o) {
                        // An empty list is treated like no data. For example, a response of []
                        // leaves the view untouched instead of clearing the list already shown.
                        if (o != null && o.size()>0 && mView != null){
                            mView.showTaxListInfo(o);
                        }
                    }
                }));
    }

    @Override
    public void requestTaxInfo(Map<String,String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestTaxInfo(params)
        .compose(Rxutil.<TaxInfo>handleResult())
        .compose(Rxutil.<TaxInfo>rxSchedulerHelper())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ProgressSubscriber<TaxInfo>(mContext) {
            @Override
            public void onNext(TaxInfo taxInfo) {
                // A null detail produces no callback, so the view keeps whatever it showed before.
                if (taxInfo != null && mView != null){
                    mView.showTaxInfo(taxInfo);
                }
            }

        }));
    }

    @Override
    public void addTaxInfo(RequestBody body) {
        addSubscribe(HttpMethods.getInstance().getApiServer().addTaxInfo(body)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ProgressSubscriber<Object>(mContext) {
            @Override
            public void onNext(Object o) {
                // Completion is reported only when handleResult emits a non-null payload; the
                // payload's content is otherwise unused.
                if (o != null && mView != null){
                    mView.onAddFinished();
                }
            }
        }));
    }

}
