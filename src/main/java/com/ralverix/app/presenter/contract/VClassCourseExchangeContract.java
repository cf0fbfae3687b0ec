/*
 * Pairs a list of Exchange items shown by the view with two presenter calls: a map-based list
 * request and an exchange submission sent as a prebuilt request body.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.Exchange;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 可兑换列表&我的兑换列表
 */

public interface VClassCourseExchangeContract {
    interface View extends IBaseView {
        void showExchanges(List<Exchange> exchanges);

        /**
         * Takes no argument, so an exchange is reported to the view without any result data.
         */
        void showMyExchange();
    }

    interface Presenter extends BasePresenter<VClassCourseExchangeContract.View> {
        void requestData(Map<String, String> params);

        /**
         * Accepts an OkHttp RequestBody rather than a map, so the caller builds and encodes the
         * payload itself.
         */
        void addExchange(RequestBody body);
    }
}
