/*
 * Declares the contract for a video or detail feed with paging, comments and reactions. Most
 * presenter actions carry list positions or flags that also appear in the matching view callback,
 * so a result can be matched to the row that started it.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.ArticleBean;
import com.ralverix.app.bean.CommentsBean;
import com.ralverix.app.bean.ImgDetailBean;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

public interface VideoListContract {
    interface View extends IBaseView {
        void showDetail(ImgDetailBean detail);
        /**
         * Receives the next page after loadMoreData, while loadMoreFail covers the failed case.
         */
        void loadNext(ImgDetailBean detail);
        void loadMoreFail();
        void showRefresh();
        /**
         * position and parentposition locate a comment and its parent comment in the list, and
         * behavior is the same string passed to updateCommend.
         */
        void sendCommendSuc(CommentsBean data, int position, int parentposition, String behavior);
        void deleteCommendSuc(Integer resultBean, int position, int parentposition);
        void updateComments(ArrayList<CommentsBean> data);
        void subscribeSuc(Boolean resultBean, String behavior, int type);
        void likeOrCollectionSuc(Integer resultBean, int position, String type, boolean islike, ArticleBean resultData);
    }

    interface Presenter extends BasePresenter<VideoListContract.View> {
        void requestDetailData(Map<String, String> params);
        void loadMoreData(Map<String, String> params);
        void topCommend(Map<String, String> params);
        void requestMoreComments(Map<String, String> params);
        /**
         * content is passed along with the body, so the presenter has the comment text without
         * decoding the request.
         */
        void updateCommend(RequestBody body, String behavior, int position, int parentPosition, String content);
        void deleteCommend(RequestBody body, int position, int parentPosition);
        void subscribe(RequestBody body, String behavior, int type);
        /**
         * islike is an int here but arrives as a boolean in likeOrCollectionSuc, so the two ends
         * use different types for the same idea.
         */
        void likeOrCollection(RequestBody body, int islike, String type, boolean result, ArticleBean resultData);
    }
}
