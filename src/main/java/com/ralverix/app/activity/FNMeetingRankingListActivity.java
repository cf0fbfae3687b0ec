/*
 * Shows a paged list of ranking entries and opens either a rules image or a detail screen when an
 * entry is tapped. loadData sends the current pageNum and page size to the presenter, which
 * answers through showRankingListData. That callback replaces the list when pageNum is 1 and
 * appends otherwise. onRefresh and onLoadMoreRequested only change pageNum before calling
 * loadData, so pageNum is the state that ties a request to how its answer is shown. A year-month
 * picker can also store the chosen month in time and reload the list.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ralverix.app.adapter.FNMeetingRankingListAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.FNMeetingRankBean;
import com.ralverix.app.bean.FNMeetingRankDetailBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.FNMeetingRankingListPresenter;
import com.ralverix.app.presenter.contract.FNMeetingRankingListContract;
import com.ralverix.app.widget.MyLoadMoreView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * @Package: com.ralverix.app.activity
 * @Description: 赋能优胜列表
 */
public class FNMeetingRankingListActivity extends BaseCommonActivity<FNMeetingRankingListPresenter>
        implements FNMeetingRankingListContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        OnDateSetListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;

    /**
     * 1-based page index shared by loadData, which sends it, and showRankingListData, which uses
     * it to choose between replacing and appending.
     */
    private int pageNum = 1;
    /**
     * Page size sent as "limit"; with 10, page 3 asks for entries 21 to 30.
     */
    private int pageCount = 10;
    /**
     * Chosen month as "yyyy-MM", set by onDateSet; empty until a month is picked.
     */
    private String time = "";
    /**
     * Built once and kept, so the month picked last is the starting value the next time the picker
     * opens.
     */
    private TimePickerDialog.Builder mDialogBuilder;
    private FNMeetingRankingListAdapter adapter;
    private Dialog dialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, FNMeetingRankingListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rankinglist;
    }

    @Override
    public FNMeetingRankingListPresenter getPresenter() {
        return new FNMeetingRankingListPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        mTvTitle.setText("赋能优胜榜");
        ivBack.setOnClickListener(v -> onBackPressed());
        mRefresh.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FNMeetingRankingListAdapter(this, R.layout.listitem_pic_desc);
        mRecyclerView.setAdapter(adapter);
        // Load-more is wired here and again after each non-empty page in showRankingListData.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setLoadMoreView(new MyLoadMoreView());
        adapter.setEmptyView(View.inflate(this, R.layout.layout_empty_nomor_blue, null));
        // When isShowRule is 1 the entry stands for the rules, so the rules image is fetched
        // instead of opening a detail screen keyed by pingxuanId and title.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            FNMeetingRankBean bean = (FNMeetingRankBean) adapter.getData().get(position);
            if (1 == bean.getIsShowRule()) {
                showShuomingDialog();
            } else {
                FNMeetingRankingDetailActivity.start(this, bean.getPingxuanId(), bean.getTitle());
            }
        });
        loadData();
    }

    /**
     * Reads pageNum at call time, so callers must set pageNum before calling; with pageNum 2 the
     * request is page=2, limit=10.
     */
    private void loadData() {
        Map<String, String> param = new HashMap();
        param.put("page", pageNum + "");
        param.put("limit", pageCount + "");
        mPresenter.requsetRankingListData(param);
    }

    @Override
    public void showRankingListData(List<FNMeetingRankBean> list) {
        // Stops the pull-to-refresh spinner for every answer, including load-more pages.
        mRefresh.setRefreshing(false);
        // Page 1 replaces whatever was shown, so a refresh drops the earlier pages.
        if (pageNum == 1) {
            adapter.setNewData(list);
        } else {
            if (list != null) {
                if (!list.isEmpty()) {
                    adapter.addData(list);
                }
            }
        }
        // Any page with at least one item allows another load-more, even if it is shorter than
        // pageCount. For example, pages of 10, then 3, then 0 items make three requests, and only
        // the empty one calls loadMoreEnd(true).
        if (list != null) {
            if (list.size() >= 1) {
                adapter.setEnableLoadMore(true);
                adapter.setOnLoadMoreListener(this, mRecyclerView);
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(true);
            }
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showRankingDetail(FNMeetingRankDetailBean bean) {

    }

    @Override
    public void onRefresh() {
        // Page 1 makes showRankingListData replace the list rather than append to it.
        mRefresh.setRefreshing(true);
        pageNum = 1;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page before the request, so the answer is appended.
        pageNum++;
        loadData();
    }

    private void showTimeDialog() {
        if (mDialogBuilder == null) {
            mDialogBuilder = new TimePickerDialog.Builder()
                    .setCallBack(this)
                    .setCancelStringId("取消")
                    .setSureStringId("确定")
                    .setTitleStringId("选择年月")
                    .setCyclic(false)
                    .setMaxMillseconds(System.currentTimeMillis())
                    .setMinMillseconds(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(365)) //往前365天
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setThemeColor(0xff385ab7)
                    .setType(Type.YEAR_MONTH)
                    .setWheelItemTextNormalColor(getResources().getColor(R.color.color_444))
                    .setWheelItemTextSelectorColor(Color.parseColor("#ff385ab7"))
                    .setWheelItemTextSize(12);
        }

        // Builds a new dialog from the saved builder on each call, so it keeps the settings and
        // last month.
        mDialogBuilder.build().show(getSupportFragmentManager(), "year_month");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        // Saves the picked time on the builder so the next dialog opens on this month.
        mDialogBuilder.setCurrentMillseconds(millseconds);
        time = AppUtils.formatTime(millseconds, "yyyy-MM");
        loadData();
    }

    /**
     * Requests the rules info with source "pxgz" and opens ImageRulesActivity with the returned
     * string as "imgUrl".
     */
    public void showShuomingDialog() {
        Map<String, String> map = new ArrayMap<>();
        map.put("source", "pxgz");
        // The call runs through the project's result and scheduler transformers, and observeOn
        // puts onNext on the main thread so it can start an activity.
        HttpMethods.getInstance().getApiServer().requestRuleInfo(FormatParamsUtil.formatParams(map))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<String>(mContext) {
                    @Override
                    public void onNext(String str) {
                        startActivity(new Intent(mContext, ImageRulesActivity.class)
                                .putExtra("imgUrl", str));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Leaves error handling to ProgressSubscriber.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start and resume, matched by the page end and pause in onPause under the
        // same page name.
        MobclickAgent.onPageStart("赋能优列表");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("赋能优列表");
        MobclickAgent.onPause(this);
    }
}
