/*
 * Links a credit exchange detail view to a presenter that queries one CreditExchangeBean with a
 * map and confirms an exchange.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.CreditExchangeBean;

import java.util.Map;

import okhttp3.RequestBody;

public interface CreditExchangeDetailContract {

    interface View extends IBaseView {

        void showDetail(CreditExchangeBean detailInfo);

        void exchangeSuccess();

    }

    interface Presenter extends BasePresenter<CreditExchangeDetailContract.View> {
        void requestData(Map<String, String> map);

        /**
         * Takes a prebuilt okhttp3 RequestBody, so the caller builds the request payload itself
         * rather than passing a map.
         */
        void confirmExchange(RequestBody requestBody);
    }
}
