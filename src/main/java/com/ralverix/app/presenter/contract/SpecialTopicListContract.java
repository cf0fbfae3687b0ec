/*
 * requestSpecialTopicList takes a query map and a type String. showSpecialTopicList receives the
 * list together with a type, so one View can tell apart the results of several typed requests.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.SpecialTopic;

import java.util.List;
import java.util.Map;

public interface SpecialTopicListContract {

    interface View extends IBaseView {

        void showSpecialTopicList(List<SpecialTopic> firstTypeList, String type);

    }

    interface Presenter extends BasePresenter<View> {

        void requestSpecialTopicList(Map<String, String> params, String type);
    }
}
