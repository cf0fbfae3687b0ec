/*
 * Declares a single search request that takes a parameter map, with results as a List of
 * FNMeetingSearchBean, the same element type that FNMeetingMyContract uses.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.FNMeetingSearchBean;

import java.util.List;
import java.util.Map;

public interface FNMeetingSearchContract {

    interface View extends IBaseView {

        void showSearchListData(List<FNMeetingSearchBean> searchListData);
    }

    interface Presenter extends BasePresenter<FNMeetingSearchContract.View> {
        void requsetSearchListData(Map<String, String> map);
    }
}
