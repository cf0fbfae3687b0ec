/*
 * Splits the sign-in screen into a presenter that takes sign-in parameters and a view that
 * receives the response as an untyped Object.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;

import java.util.Map;

public interface FNMeetingSignInContract {

    interface View extends IBaseView {
        void signInSuccess(Object response);
    }

    interface Presenter extends BasePresenter<View>{
        void activitySignIn(Map<String,String> paramsSignIn);

    }
}
