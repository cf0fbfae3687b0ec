/*
 * Declares a single save request that takes a parameter map, paired with a view callback that
 * carries no data.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;

import java.util.Map;

/**
 * 企业基本信息
 */
public interface EnterpriseBasicInfoContract {

    interface View extends IBaseView {

        void showSaveInfo();//保存信息  

    }

    interface Presenter extends BasePresenter<EnterpriseBasicInfoContract.View> {

        void requsetSaveInfoData(Map<String, String> map);//保存信息

    }
}
