/*
 * Has the same shape as EnterpriseAuthenticationContract: identical view callbacks, and a
 * presenter whose submit method is named addLicence.
 */
package com.ralverix.app.presenter.contract;

import com.baidu.ocr.sdk.model.AccessToken;
import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;

import okhttp3.RequestBody;

public interface EnterpriseBusinessLicenseContract {

    interface View extends IBaseView {
        void onAddFinished();
        void obtainBaiduAccessTokenSuc(AccessToken accessToken);
    }

    interface Presenter extends BasePresenter<EnterpriseBusinessLicenseContract.View> {
        /**
         * Spelled addLicence; implementations must use this exact method name.
         */
        void addLicence(RequestBody requestBody);
        void obtainAccessToken();
    }
}
