/*
 * Mirrors PublicVideoContract with identical View callbacks. The Presenter differs in two ways:
 * checkLoadStatus takes a PicInfo instead of a String item, and setPicNum sets an int through its
 * own call rather than as an upload argument.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.FNMeetingSearchBean;
import com.ralverix.app.bean.HotBean;
import com.ralverix.app.lib.uploadfile.PicInfo;

import java.util.List;
import java.util.Map;

public interface PublishPicContract {

    interface View extends IBaseView {
        void finish(String msg);

        void perceptionSuccess(Map<String, Integer> msg);

        void showHotData(List<HotBean> hotList);

        void showTagListData(List<FNMeetingSearchBean> fnMeetingSearchDataList);

    }

    interface Presenter extends BasePresenter<View> {
        void checkLoadStatus(PicInfo picInfo, String videoTitleValue, String viaCondition, String tags);


        void setPicNum(int picNum);

        void requestHotData();

        void requestlableList();
    }
}
