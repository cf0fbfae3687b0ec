/*
 * Detail screen contract with follow, detail, registration toggle, end and subscribe requests.
 * Each has a view callback, and only the follow and detail callbacks carry returned data from the
 * server.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.FNMeetingDetailBean;

import java.util.Map;

import okhttp3.RequestBody;

public interface FNMeetingDetailContract {

    interface View extends IBaseView {

        /**
         * Uses a boxed Integer, so the status can be null as well as a number.
         */
        void showFNGzData(Integer status);//关注接口

        void showFNDetailData(FNMeetingDetailBean bean);//详情

        void showBmStop();

        void showEnd();

        /**
         * type has the same name and type as the type string passed to subscribe.
         */
        void subscribeSuc(Boolean isAdded, String type);
    }

    interface Presenter extends BasePresenter<FNMeetingDetailContract.View> {

        void requsetFNGZData(Map<String, String> map);//关注接口

        void requsetFNDetailData(Map<String, String> map);//详情

        void requsetFNBmStopData(Map<String, String> map);//财团报名切换

        void requsetFNEndData(Map<String, String> map);//财团结束

        /**
         * Takes an okhttp3 RequestBody, unlike the other requests here, which take string maps.
         */
        void subscribe(RequestBody requestBody, String type);
    }
}
