/*
 * Registration step contract. The presenter sends a code, checks a phone, uploads all the
 * collected info as one RequestBody and fetches a Baidu OCR AccessToken. The view gets a callback
 * for each, with the registration result as a string map.
 */
package com.ralverix.app.presenter.contract;

import com.baidu.ocr.sdk.model.AccessToken;
import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;

import java.util.Map;

import okhttp3.RequestBody;

public interface IRegisterSecondStepContract {

    interface View extends IBaseView {
        void sendSuc();

        void onCheckFinished(boolean isAvailable);

        void registerSuc(Map<String, String> userInfoBean);

        void obtainBaiduAccessTokenSuc(AccessToken accessToken);
    }

    interface Presenter extends BasePresenter<View> {
        void sendVerification(Map<String, String> params);

        void checkIsValid(String phone);

        void uploadAllInfo(RequestBody requestBody);

        void obtainAccessToken();
    }
}
