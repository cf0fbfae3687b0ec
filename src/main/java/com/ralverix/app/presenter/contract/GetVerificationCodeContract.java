/*
 * Contract for code-based login. The presenter sends a verification code and logs in from
 * parameter maps. The view has one callback for a sent code and three outcomes: registration with
 * phone, code and invitation code, the main screen, or employee login.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;

import java.util.Map;

public interface GetVerificationCodeContract {

    interface View extends IBaseView {
        void sendSuc();

        void toRegisterActivity(String phone, String code, String invitationCode);

        void toMainActivity();

        void onEmployeeLogin();
    }

    interface Presenter extends BasePresenter<View> {
        void sendVerification(Map<String, String> params);

        void login(Map<String, String> params);
    }

}
