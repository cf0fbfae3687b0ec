/*
 * Declares one request and one callback: reqEnterpriseInfo takes a parameter map, and
 * showEnterpriseInfo receives the same EnterpriseInfo bean that EnterPriseManageContract uses.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.EnterpriseInfo;

import java.util.Map;

/**
 * 代理信息中心
 */
public interface DaiLiInfoCenterContract {

    interface View extends IBaseView {

        void showEnterpriseInfo(EnterpriseInfo enterpriseInfo);//代理信息中心
    }

    interface Presenter extends BasePresenter<DaiLiInfoCenterContract.View> {

        void reqEnterpriseInfo(Map<String, String> map);//代理信息中心
    }
}
