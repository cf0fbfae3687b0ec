/*
 * Drives the credit product detail screen: requestData loads one product's details, and
 * confirmExchange submits an exchange request body. Each reports to the view only on a positive
 * outcome. Both compose Rxutil.rxSchedulerHelper before handleResult and leave errors to
 * ProgressSubscriber's own handling, since neither overrides onError.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.CreditExchangeBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.CreditExchangeDetailContract;

import java.util.Map;

import okhttp3.RequestBody;

public class CreditExchangeDetailPresenter extends RxPresenter<CreditExchangeDetailContract.View> implements CreditExchangeDetailContract.Presenter {
    private Context mContext;
    public CreditExchangeDetailPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestData(Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer()
                .requestCreditProductDetailData(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<CreditExchangeBean>handleResult())
                .subscribeWith(new ProgressSubscriber<CreditExchangeBean>(mContext) {
                    @Override
                    public void onNext(CreditExchangeBean bean) {
                        // A null bean leaves the screen unchanged, with no view callback.
                        if (null != bean) {
                            mView.showDetail(bean);
                        }
                    }
                }));
    }

    @Override
    public void confirmExchange(RequestBody requestBody){
        addSubscribe(HttpMethods.getInstance().getApiServer()
                .confirmExchange(requestBody)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<Boolean>handleResult())
                .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {
                    @Override
                    public void onNext(Boolean success) {
                        // Only a true result reports success; false ends with no callback to the
                        // view.
                        if(success){
                            mView.exchangeSuccess();
                        }
                    }
                }));
    }
}
