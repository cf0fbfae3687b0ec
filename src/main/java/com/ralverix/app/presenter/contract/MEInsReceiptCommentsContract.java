/*
 * The presenter requests Mexf PL data from parameters and posts a comment as a prebuilt
 * RequestBody. The view receives the NewsCommonBean list, an argument-free error state or
 * commendSuc.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.NewsCommonBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface MEInsReceiptCommentsContract {

    interface View extends IBaseView {
        //请求数据
        void showList(List<NewsCommonBean> list);
        void showErrorView();

        //评论成功
        void commendSuc();
    }

    interface Presenter extends BasePresenter<View> {
        //请求数据
        void requestMessageMexfPLData(Map<String, String> paramsMexfPLData);

        //评论
        void updateCommend(RequestBody params);
    }

}
