/*
 * requestSubTitleData fills showSubTitle with BaseBean items. requestMainSourceData takes a page
 * number, but showList and showErrorView both take an int type rather than echoing that page back.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.BaseBean;
import com.ralverix.app.bean.SourceDetailBean;

import java.util.List;
import java.util.Map;

public interface SourceContentContract {
    interface View extends IBaseView {
        void showSubTitle(List<BaseBean> data);

        void showList(List<SourceDetailBean> data, int type);

        void showErrorView(int type);
    }

    interface Presenter extends BasePresenter<View> {
        void requestSubTitleData(Map<String, String> params);

        void requestMainSourceData(int page, Map<String, String> params);
    }
}
