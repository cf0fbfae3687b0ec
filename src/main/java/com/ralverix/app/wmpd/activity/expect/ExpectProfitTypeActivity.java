/*
 * Shows one filtered page-by-page list of orders, picked by the "type" and "orderStatus" intent
 * extras, under a title chosen from those two values. getExpectList fetches a page and writes it
 * into the shared expectProfitLists, which is the cursor source for load-more and the lookup for
 * row taps. The first page is requested from onCreate, from every onResume and from
 * pull-to-refresh. Load-more sends the last row's orderId to get the next page. Tapping a row
 * copies that row into a RewardOrderList and opens a dialog for it.
 */
package com.ralverix.app.wmpd.activity.expect;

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
import com.ralverix.app.wmpd.adapter.ExpectProfitAdapter;
import com.ralverix.app.wmpd.bean.ExpectProfitList;
import com.ralverix.app.wmpd.bean.RewardOrderList;
import com.ralverix.app.wmpd.util.PopDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExpectProfitTypeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_ttt)
    TextView tv_ttt;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ExpectProfitAdapter adapter;

    private ArrayList<ExpectProfitList> expectProfitLists;

    private String type;
    private String orderStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);
        // Both extras must be present, because initView calls equals on type and orderStatus and a
        // missing extra gives null.
        type = getIntent().getStringExtra("type");
        orderStatus = getIntent().getStringExtra("orderStatus");
        initView();
        initListener();
        getExpectList(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expect_profit_type;
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ExpectProfitAdapter(this);
        recyclerView.setAdapter(adapter);
        // Any type other than "all" gets the monthly titles. An orderStatus outside the four
        // handled values leaves the title as the layout set it.
        if (type.equals("all")) {
            if (orderStatus.equals("processing")) {
                tv_ttt.setText("全部进行中订单");
            } else if (orderStatus.equals("waitScore")) {
                tv_ttt.setText("全部待评价订单");
            } else if (orderStatus.equals("success")) {
                tv_ttt.setText("全部已成交订单");
            } else if (orderStatus.equals("fail")) {
                tv_ttt.setText("全部未成交订单");
            }
        } else {
            if (orderStatus.equals("processing")) {
                tv_ttt.setText("本月进行中订单");
            } else if (orderStatus.equals("waitScore")) {
                tv_ttt.setText("本月待评价订单");
            } else if (orderStatus.equals("success")) {
                tv_ttt.setText("本月已成交订单");
            } else if (orderStatus.equals("fail")) {
                tv_ttt.setText("本月未成交订单");
            }
        }
        adapter.setOnItemClickListener(new ExpectProfitAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Rows can still be on screen while the list has been reset for a new first page.
                if (position >= expectProfitLists.size()) {
                    return;
                }
                // Copies the tapped row field by field into the RewardOrderList that PopDialog
                // takes. A new field in ExpectProfitList reaches the dialog only if it is added
                // here.
                RewardOrderList rewardOrderList = new RewardOrderList();
                rewardOrderList.orderId = expectProfitLists.get(position).orderId;
                rewardOrderList.orderNo = expectProfitLists.get(position).orderNo;
                rewardOrderList.money = expectProfitLists.get(position).money;
                rewardOrderList.orderStatus = expectProfitLists.get(position).orderStatus;
                rewardOrderList.createTime = expectProfitLists.get(position).createTime;
                rewardOrderList.zyScore = expectProfitLists.get(position).zyScore;
                rewardOrderList.fwScore = expectProfitLists.get(position).fwScore;
                rewardOrderList.zhScore = expectProfitLists.get(position).zhScore;
                rewardOrderList.number1 = expectProfitLists.get(position).number1;
                rewardOrderList.number2 = expectProfitLists.get(position).number2;
                rewardOrderList.number3 = expectProfitLists.get(position).number3;
                rewardOrderList.number3s = expectProfitLists.get(position).number3s;
                rewardOrderList.number3qcb = expectProfitLists.get(position).number3qcb;
                rewardOrderList.mobile = expectProfitLists.get(position).mobile;
                rewardOrderList.customerName = expectProfitLists.get(position).customerName;
                rewardOrderList.key = expectProfitLists.get(position).key;
                rewardOrderList.tobeType = expectProfitLists.get(position).tobeType;
                PopDialog.getJbDialog(ExpectProfitTypeActivity.this, rewardOrderList, 1).show();
            }
        });
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        // Both gestures are on: pull-down reloads from the first page and pull-up appends the next
        // page.
        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the rows before the request, so the load-more check sees an empty list
                // until the first page arrives.
                expectProfitLists = new ArrayList<>();
                getExpectList(null);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The cursor is the last row's orderId. With nothing loaded there is no cursor, so
                // no request is sent and the indicator is stopped.
                if (expectProfitLists != null && expectProfitLists.size() > 0) {
                    getExpectList(expectProfitLists.get(expectProfitLists.size() - 1).orderId);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground drops the loaded rows and asks for the first page again,
        // so paging starts over.
        expectProfitLists = new ArrayList<>();
        getExpectList(null);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so other ids fall through.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 获取列表集合，不传参数为第一页，传最后一个id为加载更多
     */
    private void getExpectList(String orderId) {
        // orderId goes in only when paging, so a null cursor asks for the first page. type and
        // orderStatus are sent on every call to keep the filter.
        Map<String, String> params = new HashMap<>();
        if (null != orderId) {
            params.put("orderId", orderId);
        }
        params.put("type", type);
        params.put("orderStatus", orderStatus);
        // The list reaches onNext only after passing through Rxutil's scheduler and result
        // transformers.
        HttpMethods.getInstance().getApiServer().vmpdordertobelist(params)
                .compose(Rxutil.rxSchedulerHelper()).compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<ArrayList<ExpectProfitList>>(this) {

                    @Override
                    public void onNext(ArrayList<ExpectProfitList> expectProfitList) {
                        // A null orderId marks a first-page response, and the received list
                        // becomes expectProfitLists itself; the new ArrayList on the line before
                        // is replaced straight away. Later pages append to that same object.
                        // Example: 10 rows, then a load-more returning 10 more, gives 20 rows, and
                        // the next cursor is the 20th row's orderId.
                        if (orderId == null) {
                            expectProfitLists = new ArrayList<>();
                            expectProfitLists = expectProfitList;
                        } else {
                            expectProfitLists.addAll(expectProfitList);
                        }
                        // The whole list is passed again on every response, with type, so the
                        // adapter always holds every loaded row.
                        adapter.setData(expectProfitLists, type);
                        // One callback serves both gestures, so both indicators are stopped,
                        // whichever started the request.
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber handles the error first. The indicators are then
                        // stopped so a failed request does not leave a spinner running.
                        super.onError(e);
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
