/*
 * requestMyComment and requestOthersComments share a referMap parameter but return different
 * shapes: a single Comment and a CommentData. addMyComment posts a RequestBody. showIntegralDialog
 * receives a bare Integer, the only callback here that takes no bean.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.Comment;
import com.ralverix.app.bean.CommentData;

import java.util.Map;

import okhttp3.RequestBody;

public interface VClassCourseCommentsContract {

    interface View extends IBaseView {

        void showMyComment(Comment data);

        void showOthersComments(CommentData data);

        void showIntegralDialog(Integer integral);
    }

    interface Presenter extends BasePresenter<View> {

        void requestMyComment(Map<String, String> referMap);

        void requestOthersComments(Map<String, String> referMap);

        void addMyComment(RequestBody body);
    }
}
