/*
 * Staff list contract covering verification codes, adding and deleting employees, listing staff
 * and requesting invitations. Adding, deleting and invitations take okhttp3 RequestBody objects,
 * while verification and listing take string maps. A separate phone and ID check carries the full
 * staff details in its callback.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.Employee;
import com.ralverix.app.bean.Invitation;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface EnterpriseStaffListContract {

    interface View extends IBaseView {
        /**
         * Unlike the other finish callbacks here, onAddFinished receives an int status.
         */
        void onAddFinished(int status);

        void onDeletedFinished();

        void showStaff(List<Employee> eList);

        void onSendSuccuss();

        void onSendInvitation(Invitation invitation);

        void checkPhoneAndIdOK(String name, String idCard, String cellphone, String mail, String corp, int staffType);// 检查电话号码和身份证

    }

    interface Presenter extends BasePresenter<EnterpriseStaffListContract.View> {
        void sendVerification(Map<String, String> map);

        void addEmployee(RequestBody requestBody);

        void deleteEmployee(RequestBody requestBody);

        void requestStaff(Map<String, String> map);

        void requestInvitation(RequestBody requestBody);

        /**
         * Declares the same six parameters, in the same order, as checkPhoneAndIdOK on the view,
         * so an implementation can hand the details straight back.
         */
        void checkPhoneAndID(String name, String idCard, String cellphone, String mail, String corp, int staffType);// 检查电话号码和身份证
    }
}
