/*
 * Follows the same shape as the subscribe path in NewlyIncreasedSubscribeContract. requestUserData
 * pages by mLastId plus a query map, and showList returns mLastId. subscribe carries a RequestBody
 * and a position, which subscribeSuc returns with a Boolean.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.NewsCommonBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface SearchUserContract {

    interface View extends IBaseView {
        void showList(int mLastId, List<NewsCommonBean> body);

        void showErrorView(int size);

        void subscribeSuc(Boolean msg, int position);
    }

    interface Presenter extends BasePresenter<View> {

        void requestUserData(int mLastId, Map<String, String> map);

        void subscribe(RequestBody requestBody, int position);
    }
}
