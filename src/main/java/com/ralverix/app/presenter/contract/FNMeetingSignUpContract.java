/*
 * Pairs a presenter that takes sign-up request parameters with a view callback, showSignUpData,
 * that carries no data.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;

import java.util.Map;

public interface FNMeetingSignUpContract {

    interface View extends IBaseView {
        void showSignUpData();
    }

    interface Presenter extends BasePresenter<View>{
        void requsetSignUpData(Map<String, String> paramsSignUp);

    }
}
