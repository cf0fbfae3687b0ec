/*
 * Shows a paged list of orders filtered by the status and period passed in the intent. onCreate
 * reads orderStatus, type and orderType. initListener then wires the back button and refresh
 * layout, initData requests the first page, and initView sets the title and builds the adapter.
 * getOrderList sends the filters with an optional orderId cursor and either replaces or extends
 * the adapter's rows.
 */
package com.ralverix.app.wmpd.activity.reward;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.ralverix.app.wmpd.adapter.OrderAdapter;
import com.ralverix.app.wmpd.bean.RewardOrderList;
import com.ralverix.app.wmpd.util.LogisticsUtil;
import com.ralverix.app.wmpd.util.PopDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RewardOrderTypeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_ttt)
    TextView tv_ttt;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv)
    RecyclerView rv;
    private OrderAdapter adapter;
    private String orderStatus;
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward_order_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);
        // orderStatus and type have no default, and initView calls equals on both, so the intent
        // must supply them.
        orderStatus = getIntent().getStringExtra("orderStatus");
        type = getIntent().getStringExtra("type");
        // Defaults to 0 (eshop) when the extra is missing.
        mOrderType = getIntent().getIntExtra("orderType", 0);
        initListener();

        initData();

        initView();

    }

    // 0: eshop, 1: tobe, 2: mcn
    private int mOrderType = 0;

    private void initView() {
        // The title depends on the status and on whether type is "all" (all orders) or any other
        // value (this month's orders). An orderStatus other than shipped, waitScore, success or
        // fail leaves the layout's title unchanged.
        if (orderStatus.equals("shipped")) {
            if (type.equals("all")) {
                tv_ttt.setText("全部已发货订单");
            } else {
                tv_ttt.setText("本月已发货订单");
            }
        } else if (orderStatus.equals("waitScore")) {
            if (type.equals("all")) {
                tv_ttt.setText("全部待评价订单");
            } else {
                tv_ttt.setText("本月待评价订单");
            }
        } else if (orderStatus.equals("success")) {
            if (type.equals("all")) {
                tv_ttt.setText("全部已成交订单");
            } else {
                tv_ttt.setText("本月已成交订单");
            }
        } else if (orderStatus.equals("fail")) {
            if (type.equals("all")) {
                tv_ttt.setText("全部已退货订单");
            } else {
                tv_ttt.setText("本月已退货订单");
            }
        }


        // Starts with no rows, so the inflated empty view shows while the list is empty.
        adapter = new OrderAdapter(R.layout.item_vmpd_order, null);
        adapter.setOnOrderListener(new OrderAdapter.OnOrderListener() {
            @Override
            public void goToFlagComment() {
                OrderAdapter.goToFlagComment(RewardOrderTypeActivity.this);
            }
        });
        adapter.setEmptyView(View.inflate(this, R.layout.layout_empty_nodate_white_bg, null));
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);

        // A tap on the logistics view opens tracking for that row, and a tap on ivDown opens its
        // dialog. Other ids are ignored.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_logistics) {
                    LogisticsUtil.checkLogistic(RewardOrderTypeActivity.this, RewardOrderTypeActivity.this.adapter.getData().get(position).logisticsCode, RewardOrderTypeActivity.this.adapter.getData().get(position).logisticsNo, RewardOrderTypeActivity.this.adapter.getData().get(position).mobile);
                }else if(view.getId()==R.id.ivDown){
                    PopDialog.getJbDialog(RewardOrderTypeActivity.this, RewardOrderTypeActivity.this.adapter.getData().get(position),0).show();
                }
            }
        });
    }

    private void initListener() {
        iv_back.setOnClickListener(this);

        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOrderList(null);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sends the last row's orderId as the cursor for the next page. With no rows, the
                // load-more spinner is stopped straight away.
                if (adapter.getData().size() > 0) {
                    getOrderList(adapter.getData().get(adapter.getData().size() - 1).orderId);
                } else {
                    refresh.finishLoadMore();
                }
            }
        });
    }

    private void initData() {
        getOrderList(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }


    private void getOrderList(String lastId) {
        Map<String, String> params = new HashMap<>();
        if (lastId != null) {
            params.put("orderId", lastId);
        }
        // Both filters come straight from the intent, and a null value is put into the map as it
        // is.
        params.put("orderStatus", orderStatus);
        params.put("type", type);
        // Values outside 0 to 2 send no orderType.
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
                        for (RewardOrderList orderList : dataArrayArrayList) {
                            // Rows count as all-orders rows only when type is exactly "all",
                            // matching the title choice in initView.
                            orderList.isAllOrder = "all".equals(type);
                            orderList.orderTypeLocal = mOrderType;
                        }
                        // A null or empty cursor means a first page or refresh, so the rows are
                        // replaced; otherwise they are appended.
                        if (TextUtils.isEmpty(lastId)) {
                            adapter.setNewData(dataArrayArrayList);
                        } else {
                            adapter.addData(dataArrayArrayList);
                        }
                        // Both spinners stop because one callback serves refresh and load-more.
                        // onComplete and onError do the same, so neither stays spinning.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        refresh.finishRefresh();
                        refresh.finishLoadMore();

                    }
                });
    }
}
