/*
 * requestNewsDetail takes a String id. checkNewsDetailsuc receives the matching NewsListBean on
 * the View side.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.NewsListBean;

public interface NewsDetailContract {
    interface View extends IBaseView {
        void checkNewsDetailsuc(NewsListBean mNewsListBean);
    }

    interface Presenter extends BasePresenter<View> {
        void requestNewsDetail(String mId);
    }
}
