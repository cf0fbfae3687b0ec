/*
 * Loads credit exchange history and updates the user info attached to an exchange. requestData
 * passes the caller's type through to the view unchanged, so the view can tell which list a result
 * or error belongs to. Both null data and a request error end in showErrorView for that type.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.CreditExchangeHistoryBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.presenter.contract.CreditExchangeHistoryContract;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class CreditExchangeHistoryPresenter extends RxPresenter<CreditExchangeHistoryContract.View> implements CreditExchangeHistoryContract.Presenter {
    private Context mContext;
    public CreditExchangeHistoryPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestData(final int type,Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer()
                .requestExchangeHistoryData(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<List<CreditExchangeHistoryBean>>handleResult())
                .subscribeWith(new ProgressSubscriber<List<CreditExchangeHistoryBean>>(mContext) {
                    @Override
                    public void onNext(List<CreditExchangeHistoryBean> list) {
                        // A null list is treated like a failed request and shows the error view
                        // for the same type.
                        if (null != list) {
                            mView.showList(list, type);
                        } else {
                            mView.showErrorView(type);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, then the view is told which type failed.
                        super.onError(e);
                        mView.showErrorView(type);
                    }
                }));
    }

    @Override
    public void updateUserInfo(RequestBody requestBody){
        addSubscribe(HttpMethods.getInstance().getApiServer()
                .updateProductUserInfo(requestBody)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<Boolean>handleResult())
                .subscribeWith(new ProgressSubscriber<Boolean>(mContext) {
                    @Override
                    public void onNext(Boolean success) {
                        // updateSuccess fires only on true; a false result gives no callback.
                        if(success){
                            mView.updateSuccess();
                        }
                    }
                }));
    }
}
