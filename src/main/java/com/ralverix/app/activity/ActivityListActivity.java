/*
 * Lists operation activities page by page. onRefresh and onLoadMoreRequested set the page number
 * and call request, which builds the page, size and msgId parameters and hands them to the
 * presenter with a tag naming the kind of load. The presenter answers through showActivityList
 * with that same tag, which decides whether the list is replaced or appended, or through onFinish,
 * which stops both loading indicators. mList is the list the adapter was built on, so it is
 * changed in place and the adapter notified instead of being swapped.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.adapter.ActivityListAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.ActivityBean;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.ActivityListPresenter;
import com.ralverix.app.presenter.contract.ActivityListContract;
import com.ralverix.app.push.PushUtil;
import com.ralverix.app.widget.MyLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Operation activities (OPEMSG001): a paged list, 10 per page, with pull-to-refresh and load-more.
 * A tap opens the activity's page through its page code.
 */
public class ActivityListActivity extends BaseCommonActivity<ActivityListPresenter>
        implements ActivityListContract.View, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Also the end-of-data threshold: a page shorter than this ends load-more.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Tags sent through the presenter and back, telling showActivityList whether to replace or
     * append.
     */
    private static final String REFRESH = "refresh";
    private static final String LOAD_MORE = "loadMore";

    private final List<ActivityBean> mList = new ArrayList<>();
    private ActivityListAdapter mAdapter;
    private SwipeRefreshLayout mRefresh;
    /**
     * Starts at 1; reset by onRefresh and advanced by onLoadMoreRequested before each request goes
     * out.
     */
    private int mPageNum = 1;

    @Override
    public ActivityListPresenter getPresenter() {
        return new ActivityListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activity_list;
    }

    @Override
    public void initViewAndData() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("活动");
        mRefresh = findViewById(R.id.refresh);
        mRefresh.setOnRefreshListener(this);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new ActivityListAdapter(mList);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setEmptyView(View.inflate(this, R.layout.layout_empty_nodate_white_bg, null));
        mAdapter.setOnLoadMoreListener(this, rv);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ActivityBean bean = mList.get(position);
            PushUtil.push(this, bean.getPageCode(), bean.getParams());
        });
        rv.setAdapter(mAdapter);
        // The first page loads as a refresh, so the list starts from a cleared state.
        onRefresh();
    }

    private void request(String dataType) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPageNum));
        params.put("size", String.valueOf(PAGE_SIZE));
        // Later pages also send the last loaded message id as a cursor.
        params.put("msgId", mPageNum == 1 || mList.isEmpty() ? "" : mList.get(mList.size() - 1).getMsgId());
        // Example: with 10 items loaded, load-more sends page=2, size=10 and the 10th item's
        // msgId; a refresh sends page=1 and an empty msgId.
        mPresenter.requestActivityList(FormatParamsUtil.formatParams(params), dataType);
    }

    @Override
    public void onRefresh() {
        mPageNum = 1;
        request(REFRESH);
    }

    @Override
    public void onLoadMoreRequested() {
        mPageNum++;
        request(LOAD_MORE);
    }

    @Override
    public void showActivityList(List<ActivityBean> activityList, String isRefresh) {
        // Ends the pull-to-refresh spinner whichever kind of load this was.
        mRefresh.setRefreshing(false);
        if (REFRESH.equals(isRefresh)) {
            mList.clear();
        }
        mList.addAll(activityList);
        mAdapter.notifyDataSetChanged();
        // Example: a page of 7 items ends load-more for good; exactly 10 keeps it on, and a
        // following empty page then ends it.
        if (activityList.size() < PAGE_SIZE) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onFinish() {
        // Stops both indicators without touching the list or the page number.
        mRefresh.setRefreshing(false);
        mAdapter.loadMoreComplete();
    }
}
