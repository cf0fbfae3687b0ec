/*
 * Couples a details view with a presenter that loads one Detail from map parameters and submits a
 * course result as a request body.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.CourseResult;
import com.ralverix.app.bean.Detail;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 我的V课
 */

public interface VClassDetailsContract {
    interface View extends IBaseView {
        void showDetails(Detail d);

        /**
         * Receives the CourseResult produced by submitCourseResult, so the view gets the outcome
         * data and not just a flag.
         */
        void onSubmitSuccess(CourseResult courseResult);
    }

    interface Presenter extends BasePresenter<VClassDetailsContract.View> {
        void requestDetails(Map<String, String> params);

        void submitCourseResult(RequestBody body);
    }
}
