/*
 * Shows a paged list of dispatch orders filtered by the "type" and "status" values from the
 * launching intent. onCreate reads both extras, initView picks a title from them, and onCreate
 * then requests the first page. onResume and pull-to-refresh also reload the first page, while
 * load-more fetches the page after the last row's detailId. getExpectList always sends type, sends
 * status only when it is non-empty, and hands each result plus type to OrderHistoryAdapter.
 */
package com.ralverix.app.wmpd.activity.order;

import android.os.Bundle;
import android.view.View;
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
import com.ralverix.app.wmpd.adapter.OrderHistoryAdapter;
import com.ralverix.app.wmpd.bean.OrderHistoryList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 全部派单   全部已抢到派单
 */
public class OrderHistoryTypeActivity extends BaseActivity implements View.OnClickListener {

    private OrderHistoryAdapter adapter;
    /**
     * Rows shown so far. Each first-page response replaces it and later pages extend it; the last
     * row's detailId is the cursor for the next page.
     */
    private ArrayList<OrderHistoryList> expectProfitLists;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_ttt)
    TextView tv_ttt;

    /**
     * Both come from intent extras in onCreate and are dereferenced in initView, so the launching
     * intent must supply both.
     */
    private String type;
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.jaeger.library.StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);
        type = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");
        // The extras are read before initView because the title depends on them.
        initView();
        initListener();

        getExpectList(null);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new OrderHistoryAdapter(this);
        recyclerView.setAdapter(adapter);

        // type "all" selects the all-time titles, and any other type selects the monthly ones.
        // Within each group, "fail" picks the not-grabbed title, "success" picks the grabbed
        // title, and any other status, such as an empty string, picks the total. Example: a type
        // other than "all" with status "fail" gives 本月未抢到派单.
        if (type.equals("all")) {
            if (status.equals("fail")) {
                tv_ttt.setText("全部未抢到派单");
            } else if (status.equals("success")) {
                tv_ttt.setText("全部已抢到派单");
            } else {
                tv_ttt.setText("全部派单总数");
            }
        } else {
            if (status.equals("fail")) {
                tv_ttt.setText("本月未抢到派单");
            } else if (status.equals("success")) {
                tv_ttt.setText("本月已抢到派单");
            } else {
                tv_ttt.setText("本月派单总数");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expect_profit_type;
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                expectProfitLists = new ArrayList<>();
                getExpectList(null);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With no rows loaded there is no cursor, so the footer closes without a request.
                if (expectProfitLists != null && expectProfitLists.size() > 0) {
                    getExpectList(expectProfitLists.get(expectProfitLists.size() - 1).detailId);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume discards the rows and reloads from the first page.
        expectProfitLists = new ArrayList<>();
        getExpectList(null);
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
        }
    }

    /**
     * 获取派单列表
     */
    private void getExpectList(String detailId) {
        Map<String, String> map = new HashMap<>();
        if (detailId != null) {
            map.put("detailId", detailId);
        }
        map.put("type", type);
        // An empty or missing status is left out of the request, so the results are filtered by
        // type alone.
        if (status != null && !status.equals("")) {
            map.put("status", status);
        }
        HttpMethods.getInstance().getApiServer().vmpdorderdispatchlist(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<ArrayList<OrderHistoryList>>(this) {
                    @Override
                    public void onNext(ArrayList<OrderHistoryList> arrayLists) {
                        // A null detailId marks a first-page request, whose response replaces the
                        // list; a paged response is appended.
                        if (detailId == null) {
                            expectProfitLists = new ArrayList<>();
                            expectProfitLists = arrayLists;
                        } else {
                            expectProfitLists.addAll(arrayLists);
                        }
                        adapter.setData(expectProfitLists, type);
                        // Both indicators close because the request may come from a refresh, a
                        // load-more, or a plain reload from onCreate or onResume.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The indicators also close on failure, so the header or footer does not
                        // stay open.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
