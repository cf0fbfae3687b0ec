/*
 * Submits a parameter map through dataPerfection and tells the view through dataPerfectionSuc,
 * which takes no arguments.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;

import java.util.Map;

public interface DataPerfectionContract {
    interface View extends IBaseView {

        void dataPerfectionSuc();
    }

    interface Presenter extends BasePresenter<DataPerfectionContract.View> {

        void dataPerfection(Map<String, String> map); //数据完善
    }
}
