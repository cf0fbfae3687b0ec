/*
 * Declares empty view and presenter types that add nothing to IBaseView and BasePresenter.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;

public interface FrVClassContract {
    interface View extends IBaseView {
    }
    interface Presenter extends BasePresenter<View> {
    }
}
