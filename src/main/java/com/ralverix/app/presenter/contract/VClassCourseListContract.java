/*
 * Connects a recommended-course screen to its presenter through three request/response pairs:
 * courses requested by map and returned as a list, advertisements the same way, and an unlock sent
 * as a request body.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.Advertisement;
import com.ralverix.app.bean.Course;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 培训推荐课程
 */

public interface VClassCourseListContract {
    interface View extends IBaseView {
        void showCourses(List<Course> list);

        /**
         * Reports the outcome of unlockCourse only as a flag, with no data about the course.
         */
        void onUnlock(boolean success);

        void showAdvertisements(List<Advertisement> advertisements);
    }

    interface Presenter extends BasePresenter<VClassCourseListContract.View> {

        void requestData(Map<String, String> params);

        void unlockCourse(RequestBody body);

        void requestAdvertisements(Map<String, String> params);
    }
}
