/*
 * Lists comments on the video named by the intent's extra_video_id: the user's own comment in a
 * separate adapter slot, and other users' comments in pages of eight. initViewAndData sends both
 * requests, sets up the RecyclerView, and adds a scroll listener that fetches more pages while the
 * adapter's load state is LOADING. The presenter replies through showMyComment and
 * showOthersComments. The adapter's add callback posts a new comment through onAdd. mLastCommentId
 * is the paging cursor shared by the request and its response handler.
 */
package com.ralverix.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.adapter.VClassCourseCommentsAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.Comment;
import com.ralverix.app.bean.CommentData;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.CreditNotifyUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.LoadMoreListener;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.presenter.VClassCourseCommentsFrgmPresenter;
import com.ralverix.app.presenter.contract.VClassCourseCommentsContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VClassCourseCommentsFragment extends BaseCommonFragment<VClassCourseCommentsFrgmPresenter> implements VClassCourseCommentsContract.View, VClassCourseCommentsAdapter.OnAddCommentListener {
    public static final String TAG = "VClassCourseDetailsFrgm";

    @BindView(R.id.comment_list)
    RecyclerView commentList;

    private String mVideoId;
    /**
     * Id of the last comment received, sent as commentId on the next page request; empty means no
     * page has arrived yet.
     */
    private String mLastCommentId;
    private Context mContext;
    /**
     * The comment last posted through onAdd, given to the adapter when the presenter reports no
     * own comment.
     */
    private Comment mComment;

    private VClassCourseCommentsAdapter mAdapter;

    @Override
    public VClassCourseCommentsFrgmPresenter getPresenter() {
        return new VClassCourseCommentsFrgmPresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vclass_frgm_course_comments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViewAndData() {
        mVideoId = getActivity().getIntent().getStringExtra("extra_video_id");
        LogUtils.d(TAG, "initViewAndData : " + mVideoId);

        // Reset to empty so the first request omits commentId and its response sets the total
        // count.
        mLastCommentId = "";
        requestOthersComments();
        requestMyComment();

        mAdapter = new VClassCourseCommentsAdapter(mContext);
        // The adapter's item click reports a user id, which opens that user's info.
        mAdapter.setOnItemClickListener(userId -> AppUtils.showUserInfo(mContext, userId));
        mAdapter.setAddListener(this);
        commentList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        commentList.setAdapter(mAdapter);
        commentList.addOnScrollListener(new LoadMoreListener() {
            @Override
            public void onLoadMoreData() {
                // LOADING is set after a full page and LOAD_FINISHED after a short one, so
                // scrolling stops fetching once a short page has arrived.
                if (mAdapter.getLoadState() == VClassCourseCommentsAdapter.LOADING) {
                    requestOthersComments();
                }
            }
        });
    }

    private void requestOthersComments() {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", mVideoId);
        // Page size eight; showOthersComments compares the returned count with the same number to
        // decide whether more pages remain.
        params.put("size", AppUtils.getString(8));
        if (!TextUtils.isEmpty(mLastCommentId)) {
            params.put("commentId", mLastCommentId);
        }
        FormatParamsUtil.formatParams(params);
        mPresenter.requestOthersComments(params);
    }

    private void requestMyComment() {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", mVideoId);
        FormatParamsUtil.formatParams(params);
        mPresenter.requestMyComment(params);
    }

    private void addMyComment(Comment comment) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", comment.getVideoId());
        params.put("score", AppUtils.getString(comment.getScore()));
        params.put("content", comment.getContent());
        mPresenter.addMyComment(FormatParamsUtil.formatPostParams(params));
    }

    @Override
    public void showMyComment(Comment comment) {
        // A null reply puts the locally kept mComment into the own-comment slot and fetches
        // another page from the current cursor. A comment without an id leaves the slot unchanged.
        if (comment == null) {
            mAdapter.setMyComment(mComment);
            requestOthersComments();
        } else if (comment.getCommentId() != null){
            mAdapter.setMyComment(comment);
        }
    }

    @Override
    public void showOthersComments(CommentData commentData) {
        List<Comment> comments = commentData.getComments();
        // Only the first page, read while the cursor is still empty, sets the adapter's total
        // count.
        if (TextUtils.isEmpty(mLastCommentId)) {
            mAdapter.setTotalSize(commentData.getCommentSize());
        }
        // For example, a page of 8 moves the cursor to the eighth comment's id and sets LOADING,
        // so scrolling fetches again. A page of 5 sets LOAD_FINISHED and paging stops.
        mLastCommentId = comments.get(comments.size() - 1).getCommentId();
        if (comments.size() < 8) {
            mAdapter.setLoadState(VClassCourseCommentsAdapter.LOAD_FINISHED);
        } else {
            mAdapter.setLoadState(VClassCourseCommentsAdapter.LOADING);
        }
        mAdapter.addData(comments, false);
    }

    @Override
    public void showIntegralDialog(Integer integral) {
        CreditNotifyUtil util = new CreditNotifyUtil(getActivity());
        util.showCreditNotify("评论课程,积分 ", integral);
    }

    @Override
    public void onAdd(Comment comment) {
        LogUtils.d(TAG, "onAdd setVideoId : " + mVideoId);
        // The fragment's video id is put on the comment before posting, and the comment is kept
        // for showMyComment.
        comment.setVideoId(mVideoId);
        addMyComment(comment);
        mComment = comment;
    }
}
