/*
 * Shows the people taking part in one activity as a paged list under three tabs, with a header of
 * three counts. The activity id arrives through the fragment arguments. onRefresh resets to page 1
 * and asks the presenter for both the current tab's list and the header counts, which come back
 * through showCYListData and showCYTouData. The fields type and pageNum are shared state: tab
 * clicks set type and reset pageNum, scrolling to the end increments pageNum, and showCYListData
 * uses pageNum to decide whether a response replaces or extends the adapter's data.
 */
package com.ralverix.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lljjcoder.widget.RecycleViewDividerForList;
import com.ralverix.app.R;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.adapter.FNMeetingCYAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.FNMeetingCYPresonBean;
import com.ralverix.app.bean.FNMeetingCYTouBean;
import com.ralverix.app.presenter.FNMeetingCanYuPresenter;
import com.ralverix.app.presenter.contract.FNMeetingCanYuContract;
import com.ralverix.app.widget.MyLoadMoreView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 参与人员
 */
public class FNMeetingCanYuFragment extends BaseCommonFragment<FNMeetingCanYuPresenter> implements FNMeetingCanYuContract.View,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.tv_bmNum)
    AppCompatTextView tvBmNum;
    @BindView(R.id.tv_qdNum)
    AppCompatTextView tvQdNum;
    @BindView(R.id.tv_ftNum)
    AppCompatTextView tvFtNum;
    @BindView(R.id.bm_Layout)
    LinearLayout bmLayout;
    @BindView(R.id.qd_Layout)
    LinearLayout qdLayout;
    @BindView(R.id.ft_Layout)
    LinearLayout ftLayout;

    private FNMeetingCYAdapter adapter;

    private AppCompatTextView bmTxt,qdTxt,ftTxt;

    /**
     * Page requested next, sent with pageCount as the page and size parameters; 1 means the
     * response replaces the list rather than being appended.
     */
    private int pageNum = 1;
    private int pageCount = 10;

    /**
     * Read from the arguments in initViewAndData and sent with every request; it stays null when
     * no arguments were set.
     */
    private String activityId;

    // 1签到, 2发贴，0报名
    private int type = 0;

    /**
     * Builds the fragment with the activity id stored under the activityId key, the same key
     * initViewAndData reads back.
     */
    public static FNMeetingCanYuFragment newInstance(String libId) {
        Bundle args = new Bundle();
        args.putString("activityId", libId);
        FNMeetingCanYuFragment fragment = new FNMeetingCanYuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public FNMeetingCanYuPresenter getPresenter() {
        return new FNMeetingCanYuPresenter(getContext());
    }

    @Override
    public void initViewAndData() {

        // A missing Bundle leaves activityId null, and requests still go out carrying that null
        // value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            activityId = bundle.getString("activityId");
        }

        mRefresh.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter handles both paging and the empty state: its load-more listener calls
        // onLoadMoreRequested, and the inflated empty view shows while its data list is empty.
        adapter = new FNMeetingCYAdapter(R.layout.item_fn_meet_cy_preson);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setLoadMoreView(new MyLoadMoreView());

        View emptyView = View.inflate(getContext(), R.layout.layout_empty_nodate_white_bg, null);
        adapter.setEmptyView(emptyView);

        mRecyclerView.addItemDecoration(new RecycleViewDividerForList(getContext(), LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#EEEEEE"),false));

        // These lookups depend on getView() already returning the inflated layout; they reach the
        // same TextViews as the bound tvBmNum, tvQdNum and tvFtNum fields because the ids match.
        bmTxt = getView().findViewById(R.id.tv_bmNum);
        qdTxt = getView().findViewById(R.id.tv_qdNum);
        ftTxt = getView().findViewById(R.id.tv_ftNum);

        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // The row's bean is taken from the adapter data at the clicked position, and
                    // its user id is handed to HomePageOfOtherActivity as the userId extra.
                    FNMeetingCYPresonBean bean = (FNMeetingCYPresonBean) adapter.getData().get(position);
                    Intent intent = new Intent(mContext, HomePageOfOtherActivity.class);
                    intent.putExtra("userId", bean.getUserId());
                    mContext.startActivity(intent);
            }
        });

        // Runs last so the adapter and its listeners exist before the first page and the header
        // counts arrive.
        onRefresh();
    }

    /**
     * Sends activityId, page and size as strings, then routes to one of three presenter requests
     * by type; for example pageNum 2 gives page=2 and size=10.
     */
    private void loadData() {

        Map<String, String> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("page", pageNum + "");
        params.put("size", pageCount + "");


        if (type == 0) {
            mPresenter.requsetCYListData(params);
        }else if (1 == type) {
            mPresenter.requsetCYQDListData(params);
        }else if (2 == type) {
            mPresenter.requsetCYFTListData(params);
        }
    }

    /**
     * Header counts depend only on the activity, so no paging parameters are sent.
     */
    private void loadTouData () {

        Map<String, String> params = new HashMap<>();
        params.put("activityId", activityId);

        mPresenter.requsetCYTouData(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fn_meeting_canyu;
    }

    @Override
    public void showCYTouData(FNMeetingCYTouBean bean) {

        // Each count gets the 人 suffix through %s, so a count of 12 is shown as 12人.
        bmTxt.setText(String.format("%s人", bean.getEnrollNumber()));
        qdTxt.setText(String.format("%s人", bean.getAttendNumber()));
        ftTxt.setText(String.format("%s人", bean.getArticleNumber()));
    }

    @Override
    public void showCYListData(List<FNMeetingCYPresonBean> list) {
        // Stops the refresh spinner for both pull-to-refresh and the first load.
        mRefresh.setRefreshing(false);

        // On page 1 the response replaces whatever the previous tab or refresh showed; later pages
        // are appended only when they hold rows.
        if (pageNum == 1) {
            adapter.setNewData(list);
        }else {
            if (list == null || list.isEmpty()) {
            } else {
                adapter.addData(list);
            }
        }


        // Only an empty or null page ends loading, and the true argument hides the adapter's end
        // footer. A short page, for example 4 of 10 rows, still re-enables loading, so the next
        // scroll asks for another page and that page's empty result ends it.
        if (list == null || list.size() < 1) {
            adapter.loadMoreEnd(true);
        }else {
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(this,mRecyclerView);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        pageNum++;
        loadData();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;

        loadData();
        loadTouData();
    }

    @OnClick({R.id.bm_Layout, R.id.qd_Layout, R.id.ft_Layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bm_Layout:{
                if (type != 0) {
                    type = 0;
                    pageNum = 1;
                    adapter.setType(0);
                    loadData();
                }
                break;
            }
            case R.id.qd_Layout: {
                if (1 != type) {
                    type = 1;
                    pageNum = 1;
                    adapter.setType(1);
                    loadData();
                }
                break;
            }
            case R.id.ft_Layout: {
                if (2 != type) {
                    type = 2;
                    pageNum = 1;
                    adapter.setType(2);
                    loadData();
                }

                break;
            }
            default:
                break;
        }

    }
}
