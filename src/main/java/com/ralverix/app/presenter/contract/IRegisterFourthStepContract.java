/*
 * The presenter sends a verification code from parameters and checks a phone number. The view gets
 * a sent callback and the check's boolean availability result.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;

import java.util.Map;

public interface IRegisterFourthStepContract {
    interface View extends IBaseView {
        void sendSuc();

        void onCheckFinished(boolean isAvailable);
    }

    interface Presenter extends BasePresenter<View> {
        void sendVerification(Map<String, String> params);

        void checkIsValid(String phone);
    }
}
