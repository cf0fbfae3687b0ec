/*
 * Paged list in which requestData takes an offset and parameters, and the view gets the items with
 * the next offset, or an error code. likeOrDisLike passes an int type, and refreshItem takes a
 * type and a position.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.EventBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface HomePageOfOtherPublishContract {
    interface View extends IBaseView {
        void showList(List<EventBean> list, int nextOffset);
        void showErrorView(int errorCode);
        void refreshItem(int type, int position);
    }
    interface Presenter extends BasePresenter<View> {
        void requestData(int offset, Map<String, String> params);
        void likeOrDisLike(RequestBody params, int type);
    }
}
