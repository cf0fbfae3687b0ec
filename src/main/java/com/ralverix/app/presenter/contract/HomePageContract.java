/*
 * The presenter's requestInfoOfMine takes no parameters, and the view's showInfo receives an
 * EdUserBean.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.EdUserBean;

public interface HomePageContract {
    interface View extends IBaseView {
        void showInfo(EdUserBean mineCenterBean);
    }
    interface Presenter extends BasePresenter<View> {
        void requestInfoOfMine();
    }
}
