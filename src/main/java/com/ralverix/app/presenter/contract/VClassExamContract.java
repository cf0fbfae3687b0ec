/*
 * Lays out the exam flow as three presenter requests, each with a matching view callback: exam
 * info to ExamInfoBean, start info to ExamStartInfo, and submission to ExamResult.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.ExamInfoBean;
import com.ralverix.app.bean.ExamResult;
import com.ralverix.app.bean.ExamStartInfo;

import java.util.Map;

/**
 * V课考试
 */

public interface VClassExamContract {
    interface View extends IBaseView {
        void showVClassExamInfo(ExamInfoBean list);
        void showVClassExamStartInfo(ExamStartInfo list);
        void showExamResult(ExamResult examResult);
    }

    interface Presenter extends BasePresenter<VClassExamContract.View> {
        void requestVClassExamInfo(Map<String, String> params);
        void requestVClassExamStartInfo(Map<String, String> params);
        /**
         * Unlike the other submit calls in these contracts, the answers go as a string map, not a
         * RequestBody.
         */
        void submitVClassExamResult(Map<String, String> params);
    }
}
