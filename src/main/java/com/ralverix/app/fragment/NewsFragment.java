/*
 * Shows one of several message lists chosen by the integer type argument, with pull-to-refresh,
 * paged load-more and marking messages read either one at a time or all at once. initViewAndData
 * wires the list and calls onRefresh. reqData sends a per-type first-page request that also
 * returns counters, then paged requests carrying size, a msgId cursor and the page number. The
 * presenter replies through showFirstData, showList, showErrorView, showMessageRead and
 * showDialogInfoList, which share pageNum, mLastId and clickNum with the request methods. Dialogs
 * from the dialog-info reply are kept in mDialogList and closed in onDestroy.
 */
package com.ralverix.app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.MessageActivity;
import com.ralverix.app.activity.NewsDetailActivity;
import com.ralverix.app.adapter.NewsAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.DialogInfo;
import com.ralverix.app.bean.MessageFirstBean;
import com.ralverix.app.bean.NewsListBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.presenter.FrNewsPresenter;
import com.ralverix.app.presenter.contract.FrNewsContract;
import com.ralverix.app.push.PushUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsFragment extends BaseCommonFragment<FrNewsPresenter> implements FrNewsContract.View, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private NewsAdapter mAdapter;
    /**
     * Reset to 1 by onRefresh, raised by load-more and lowered again when that load fails;
     * showList uses it to choose between replacing and appending.
     */
    private int pageNum = 1;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.tv_msgcount)
    AppCompatTextView tvMsgcount;
    @BindView(R.id.tv_read)
    AppCompatTextView tvRead;
    /**
     * 0 to 3 selects which list is requested; 0 also hides the unread header and reports counts to
     * the MessageActivity tabs.
     */
    private int type = 0;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.rv)
    RecyclerView rv;
    private List<NewsListBean> mList = new ArrayList<>();
    private List<Dialog> mDialogList = new ArrayList<>();
    /**
     * Position of the last read request, or -1 for mark-all; showMessageRead uses it to pick the
     * row to update.
     */
    private int clickNum = 0;
    /**
     * msgId of the last loaded row, sent as the cursor for the next page.
     */
    private String mLastId = "";

    @Override
    public FrNewsPresenter getPresenter() {
        return new FrNewsPresenter(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initViewAndData() {
        initRv();
    }

    public static NewsFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        NewsFragment f = new NewsFragment();
        f.setArguments(bundle);
        return f;
    }

    private void initRv() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing argument falls back to type 0.
            type = bundle.getInt("type", 0);
        }
        // The unread header with the mark-all button is hidden only for type 0.
        layout.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        tvRead.setBackground(BackGroundUtil.creat(1, Color.parseColor("#979797"), 0, 4));
        // Position -1 selects the mark-all branch in reqRead.
        tvRead.setOnClickListener(v -> reqRead(-1, ""));
        mRefresh.setOnRefreshListener(this);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new NewsAdapter(mList, type);
        rv.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, rv);
        // Load-more stays off until showList receives a full first page.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_news_fresh_white, null));
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            NewsListBean bean = (NewsListBean) adapter.getData().get(position);
            // The read request is sent before navigating, so the row is marked whichever screen
            // opens next.
            reqRead(position, bean.getMsgId());
            // Rows with a page code go to that route through PushUtil, except in type 1, where
            // they open the detail screen if they have content. A row with neither does nothing
            // beyond the read request.
            if (!TextUtils.isEmpty(bean.getPageCode()) && 1 != type) {
                PushUtil.push(getContext(), bean.getPageCode(), bean.getParams());
            } else {
                if (!TextUtils.isEmpty(bean.getContent())) {
                    Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                    intent.putExtra("msgId", bean.getMsgId());
                    startActivity(intent);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NewsListBean bean = (NewsListBean) adapter.getData().get(position);
                reqRead(position, bean.getMsgId());
                // Child clicks follow the page-code route for every type, unlike row clicks, which
                // skip it for type 1.
                if (TextUtils.isEmpty(bean.getPageCode())) {
                    if (!TextUtils.isEmpty(bean.getContent())) {
                        Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                        intent.putExtra("msgId", bean.getMsgId());
                        startActivity(intent);
                    }
                } else {
                    PushUtil.push(getContext(), bean.getPageCode(), bean.getParams());
                }
            }
        });
        // The reply to this dialog-info request arrives in showDialogInfoList.
        AppUtils.requestDialogInfo(mPresenter, "400");
        onRefresh();

    }

    private void reqRead(int position, String id) {
        // Stored so that showMessageRead knows which row to flag when the reply comes.
        clickNum = position;
        Map<String, String> params = new HashMap<>();
        if (-1 != position) {
            params.put("msgId", id);
            mPresenter.requestMessageRead(params);
        } else {
            // Mark-all uses separate requests for types 2 and 3; every other type shares
            // requestMessageAllRead.
            if (type == 2) {
                mPresenter.requestXSKBMessageAllRead(params);
            } else if (type == 3) {
                mPresenter.requestSZMDMessageAllRead(params);
            } else {
                mPresenter.requestMessageAllRead(params);
            }
        }
    }

    private void reqData() {
        Map params = new HashMap();
        // This page size of 10 matches the size == 10 checks in showList.
        params.put("size", "10");
        params.put("msgId", mLastId);
        params.put("page", + pageNum + "");
        if (type == 0) {
            // Page 1 uses each type's first-data request, which takes no params and is answered by
            // showFirstData; later pages send params. A type outside 0 to 3 requests nothing.
            if (1 == pageNum) {
                mPresenter.requestMessageSystemFirstData();
            } else {
                mPresenter.requestData(params);
            }
        } else if (1 == type) {
            if (1 == pageNum) {
                mPresenter.requestMessageJSSFirstData();
            } else {
                mPresenter.requestJxxMsg(params);
            }
        } else if (2 == type) {
            if (1 == pageNum) {
                mPresenter.requestMessageXSKBFirstData();
            } else {
                mPresenter.requestXSKBMsg(params);
            }
        } else if (3 == type) {
            if (1 == pageNum) {
                mPresenter.requestMessageSZMDFirstData();
            } else {
                mPresenter.requestSZMDMsg(params);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 triggers a full refresh when the started screen returns; the result
        // code is not checked.
        if (requestCode == 100) {
            onRefresh();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Both checks keep load-more from running while it is disabled, as during a refresh.
        if (mAdapter.isLoading() && mAdapter.isLoadMoreEnable()) {
            // Example: after a full first page, pageNum goes from 1 to 2 and the request carries
            // page "2" and the last msgId.
            pageNum++;
            reqData();
        }
    }

    @Override
    public void onRefresh() {
        mRefresh.setRefreshing(true);
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        mLastId = "";
        // Reset before reqData, which reads pageNum to choose the first-data request.
        pageNum = 1;
        reqData();
    }

    @Override
    public void showList(List<NewsListBean> list) {
        if (pageNum == 1) {
            //第一次加载，下拉刷新
            mAdapter.replaceData(list);
            mRefresh.setRefreshing(false);
            if (list.size() == 10) {
                mAdapter.setEnableLoadMore(true);//成功获取更多数据
                mAdapter.loadMoreComplete();
            }

        } else {
            //上拉加载更多
            mAdapter.setEnableLoadMore(true);//成功获取更多数据
            mAdapter.addData(list);
            if (list.size() != 10) {
                //获取到的list数目不够10，说明最后一页了
                mAdapter.loadMoreEnd(); //无更多数据
            } else {
                mAdapter.loadMoreComplete(); //一页10条，可继续加载
            }
        }
        // The cursor moves after any non-empty page, even a short last one; an empty page keeps
        // the previous value.
        if (list.size() > 0) {
            mLastId = list.get(list.size() - 1).getMsgId();
        }
    }

    @Override
    public void showFirstData(MessageFirstBean bean) {
        // The first-data reply carries the first page of messages together with the counters.
        showList(bean.getMsgList());
        if (type == 0) {
            // Type 0 expects the host activity to be MessageActivity and writes the mark,
            // subscribe and comment counts to its tabs 1 to 3; other types show the unread total
            // in the header.
            MessageActivity activity = (MessageActivity) getActivity();
            activity.setTabNum(1, bean.getMarkCount());
            activity.setTabNum(2, bean.getSubscribeCount());
            activity.setTabNum(3, bean.getCommentCount());
        } else {
            tvMsgcount.setText(String.format("全部%s条未读消息", Integer.valueOf(bean.getUnreadCount())));
        }
    }

    @Override
    public void showErrorView() {
        mRefresh.setRefreshing(false);
        // Example: a failed load of page 3 sets pageNum back to 2, so the next load-more asks for
        // page 3 again; a failed page 1 only stops the spinner.
        if (pageNum > 1 && mAdapter.isLoading()) {
            pageNum--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void showMessageRead() {
        // The -1 from mark-all fails this test and reloads the whole list instead of flagging one
        // row.
        if (clickNum >= 0) {
            NewsListBean bean = mAdapter.getData().get(clickNum);
            bean.setIsRead(1);
            mAdapter.setData(clickNum, bean);
        } else {
            onRefresh();
        }
    }

    @Override
    public void showDialogInfoList(List<DialogInfo> list) {
        // Passes mDialogList, the list that onDestroy dismisses and clears.
        AppUtils.showDialogs(mContext, list, mDialogList);
    }

    @Override
    public void onDestroy() {
        // Closes every collected dialog and clears the list before the fragment is torn down.
        for (Dialog dialog : mDialogList) {
            dialog.dismiss();
        }
        mDialogList.clear();
        super.onDestroy();
    }
}
