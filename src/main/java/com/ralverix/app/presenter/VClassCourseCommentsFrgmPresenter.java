/*
 * Loads the comment list for a course and the current user's own comment, and posts a new comment.
 * Each result goes to the bound comments view. Every method builds the same chain: an API
 * Observable, then Rxutil.handleResult, then Rxutil.rxSchedulerHelper, then delivery on the
 * Android main thread. A ProgressSubscriber's onNext then picks the view method, and the
 * subscription is handed to addSubscribe. All subscribers share the stored Context.
 */
package com.ralverix.app.presenter;

import android.content.Context;

import com.ralverix.app.base.RxPresenter;
import com.ralverix.app.bean.Comment;
import com.ralverix.app.bean.CommentData;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.presenter.contract.VClassCourseCommentsContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * VClassCourseCommentsFragment MVP Presenter
 */

public class VClassCourseCommentsFrgmPresenter extends RxPresenter<VClassCourseCommentsContract.View>
        implements VClassCourseCommentsContract.Presenter {

    /**
     * Tag used for LogUtils output from addMyComment.
     */
    private static final String TAG = "VClassCommentsFrgmP";
    private Context mContext;

    public VClassCourseCommentsFrgmPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestOthersComments(Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestVClassCourseComments(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<CommentData>(mContext, true) {
                    @Override
                    public void onNext(CommentData data) {
                        // The list is shown only when at least one comment came back. A null
                        // CommentData and an empty comments list both lead to the empty page.
                        if (data != null && data.getComments().size() > 0) {
                            mView.showOthersComments(data);
                        } else mView.showEmptyPage();
                    }
                })
        );
    }

    @Override
    public void requestMyComment(Map<String, String> params) {
        addSubscribe(HttpMethods.getInstance().getApiServer().requestVClassCourseComment(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Comment>(mContext, true) {
                    @Override
                    public void onNext(Comment comment) {
                        // A null Comment goes to the empty page instead of showMyComment.
                        if (comment != null) mView.showMyComment(comment);
                        else mView.showEmptyPage();
                    }
                })
        );
    }

    @Override
    public void addMyComment(RequestBody requestBody) {
        addSubscribe(HttpMethods.getInstance().getApiServer().addVClassCourseComment(requestBody)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<Integer>(mContext, true) {
                    @Override
                    public void onNext(Integer response) {
                        // Logs the Integer the server returned for the new comment before the view
                        // is updated.
                        LogUtils.d(TAG, "onNext response: " + response);
                        // After a successful post, the view first gets showMyComment(null). Only
                        // then does it get the integral dialog carrying the returned Integer.
                        mView.showMyComment(null);
                        mView.showIntegralDialog(response);
                    }
                })
        );
    }
}
