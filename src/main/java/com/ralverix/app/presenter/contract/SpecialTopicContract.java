/*
 * requestSpecialTopic(id) and requestUserInfo(params) pair with showSpecialTopic and showUserInfo.
 * addClickRecord takes an id and has no matching View method here. likeOrDisLike sends a
 * RequestBody with a position, and refreshItem takes a list size as well as a position.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.EdUserBean;
import com.ralverix.app.bean.SpecialTopic;

import java.util.Map;

import okhttp3.RequestBody;

public interface SpecialTopicContract {
    interface View extends IBaseView {
        void showSpecialTopic(SpecialTopic body);

        void showUserInfo(EdUserBean body);

        void refreshItem(int listSize, int position);
    }

    interface Presenter extends BasePresenter<View> {
        void addClickRecord(String id);

        void requestUserInfo(Map<String, String> params);

        void requestSpecialTopic(String id);

        void likeOrDisLike(RequestBody requestBody, int position);
    }
}
