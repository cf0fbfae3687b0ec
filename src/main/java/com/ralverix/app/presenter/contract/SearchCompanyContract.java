/*
 * requestCompanyDate takes a concrete HashMap rather than Map, and requestCompanyDateSuc receives
 * an ArrayList<SearchCompanyBean>. Callers must pass and accept those exact collection types.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.SearchCompanyBean;

import java.util.ArrayList;
import java.util.HashMap;

public interface SearchCompanyContract {
    interface View extends IBaseView {

        void requestCompanyDateSuc(ArrayList<SearchCompanyBean> body);
    }

    interface Presenter extends BasePresenter<View> {

        void requestCompanyDate(HashMap<String, String> params);
    }
}
