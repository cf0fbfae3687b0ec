/*
 * Declares no methods beyond those inherited from IBaseView and BasePresenter.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;

public interface EmptyContract {
    interface View extends IBaseView {
    }

    interface Presenter extends BasePresenter<EmptyContract.View> {
    }
}
