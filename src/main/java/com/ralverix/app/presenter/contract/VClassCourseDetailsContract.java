/*
 * Defines the two sides of a course details screen: the presenter takes request parameters as a
 * string map, and the view receives the result as a single Detail.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.Detail;

import java.util.Map;

/**
 * 我的V课
 */

public interface VClassCourseDetailsContract {
    interface View extends IBaseView {
        void showDetails(Detail list);
    }

    interface Presenter extends BasePresenter<VClassCourseDetailsContract.View> {
        void requestData(Map<String, String> params);
    }
}
