/*
 * Loads data in two calls. requestMessageMexfFirstData takes no parameters and pairs with
 * showFirstData. requestMessageMexfData takes a query map and pairs with showList; showErrorView
 * carries no data.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.MessageMexfFirstBean;
import com.ralverix.app.bean.NewsCommonBean;

import java.util.List;
import java.util.Map;

public interface MessageMeInsLikeAndCollectionContract {
    interface View extends IBaseView {

        void showList(List<NewsCommonBean> list);

        void showFirstData(MessageMexfFirstBean messageMexfFirstData);

       void  showErrorView();

    }

    interface Presenter extends BasePresenter<View> {

        void requestMessageMexfFirstData();

        /**
         * The map holds only String pairs, so a caller must convert numeric values such as a page
         * or id to strings before passing them.
         */
        void requestMessageMexfData(Map<String, String> map);
    }
}
