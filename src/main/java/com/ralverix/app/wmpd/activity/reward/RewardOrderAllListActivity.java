/*
 * Shows a reward-order dashboard: a money and status-count summary above a paged order list, both
 * filtered by a time range (type, "month" or "all") and an order channel (mOrderType). Each filter
 * tap updates the tab highlighting, then reloads the summary through getBaseMsg and the first page
 * through getOrderList(null). Pull-to-load-more asks for the page after the last shown orderId.
 * The latest summary bean is kept because the withdrawal button needs its withdrawMoney, and
 * getFlagBindStatus checks the payout-account binding before opening TxActivity or offering the
 * external binding flow. A TxSuccessEvent posted on the default EventBus reloads the summary.
 */
package com.ralverix.app.wmpd.activity.reward;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.CustomProgressDialog;
import com.ralverix.app.wmpd.TxActivity;
import com.ralverix.app.wmpd.activity.bank.BankGetMoneyActivity;
import com.ralverix.app.wmpd.adapter.OrderAdapter;
import com.ralverix.app.wmpd.bean.BankSignInfoBean;
import com.ralverix.app.wmpd.bean.RewardOrderBaseMsgBean;
import com.ralverix.app.wmpd.bean.RewardOrderList;
import com.ralverix.app.wmpd.bean.TxSuccessEvent;
import com.ralverix.app.wmpd.dialog.FlagStatusDialog;
import com.ralverix.app.wmpd.util.LogisticsUtil;
import com.ralverix.app.wmpd.util.PopDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements View.OnClickListener so that the single onClick switch handles every tap registered
 * in initListener.
 */
