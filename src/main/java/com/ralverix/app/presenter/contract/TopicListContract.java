/*
 * requestHotData takes no input, and showHotData receives a List<HotBean>. SearchContract declares
 * the same pair.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.HotBean;

import java.util.List;

public interface TopicListContract {

    interface View extends IBaseView {
        void showHotData(List<HotBean> mHotList);
    }

    interface Presenter extends BasePresenter<View> {

        void requestHotData();
    }
}
