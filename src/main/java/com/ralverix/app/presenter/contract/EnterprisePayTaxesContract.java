/*
 * Tax information contract: a RequestBody submit plus two map queries, one for a single TaxInfo
 * and one for a list of them.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.TaxInfo;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface EnterprisePayTaxesContract {

    interface View extends IBaseView {
        void onAddFinished();

        void showTaxInfo(TaxInfo information);

        void showTaxListInfo(List<TaxInfo> information);
    }

    interface Presenter extends BasePresenter<EnterprisePayTaxesContract.View> {
        void addTaxInfo(RequestBody requestBody);

        /**
         * Despite its name, requestBody is a string Map here, not an okhttp3 RequestBody like the
         * one addTaxInfo takes.
         */
        void requestTaxInfo(Map<String, String> requestBody);

        void requestTaxListInfo(Map<String, String> requestBody);
    }
}
