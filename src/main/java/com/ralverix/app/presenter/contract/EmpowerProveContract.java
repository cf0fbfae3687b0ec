/*
 * Connects an authorization proof screen to a presenter with three requests. There is one for
 * proof info, one for a protocol chosen by a request type string, and one that completes the
 * authorization with a file id and signature.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.EmpowerBean;
import com.ralverix.app.bean.UserPolicyBean;

public interface EmpowerProveContract {

    interface View extends IBaseView {

        void showEmpowerProveInfo(EmpowerBean empowerBean);

        /**
         * policyType is a separate String beside the bean, so one callback can serve several
         * policy kinds.
         */
        void showPolicy(UserPolicyBean policyBean, String policyType);

        void showFinishEmpower();

    }

    interface Presenter extends BasePresenter<EmpowerProveContract.View> {
        void requestEmpowerProveInfo();

        void requestProtocol(String requestType);

        /**
         * Both values are plain strings, and the matching showFinishEmpower callback carries no
         * data back.
         */
        void requestFinishEmpowerData(String fileId,String signature);
    }
}
