/*
 * Feeds a main screen from four requests, each with a matching view callback. Banner, main data
 * and recent activity requests take no arguments, while the list request takes a parameter map.
 * The results arrive as Advertisement lists, one FNMeetingMainDataBean, its nested FNMeetingData
 * list and ActivityLatelyBean lists.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.ActivityLatelyBean;
import com.ralverix.app.bean.Advertisement;
import com.ralverix.app.bean.FNMeetingMainDataBean;

import java.util.List;
import java.util.Map;

/**
 * 一元财团
 */
public interface FNMeetingMainContract {

    interface View extends IBaseView {

        void showMainFNMeetingBannerData(List<Advertisement> bannerList);//首页轮播

        void showFNMeetingData(FNMeetingMainDataBean data);//首页数据

        /**
         * Elements are the nested FNMeetingData type declared inside FNMeetingMainDataBean, not
         * the outer bean.
         */
        void showFNMeetingDataList(List<FNMeetingMainDataBean.FNMeetingData> dataList);//财团列表接口-发起筹款

        void showActivityLatelyList(List<ActivityLatelyBean> modelList);

    }

    interface Presenter extends BasePresenter<FNMeetingMainContract.View> {
        void requsetFNMeetingBannerData();//首页轮播

        void requsetFNMeetingData();//首页数据

        void requsetFNMeetingDataList(Map<String, String> map);//财团列表接口-发起筹款

        /**
         * Takes no arguments; the view receives the result through showActivityLatelyList.
         */
        void requestActivityLatelyList();
    }
}
