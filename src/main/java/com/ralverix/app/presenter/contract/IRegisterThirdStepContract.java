/*
 * Third registration step. The presenter looks up a user by invitation code and requests a
 * protocol by type. It also sends init, certification, agent notice, signing URL, Jxsxy and DLJXS
 * info requests from parameter maps. The view receives each result, from typed beans to raw
 * strings, string maps and an untyped Object.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.AgentDataBean;
import com.ralverix.app.bean.RandCodeBean;
import com.ralverix.app.bean.UserPolicyBean;

import java.util.Map;

public interface IRegisterThirdStepContract {
    interface View extends IBaseView {
        void onGetSuccess(RandCodeBean randCode);
        void showPolicy(UserPolicyBean policy, String type);
        void showMakeSignUrl(String report);
        /**
         * Receives a plain Object, so callers must cast or inspect it.
         */
        void agentNoticeSuc(Object o);
        void showTopDLXYInfo(String info);
        void registerCertifiSuccess(Map<String, String> result);
        void registerInitSuccess(AgentDataBean data);
        void registerJxsxySuccess(Map<String, String> result);
    }
    interface Presenter extends BasePresenter<View> {
        void getUserInfoByInvitationCode(String invitationCode);
        void requestProtocol(String type);
        void registerInit(Map<String, String> params);
        void registerCertifi(Map<String, String> params);
        void agentNotice(Map<String, String> params);
        void getMakeSignUrl(Map<String, String> params);
        void registerJxsxy(Map<String, String> params);
        void reqDLJXSInfo(Map<String, String> params);
    }
}
