/*
 * Lets the user search dispatch orders by keyword, and switches between a panel of saved past
 * search terms and a paged result list. initData reads the saved terms from RewardOrderHistorySp
 * and draws them as clickable chips in a FlowLayout. The search button records the term
 * newest-first, saves it, hides the panel and shows the list. getExpectList loads the results and
 * sends the trimmed keyword with type "all"; refresh restarts at the first page, and load-more
 * asks for the page after the last shown row's detailId. Emptying the search box brings back the
 * history panel.
 */
package com.ralverix.app.wmpd.activity.order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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
import com.ralverix.app.wmpd.adapter.OrderHistoryAdapter;
import com.ralverix.app.wmpd.bean.OrderHistoryList;
import com.ralverix.app.wmpd.cache.RewardOrderHistorySp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 历史订单 搜索
 */
public class OrderHistorySearchActivity extends BaseActivity implements View.OnClickListener {

    private OrderHistoryAdapter adapter;
    /**
     * Rows currently shown. It is null until the first load, is replaced by each first-page
     * response and grows with each later page; its last element supplies the paging cursor.
     */
    private ArrayList<OrderHistoryList> expectProfitLists;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.iv_clear_history)
    ImageView iv_clear_history;
    @BindView(R.id.flow_history)
    FlowLayout mFlowHistory;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_ttt)
    TextView tv_ttt;

    @BindView(R.id.ll_his)
    View ll_his;
    /**
     * In-memory copy of the saved search terms, newest first. initData reloads it from storage,
     * and it is written back after each change.
     */
    private ArrayList<String> arrayListHistory = new ArrayList<>();
    /**
     * Shared layout params for every history chip, giving each chip a 10dp left gap and a 10dp top
     * gap with no right or bottom margin.
     */
    private ViewGroup.MarginLayoutParams mLp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.jaeger.library.StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);
        // initData runs last because it adds chips with mLp, which initView creates.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mLp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        mLp.leftMargin = DensityUtil.dip2px(this, 10f);  //流式布局的 搜索历史  的间隔
        mLp.rightMargin = 0;
        mLp.topMargin = DensityUtil.dip2px(this, 10f);
        mLp.bottomMargin = 0;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new OrderHistoryAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_history_search;
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_clear_history.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a cleared or whitespace-only box acts here: it hides the results and
                // rebuilds the history panel from storage. Typing text does nothing until the
                // search button is pressed.
                if (et_search.getText() == null || et_search.getText().toString().trim().equals("")) {
                    refresh.setVisibility(View.GONE);
                    mFlowHistory.setVisibility(View.VISIBLE);
                    ll_his.setVisibility(View.VISIBLE);
                    initData();
                }
            }
        });

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The old rows are dropped first, so load-more has no cursor until the fresh first
                // page arrives.
                expectProfitLists = new ArrayList<>();
                getExpectList(null);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Cursor paging: the last row's detailId marks where the next page starts. With no
                // rows there is nothing to page from, so the footer is closed at once without a
                // request.
                if (expectProfitLists != null && expectProfitLists.size() > 0) {
                    getExpectList(expectProfitLists.get(expectProfitLists.size() - 1).detailId);
                } else {
                    refresh.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty search is run again from the first page whenever the screen resumes. An
        // empty box leaves the history panel as it is.
        if (et_search.getText() != null && !et_search.getText().toString().equals("")) {
            expectProfitLists = new ArrayList<>();
            getExpectList(null);
        }
    }

    /***
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear_history:
                // Clearing saves an empty list and removes the chips; the panel and ll_his keep
                // their current visibility until initData runs again.
                RewardOrderHistorySp rewardOrderHistorySp1 = new RewardOrderHistorySp();
                rewardOrderHistorySp1.setHistorySearch3(this, new ArrayList<String>());
                arrayListHistory = new ArrayList<>();
                mFlowHistory.removeAllViews();
                break;
            case R.id.tv_search:
                // This check and the stored term use the text untrimmed, while the request in
                // getExpectList trims it.
                if (et_search.getText() == null || et_search.getText().toString().equals("")) {
                    return;
                }
                if (arrayListHistory == null) {
                    arrayListHistory = new ArrayList<>();
                }
                // Keeps at most ten earlier terms and drops any copy of the new one. Entries at
                // index 10 and above are removed, and i steps back so the shifted element is
                // checked. Example: 10 saved terms with no match stay 10, and adding the new term
                // makes 11; if the third saved term equals the new one, 9 remain and the total
                // becomes 10.
                for (int i = 0; i < arrayListHistory.size(); i++) {
                    if (i >= 10) {
                        arrayListHistory.remove(i);
                        i--;
                    }
                    if (arrayListHistory.get(i).equals(et_search.getText().toString())) {
                        arrayListHistory.remove(i);
                        i--;
                    }
                }

                // The newest term goes first, so the chips list the most recent search first.
                arrayListHistory.add(0, et_search.getText().toString());

                RewardOrderHistorySp rewardOrderHistorySp = new RewardOrderHistorySp();
                rewardOrderHistorySp.setHistorySearch3(this, arrayListHistory);

                refresh.setVisibility(View.VISIBLE);
                mFlowHistory.setVisibility(View.GONE);
                ll_his.setVisibility(View.GONE);
                // Passing null requests the first page, so onNext replaces the shown rows instead
                // of appending.
                getExpectList(null);
                break;
        }
    }

    private void initData() {
        refresh.setVisibility(View.GONE);
        mFlowHistory.setVisibility(View.VISIBLE);
        ll_his.setVisibility(View.VISIBLE);
        // Chips are rebuilt from scratch on each call, so repeated calls never duplicate them.
        mFlowHistory.removeAllViews();
        //获取配置文件
        RewardOrderHistorySp rewardOrderHistorySp = new RewardOrderHistorySp();
        arrayListHistory = rewardOrderHistorySp.getHistorySearch3(this);
        if (arrayListHistory != null && arrayListHistory.size() > 0) {
            for (int i = 0; i < arrayListHistory.size(); i++) {
                final TextView view = new TextView(this);
                int finalI = i;
                // finalI captures the index for the lambda. Tapping a chip only fills the search
                // box; the search still needs the button, and the non-empty text does not trigger
                // the empty-box handler.
                view.setOnClickListener(v -> et_search.setText(arrayListHistory.get(finalI)));
                view.setText(arrayListHistory.get(i));
                view.setTextSize(14f);
                view.setTextColor(getResources().getColor(R.color.color_444));
                view.setBackground(getResources().getDrawable(R.drawable.tv_stroke_e4e4e4_rec_14));
                view.setPadding(DensityUtil.dip2px(this, 8f), DensityUtil.dip2px(this, 4f),
                        DensityUtil.dip2px(this, 8f), DensityUtil.dip2px(this, 4f));
                mFlowHistory.setMaxLine(3);
                mFlowHistory.addView(view, mLp);
            }
        } else {
            // With no saved terms, both the flow layout and ll_his are hidden.
            mFlowHistory.setVisibility(View.GONE);
            ll_his.setVisibility(View.GONE);
        }
    }


    /**
     * 获取派单列表
     */
    private void getExpectList(String detailId) {
        Map<String, String> map = new HashMap<>();
        // detailId is only sent when paging. Without it, onNext treats the response as a first
        // page.
        if (detailId != null) {
            map.put("detailId", detailId);
        }
        map.put("keyword", et_search.getText().toString().trim());
        map.put("type", "all");
        HttpMethods.getInstance().getApiServer().vmpdorderdispatchlist(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<ArrayList<OrderHistoryList>>(this) {
                    @Override
                    public void onNext(ArrayList<OrderHistoryList> arrayLists) {
                        // detailId is the captured argument. When it is null the response replaces
                        // the list; otherwise the response is appended after the rows it paged
                        // from.
                        if (detailId == null) {
                            expectProfitLists = new ArrayList<>();
                            expectProfitLists = arrayLists;
                        } else {
                            expectProfitLists.addAll(arrayLists);
                        }
                        adapter.setData(expectProfitLists);
                        // Both indicators are closed because either a refresh or a load-more may
                        // have started this request.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The indicators also close on failure, so the refresh header or load-more
                        // footer does not stay open.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
