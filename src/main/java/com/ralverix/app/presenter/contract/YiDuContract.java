/*
 * Connects a reading screen to its presenter: the main and count data need no parameters, while
 * the collection, comment, monthly comment and deletion requests take string maps. Each result
 * goes to a matching show method on the view.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.YiDuCommentBean;
import com.ralverix.app.bean.YiDuMainBean;
import com.ralverix.app.bean.YiDuNumBean;

import java.util.List;
import java.util.Map;

public interface YiDuContract {
    interface View extends IBaseView {
        void showYiDuMainData(YiDuMainBean bean);

        void showYiDuNumData(List<YiDuNumBean> data);

        /**
         * Reuses the nested ArticleList type from YiDuMainBean for collected items.
         */
        void showYiDuCollectData(List<YiDuMainBean.ArticleList> data);

        void showYiDuCommentData(List<YiDuCommentBean> data);

        /**
         * Returns resultId with the success flag, so the view can tell which comment the deletion
         * result refers to.
         */
        void showYiDuCommentDel(Boolean success, String resultId);
    }

    interface Presenter extends BasePresenter<YiDuContract.View> {
        void requestYiDuMainData();

        void requestYiDuNumData();

        void requestYiDuCollectData(Map<String, String> params);

        void requestYiDuCommentData(Map<String,String> params);

        /**
         * Has no callback of its own, so its results go through one of the existing show methods.
         */
        void requestYiDuMouthCommentData(Map<String,String> params);

        void requestYiDuCommentDelData(Map<String,String> params);
    }
}
