/*
 * Every call carries an int action code: requestData takes one with its parameters, and both
 * showList and showErrorView take one alongside their result.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.NewsCommonBean;

import java.util.List;
import java.util.Map;

public interface LikeAndCollectionContract {

    interface View extends IBaseView {
        //请求数据
        void showList(int actionCode, List<NewsCommonBean> list);
        void showErrorView(int actionCode);
    }

    interface Presenter extends BasePresenter<View> {
        //请求数据
        void requestData(int actionCode, Map<String, String> paramsActionDataSource);
    }

}
