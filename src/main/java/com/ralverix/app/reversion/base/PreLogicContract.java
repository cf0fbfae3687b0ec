/*
 * Declares the contract between a pre-logic screen and its presenter. The presenter issues network
 * requests for startup info, enterprise info, system status, user behaviour and dialog info, and
 * the view receives each parsed result through its matching callback.
 */
package com.ralverix.app.reversion.base;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.DialogInfo;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.bean.MainSubInfoBean;
import com.ralverix.app.bean.SystemBean;
import com.ralverix.app.bean.UserBehaviourBean;

import java.util.List;
import java.util.Map;

public interface PreLogicContract {
    interface View extends IBaseView {
        void obtainMainSubInfoSuc(MainSubInfoBean bean);
        void showEnterpriseInfo(EnterpriseInfo enterpriseInfo);
        void onCheckFinished(SystemBean bean);
        void showError(UserBehaviourBean bean);
        void showDialogInfoList(List<DialogInfo> infoList);

    }

    interface Presenter extends BasePresenter<View> {

        /**
         * 初始化相关数据
         */
        void initInfo();

        void reqEnterpriseInfo();

        /**
         * 系统维护状态查询
         * @param systemCode
         */
        void checkSystemStatus(String systemCode);

        void requestUserBehaviour();

        /**
         * The map is sent as the request parameters exactly as the caller builds it.
         */
        void requestDialogInfo(Map<String, String> json);
    }
}
