/*
 * getUserPolicy and getPrivacyPolicy take no arguments and share one callback, showPage. showPage
 * receives three strings: a title, a url and the content.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;

/*
*用户协议
 */
public interface UserPolicyContract {
    interface View extends IBaseView {

        void showPage(String title,String url,String content);
    }

    interface Presenter extends BasePresenter<View> {

        void getUserPolicy();

        void getPrivacyPolicy();
    }
}
