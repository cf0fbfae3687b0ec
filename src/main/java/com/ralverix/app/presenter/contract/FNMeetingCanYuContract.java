/*
 * Four requests share two callbacks. The three list requests match the List of
 * FNMeetingCYPresonBean type of showCYListData, and requsetCYTouData pairs with showCYTouData.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.FNMeetingCYPresonBean;
import com.ralverix.app.bean.FNMeetingCYTouBean;

import java.util.List;
import java.util.Map;

/**
 * 参与
 */
public interface FNMeetingCanYuContract {

    interface View extends IBaseView {

        void showCYListData(List<FNMeetingCYPresonBean> list);//参与支持获取列表 已报名参与列表

        void showCYTouData(FNMeetingCYTouBean bean);//活动投票

    }

    interface Presenter extends BasePresenter<FNMeetingCanYuContract.View> {

        void requsetCYListData(Map<String, String> map);//参与支持获取列表

        /**
         * No callback of its own; its result type would have to fit showCYListData or another view
         * method.
         */
        void requsetCYFTListData(Map<String, String> map);//参与财团获取列表

        void requsetCYQDListData(Map<String, String> map);//报名参与列表

        void requsetCYTouData(Map<String, String> map);//活动投票
    }
}
