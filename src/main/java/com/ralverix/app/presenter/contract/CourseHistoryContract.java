/*
 * Couples a course history view with its presenter, where both the first-page and follow-up
 * requests take a parameter map.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.History;
import com.ralverix.app.bean.HistoryList;

import java.util.List;
import java.util.Map;

public interface CourseHistoryContract {

    interface View extends IBaseView {

        void showHistory(HistoryList history);

        /**
         * Takes a bare List of History items rather than the HistoryList wrapper used by
         * showHistory.
         */
        void showMoreHistory(List<History> history);

    }

    interface Presenter extends BasePresenter<CourseHistoryContract.View> {

        void requestHistory(Map<String, String> params);

        void requestMoreHistory(Map<String, String> params);
    }
}
