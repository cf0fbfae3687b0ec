/*
 * Shows a paged list of comment entries. The first page loads the first time the fragment becomes
 * visible, and later pages load by cursor, using the last comment id of a full page of 10. Tapping
 * an avatar opens that user's home page. Tapping the content picture opens a detail screen chosen
 * by the item's business code. Tapping a row opens an action dialog that can open that detail
 * screen or start a reply through a keyboard dialog and the presenter. The fragment keeps pageNum,
 * mLastId and mCurrentIndex between the request calls and the showList and commendSuc callbacks.
 */
package com.ralverix.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.BestVoiceDetailActivity;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.activity.ReadDetailActivity;
import com.ralverix.app.activity.VSchoolExclusiveDetailActivity;
import com.ralverix.app.adapter.ReceiptCommentsAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.NewsCommonBean;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.KeyboardStateObserverUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.MEInsReceiptCommentsPresenter;
import com.ralverix.app.presenter.contract.MEInsReceiptCommentsContract;
import com.ralverix.app.widget.emoji.EmojiLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles pull-to-refresh and load-more from the list, and receives results from the presenter
 * through showList, showErrorView and commendSuc.
 */
public class MEInsReceiptCommentsFragment extends BaseCommonFragment<MEInsReceiptCommentsPresenter>
        implements MEInsReceiptCommentsContract.View, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private ReceiptCommentsAdapter mAdapter;
    /**
     * The adapter is built on this list, and the click handlers index into it by adapter position.
     */
    private List<NewsCommonBean> mList = new ArrayList<>();
    /**
     * Only separates the first page (1, whose result replaces the list) from later pages (above 1,
     * whose results are appended); the request itself never sends it.
     */
    private int pageNum = 1;
    /**
     * Cursor sent as commentId: empty for the first page, otherwise the comment id of the last
     * item of the previous full page.
     */
    private String mLastId = "";
    /**
     * Makes the first load happen once, on the first time the fragment is shown.
     */
    private boolean isFirst = true;

    public static MEInsReceiptCommentsFragment newInstance() {
        return new MEInsReceiptCommentsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fresh_rv;
    }

    @Override
    public MEInsReceiptCommentsPresenter getPresenter() {
        return new MEInsReceiptCommentsPresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        initRv();
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new ReceiptCommentsAdapter(mList);
        mAdapter.setType(1);
        rv.setAdapter(mAdapter);
        // Binding the listener to rv lets the adapter show its load-more footer and call
        // onLoadMoreRequested when the list nears its end.
        mAdapter.setOnLoadMoreListener(this,rv);
        refresh.setOnRefreshListener(this);
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_news_fresh_white, null));
        // Child clicks handle two views: the avatar opens the other user's home page, and the
        // content picture routes to a detail screen by business code.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_head) {
                Intent intent = new Intent(getContext(), HomePageOfOtherActivity.class);
                // Concatenating with an empty string passes the user id as a String extra.
                intent.putExtra("userId", "" + mList.get(position).getUserId());
                startActivity(intent);
            } else if(view.getId()==R.id.iv_content){
                NewsCommonBean bean = (NewsCommonBean) adapter.getData().get(position);
                // The first three codes open the same detail activity with round constants 1, 2
                // and 3; a code that matches no branch does nothing.
                if (TextUtils.equals(bean.getBusinessCode(), "zqy_cszp")) {
                    BestVoiceDetailActivity.startBestVoiceDetailActivity(getActivity(), bean.getArticleId(), BestVoiceDetailActivity.ROUND_1);
                } else if (TextUtils.equals(bean.getBusinessCode(), "zqy_zf")) {
                    BestVoiceDetailActivity.startBestVoiceDetailActivity(getActivity(), bean.getArticleId(), BestVoiceDetailActivity.ROUND_2);
                } else if (TextUtils.equals(bean.getBusinessCode(), "zqy_hdjj")) {
                    BestVoiceDetailActivity.startBestVoiceDetailActivity(getActivity(), bean.getArticleId(), BestVoiceDetailActivity.ROUND_3);
                } else if (TextUtils.equals(bean.getBusinessCode(), "rwz_hdt")||TextUtils.equals(bean.getBusinessCode(), "rwz_zf")) {
                    Intent intent = new Intent(getContext(), VSchoolExclusiveDetailActivity.class);
                    intent.putExtra("articleId", bean.getArticleId());
                    startActivity(intent);
                }else if (TextUtils.equals(bean.getBusinessCode(), "yd_jxjd")) {
                    ReadDetailActivity.start(getContext(),bean.getArticleId());
                }
            }
        });
        // A row click records its position so commendSuc can later clear the draft of that same
        // item, then builds and shows the action dialog.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mCurrentIndex = position;
            // A new dialog is built on each row click, and its single listener switches on the id
            // of the tapped view.
            mReplyialog = new DialogUtil().normalCommendDialog(getContext(), true, v -> {
                switch (v.getId()) {
                    case R.id.tv_see_detail:
                        NewsCommonBean bean = mList.get(position);
                        if (TextUtils.equals(bean.getBusinessCode(), "zqy_cszp")) {
                            BestVoiceDetailActivity.startBestVoiceDetailActivity(getActivity(), bean.getArticleId(), BestVoiceDetailActivity.ROUND_1);
                        } else if (TextUtils.equals(bean.getBusinessCode(), "zqy_zf")) {
                            BestVoiceDetailActivity.startBestVoiceDetailActivity(getActivity(), bean.getArticleId(), BestVoiceDetailActivity.ROUND_2);
                        } else if (TextUtils.equals(bean.getBusinessCode(), "zqy_hdjj")) {
                            BestVoiceDetailActivity.startBestVoiceDetailActivity(getActivity(), bean.getArticleId(), BestVoiceDetailActivity.ROUND_3);
                        } else if (TextUtils.equals(bean.getBusinessCode(), "rwz_hdt")||TextUtils.equals(bean.getBusinessCode(), "rwz_zf")) {
                            Intent intent = new Intent(getContext(), VSchoolExclusiveDetailActivity.class);
                            intent.putExtra("articleId", bean.getArticleId());
                            startActivity(intent);
                        }else if (TextUtils.equals(bean.getBusinessCode(), "yd_jxjd")) {
                            ReadDetailActivity.start(getContext(),bean.getArticleId());
                        }
                        // The dialog is dismissed after navigation whether or not a business code
                        // matched.
                        mReplyialog.dismiss();
                        break;
                    case R.id.tv_reply:
                        NewsCommonBean bean1 = mList.get(position);
                        // The reply dialog is prefilled with the item's saved draft from getMsg.
                        // The first callback sends the reply, and the second stores the typed text
                        // back on the bean, so an unsent draft is kept.
                        mCommendialog = new DialogUtil().softKeyBoardDialog(getContext(), "@" + bean1.getUserName(), bean1.getMsg(), content -> {
                            // The sent text is kept on the bean until commendSuc clears it, so a
                            // failed send leaves it as the draft.
                            bean1.setMsg(content);
                            Map params = new HashMap<>();
                            params.put("articleId", bean1.getArticleId());
                            params.put("content", content);
                            // A top-level comment has parent id 0 and replies under its own
                            // comment id; otherwise the reply goes under the existing parent. For
                            // example, parent 0 with comment id "57" gives "57", and parent 12
                            // gives "12".
                            params.put("parentCommentId", bean1.getParentCommentId() == 0 ? bean1.getCommentId() : "" + bean1.getParentCommentId());
                            params.put("toUserId", bean1.getUserId());
                            mPresenter.updateCommend(FormatParamsUtil.formatPostParams(params));
                        }, s -> bean1.setMsg(s));
                        mReplyialog.dismiss();
                        break;
                    case R.id.tv_cancel:
                        mReplyialog.dismiss();
                        break;
                }
            });
            mReplyialog.show();
        });
        // When the keyboard hides, the reply dialog is closed only if its emoji panel el is GONE.
        // A hidden keyboard with the emoji panel shown keeps the dialog open.
        KeyboardStateObserverUtil.getKeyboardStateObserver(getActivity()).setKeyboardVisibilityListener(new KeyboardStateObserverUtil.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {
            }

            @Override
            public void onKeyboardHide() {
                if (mCommendialog != null) {
                    Window window = mCommendialog.getWindow();
                    if (window != null) {
                        View el = window.getDecorView().findViewById(R.id.el);
                        if (el instanceof EmojiLayout) {
                            if (el.getVisibility() == View.GONE) {
                                mCommendialog.dismiss();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Action dialog for the last tapped row, rebuilt on every row click.
     */
    Dialog mReplyialog;
    /**
     * Reply input dialog, read by the keyboard listener to decide whether to dismiss it.
     */
    Dialog mCommendialog;
    /**
     * Position of the last row click, used by commendSuc.
     */
    private int mCurrentIndex;

    /**
     * Lazy first load: the page is requested only once the fragment is both visible and still
     * flagged as first.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isFirst && isVisibleToUser) {
            onRefresh();
            isFirst = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 100 reloads the list from the first page, whatever the
        // result code.
        if (requestCode == 100) {
            onRefresh();
        }
    }

    @Override
    public void commendSuc() {
        // Clears the draft of the row recorded at the last row click, so reopening its reply
        // dialog starts empty.
        mList.get(mCurrentIndex).setMsg(null);
        ToastUtil.showShort("回复成功");
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNum advances only while the adapter is in its loading state. The request itself
        // depends on mLastId, not on pageNum.
        if(mAdapter.isLoading()) {
            ++pageNum;
            reqData();
        }
    }

    @Override
    public void onRefresh() {
        refresh.setRefreshing(true);
        // Load-more is disabled during a refresh; showList enables it again only when the first
        // page is full.
        mAdapter.setEnableLoadMore(false);
       // Resetting the cursor and page makes the next showList replace the list instead of
       // appending to it.
       mLastId = "";
       pageNum = 1;
       reqData();
    }

    private void reqData() {
        Map<String,String> params = new HashMap<>();
        // The only request parameter is the cursor; the page size is not sent from here.
        params.put("commentId",mLastId);
        mPresenter.requestMessageMexfPLData(params);
    }

    /**
     * A page of 10 counts as full, and a full page means more may follow. For example, a first
     * page of 10 enables load-more and sets the cursor to the tenth id, while a first page of 7
     * leaves load-more disabled. On a later page, 4 items calls loadMoreEnd and 10 items calls
     * loadMoreComplete.
     */
    @Override
    public void showList(List<NewsCommonBean> list) {
        if (pageNum == 1) {
            mAdapter.replaceData(list);
            refresh.setRefreshing(false);
            if (list.size() == 10) {
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.addData(list);
            if (list.size() != 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
        // The cursor only moves on full pages, so after a short page mLastId still holds the last
        // full page's final id.
        if (list.size() == 10) {
            mLastId = list.get(list.size() - 1).getCommentId();
        }
    }

    @Override
    public void showErrorView() {
        // Errors stop the refresh spinner; a failed next page marks the load-more footer as failed.
        refresh.setRefreshing(false);
        if (pageNum > 1) {
            mAdapter.loadMoreFail();
        }
    }


}
