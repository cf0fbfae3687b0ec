/*
 * Paged collection list. requestData takes an offset with query parameters, and the view gets the
 * items plus the next offset, or an error code. requestCollection carries a list position that
 * collectionSuc also receives.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.EventBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface HomePageOfCollectionContract {
    interface View extends IBaseView {
        void showList(List<EventBean> list, int nextOffset);
        void showErrorView(int errorCode);
        void collectionSuc(Integer collect, int position);
    }
    interface Presenter extends BasePresenter<View> {
        void requestData(int offset, Map<String, String> params);
        void requestCollection(RequestBody params, int position);
    }
}
