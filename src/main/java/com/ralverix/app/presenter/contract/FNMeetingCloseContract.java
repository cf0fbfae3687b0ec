/*
 * Declares one map-based request paired with showCloseData, which takes no arguments.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;

import java.util.Map;

public interface FNMeetingCloseContract {

    interface View extends IBaseView {

        void showCloseData();

    }

    interface Presenter extends BasePresenter<FNMeetingCloseContract.View> {

        void requsetCloseData(Map<String, String> map);//修改活动状态接口(暂停)
    }
}
