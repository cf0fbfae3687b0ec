/*
 * Contract for an image detail screen with comments. The presenter loads the detail and more
 * comments from parameter maps and sends like, collect, comment, delete and subscribe bodies. The
 * view receives the detail, comment lists and per-action results. Each RequestBody-taking method
 * also takes codes, ids or flags that reappear on a view callback.
 */
package com.ralverix.app.presenter.contract;

import com.ralverix.app.base.BasePresenter;
import com.ralverix.app.base.IBaseView;
import com.ralverix.app.bean.CommentsBean;
import com.ralverix.app.bean.ImgDetailBean;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

public interface ImgDetailContract {
    interface View extends IBaseView {
        void showDetail(ImgDetailBean detailBean);
        void loadMoreFail();
        void showRefresh();
        void commendSuccess(CommentsBean commendData, int publishCode, int position);
        void updateComments(ArrayList<CommentsBean> commendData);
        void likeOrCollectionSuc(Integer markCode, Integer publishCode, String commendId, boolean isLike);
        void deleteCommendSuccess(Integer publishCode, int position, int commendId);

        void subscribeSuc(boolean isSuc, String subscribe);
    }
    interface Presenter extends BasePresenter<View> {
        void requestDetailData(Map<String, String> params);

        void requestMoreComments(Map<String, String> params);

        void likeOrCollection(RequestBody params, int publishCode, String commendId, boolean isLike);
        void updateCommend(RequestBody params, int publishCode, int commendId, String content, String remind);
        /**
         * Takes only a parameter map, with no extra code or position for a view callback.
         */
        void topCommend(Map<String, String> params);
        void deleteCommend(RequestBody params, int publishCode, int position);

        void subscribe(RequestBody params, String subscribe);
    }
}
