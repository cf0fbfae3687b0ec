/*
 * The presenter's getAreaPreNum takes no input, and the view's initView receives an ArrayList of
 * ShareContactsBean.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.ShareContactsBean;

import java.util.ArrayList;

public interface GetAreaPreNumContract {
    interface View extends IBaseView {
        void initView(ArrayList<ShareContactsBean> list);
    }

    interface Presenter extends BasePresenter<View> {
        void getAreaPreNum();
    }
}
