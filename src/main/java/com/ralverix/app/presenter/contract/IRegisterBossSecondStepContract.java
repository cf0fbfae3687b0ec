/*
 * Contract for the boss registration staff step. The presenter adds, checks and deletes staff
 * entries, with every such call carrying a token, and fetches a Baidu OCR AccessToken that the
 * view receives.
 */
package com.ralverix.app.presenter.contract;

import com.baidu.ocr.sdk.model.AccessToken;
import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;

public interface IRegisterBossSecondStepContract {

    interface View extends IBaseView {

        void addStaffSuc(String name, String phone, String idNumber, String token, String waiterName);


        /**
         * The position is the same kind of index that deleteStaff takes.
         */
        void deleteStaffSuc(int position);

        void checkPhoneAndIdOK(String phone, String idNumber, String name, String token, String waiterPhone, int position);

        void obtainBaiduAccessTokenSuc(AccessToken accessToken);
    }

    interface Presenter extends BasePresenter<View> {
        void addStaff(String name, String phone, String idNumber, String token, String waiterCertInfo);


        void deleteStaff(String name, int position, String token);

        /**
         * The int position parameter also appears on the view's checkPhoneAndIdOK.
         */
        void checkPhoneAndID(String phone, String idNumber, String name, String token, String waiterName, int position);

        void obtainAccessToken();
    }

}
