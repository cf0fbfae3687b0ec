/*
 * Shows a paged ranking list with pull-to-refresh, load-more on scroll, and an optional year-month
 * filter. Setup wires the views and starts the first load. Every load goes through loadData, which
 * sends the current page, page size and filter to the presenter, and the presenter answers through
 * showRankingListData. pageNum and time are the shared state: refresh and the date picker reset
 * pageNum to 1, load-more advances it, and showRankingListData replaces the list on page 1 and
 * appends to it on later pages.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.adapter.RankingListAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.RankingListBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.RankingListPresenter;
import com.ralverix.app.presenter.contract.RankingListContract;
import com.ralverix.app.widget.MyLoadMoreView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RankingListActivity extends BaseCommonActivity<RankingListPresenter> implements RankingListContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, OnDateSetListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mRefresh;
    private RankingListAdapter adapter;
    /**
     * Built on the first open of the picker and then reused, so its date range and its last chosen
     * month carry over between opens.
     */
    private TimePickerDialog.Builder mDialogBuilder;
    /**
     * One-based page index sent as "page". The value 1 tells showRankingListData to replace the
     * list rather than append to it.
     */
    private int pageNum = 1;
    /**
     * Page size sent as "limit" on every request.
     */
    private int pageCount = 10;
    /**
     * Month filter as year-month text. An empty value means no filter, and once a month is picked
     * nothing clears it, so every later load keeps it.
     */
    private String time = "";

    public static void start(Context context) {
        context.startActivity(new Intent(context, RankingListActivity.class));
    }

    @Override
    public RankingListPresenter getPresenter() {
        return new RankingListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rankinglist;
    }


    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        mTvTitle.setText("排行榜");
        ivBack.setOnClickListener(v -> onBackPressed());
        // The filter icon is added to the title bar's right slot at run time, and tapping it opens
        // the month picker.
        AppCompatImageView image = new AppCompatImageView(this);
        image.setBackground(this.getResources().getDrawable(R.mipmap.icon_rank_shaixuan));
        rightLayout.addView(image);
        image.setOnClickListener(v -> showTimeDialog());
        mRefresh.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RankingListAdapter(this, R.layout.listitem_pic_desc);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setLoadMoreView(new MyLoadMoreView());
        adapter.setEmptyView(View.inflate(this, R.layout.layout_empty_nomor_blue, null));
        // The lambda's adapter parameter hides the field of the same name. position indexes the
        // adapter's current data, which holds every page loaded so far.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<RankingListBean> data = adapter.getData();
            RankingDetailActivity.start(this, data.get(position).getRankingId(), data.get(position).getTitle(), false);
        });
        // The first load runs with pageNum 1 and no filter.
        loadData();
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", pageNum + "");
        map.put("limit", pageCount + "");
        // "time" is sent only after a month is picked, so an unfiltered request carries just page
        // and limit.
        if (!TextUtils.isEmpty(time)) {
            map.put("time", time);
        }
        // The presenter gets the map only after FormatParamsUtil has processed it.
        FormatParamsUtil.formatParams(map);
        mPresenter.requsetRankingListData(map);
    }

    @Override
    public void showRankingListData(List<RankingListBean> data) {
        // Stops the refresh spinner every time data comes back, whichever page it is.
        mRefresh.setRefreshing(false);
        // Page 1 replaces the list, so a refresh drops old rows even when the new page is empty.
        // Later pages append only when they have items.
        if (pageNum == 1) {
            adapter.setNewData(data);
        } else {
            if (null != data && !data.isEmpty()) {
                adapter.addData(data);
            }
        }
        // Any non-empty page keeps load-more on, even one shorter than the limit. Only an empty or
        // null page ends it. For example, pages of 10, 3 and 0 items give three load-more
        // requests, and the third one stops paging.
        if (null != data && data.size() >= 1) {
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(this, mRecyclerView);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is set here because onDateSet calls this method directly, not only the swipe
        // gesture.
        mRefresh.setRefreshing(true);
        pageNum = 1;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after page 1, scrolling to the end requests page 2 with limit 10, and
        // showRankingListData appends that page.
        pageNum++;
        loadData();
    }

    private void showTimeDialog() {
        if (mDialogBuilder == null) {
            // The range is fixed when the builder is first made: from 365 days before that moment
            // up to that moment, and the picker shows year and month only.
            mDialogBuilder = new TimePickerDialog.Builder()
                    .setCallBack(this)
                    .setCancelStringId("取消")
                    .setSureStringId("确定")
                    .setTitleStringId("选择年月")
                    .setCyclic(false)
                    .setMaxMillseconds(System.currentTimeMillis())
                    .setMinMillseconds(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(365))
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setThemeColor(0xFF385ab7)
                    .setType(Type.YEAR_MONTH)
                    .setWheelItemTextNormalColor(getResources().getColor(R.color.color_444))
                    .setWheelItemTextSelectorColor(Color.parseColor("#ff385ab7"))
                    .setWheelItemTextSize(12);
        }
        // Each open builds a fresh dialog from the same builder.
        mDialogBuilder.build().show(getSupportFragmentManager(), "year_month");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Saves the pick in the builder so the next dialog opens on the chosen month.
        mDialogBuilder.setCurrentMillseconds(millseconds);
        // Turns the picked moment into four-digit year, dash, two-digit month text for the "time"
        // parameter.
        time = AppUtils.formatTime(millseconds, "yyyy-MM");
        // Restarts from page 1 so the filtered results replace the current list.
        onRefresh();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end use the same name so the analytics service can pair each visit.
        MobclickAgent.onPageStart("排行榜列表");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page visit that onResume opened, using the same name.
        MobclickAgent.onPageEnd("排行榜列表");
        MobclickAgent.onPause(this);
    }
}
