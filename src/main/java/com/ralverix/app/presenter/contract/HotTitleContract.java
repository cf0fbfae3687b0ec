/*
 * Paged list like the others here, plus a parameterless requestHotData whose results arrive as a
 * HotBean list. likeOrDisLike takes an int type, and refreshItem takes a type with an Integer mark
 * rather than a list position.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.bean.HotBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface HotTitleContract {
    interface View extends IBaseView {
        void showList(List<EventBean> list, int nextOffset);
        void showErrorView(int errorCode);
        void showHotData(List<HotBean> hotList);
        void refreshItem(int type, Integer mark);
    }
    interface Presenter extends BasePresenter<View> {
        void requestData(int offset, Map<String, String> params);
         void requestHotData();

        void likeOrDisLike(RequestBody params, int type);
    }
}
