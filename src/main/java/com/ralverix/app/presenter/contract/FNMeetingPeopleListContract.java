/*
 * A people list contract with a map-based list request and a map-based delete request. Their
 * results go to showCYListData and the argument-less showDelData.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.FNMeetingCYPresonBean;

import java.util.List;
import java.util.Map;

public interface FNMeetingPeopleListContract {

    interface View extends IBaseView {
        /**
         * Uses the same FNMeetingCYPresonBean element type as
         * FNMeetingCanYuContract.showCYListData.
         */
        void showCYListData(List<FNMeetingCYPresonBean> list);

        void showDelData();
    }

    interface Presenter extends BasePresenter<FNMeetingPeopleListContract.View> {

        void requsetDelData(Map<String, String> map);//驳回接口

        void requsetCYListData(Map<String, String> map);//后台筹款人获取列表
    }
}
