/*
 * requestData takes an mLastId and a query map, and showList gets the same mLastId back with the
 * items. updateCommend sends a RequestBody, and commendSuc signals success with no data.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.NewsCommonBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/*
*回单
 */
public interface ReceiptCommentsContract {
    interface View extends IBaseView {

        void showList(int mLastId, List<NewsCommonBean> body);


        void commendSuc();

        void showErrorView(int size);
    }

    interface Presenter extends BasePresenter<View> {
        void requestData(int mLastId, Map<String, String> map);

        void updateCommend(RequestBody requestBody);

    }
}
