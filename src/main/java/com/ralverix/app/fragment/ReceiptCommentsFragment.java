/*
 * Shows a paged list of comment entries in a pull-to-refresh RecyclerView, asking the presenter
 * for pages and receiving them back in showList or showErrorView. Request type 1 is a refresh that
 * replaces the rows, and type 2 is a load-more that appends them. A page of exactly ten rows keeps
 * load-more open and saves its last commentId as the cursor for the next request. Tapping a row
 * opens an action dialog whose reply option opens a keyboard dialog and posts the reply;
 * commendSuc then clears the draft on the row saved in mCurrentIndex.
 */
package com.ralverix.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.activity.MomentDetailActivity;
import com.ralverix.app.adapter.ReceiptCommentsAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.NewsCommonBean;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.KeyboardStateObserverUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.ReceiptCommentsPresenter;
import com.ralverix.app.presenter.contract.ReceiptCommentsContract;
import com.ralverix.app.widget.emoji.EmojiLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ReceiptCommentsFragment extends BaseCommonFragment<ReceiptCommentsPresenter> implements ReceiptCommentsContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private ReceiptCommentsAdapter mAdapter;
    /**
     * Passed to the adapter at construction; the click handlers and commendSuc read rows from it
     * by adapter position.
     */
    private List<NewsCommonBean> mList = new ArrayList<>();
    /**
     * Paging cursor: the commentId of the last row of the latest full page, reset to empty on
     * refresh.
     */
    private String mLastId = "";
    Dialog mCommendialog;
    Dialog mReplyialog;
    /**
     * Position of the row whose action dialog was opened last; commendSuc uses it to find the row
     * whose draft to clear.
     */
    private int mCurrentIndex;

    public static ReceiptCommentsFragment newInstance() {
        return new ReceiptCommentsFragment();
    }

    @Override
    public ReceiptCommentsPresenter getPresenter() {
        return new ReceiptCommentsPresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        initRv();
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new ReceiptCommentsAdapter(mList);
        rv.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, rv);
        refresh.setOnRefreshListener(this);
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_news_fresh_white, null));
        // The avatar opens the poster's home page. The content image opens the moment detail only
        // when articleType is "moments", whatever the type value.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_head) {
                Intent intent = new Intent(getContext(), HomePageOfOtherActivity.class);
                intent.putExtra("userId", mList.get(position).getUserId() + "");
                startActivity(intent);
            } else if (view.getId() == R.id.iv_content) {
                if ("pic".equals(mList.get(position).getType())) {
                    if ("moments".equals(mList.get(position).articleType)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("articleId", mList.get(position).getArticleId());
                        Intent intent = new Intent(requireActivity(), MomentDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    if ("moments".equals(mList.get(position).articleType)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("articleId", mList.get(position).getArticleId());
                        Intent intent = new Intent(requireActivity(), MomentDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mCurrentIndex = position;
            // Appending "" turns a null articleType into "null", which does not match, so the flag
            // is false for such rows.
            boolean objectCircle = Objects.equals(mList.get(position).articleType + "", "moments");
            mReplyialog = new DialogUtil().normalCommendDialog(getContext(), objectCircle, view1 -> {
                switch (view1.getId()) {
                    //回复评论
                    case R.id.tv_reply:
                        NewsCommonBean bean = mList.get(position);
                        // Prefilled with an "@name" hint and any earlier draft kept in msg. Both
                        // callbacks write the text back into msg, so an unsent reply is kept for
                        // the next time this row's dialog opens.
                        mCommendialog = new DialogUtil().softKeyBoardDialog(getContext(), "@" + bean.getUserName(), bean.getMsg(), result -> {
                            bean.setMsg(result);
                            Map map = new HashMap<>();
                            map.put("articleId", bean.getArticleId());
                            map.put("content", result);
                            // A parentCommentId of 0 marks the row as a top-level comment, so the
                            // row's own commentId is sent. Otherwise the parent is sent, so
                            // replies attach to the top-level comment. For example, parent 0 with
                            // commentId "57" sends "57", and parent 12 sends "12".
                            map.put("parentCommentId", bean.getParentCommentId() == 0 ? bean.getCommentId() : bean.getParentCommentId() + "");
                            map.put("toUserId", bean.getUserId());
                            mPresenter.updateCommend(FormatParamsUtil.formatPostParams(map));
                        }, bean::setMsg);
                        // The action dialog is closed once the keyboard dialog has been created.
                        mReplyialog.dismiss();
                        break;
                    //查看动态
                    case R.id.tv_see_detail:
                        if ("pic".equals(mList.get(position).getType())) {
                            if ("moments".equals(mList.get(position).articleType)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("articleId", mList.get(position).getArticleId());
                                Intent intent = new Intent(requireActivity(), MomentDetailActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } else {
                            if ("moments".equals(mList.get(position).articleType)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("articleId", mList.get(position).getArticleId());
                                Intent intent = new Intent(requireActivity(), MomentDetailActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                        mReplyialog.dismiss();
                        break;
                    //取消
                    case R.id.tv_cancel:
                        mReplyialog.dismiss();
                        break;
                }
            });
            mReplyialog.show();
        });
        KeyboardStateObserverUtil.getKeyboardStateObserver(getActivity()).setKeyboardVisibilityListener(new KeyboardStateObserverUtil.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {

            }

            @Override
            public void onKeyboardHide() {
                // The reply dialog is dismissed only while its EmojiLayout is GONE. Hiding the
                // keyboard to switch to the emoji panel therefore keeps the dialog open. The
                // instanceof check is also false when findViewById returns null.
                if (mCommendialog != null) {
                    Window window = mCommendialog.getWindow();
                    if (window != null) {
                        View decor = window.getDecorView();
                        EmojiLayout view = decor.findViewById(R.id.el);
                        if (view instanceof EmojiLayout) {
                            if (view.getVisibility() == View.GONE) {
                                mCommendialog.dismiss();
                            }
                        }
                    }
                }
            }
        });
        // Loads the first page as soon as the views are set up.
        onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 100 reloads the list from the first page.
        if (requestCode == 100) {
            onRefresh();
        }
    }

    @Override
    public void commendSuc() {
        // Clears the stored draft so the next reply to this row starts empty.
        mList.get(mCurrentIndex).setMsg(null);
        ToastUtil.showShort("回复成功");
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fresh_rv;
    }

    @Override
    public void onLoadMoreRequested() {
        // Sends a request only while the adapter reports that it is in its loading state.
        if (mAdapter.isLoading()) {
            Map<String, String> map = new HashMap<>();
            // The saved cursor tells the server where the next page starts.
            map.put("commentId", mLastId);
            FormatParamsUtil.formatParams(map);
            mPresenter.requestData(2, map);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh sends no cursor. Load-more is switched off until showList sees a full first
        // page, so an append cannot start while the first page is loading.
        refresh.setRefreshing(true);
        HashMap<String, String> map = new HashMap<>();
        FormatParamsUtil.formatParams(map);
        mPresenter.requestData(1, map);
        mAdapter.setEnableLoadMore(false);
        mLastId = "";
    }

    @Override
    public void showList(int type, List<NewsCommonBean> msg) {
        // After a refresh, load-more is turned back on only if exactly ten rows came back. A
        // shorter page means there is nothing more, so it stays off.
        if (type == 1) {
            mAdapter.replaceData(msg);
            refresh.setRefreshing(false);
            if (msg.size() == 10) {
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
        } else {
            // On an append, a page shorter than ten ends load-more for good, and a full page lets
            // the next request start.
            mAdapter.setEnableLoadMore(true);
            mAdapter.addData(msg);
            if (msg.size() != 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
        // The cursor moves only on a full page. For example, ten rows ending with commentId "88"
        // make the next load-more send commentId "88".
        if (msg.size() == 10) {
            mLastId = msg.get(msg.size() - 1).getCommentId();
        }
    }

    @Override
    public void showErrorView(int type) {
        // A failed refresh just stops the spinner. A failed load-more is marked as failed in the
        // adapter, and earlier rows stay in place.
        if (type == 1) {
            refresh.setRefreshing(false);
        } else {
            mAdapter.loadMoreFail();
        }
    }

}
