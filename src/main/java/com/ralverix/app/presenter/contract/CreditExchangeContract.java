/*
 * Contract for a credit exchange list, where the same int loadtype goes to requestData and to both
 * view callbacks.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.CreditExchangeBean;

import java.util.List;
import java.util.Map;

public interface CreditExchangeContract {

    interface View extends IBaseView {

        /**
         * Receives loadtype, so the view can tell which kind of load this callback refers to.
         */
        void showErrorView(int loadtype);

        void showList(List<CreditExchangeBean> creditExchangeBeans, int loadtype);
    }

    interface Presenter extends BasePresenter<CreditExchangeContract.View> {
        void requestData(int loadtype, Map<String, String> map);
    }
}
