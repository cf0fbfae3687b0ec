/*
 * The presenter loads info from a parameter map and subscribes with a RequestBody plus a subscribe
 * string. subscribeSuc receives that string again, beside a Boolean result.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.MineCenterBean;

import java.util.Map;

import okhttp3.RequestBody;

public interface HomePageOfOtherContract {
    interface View extends IBaseView {
        void showInfo(MineCenterBean mineCenterBean);
        void subscribeSuc(Boolean isSuc, String subscribe);
    }
    interface Presenter extends BasePresenter<View> {
        void requestInfoOfOther(Map<String, String> params);
        void subscribe(RequestBody params, String subscribe);
    }
}
