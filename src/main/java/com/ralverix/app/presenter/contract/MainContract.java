/*
 * Pairs a View with a Presenter typed to it through BasePresenter<View>. All four Presenter
 * methods return void, so outcomes reach the View through its callbacks. checkSystemStatus takes a
 * String code, and onCheckFinished receives a whole SystemBean rather than a flag.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.bean.MainSubInfoBean;
import com.ralverix.app.bean.SystemBean;
import com.ralverix.app.bean.UserBehaviourBean;

public interface MainContract {

    interface View extends IBaseView {
        void showEnterpriseInfo(EnterpriseInfo data);

        void onCheckFinished(SystemBean bean);

        void showError(UserBehaviourBean bean);

        void obtainMainSubInfoSuc(MainSubInfoBean mainSubInfoBean);
    }

    interface Presenter extends BasePresenter<View> {
        void reqEnterpriseInfo();

        void checkSystemStatus(String code);

        void requestUserBehaviour();

        void initInfo();
    }
}
