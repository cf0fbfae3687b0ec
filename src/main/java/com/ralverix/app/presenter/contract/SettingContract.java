/*
 * loginOut takes nothing and pairs with loginOutSuccess. changePushStatus sends an int state, and
 * changeSuc receives an int tag back.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;

public interface SettingContract extends IBaseView {
    interface View extends IBaseView {

        void loginOutSuccess();

        void changeSuc(int tag);
    }

    interface Presenter extends BasePresenter<View> {
        void loginOut();

        void changePushStatus(int state);
    }
}
