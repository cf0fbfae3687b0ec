/*
 * Main feed contract. The presenter requests the paged event list and a public list by offset and
 * parameters, along with advertisements, FNMeeting, MainPageWeiget and hot data, and sends like or
 * dislike bodies. The view gets each result, an error code, or an item refresh by type and
 * position.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.Advertisement;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.bean.HotBean;
import com.ralverix.app.bean.MainPageWeigetBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface MainBaseFrContract {

    interface View extends IBaseView {
        void showList(List<EventBean> list, int nextOffset);
        void showAdvertisements(List<Advertisement> banner_advertisements);
        /**
         * Takes the same Advertisement list type as showAdvertisements.
         */
        void showMainFNMeetingData(List<Advertisement> banner_flash);
        void showMainPageWeigetData(List<MainPageWeigetBean> data);
        void showHotData(List<HotBean> hotList);
        void showErrorView(int errorCode);
        void refreshItem(int type, int position);
    }
    interface Presenter extends BasePresenter<View> {
        void requestData(int offset, Map<String, String> params);
        void requestAdvertisements(Map<String, String> params);
        void requestFNMeetingData();
        void requestMainPageWeigetData();

        void requestHotData();
        void requestPublicData(int offset, Map<String, String> params);

        void likeOrDisLike(RequestBody params, int type);
    }

}
