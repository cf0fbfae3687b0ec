/*
 * uploadAllInfo and updateRegisterInfo both send RequestBody data; the latter also takes a leading
 * text argument. checkIsValid takes a type code and a value, and onCheckFinished returns that type
 * with the result. One callback can therefore serve several kinds of check.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;

import okhttp3.RequestBody;

public interface RegisterContract {

    interface View extends IBaseView {
        void registerSuc();
        void onCheckFinished(int type, boolean valid);

        void onLogOutSuccess();

    }

    interface Presenter extends BasePresenter<View> {
        void uploadAllInfo(RequestBody requestData);

        void updateRegisterInfo(String text, RequestBody requestData);

        void checkIsValid(int type,String param);

        void logOut();

    }
}
