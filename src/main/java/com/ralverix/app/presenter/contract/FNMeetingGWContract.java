/*
 * Lists EventBean items and sends like or dislike requests for a single item in that list.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.EventBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface FNMeetingGWContract {

    interface View extends IBaseView {

        void showFNMeetingGWListData(List<EventBean> gwListData);

        /**
         * Takes a position and a status, so a single list row can be updated without replacing the
         * whole list.
         */
        void refreshItem(int position, int status);
    }

    interface Presenter extends BasePresenter<FNMeetingGWContract.View> {

        void requsetFNMeetingGWData(Map<String, String> map);

        /**
         * position is an int that also appears in refreshItem.
         */
        void likeOrDisLike(RequestBody requestBody, int position);

    }
}
