/*
 * Pairs an about screen with its presenter: queryAppVersion takes no arguments, and the view side
 * accepts the result as a VersionInfoBean.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.VersionInfoBean;

public interface AboutUsContract {

    interface View extends IBaseView {

        void queryAppVersionSuc(VersionInfoBean bean);
    }

    interface Presenter extends BasePresenter<AboutUsContract.View> {

        void queryAppVersion();

    }
}
