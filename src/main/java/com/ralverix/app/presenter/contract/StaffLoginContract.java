/*
 * checkIsValid takes a staff number and answers through onCheckFinished. sendVerification posts a
 * map and pairs with sendSuc. login takes a map plus a randomId, and toMainActivity takes no
 * arguments.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;

import java.util.Map;

public interface StaffLoginContract {
    interface View extends IBaseView {
        void onCheckFinished(boolean isValid);

        void toMainActivity();

        void sendSuc();
    }

    interface Presenter extends BasePresenter<StaffLoginContract.View> {
        void checkIsValid(String staffNum);

        /**
         * 登录请求
         *
         * @param map      参数
         */
        void login(Map<String, String> map, String randomId);

        void sendVerification(Map<String, String> map);
    }
}
