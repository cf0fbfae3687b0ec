/*
 * requestData takes a String map named referMap. On the View side, showAttachment receives one
 * Attachment rather than a list.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.Attachment;

import java.util.Map;

public interface VClassCourseAttachContract {

    interface View extends IBaseView {

        void showAttachment(Attachment data);

    }

    interface Presenter extends BasePresenter<View> {

        void requestData(Map<String, String> referMap);

    }
}
