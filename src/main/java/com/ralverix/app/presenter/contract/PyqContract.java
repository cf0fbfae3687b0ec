/*
 * Covers loading posts, reacting to them and managing their comments. Requests take String maps or
 * OkHttp RequestBody. The position and parentPosition passed to deleteCommend and updateCommend
 * come back in deleteCommendSuc and sendCommendSuc. This lets the View update one comment inside
 * one post without reloading the list.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.CommentsBean;
import com.ralverix.app.bean.PyqBean;
import com.ralverix.app.bean.PyqCommentWrapperBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface PyqContract {

    interface View extends IBaseView {

        void showPyq(List<PyqBean> mPyqData);

        void showRefresh();

        void likeOrCollectionSuc(Integer msg);

        void deleteCommendSuc(Integer Error, int position, int parentPosition);

        void updateComments(List<CommentsBean> commentsBeans);

        void sendCommendSuc(CommentsBean commentsBean, int position, int parentPosition, String msg);

        void refreshPl(String msg, int position, PyqCommentWrapperBean pyqCommentWrapperBean);
    }

    interface Presenter extends BasePresenter<View> {
        void requestPyqData(Map<String, String> map);

        void requestGzData(Map<String, String> map);

        void likeOrCollection(Map<String, String> map);

        void topCommend(Map<String, String> map);

        void deleteCommend(RequestBody requestBody, int position, int parentPosition);

        /**
         * pyqId and msg travel with the body. msg reappears in sendCommendSuc along with both
         * indices.
         */
        void updateCommend(RequestBody requestBody, String pyqId, int position, int parentPosition, String msg);

        void requestMoreComments(Map<String, String> map);
    }
}
