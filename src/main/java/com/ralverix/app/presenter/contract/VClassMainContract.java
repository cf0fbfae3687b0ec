/*
 * Describes the main screen, whose view and presenter also inherit DialogContract's members, so
 * implementations must provide both sets of methods. It covers courses, the user's own info,
 * advertisements, course unlocking and an exam status check.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.Advertisement;
import com.ralverix.app.bean.EdUserBean;
import com.ralverix.app.bean.ExamInfo;
import com.ralverix.app.bean.MainCourses;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface VClassMainContract {
    /**
     * Extending DialogContract.View means any screen bound to this presenter must also implement
     * the dialog callbacks.
     */
    interface View extends IBaseView, DialogContract.View {

        void showCourses(MainCourses courses);

        void showMyInfo(EdUserBean data);

        void onUnlock(boolean success);

        void showAdvertisements(List<Advertisement> advertisements);

        void checkExamStatus(ExamInfo check);

    }

    interface Presenter extends BasePresenter<VClassMainContract.View>, DialogContract.Presenter {
        void requestData(Map<String, String> params);

        /**
         * Takes no parameters, unlike the other requests here; the result arrives through
         * showMyInfo as an EdUserBean.
         */
        void requestInfoOfMine();

        void unlockCourse(RequestBody body);

        void requestAdvertisements(Map<String, String> params);

        void requestVClassExamInfo(Map<String,String> params);
    }
}
