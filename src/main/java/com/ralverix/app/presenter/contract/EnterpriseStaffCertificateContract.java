/*
 * Adds staff certificates through an okhttp3 RequestBody and lists them through a map query, with
 * the results as a List of StaffCertificate.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.StaffCertificate;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface EnterpriseStaffCertificateContract {

    interface View extends IBaseView {
        void onAddFinished();

        void showStaffCertificates(List<StaffCertificate> staffCertificates);
    }

    interface Presenter extends BasePresenter<EnterpriseStaffCertificateContract.View> {
        /**
         * onAddFinished takes no arguments, so the view learns of no certificate data from the
         * add.
         */
        void addStaffCertificate(RequestBody requestBody);

        void requestStaffCertificates(Map<String, String> map);
    }
}
