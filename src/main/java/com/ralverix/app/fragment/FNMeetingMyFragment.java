/*
 * Lists either the user's own activities filtered by status or the activities they joined, chosen
 * by the int type argument, in a paged list with pull-to-refresh. initViewAndData reads type and
 * sets up the adapter with load-more, empty view and click handlers, then calls onRefresh.
 * onRefresh and onLoadMoreRequested set pageNum and call loadData, which picks the presenter
 * request by type. showFNMeetingMyFaData is the view callback that fills or extends the list and
 * decides whether more pages are requested.
 */
package com.ralverix.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.ChosePerceptionPicOrVideoActivity;
import com.ralverix.app.activity.FNMeetingDetailActivity;
import com.ralverix.app.activity.FNMeetingMyGWActivity;
import com.ralverix.app.adapter.FNMeetingSearchItemAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.FNMeetingSearchBean;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.FNMeetingMyPresenter;
import com.ralverix.app.presenter.contract.FNMeetingMyContract;
import com.ralverix.app.widget.MyLoadMoreView;
import com.ralverix.app.widget.NotRecordView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FNMeetingMyFragment extends BaseCommonFragment<FNMeetingMyPresenter>implements FNMeetingMyContract.View,SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * type selects both the request (0 to 2 for own activities by status, any other value for
     * joined ones) and the item style passed to the adapter.
     */
    private int type = 0;
    private FNMeetingSearchItemAdapter adapter;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    private int pageNum = 1;
    /**
     * Page size sent with every request.
     */
    private int pageCount = 10;

    public static FNMeetingMyFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        FNMeetingMyFragment fragment = new FNMeetingMyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Status strings indexed by type. loadData reads only indexes 0 to 2.
     */
    private static final String[] keyStr = {"normal", "end", "closed", "", "normal", "end"};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_base_fr;
    }


    @Override
    public FNMeetingMyPresenter getPresenter() {
        return new FNMeetingMyPresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type", 0);
        }
        mRefresh.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FNMeetingSearchItemAdapter(5, R.layout.item_fn_search);
        // Load-more is attached before the first page is requested.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setLoadMoreView(new MyLoadMoreView());
        // Empty view with a fixed tip text, shown when the list has no rows.
        adapter.setEmptyView(new NotRecordView(mContext).setType(1).setNotRecordTip("\u6682\u65f6\u6ca1\u6709\u6d3b\u52a8"));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<FNMeetingSearchBean> data = adapter.getData();
            // Opens the detail screen for the tapped activity by its activityId.
            FNMeetingDetailActivity.start(mContext,data.get(position).getActivityId());
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            FNMeetingSearchBean data = (FNMeetingSearchBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.tv_gw:
                    // isGnosis 0 opens the picture/video chooser with the activity's details and
                    // waits for a result under request code 102. isFaBu is true when the
                    // activity's userId equals the stored userId. Any other isGnosis value opens
                    // the GW list for the activity without waiting for a result.
                    if(data.getIsGnosis()==0){
                        Intent perceptionIntent = new Intent(mContext, ChosePerceptionPicOrVideoActivity.class);
                        perceptionIntent.putExtra("activityId", data.getActivityId());
                        perceptionIntent.putExtra("scale", data.getScale());
                        perceptionIntent.putExtra("isFaBu", TextUtils.equals(data.getUserId(), SpUtil.getString("userId")));
                        perceptionIntent.putExtra("isQian", data.getIsAttend());
                        perceptionIntent.putExtra("activityName", data.getName());
                        startActivityForResult(perceptionIntent, 102);
                    }else{
                        Intent perceptionIntent = new Intent(mContext, FNMeetingMyGWActivity.class);
                        perceptionIntent.putExtra("activityId", data.getActivityId());
                        startActivity(perceptionIntent);
                    }

                    break;
                default:
                    break;
            }
        });
        onRefresh();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageNum);
        params.put("size", "" + pageCount);
        // types 0..2 list the user's own activities filtered by status, the rest the joined ones
        if (type == 0
                || 1 == type
                || 2 == type) {
            // Example: type 1 sends status "end" along with page and size.
            params.put("status", keyStr[type]);
            mPresenter.requsetFNMeetingMyFaListData(params);
        } else {
            // The joined list sends only page and size.
            mPresenter.requsetFNMeetingMyJoinListData(params);
        }
    }

    @Override
    public void showFNMeetingMyFaData(List<FNMeetingSearchBean> list) {
        mRefresh.setRefreshing(false);
        // The adapter's item style is set from type before the data changes.
        adapter.setMyActivityType(type);
        if (pageNum == 1) {
            adapter.setNewData(list);
        } else {
            if (list != null && !list.isEmpty())
                adapter.addData(list);
        }
        // Any non-empty page keeps load-more on. An empty or null page ends it, hiding the end
        // footer while the list is still empty and showing it when earlier pages hold rows.
        if (list != null && list.size() >= 1) {
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(this, mRecyclerView);
            adapter.loadMoreComplete();
        } else {
            if(adapter.getData().size()<1){
                adapter.loadMoreEnd(true);
            }else{
                adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 makes showFNMeetingMyFaData replace the list rather than append.
        pageNum = 1;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        pageNum++;
        loadData();
    }
}
