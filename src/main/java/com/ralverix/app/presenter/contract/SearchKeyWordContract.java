/*
 * requestData pages with mLastId and a query map, and showList and showErrorView each receive an
 * int size. likeOrDisLike sends a RequestBody and a position. refreshItem returns that position
 * with an Integer, so a single entry can be refreshed by index.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.EventBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface SearchKeyWordContract {

    interface View extends IBaseView {
        void showList(List<EventBean> data, int size);

        void showErrorView(int size);

        void refreshItem(int position, Integer msg);
    }

    interface Presenter extends BasePresenter<View> {

        void requestData(int mLastId, Map<String, String> map);

        void likeOrDisLike(RequestBody requestBody, int position);
    }
}
