/*
 * Paged list with deletion. requestData takes an offset and parameters, and the view gets the
 * items plus the next offset, or an error code. deleteData carries the list position that
 * deleteSuc receives along with a Boolean result.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.EventBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface HomePageOfMeFrContract {
    interface View extends IBaseView {
        void showList(List<EventBean> list, int nextOffset);
        void showErrorView(int errorCode);
        void deleteSuc(Boolean isSuc, int position);
    }
    interface Presenter extends BasePresenter<View> {
        void requestData(int offset, Map<String, String> params);
        void deleteData(RequestBody params, int position);
    }
}
