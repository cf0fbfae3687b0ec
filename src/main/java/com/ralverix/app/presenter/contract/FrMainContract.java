/*
 * Joins the base view and presenter types with DialogContract's view and presenter, and adds no
 * methods of its own.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;

public interface FrMainContract {
    interface View extends IBaseView,DialogContract.View{}
    interface Presenter extends BasePresenter<View>,DialogContract.Presenter{}
}
