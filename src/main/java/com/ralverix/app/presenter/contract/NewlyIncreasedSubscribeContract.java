/*
 * requestFollowedData and requestFollowData share one signature: a page number plus a query map.
 * showList gets the page back with the items. subscribe carries an OkHttp RequestBody and a list
 * position, which subscribeSuc returns alongside a Boolean.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.NewsCommonBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface NewlyIncreasedSubscribeContract {

    interface View extends IBaseView {
        void showList(int page, List<NewsCommonBean> list);

        void showErrorView(int length);

        void subscribeSuc(Boolean isLike, int position);
    }

    interface Presenter extends BasePresenter<View> {

        void requestFollowedData(int page, Map<String, String> params);

        void requestFollowData(int page, Map<String, String> params);

        void subscribe(RequestBody requestBody, int position);
    }
}
