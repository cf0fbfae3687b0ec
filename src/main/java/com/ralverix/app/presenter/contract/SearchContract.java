/*
 * requestHotData takes no input, and showHotData receives a List<HotBean>. TopicListContract
 * declares the identical pair.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.HotBean;

import java.util.List;

public interface SearchContract {

    interface View extends IBaseView {
        void showHotData(List<HotBean> mHotList);

    }

    interface Presenter extends BasePresenter<View> {

        void requestHotData();
    }
}
