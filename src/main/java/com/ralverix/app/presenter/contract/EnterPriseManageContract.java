/*
 * Pairs an enterprise management view with two requests: account info queried with a map, and an
 * upgrade status query that takes no arguments.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.EnterpriseInfo;

import java.util.Map;

/**
 * 企业管理
 */
public interface EnterPriseManageContract {

    interface View extends IBaseView {

        void showEnterpriseInfo(EnterpriseInfo enterpriseInfo);//账户信息

        /**
         * Uses a boxed Integer, so the status can be null as well as a number.
         */
        void showUpgradeStatus(Integer status);//企业升级状态
    }

    interface Presenter extends BasePresenter<EnterPriseManageContract.View> {

        void reqEnterpriseInfo(Map<String, String> map);//账户信息

        void requestUpgradeStatus();//企业升级状态
    }
}
