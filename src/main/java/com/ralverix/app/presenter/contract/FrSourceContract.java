/*
 * The presenter requests main title data from a parameter map, and the view receives it as a list
 * of BaseBean. Both halves add DialogContract.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.BaseBean;

import java.util.List;
import java.util.Map;

public interface FrSourceContract {
    interface View extends IBaseView, DialogContract.View {
        void showMainTitle(List<BaseBean> list);

    }
    interface Presenter extends BasePresenter<View>,DialogContract.Presenter {

        void requestMainTitleData(Map<String, String> paramsMainTitle);
    }
}
