/*
 * requestDetailData feeds showData. Two View callbacks take the same List<CreditDateControlBean>,
 * so which one fires, not the argument type, is what separates the result of requestDateData from
 * the result of loadMoreDateData.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.CreditDateControlBean;
import com.ralverix.app.bean.MineCreditBean;

import java.util.List;
import java.util.Map;

public interface MineCreditContract {
    interface View extends IBaseView {

        void showData(MineCreditBean mineCreditBean);

        void showDateDetailData(List<CreditDateControlBean> mCreditDateControlData);

        void showMoreDateData(List<CreditDateControlBean> mCreditDateControlData);

        void showErrorView();
    }

    interface Presenter extends BasePresenter<View> {

        void requestDetailData(Map<String, String> map);

        void requestDateData(Map<String, String> map);

        void loadMoreDateData(Map<String, String> map);
    }
}
