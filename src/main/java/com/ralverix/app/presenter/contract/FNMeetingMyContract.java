/*
 * Declares two map-based list requests but only one view callback, showFNMeetingMyFaData, which
 * receives a List of FNMeetingSearchBean.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.FNMeetingSearchBean;

import java.util.List;
import java.util.Map;

public interface FNMeetingMyContract {

    interface View extends IBaseView {

        void showFNMeetingMyFaData(List<FNMeetingSearchBean> faListData);
    }

    /**
     * requsetFNMeetingMyJoinListData has no same-named callback in the View below.
     */
    interface Presenter extends BasePresenter<FNMeetingMyContract.View> {
     //我的财团支持接口
        void requsetFNMeetingMyJoinListData(Map<String, String> map);
        //我的财团发起接口
        void requsetFNMeetingMyFaListData(Map<String, String> map);


    }
}
