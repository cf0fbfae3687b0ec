/*
 * Shows a paged list of activities filtered by status, using the integer "type" extra to pick both
 * the screen title and the status key sent to the server. initViewAndData wires the refresh
 * layout, the adapter with its load-more footer and empty view, then asks the presenter for page
 * 1. The presenter answers through showSearchListData, which replaces or appends rows depending on
 * pageNum. Pull-to-refresh resets pageNum to 1 and load-more increments it, so pageNum is the
 * state shared by the request and its answer. Tapping a row opens the detail screen with that
 * row's activity id.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.FNMeetingSearchItemAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.FNMeetingSearchBean;
import com.ralverix.app.presenter.FNMeetingSearchPresenter;
import com.ralverix.app.presenter.contract.FNMeetingSearchContract;
import com.ralverix.app.widget.MyLoadMoreView;
import com.ralverix.app.widget.NotRecordView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FNMeetingBmActivity extends BaseCommonActivity<FNMeetingSearchPresenter> implements FNMeetingSearchContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * title and keyStr are both indexed by type, so type 0 gives the first title with status
     * "normal" and type 1 the second with "end"; since each array has two entries, type must be 0
     * or 1.
     */
    private static final String[] title = {"报名中的活动", "举办成功的活动"};
    private static final String[] keyStr = {"normal", "end"};

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mRefresh;
    private FNMeetingSearchItemAdapter adapter;

    private int type;

    /**
     * The type given here is read back in initViewAndData, where a missing extra becomes 0.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, FNMeetingBmActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    public FNMeetingSearchPresenter getPresenter() {
        return new FNMeetingSearchPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);

        type = getIntent().getIntExtra("type", 0);

        mTvTitle.setText(title[type]);

        ivBack.setOnClickListener(view -> onBackPressed());
        mRefresh.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives type + 1, so 1 or 2 for the two valid types.
        adapter = new FNMeetingSearchItemAdapter(type + 1, R.layout.item_fn_search);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setLoadMoreView(new MyLoadMoreView());
        adapter.setEmptyView(new NotRecordView(mContext).setType(1).setNotRecordTip("暂时没有活动"));
        mRecyclerView.setAdapter(adapter);

        // The first request uses the initial pageNum of 1, so its answer replaces the adapter
        // data.
        loadData();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FNMeetingSearchBean itemBean = (FNMeetingSearchBean) adapter.getData().get(position);
                FNMeetingDetailActivity.start(FNMeetingBmActivity.this, itemBean.getActivityId());
            }
        });
    }


    /**
     * pageNum is the page of the latest request and is read again in showSearchListData when the
     * answer arrives.
     */
    private int pageNum = 1, pageCount = 10;

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("status", keyStr[type]);
        params.put("page", pageNum + "");
        // The page size is always sent as 10.
        params.put("size", "10");
        mPresenter.requsetSearchListData(params);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next answer replace the list instead of appending to it.
        pageNum = 1;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so after page 1 the next call asks for page 2.
        pageNum++;
        loadData();
    }

    @Override
    public void showSearchListData(List<FNMeetingSearchBean> list) {
        // Stops the refresh spinner on every answer, including an empty one.
        mRefresh.setRefreshing(false);
        // Page 1 replaces the whole list even when the result is null or empty; later pages append
        // only a non-empty result.
        if (pageNum == 1) {
            adapter.setNewData(list);
        } else {
            if (list != null && !list.isEmpty())
                adapter.addData(list);
        }
        // An empty result ends paging; loadMoreEnd(true) hides the footer when nothing is shown at
        // all, otherwise the end-of-list footer stays visible.
        if (list == null || list.size() < 1) {
            if (adapter.getData().size() < 1) {
                adapter.loadMoreEnd(true);
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            // A non-empty page re-enables paging and marks the load done, so scrolling to the
            // bottom can call onLoadMoreRequested again.
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(this, mRecyclerView);
            adapter.loadMoreComplete();

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fn_bm;
    }


}
