/*
 * Defines the view and presenter pair for an activity list, with the presenter bound to this View
 * type through BasePresenter.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.ActivityBean;

import java.util.List;
import java.util.Map;

public interface ActivityListContract {

    interface View extends IBaseView {
        void showActivityList(List<ActivityBean> activityList, String isRefresh);
    }

    interface Presenter extends BasePresenter<ActivityListContract.View> {
        /**
         * isRefresh is a String, not a boolean, and has the same name and type as the second
         * parameter of showActivityList.
         */
        void requestActivityList(Map<String, String> params, String isRefresh);
    }
}
