/*
 * Creates and updates meetings from parameter maps and loads image resources. Only creation
 * returns a bean to the view, while an update is signalled with no data.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.FNMeetingCreateFinishBean;

import java.util.List;
import java.util.Map;

/**
 * 创建修改
 */
public interface FNMeetingCreateContract {

    interface View extends IBaseView {

        void showFNCreateData(FNMeetingCreateFinishBean data);

        void showFNUpData();

        /**
         * Image resources arrive as a List of strings.
         */
        void showFNImgResData(List<String> imgList);
    }

    interface Presenter extends BasePresenter<FNMeetingCreateContract.View> {

        void requsetFNCreateData(Map<String, String> map);//创建财团会议

        void requsetFNUpData(Map<String, String> map);//修改财团会议

        /**
         * Takes no arguments, unlike the create and update requests.
         */
        void requsetFNImgResData();//查询图片资源
    }
}
