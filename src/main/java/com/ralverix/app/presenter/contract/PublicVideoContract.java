/*
 * The View has the same four callbacks as PublishPicContract.View: finish with a message,
 * perceptionSuccess with a String-to-Integer map, hot data and tag list data.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.FNMeetingSearchBean;
import com.ralverix.app.bean.HotBean;

import java.util.List;
import java.util.Map;

public interface PublicVideoContract {

    interface View extends IBaseView {
        void finish(String msg);

        void perceptionSuccess(Map<String, Integer> msg);

        void showHotData(List<HotBean> hotList);

        void showTagListData(List<FNMeetingSearchBean> fnMeetingSearchDataList);

    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Every input here is a separate String. PublishPicContract instead passes a PicInfo for
         * the media.
         */
        void checkLoadStatus(String videoItem, String videoTitleValue, String viaCondition, String tags);

        void obtainFirstImg(String fileName);

        void requestHotData();

        void requestlableList();
    }
}
