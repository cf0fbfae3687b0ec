/*
 * requsetMessageNum takes no arguments and returns void. Its View counterpart, showMessageNum,
 * receives the result as a MessageCenterBean.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.MessageCenterBean;

/*
*消息中心
 */
public interface MessageCenterContract {
    interface View extends IBaseView {

        void showMessageNum(MessageCenterBean messageCenterBean);

    }

    interface Presenter extends BasePresenter<View> {
        void requsetMessageNum();
    }
}