public class RewardOrderAllListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.ll_send_order)
    View ll_send_order;
    @BindView(R.id.ll_waite_price)
    View ll_waite_price;
    @BindView(R.id.ll_success)
    View ll_success;
    @BindView(R.id.ll_fail)
    View ll_fail;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_get_money)
    TextView tv_get_money;
    @BindView(R.id.tv_now_money)
    TextView tv_now_money;
    @BindView(R.id.tv_all_money)
    TextView tv_all_money;
    @BindView(R.id.tv_get_all_money)
    TextView tv_get_all_money;
    @BindView(R.id.tv_no1)
    TextView tv_no1;
    @BindView(R.id.tv_no2)
    TextView tv_no2;
    @BindView(R.id.tv_no3)
    TextView tv_no3;
    @BindView(R.id.tv_no4)
    TextView tv_no4;
    @BindView(R.id.tv_month)
    TextView tv_month;
    @BindView(R.id.tv_all)
    TextView tv_all;
    @BindView(R.id.tv_bank_get_money)
    TextView tv_bank_get_money;
    @BindView(R.id.tv_add_bank_card)
    TextView tv_add_bank_card;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.tv_eshop)
    TextView tv_eshop;
    @BindView(R.id.tv_mcn)
    TextView tv_mcn;
    @BindView(R.id.tv_yfhdd)
    TextView tv_yfhdd;
    private OrderAdapter adapter;//订单adapter

    /**
     * Last summary delivered by getBaseMsg; it stays null until the first successful response, and
     * getFlagBindStatus uses that null to decide whether withdrawal can open yet.
     */
    private RewardOrderBaseMsgBean mRewardOrderBaseMsgBean;
    CustomProgressDialog mDialog;
    /**
     * Sent as the "type" request parameter, forwarded to RewardOrderTypeActivity, and compared
     * with "all" to set each order's isAllOrder flag.
     */
    private String type = "month";//month 本月的订单    all所有的订单
    //是否有下一页，初始值为true 即有下一页
    private boolean canLoadMore = true;
    private BankSignInfoBean bankSignInfoBean;
    private String errMsg = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward_order_all_list;
    }

    /**
     * The order matters: initView creates the adapter and layout manager, initListener wires the
     * taps and refresh callbacks, and only then does initData start requests whose results are
     * written into the adapter and views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep a reference to
        // the finished activity and still deliver TxSuccessEvent to it.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // The month tab starts highlighted to match the default value of type.
        tv_month.setTextColor(Color.parseColor("#2080FF"));
        tv_month.setBackground(getResources().getDrawable(R.drawable.bg_vmpd_aaa));

        tv_all.setTextColor(Color.parseColor("#999999"));
        tv_all.setBackground(getResources().getDrawable(R.drawable.bg_vmpd_bbb));

        // The adapter starts with no data, so the empty-data layout set below is what shows until
        // the first page arrives.
        adapter = new OrderAdapter(R.layout.item_vmpd_order, null);
        adapter.setOnOrderListener(new OrderAdapter.OnOrderListener() {
            @Override
            public void goToFlagComment() {
                OrderAdapter.goToFlagComment(RewardOrderAllListActivity.this);
            }
        });
        adapter.setEmptyView(View.inflate(this, R.layout.layout_empty_nodate_white_bg, null));

        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data list, so the tapped row's logistics
                // code, number and mobile are passed on; the ivDown branch instead hands the whole
                // order and 0 to PopDialog.
                if (view.getId() == R.id.tv_logistics) {
                    LogisticsUtil.checkLogistic(RewardOrderAllListActivity.this, RewardOrderAllListActivity.this.adapter.getData().get(position).logisticsCode,
                            RewardOrderAllListActivity.this.adapter.getData().get(position).logisticsNo,
                            RewardOrderAllListActivity.this.adapter.getData().get(position).mobile);
                } else if (view.getId() == R.id.ivDown) {
                    PopDialog.getJbDialog(RewardOrderAllListActivity.this, RewardOrderAllListActivity.this.adapter.getData().get(position), 0).show();
                }
            }
        });
    }

    private void initListener() {
        ll_send_order.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        ll_waite_price.setOnClickListener(this);
        ll_success.setOnClickListener(this);
        ll_fail.setOnClickListener(this);
        tv_add_bank_card.setOnClickListener(this);
        tv_bank_get_money.setOnClickListener(this);
        tv_eshop.setOnClickListener(this);
        tv_mcn.setOnClickListener(this);

        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        ClassicsHeader mClassicsHeader = new ClassicsHeader(this);
        mClassicsHeader.setAccentColor(Color.parseColor("#ffffff"));
        mClassicsHeader.setBackgroundColor(Color.parseColor("#ff1572ff"));
        refresh.setRefreshHeader(mClassicsHeader);
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down always reloads the first page, which replaces the list in
                // getOrderList's onNext instead of appending to it.
                getOrderList(null);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Paging is keyed by the last shown order: with 20 orders loaded, the request
                // carries the orderId of item 19. With an empty list there is no anchor id, so the
                // animations are just stopped.
                if (canLoadMore) {
                    if (adapter.getData().size() > 0) {
                        getOrderList(adapter.getData().get(adapter.getData().size() - 1).orderId);
                    } else {
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                    }
                } else {
                    com.ralverix.app.lib.utils.ToastUtil.showLong("暂无更多数据");
                    refresh.finishLoadMore();
                    refresh.finishRefresh();
                }
            }
        });
    }

    private void initData() {
        // The summary and list requests are independent and run at the same time; neither waits
        // for the other.
        getOrderList(null);
        getBaseMsg();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // The search screen gets only the numeric mOrderType, not the month/all range.
                Intent intent_search = new Intent(this, RewardOrderSearchActivity.class);
                intent_search.putExtra("orderType", mOrderType);
                startActivity(intent_search);
                break;
            case R.id.ll_send_order:
                // The four status tiles differ only in the orderStatus value; each forwards the
                // current type and mOrderType so the detail screen keeps the same filters.
                Intent intent = new Intent(this, RewardOrderTypeActivity.class);
                intent.putExtra("orderStatus", "shipped");
                intent.putExtra("type", type);
                intent.putExtra("orderType", mOrderType);
                startActivity(intent);
                break;
            case R.id.ll_waite_price:
                Intent intent2 = new Intent(this, RewardOrderTypeActivity.class);
                intent2.putExtra("orderStatus", "waitScore");
                intent2.putExtra("type", type);
                intent2.putExtra("orderType", mOrderType);
                startActivity(intent2);
                break;
            case R.id.ll_success:
                Intent intent3 = new Intent(this, RewardOrderTypeActivity.class);
                intent3.putExtra("orderStatus", "success");
                intent3.putExtra("type", type);
                intent3.putExtra("orderType", mOrderType);
                startActivity(intent3);
                break;
            case R.id.ll_fail:
                Intent intent4 = new Intent(this, RewardOrderTypeActivity.class);
                intent4.putExtra("orderStatus", "fail");
                intent4.putExtra("type", type);
                intent4.putExtra("orderType", mOrderType);
                startActivity(intent4);
                break;
            case R.id.tv_add_bank_card:
                //跳转到提现界面之前 先判断扣呗是否绑定了提现账户，如果已绑定 则跳转至提现界面
                //如果未绑定则先绑定提现账户，然后跳转至提现界面
                getFlagBindStatus();
                break;
            case R.id.tv_month:
                // The month and all tabs swap highlight styles, set type, then reload both summary
                // and first page so the counts and list match the new range.
                tv_month.setTextColor(Color.parseColor("#2080FF"));
                tv_month.setBackground(getResources().getDrawable(R.drawable.bg_vmpd_aaa));

                tv_all.setTextColor(Color.parseColor("#999999"));
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_vmpd_bbb));
                type = "month";
                getBaseMsg();
                getOrderList(null);
                break;
            case R.id.tv_all:
                tv_all.setTextColor(Color.parseColor("#2080FF"));
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_vmpd_aaa));

                tv_month.setTextColor(Color.parseColor("#999999"));
                tv_month.setBackground(getResources().getDrawable(R.drawable.bg_vmpd_bbb));

                type = "all";
                getBaseMsg();
                getOrderList(null);
                break;
            case R.id.tv_bank_get_money:
                startActivity(new Intent(RewardOrderAllListActivity.this, BankGetMoneyActivity.class));
                break;
            case R.id.tv_eshop:
                // The channel tabs set mOrderType to 0 or 2 and change the label text; no tap in
                // this class sets 1. Both the summary and the first page reload for the new
                // channel.
                tv_eshop.setTextColor(getResources().getColor(R.color.color_2080FF));
                tv_eshop.setBackground(getResources().getDrawable(R.drawable.bg_reward_order_tool_bar_button));

                tv_mcn.setTextColor(getResources().getColor(R.color.color_B4D4FF));
                tv_mcn.setBackground(null);
                tv_yfhdd.setText("已发货订单");
                mOrderType = 0;
                getBaseMsg();
                getOrderList(null);
                break;
            case R.id.tv_mcn:
                tv_mcn.setTextColor(getResources().getColor(R.color.color_2080FF));
                tv_mcn.setBackground(getResources().getDrawable(R.drawable.bg_reward_order_tool_bar_button));

                tv_eshop.setTextColor(getResources().getColor(R.color.color_B4D4FF));
                tv_eshop.setBackground(null);
                tv_yfhdd.setText("已签收订单");
                mOrderType = 2;
                getBaseMsg();
                getOrderList(null);
                break;
        }
    }

    /**
     * Mapped in getBaseMsg and getOrderList to the orderType parameter: 0 to "eshop", 1 to "tobe",
     * 2 to "mcn"; any other value sends no orderType key at all.
     */
    private int mOrderType = 0;//0 表示eshop， 1表示tobe 2表示mcn

    private void getBaseMsg() {
        // Example: with the all tab and the mcn channel selected, the request map is {type=all,
        // orderType=mcn}.
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        if (mOrderType == 0) {
            map.put("orderType", "eshop");
        } else if (mOrderType == 1) {
            map.put("orderType", "tobe");
        } else if (mOrderType == 2) {
            map.put("orderType", "mcn");
        }
        HttpMethods.getInstance().getApiServer().vmpdordereshopinit(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<RewardOrderBaseMsgBean>(this) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(RewardOrderBaseMsgBean bean) {
                        // The bean is stored before the views are filled, so a later tap on the
                        // withdrawal button can read withdrawMoney. The four amounts are turned
                        // into text by concatenation, and the four counts are passed straight to
                        // setText.
                        mRewardOrderBaseMsgBean = bean;
                        tv_get_money.setText(bean.withdrawMoney + "");
                        tv_now_money.setText(bean.surplusMoney + "");
                        tv_all_money.setText(bean.totalProfitMoney + "");
                        tv_get_all_money.setText(bean.orderRewardMoney + "");
                        tv_no1.setText(bean.shippedNumber);
                        tv_no2.setText(bean.waitScoreNumber);
                        tv_no3.setText(bean.successNumber);
                        tv_no4.setText(bean.failNumber);
                    }
                });
    }

    /**
     * 获取订单列表
     *
     * @param lastId 上一页最后一条订单的id，为null时加载第一页
     */
    private void getOrderList(String lastId) {
        // Example: a load-more in the default month/eshop state after orderId "A17" sends
        // {orderId=A17, type=month, orderType=eshop}; a first-page request simply leaves orderId
        // out.
        Map<String, String> map = new HashMap<>();
        if (lastId != null)
            map.put("orderId", lastId);
        map.put("type", type);
        if (mOrderType == 0) {
            map.put("orderType", "eshop");
        } else if (mOrderType == 1) {
            map.put("orderType", "tobe");
        } else if (mOrderType == 2) {
            map.put("orderType", "mcn");
        }
        HttpMethods.getInstance().getApiServer().vmpdordereshoplist(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<ArrayList<RewardOrderList>>(this) {
                    @Override
                    public void onComplete() {
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so DefaultSubscriber's own error handling is
                        // kept before the animations are stopped.
                        super.onError(e);
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onNext(ArrayList<RewardOrderList> bean) {
                        // Each order is stamped with the current range and channel so the adapter
                        // can render it for those filters.
                        for (RewardOrderList rewardOrderList : bean) {
                            rewardOrderList.isAllOrder = "all".equals(type);
                            rewardOrderList.orderTypeLocal = mOrderType;
                        }
                        // TextUtils.isEmpty treats both null and an empty lastId as a first-page
                        // request, so the list is replaced; any other id appends the page after
                        // the existing rows.
                        if (TextUtils.isEmpty(lastId))
                            adapter.setNewData(bean);
                        else adapter.addData(bean);
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

    /**
     * 获取提现账户扣呗绑定状态
     */
    private void getFlagBindStatus() {
        HttpMethods.getInstance().getApiServer().findflagbindstatus()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(this) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        //0：未绑定 1：已绑定
                        if (integer != null && integer == 1) {
                            // If no summary has arrived yet, the withdrawable amount is unknown,
                            // so the summary is requested instead of opening withdrawal; the user
                            // has to tap again once it has loaded.
                            if (mRewardOrderBaseMsgBean == null) {
                                getBaseMsg();
                            } else {
                                try {
                                    Intent intent_add_card = new Intent(RewardOrderAllListActivity.this, TxActivity.class);
                                    Bundle bundle = new Bundle();
                                    // Double.parseDouble throws on a null or non-numeric
                                    // withdrawMoney, and the catch turns that into a short toast
                                    // with the exception message instead of a crash.
                                    bundle.putDouble("totalMoney", Double.parseDouble(mRewardOrderBaseMsgBean.withdrawMoney));
                                    intent_add_card.putExtras(bundle);
                                    startActivity(intent_add_card);
                                } catch (Exception e) {
                                    ToastUtil.showShort(e.getMessage());
                                }
                            }
                        } else {
                            //如果未绑定 则先弹框自定义弹框提示跳转至扣呗绑定 然后跳转至扣呗 绑定提款账户
                            showJumpFlagTips();
                        }
                    }
                });
    }

    private void showJumpFlagTips() {
        // Builds the binding prompt dialog: closing only dismisses it, while confirming dismisses
        // it and then calls goToFlag.
        FlagStatusDialog flagStatusDialog = new FlagStatusDialog(this);
        flagStatusDialog.setOnShowMsgDialogListener(new FlagStatusDialog.OnShowMsgDialogListener() {
            @Override
            public void onClose() {
                flagStatusDialog.dismiss();
            }

            @Override
            public void onOk() {
                flagStatusDialog.dismiss();
                goToFlag();
            }
        });
    }

    public void goToFlag() {
        // First tries to open the custom scheme in whatever app handles it; startActivity throws
        // ActivityNotFoundException when no app matches, and the catch then falls back to opening
        // a web page with a generic VIEW intent.
        try {
            //通过scheme跳转至扣呗app
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("vmeshouflag://www.flagpay.example/"));
            startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            //无法跳转时用浏览器打开网页
            Uri content_uri_browsers = Uri.parse("https://www.flagpay.example/");
            intent.setData(content_uri_browsers);
            startActivity(intent);
        }
    }


    /**
     * Only the summary is reloaded on this event, not the order list, so the displayed amounts
     * update while the loaded pages stay as they are.
     */
    @Subscribe
    public void onEvent(TxSuccessEvent txSuccessEvent) {
        getBaseMsg();
    }

}
