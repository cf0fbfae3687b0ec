/*
 * Lets the user search orders of one type by keyword, switching between a panel of saved search
 * terms and a paged result list. onCreate reads orderType from the intent. initView then builds
 * the list adapter, initListener wires the buttons, text box and refresh layout, and initData
 * fills the history panel. Tapping search saves the term through RewardOrderHistorySp and calls
 * getOrderList, whose responses replace or extend the adapter's rows. Clearing the box returns to
 * the history panel. The fields mOrderType, arrayListHistory and adapter are shared across these
 * steps.
 */
package com.ralverix.app.wmpd.activity.reward;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.widget.FlowLayout;
import com.ralverix.app.wmpd.adapter.OrderAdapter;
import com.ralverix.app.wmpd.bean.RewardOrderList;
import com.ralverix.app.wmpd.cache.RewardOrderHistorySp;
import com.ralverix.app.wmpd.util.LogisticsUtil;
import com.ralverix.app.wmpd.util.PopDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RewardOrderSearchActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_clear_history)
    ImageView iv_clear_history;
    @BindView(R.id.flow_history)
    FlowLayout mFlowHistory;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.ll_his)
    View ll_his;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private OrderAdapter adapter;
    private boolean isLoading = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward_order_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);
        // Defaults to 0 (eshop) when the extra is missing. The value chooses the orderType
        // parameter in getOrderList and is stamped on every returned row.
        mOrderType = getIntent().getIntExtra("orderType", 0);

        // initView runs first because initData adds each chip with mLp, which initView builds.
        initView();

        initListener();

        initData();

    }

    private ViewGroup.MarginLayoutParams mLp;
    // 0: eshop, 1: tobe, 2: mcn
    private int mOrderType = 0;

    private void initView() {

        // One layout-params object is reused for every history chip: wrap-content size with 10dp
        // left and top margins, so chips are spaced only on those sides.
        mLp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        mLp.leftMargin = DensityUtil.dip2px(RewardOrderSearchActivity.this, 10);
        mLp.rightMargin = 0;
        mLp.topMargin = DensityUtil.dip2px(RewardOrderSearchActivity.this, 10);
        mLp.bottomMargin = 0;


        // The adapter starts with no rows, so the inflated empty view shows until data is set.
        adapter = new OrderAdapter(R.layout.item_vmpd_order, null);
        adapter.setOnOrderListener(new OrderAdapter.OnOrderListener() {
            @Override
            public void goToFlagComment() {
                OrderAdapter.goToFlagComment(RewardOrderSearchActivity.this);
            }
        });
        adapter.setEmptyView(View.inflate(this, R.layout.layout_empty_nodate_white_bg, null));
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);

        // Routes taps by the id of the tapped view. The logistics view opens tracking with that
        // row's logistics code, number and mobile, and the ivDown view opens a dialog for the row.
        // Any other id does nothing.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_logistics) {
                    LogisticsUtil.checkLogistic(RewardOrderSearchActivity.this, RewardOrderSearchActivity.this.adapter.getData().get(position).logisticsCode, RewardOrderSearchActivity.this.adapter.getData().get(position).logisticsNo, RewardOrderSearchActivity.this.adapter.getData().get(position).mobile);
                }else if(view.getId()==R.id.ivDown){
                    PopDialog.getJbDialog(RewardOrderSearchActivity.this, RewardOrderSearchActivity.this.adapter.getData().get(position),0).show();
                }
            }
        });
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_clear_history.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty or whitespace-only box switches back to the history panel and
                // rebuilds the chips. Typing non-blank text leaves the current panel as it is.
                if (et_search.getText() == null
                        || et_search.getText().toString().trim().equals("")) {
                    refresh.setVisibility(View.GONE);
                    mFlowHistory.setVisibility(View.VISIBLE);
                    ll_his.setVisibility(View.VISIBLE);
                    initData();
                }
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh asks for the first page again with no cursor, which replaces the
                // list.
                getOrderList(null);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Paging is cursor-based: the orderId of the last shown row is sent as the orderId
                // parameter. With no rows there is nothing to page from, so the spinner is stopped
                // at once.
                if (adapter.getData().size() > 0) {
                    getOrderList(adapter.getData().get(adapter.getData().size() - 1).orderId);
                } else {
                    refresh.finishLoadMore();
                }
            }
        });

    }

    /**
     * Saved search terms, newest first, read from RewardOrderHistorySp. The chips' click handlers
     * index into this list.
     */
    private ArrayList<String> arrayListHistory = new ArrayList<>();

    /**
     * Always starts from the history panel with the result list hidden, then clears and rebuilds
     * one chip per saved term. With no saved terms, both history views are hidden too. Tapping a
     * chip only fills the box; it does not search.
     */
    private void initData() {
        refresh.setVisibility(View.GONE);
        mFlowHistory.setVisibility(View.VISIBLE);
        ll_his.setVisibility(View.VISIBLE);
        mFlowHistory.removeAllViews();
        arrayListHistory = new RewardOrderHistorySp().getHistorySearch(this);
        if (arrayListHistory != null && arrayListHistory.size() > 0) {
            for (int i = 0; i < arrayListHistory.size(); i++) {
                final TextView view = new TextView(this);
                // Captures the index for the lambda. The chip reads arrayListHistory when tapped,
                // so it uses whatever list the field holds at that moment.
                final int temp = i;
                view.setOnClickListener(v -> {
                    et_search.setText(arrayListHistory.get(temp));
                });

                view.setText(arrayListHistory.get(i));
                view.setTextSize(14);
                view.setTextColor(getResources().getColor(R.color.color_444));
                view.setBackground(getResources().getDrawable(R.drawable.tv_stroke_e4e4e4_rec_14));
                view.setPadding(DensityUtil.dip2px(RewardOrderSearchActivity.this, 8), DensityUtil.dip2px(RewardOrderSearchActivity.this, 4),
                        DensityUtil.dip2px(RewardOrderSearchActivity.this, 8), DensityUtil.dip2px(RewardOrderSearchActivity.this, 4));
                mFlowHistory.setMaxLine(3);
                mFlowHistory.addView(view, mLp);
            }
        } else {
            mFlowHistory.setVisibility(View.GONE);
            ll_his.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear_history:
                // Saves an empty list and removes the chips, but leaves the history panel itself
                // visible.
                new RewardOrderHistorySp().setHistorySearch(this, new ArrayList<>());
                arrayListHistory = new ArrayList<>();
                mFlowHistory.removeAllViews();
                break;
            case R.id.tv_search:
                // Unlike the text watcher, this check does not trim, so a whitespace-only term
                // passes here.
                if (et_search.getText() == null
                        || et_search.getText().toString().equals("")) {
                    return;
                }
                if (arrayListHistory == null) {
                    arrayListHistory = new ArrayList<>();
                }
                // Drops entries at index 10 and beyond, and any entry equal to the typed text,
                // stepping i back after each removal so the shifted element is not skipped. The
                // term is then inserted at the front. Example: history [a, b, c] with term b
                // leaves [a, c], and the saved result is [b, a, c].
                for (int i = 0; i < arrayListHistory.size(); i++) {
                    if (i >= 10) {//只保留10条搜索记录
                        arrayListHistory.remove(i);
                        i--;
                    }
                    if (arrayListHistory.get(i).equals(et_search.getText().toString())) {
                        arrayListHistory.remove(i);
                        i--;
                    }
                }
                arrayListHistory.add(0, et_search.getText().toString());
                new RewardOrderHistorySp().setHistorySearch(this, arrayListHistory);
                // Switches to the results view before requesting; getOrderList(null) fetches the
                // first page.
                refresh.setVisibility(View.VISIBLE);
                mFlowHistory.setVisibility(View.GONE);
                ll_his.setVisibility(View.GONE);
                getOrderList(null);
                break;
        }
    }

    /**
     * lastId is the orderId of the last row shown, or null for the first page. Nothing is
     * requested while the box is empty.
     */
    private void getOrderList(String lastId) {
        if (et_search.getText() == null
                || et_search.getText().toString().equals("")) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (lastId != null) {
            params.put("orderId", lastId);
        }
        // Here type is fixed to "all", unlike RewardOrderTypeActivity, which passes the type from
        // its intent.
        params.put("type", "all");
        params.put("keyword", et_search.getText().toString());
        // Values outside 0 to 2 send no orderType at all.
        if (mOrderType == 0) {
            params.put("orderType", "eshop");
        } else if (mOrderType == 1) {
            params.put("orderType", "tobe");
        } else if (mOrderType == 2) {
            params.put("orderType", "mcn");
        }


        HttpMethods.getInstance().getApiServer().vmpdordereshoplist(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<ArrayList<RewardOrderList>>(this) {
                    @Override
                    public void onNext(ArrayList<RewardOrderList> dataArrayArrayList) {
                        // Each row is marked as an all-orders row and tagged with the local order
                        // type before it reaches the adapter.
                        for (RewardOrderList orderList : dataArrayArrayList) {
                            orderList.isAllOrder = true;
                            orderList.orderTypeLocal = mOrderType;
                        }
                        // A null or empty cursor means a first page or refresh, so the rows are
                        // replaced; otherwise the page is appended.
                        if (TextUtils.isEmpty(lastId)) {
                            adapter.setNewData(dataArrayArrayList);
                        } else {
                            adapter.addData(dataArrayArrayList);
                        }
                        // Both spinners are stopped because the same callback serves refresh and
                        // load-more.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        // Also stops both spinners, covering a stream that completes without
                        // delivering onNext.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs first so DefaultSubscriber's own handling happens,
                        // then the spinners are released so the layout does not stay in a loading
                        // state.
                        super.onError(t);
                        refresh.finishRefresh();
                        refresh.finishLoadMore();

                    }
                });
    }
}
