/*
 * checkIsValid takes a phone number string and answers through onCheckFinished with a boolean.
 * login takes a parameter map. The View's login and showError take no arguments, so they carry no
 * result data.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;

import java.util.Map;

public interface PhoneLoginContract {
    interface View extends IBaseView {
        void onCheckFinished(boolean isValid);

        void login();

        void showError();
    }

    interface Presenter extends BasePresenter<PhoneLoginContract.View> {
        void checkIsValid(String phoneNum);

        /**
         * 登录请求
         *
         * @param params 参数
         */
        void login(Map<String, String> params);

    }
}
