/*
 * Lists activities in a two-column staggered grid, optionally filtered by a type given to
 * newInstance, and opens the detail screen for a tapped activity. loadData asks the presenter for
 * one page with page, size and the optional type. showFNMeetingDataList replaces the rows on page
 * 1 and appends them on later pages. Pull-to-refresh is switched off, so onRefresh runs only once
 * from initViewAndData, and only onLoadMoreRequested moves to later pages.
 */
package com.ralverix.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.FNMeetingDetailActivity;
import com.ralverix.app.adapter.FNMeetingMainItemAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.ActivityLatelyBean;
import com.ralverix.app.bean.Advertisement;
import com.ralverix.app.bean.FNMeetingMainDataBean;
import com.ralverix.app.presenter.FNMeetingMainPresenter;
import com.ralverix.app.presenter.contract.FNMeetingMainContract;
import com.ralverix.app.widget.NotRecordView;

import java.util.List;
import java.util.Map;

public class FNMeetingActivityFragment extends BaseCommonFragment<FNMeetingMainPresenter> implements FNMeetingMainContract.View , BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    private FNMeetingMainItemAdapter adapter;

    /**
     * pageCount is 1 while each request asks for 10 rows, so any non-empty page keeps load-more
     * going and only a null or empty page ends it.
     */
    private int pageNum = 1, pageCount = 1;
    private String type;

    public static FNMeetingActivityFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        FNMeetingActivityFragment fragment = new FNMeetingActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public FNMeetingMainPresenter getPresenter() {
        return new FNMeetingMainPresenter(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fn_gw;
    }

    @Override
    public void initViewAndData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
        }
        // The swipe gesture is disabled, so the first load and load-more are the only triggers for
        // requests.
        mRefresh.setEnabled(false);
        
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new FNMeetingMainItemAdapter(mContext, R.layout.item_fnmeeting_main_meeting);

        NotRecordView notRecordView = new NotRecordView(mContext).setType(1).setNotRecordTip("暂时没有活动");
        adapter.setEmptyView(notRecordView);

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped row is cast to FNMeetingData and its activity id is handed to the detail
            // screen.
            FNMeetingDetailActivity.start(mContext, ((FNMeetingMainDataBean.FNMeetingData)adapter.getItem(position)).getActivityId());
        });

        // Starts the first request on page 1.
        onRefresh();
        
    }
    /**
     * 加载数据
     */
    private void loadData() {
        Map<String, String> map = new ArrayMap<>();
        // The type key is sent only when a non-empty type was given, so a fragment made without
        // one requests every activity.
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        map.put("page", "" + pageNum);
        map.put("size", "10");
        mPresenter.requsetFNMeetingDataList(map);

    }

    @Override
    public void onLoadMoreRequested() {
        // pageNum is advanced before the request, so showFNMeetingDataList sees a value above 1
        // and appends rows.
        pageNum++;
        loadData();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadData();
    }

    @Override
    public void showMainFNMeetingBannerData(List<Advertisement> list) {

    }

    @Override
    public void showFNMeetingDataList(List<FNMeetingMainDataBean.FNMeetingData> list) {
        // For example, the first page of 10 replaces the rows; page 2 with 4 rows appends them,
        // making 14.
        if (pageNum == 1) {
            adapter.setNewData(list);
        } else if (null != list && !list.isEmpty()) {
            adapter.addData(list);
        }
        // A null page, or with pageCount at 1 an empty one, ends load-more with the footer hidden;
        // any other page rebinds the listener and marks the load done.
        if (null == list || list.size() < pageCount) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(this, mRecyclerView);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showFNMeetingData(FNMeetingMainDataBean dataBean) {

    }

    @Override
    public void showActivityLatelyList(List<ActivityLatelyBean> list) {

    }
}
