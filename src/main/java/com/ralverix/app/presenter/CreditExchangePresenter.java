/*
 * Loads credit exchange products for a given type and passes the list to the view with that type
 * echoed back.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.CreditExchangeBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.CreditExchangeContract;

import java.util.List;
import java.util.Map;

public class CreditExchangePresenter extends RxPresenter<CreditExchangeContract.View> implements CreditExchangeContract.Presenter {
    private Context mContext;
    public CreditExchangePresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestData(final int type,Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer()
                .requestCreditProducesData(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<List<CreditExchangeBean>>handleResult())
                .subscribeWith(new ProgressSubscriber<List<CreditExchangeBean>>(mContext) {
                    @Override
                    public void onNext(List<CreditExchangeBean> list) {
                        // A null list shows the error view for that type. Request errors have no
                        // override here, so they go only to ProgressSubscriber and never reach
                        // showErrorView.
                        if (null != list) {
                            mView.showList(list, type);
                        } else {
                            mView.showErrorView(type);
                        }
                    }

                }));
    }
}
