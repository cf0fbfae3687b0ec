/*
 * Follows the same loadtype list pattern as CreditExchangeContract and adds an updateUserInfo
 * request, paired by name with the argument-less updateSuccess.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.CreditExchangeHistoryBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface CreditExchangeHistoryContract {
    interface View extends IBaseView {

        void showErrorView(int loadtype);

        void showList(List<CreditExchangeHistoryBean> creditExchangeBeans, int loadtype);

        void updateSuccess();
    }

    interface Presenter extends BasePresenter<CreditExchangeHistoryContract.View> {
        void requestData(int loadtype, Map<String, String> map);

        /**
         * The body is an okhttp3 RequestBody, unlike requestData, which takes a string map.
         */
        void updateUserInfo(RequestBody requestBody);
    }
}
