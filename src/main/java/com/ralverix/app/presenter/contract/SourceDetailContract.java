/*
 * requestDetailData(id) and requestMoreData(params) feed showDetailData and showMoreData. Two
 * calls also carry a position: unLockContent and requestInfoOfMine. That position comes back
 * through unlockSuc and showInfo, so the View can target a single item.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.EdUserBean;
import com.ralverix.app.bean.SourceDetailBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface SourceDetailContract {
    interface View extends IBaseView {
        void showDetailData(SourceDetailBean body);

        void showMoreData(List<SourceDetailBean> body);

        void showInfo(EdUserBean body, int position);

        void unlockSuc(int position);
    }

    interface Presenter extends BasePresenter<View> {

        void unLockContent(RequestBody body, int position);

        void requestDetailData(String id);

        void requestMoreData(Map<String, String> params);

        void requestInfoOfMine(int position);
    }
}
