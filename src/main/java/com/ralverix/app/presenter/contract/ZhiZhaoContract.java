/*
 * Defines a business licence change screen: the presenter loads one record by id and submits
 * changes as a map, and the view shows the detail or a success message.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.YyzzDetailBean;

import java.util.Map;

/**
 * 营业执照变更信息
 */

public interface ZhiZhaoContract {
    interface View extends IBaseView {
        void showYYZZDetail(YyzzDetailBean list);
        void showSuc(String msg);
    }

    interface Presenter extends BasePresenter<ZhiZhaoContract.View> {

        /**
         * Takes a single String id rather than a parameter map.
         */
        void requestYYZZDetail(String id);
        void requstSubmit(Map<String,String> parms);
    }
}
