/*
 * Shows a paged, pull-to-refresh list of like and collection messages that
 * MessageMeInsLikeAndCollectionPresenter supplies. A refresh asks the presenter for first data.
 * That data comes back through showFirstData with a comment count for the host tab and the first
 * list page. The adapter's load-more callback requests later pages, using the createTime of the
 * last item as a cursor. pageNum tells showList and showErrorView whether a response replaces the
 * list or extends it, and a page of exactly 10 items is taken to mean more may follow. Taps open
 * the poster's home page or a detail screen chosen by business code.
 */
package com.ralverix.app.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.BestVoiceDetailActivity;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.activity.MessageActivity;
import com.ralverix.app.activity.VSchoolExclusiveDetailActivity;
import com.ralverix.app.adapter.LikeAndCollectionAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.MessageMexfFirstBean;
import com.ralverix.app.bean.NewsCommonBean;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.MessageMeInsLikeAndCollectionPresenter;
import com.ralverix.app.presenter.contract.MessageMeInsLikeAndCollectionContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageMeInsLikeAndCollectionFragment extends BaseCommonFragment<MessageMeInsLikeAndCollectionPresenter> implements MessageMeInsLikeAndCollectionContract.View, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    private LikeAndCollectionAdapter mAdapter;
    private List<NewsCommonBean> mList = new ArrayList<>();
    /**
     * 1 means the next response is the first page; load more raises it and refresh resets it.
     */
    private int pageNum = 1;
    private boolean mIsOther;
    /**
     * Cursor for the next page: the createTime of the last item of the latest full page, reset to
     * empty on refresh.
     */
    private String mLastTime = "";
    private String mUserId;

    @Override
    public MessageMeInsLikeAndCollectionPresenter getPresenter() {
        return new MessageMeInsLikeAndCollectionPresenter(getContext());
    }

    public static MessageMeInsLikeAndCollectionFragment newInstance() {
        return new MessageMeInsLikeAndCollectionFragment();
    }

    @Override
    public void initViewAndData() {
        mUserId = SpUtil.getString("userId");
        mIsOther = !TextUtils.isEmpty(mUserId) && !SpUtil.getString("userId", "").equals(mUserId);
        initRv();
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new LikeAndCollectionAdapter(mList, getContext(),mIsOther);
        mAdapter.setType(1);
        rv.setAdapter(mAdapter);
        // Load more starts disabled by onRefresh and is only turned on once a full page arrives.
        mAdapter.setOnLoadMoreListener(this, rv);
        refresh.setOnRefreshListener(this);
        // Shown by the adapter while the list holds no items, for example after an empty first
        // page.
        View view = View.inflate(getContext(), R.layout.layout_empty_news_fresh_white, null);
        mAdapter.setEmptyView(view);
        mAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (view1.getId() == R.id.iv_head) {
                Intent intent = new Intent(getContext(), HomePageOfOtherActivity.class);
                // Concatenating with an empty string yields text whatever getUserId returns; a
                // null becomes the text null.
                intent.putExtra("userId", "" + mList.get(position).getUserId());
                startActivity(intent);
            }
        });
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            NewsCommonBean item = (NewsCommonBean) adapter.getData().get(position);
            // Three codes open the voice detail screen at rounds 1, 2 and 3, two others open the
            // exclusive detail screen, and any other code ignores the tap.
            if (TextUtils.equals(item.getBusinessCode(), "zqy_cszp")) {
                BestVoiceDetailActivity.startBestVoiceDetailActivity(getActivity(), item.getArticleId(), BestVoiceDetailActivity.ROUND_1);
            } else if (TextUtils.equals(item.getBusinessCode(), "zqy_zf")) {
                BestVoiceDetailActivity.startBestVoiceDetailActivity(getActivity(), item.getArticleId(), BestVoiceDetailActivity.ROUND_2);
            } else if (TextUtils.equals(item.getBusinessCode(), "zqy_hdjj")) {
                BestVoiceDetailActivity.startBestVoiceDetailActivity(getActivity(), item.getArticleId(), BestVoiceDetailActivity.ROUND_3);
            } else if (TextUtils.equals(item.getBusinessCode(), "rwz_hdt") || TextUtils.equals(item.getBusinessCode(), "rwz_zf")) {
                Intent intent = new Intent(getContext(), VSchoolExclusiveDetailActivity.class);
                intent.putExtra("articleId", item.getArticleId());
                startActivity(intent);
            }
        });
        // Starts the first load as soon as the list is set up.
        onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // The request is sent only while the adapter reports it is loading; otherwise the callback
        // does nothing.
        if (mAdapter.isLoading()) {
            Map<String, String> map = new HashMap<>();
            // The userId entry is sent only for an id other than the stored one; for the stored
            // user the request carries just the createTime cursor.
            if (mUserId != null && !SpUtil.getString("userId").equals(mUserId)) {
                map.put("userId", mUserId);
            }
            map.put("createTime", mLastTime);
            // Raised before the request so that showList and showErrorView treat the reply as a
            // next page.
            pageNum++;
            mPresenter.requestMessageMexfData(map);
        }
    }

    @Override
    public void onRefresh() {
        refresh.setRefreshing(true);
        mPresenter.requestMessageMexfFirstData();
        // Load more stays off during a refresh so no next-page request runs with the old cursor;
        // showList turns it back on after a full page.
        mAdapter.setEnableLoadMore(false);
        mLastTime = "";
        pageNum = 1;
    }

    @Override
    public void showList(List<NewsCommonBean> list) {
        refresh.setRefreshing(false);
        // First page: the list is replaced. Exactly 10 items turn paging on; 7 items leave it off,
        // so no next page is requested.
        if (pageNum == 1) {
            mAdapter.replaceData(list);
            if (list.size() == 10) {
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
        } else {
            // Next page: items are appended. A short page of, say, 4 items ends paging, while a
            // full 10 lets the adapter ask again.
            mAdapter.setEnableLoadMore(true);
            mAdapter.addData(list);
            if (list.size() != 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
        // The cursor moves only on a full page; after a short page no further request follows, so
        // it stays unchanged.
        if (list.size() == 10) {
            mLastTime = list.get(list.size() - 1).getCreateTime();
        }
    }

    /**
     * The host activity must be a MessageActivity, or the cast fails. The comment count goes to
     * tab 1, then the message list is shown as an ordinary page.
     */
    @Override
    public void showFirstData(MessageMexfFirstBean bean) {
        ((MessageActivity) getActivity()).setTabNum(1 ,bean.getCommentCount());
        showList(bean.getMsgList());
    }

    @Override
    public void showErrorView() {
        // Stops the spinner and, for a next-page request, marks the load as failed. The list, the
        // cursor and pageNum keep their current values.
        refresh.setRefreshing(false);
        if (pageNum > 1) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fresh_rv;
    }
}
