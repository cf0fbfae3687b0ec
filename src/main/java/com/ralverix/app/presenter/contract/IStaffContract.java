/*
 * Employee-side contract. The presenter sends a verification code, requests an invitation with a
 * prebuilt RequestBody, loads employee info from parameters and fetches a protocol by type. The
 * view has a callback for each, and showPolicy takes a type string as requestProtocol does.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.Employee;
import com.ralverix.app.bean.Invitation;
import com.ralverix.app.bean.UserPolicyBean;

import java.util.Map;

import okhttp3.RequestBody;

public interface IStaffContract {
    interface View extends IBaseView {
        void onSendSuccess();
        void onSendInvitation(Invitation invitation);
        void showEmployeeInfo(Employee employee);
        void showPolicy(UserPolicyBean policy, String type);
    }
    interface Presenter extends BasePresenter<View> {
        void sendVerification(Map<String, String> params);
        void requestInvitation(RequestBody requestBody);
        void requestEmployeeInfo(Map<String, String> params);
        void requestProtocol(String type);
    }
}
