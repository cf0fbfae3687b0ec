/*
 * Shows a paged list of withdrawal entries loaded from the server, with two tabs that switch the
 * request's "channel" parameter between "flag" and "bank". refreshData asks for the first page
 * without a cursor, and loadMoreData passes the last shown item's withdrawId as the cursor. Each
 * response is tagged with its channel and either replaces or extends bankGetMoneyLists, the list
 * the adapter was built with. A page shorter than 10 items turns off further paging until the next
 * refresh. Every request path ends in loadDataState, which chooses between the empty view and the
 * list and stops both refresh indicators.
 */
package com.ralverix.app.wmpd.activity.bank;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.wmpd.adapter.BankGetMoneyAdapter;
import com.ralverix.app.wmpd.bean.BankGetMoneyList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 银行提现
 */
public class BankGetMoneyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The type field holds one of these two values and getExpectList maps it to a channel:
     * type_record sends "flag" and type_bank sends "bank".
     */
    private static final int type_record = 1;
    private static final int type_bank = 0;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_record)
    TextView tv_record;
    @BindView(R.id.tv_bank)
    TextView tv_bank;
    @BindView(R.id.fl_empty)
    FrameLayout fl_empty;

    private BankGetMoneyAdapter adapter;
    /**
     * Created in initView and handed to the adapter, then changed in place by onNext. It is
     * followed by notifyDataSetChanged so the RecyclerView redraws from it.
     */
    private ArrayList<BankGetMoneyList> bankGetMoneyLists;

    private int type = type_record;
    /**
     * Set back to true by every refresh and set to false by any page with fewer than 10 items, so
     * load-more only toasts until the next refresh.
     */
    private boolean canLoadMore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_get_money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            /* 全透状态栏 */
            StatusBarUtil.setTransparent(this);
            /* 状态栏字体设置为深色，SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 为SDK23增加的状态栏字体颜色设置属性 */
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The list and adapter must exist before refreshData runs, because its response handler
        // clears, fills and notifies them.
        initView();
        initListener();

        refreshData();
    }

    private void initView() {
        bankGetMoneyLists = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BankGetMoneyAdapter(this, bankGetMoneyLists);
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        iv_back.setOnClickListener(this);

        refresh.setEnableRefresh(true);
        refresh.setEnableLoadMore(true);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });

        // Each tab sets type, swaps the highlight between the two tabs and reloads from the first
        // page. Because refreshData sends no cursor, the other channel's entries are cleared
        // rather than mixed in.
        tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = type_record;
                tv_record.setTextColor(getResources().getColor(R.color.color_2080FF));
                tv_record.setBackground(getResources().getDrawable(R.drawable.bg_reward_order_tool_bar_button_1));
                tv_bank.setTextColor(getResources().getColor(R.color.color_B4D4FF));
                tv_bank.setBackground(null);

                refreshData();
            }
        });
        tv_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = type_bank;
                tv_bank.setTextColor(getResources().getColor(R.color.color_2080FF));
                tv_bank.setBackground(getResources().getDrawable(R.drawable.bg_reward_order_tool_bar_button_1));
                tv_record.setTextColor(getResources().getColor(R.color.color_B4D4FF));
                tv_record.setBackground(null);

                refreshData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Paging is re-enabled before the first-page request, so a shorter earlier result does not
     * block load-more on the new list.
     */
    private void refreshData() {
        canLoadMore = true;
        getExpectList(null);
    }

    /**
     * Uses keyset paging: if the last item has withdrawId "X", the next request carries
     * withdrawId=X plus the current channel.
     */
    private void loadMoreData() {
        if (canLoadMore) {
            if (bankGetMoneyLists.size() > 0) {
                getExpectList(bankGetMoneyLists.get(bankGetMoneyLists.size() - 1).withdrawId);
            } else {
                // With nothing shown there is no cursor to page from, so only the indicator is
                // stopped.
                loadDataState();
            }
        } else {
            ToastUtil.showShort("暂无更多数据");
            loadDataState();
        }
    }

    /**
     * A null withdrawId means a first-page request. Any other value is sent as the paging cursor,
     * and the same value decides in onNext whether to replace or append.
     */
    private void getExpectList(String withdrawId) {
        Map<String, String> map = new HashMap<>();
        if (withdrawId != null) {
            map.put("withdrawId", withdrawId);
        }
        String channel;
        if (type == type_record) {
            channel = "flag";
        } else {
            channel = "bank";
        }
        map.put("channel", channel);

        HttpMethods.getInstance().getApiServer().vmpdmoneywithdrawlist(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.<ArrayList<BankGetMoneyList>>handleResult())
                .subscribeWith(new DefaultSubscriber<ArrayList<BankGetMoneyList>>(this) {
                    @Override
                    public void onNext(ArrayList<BankGetMoneyList> list) {
                        // Items are tagged with the channel that was in force when the request was
                        // built, which the captured local variable keeps.
                        for (BankGetMoneyList n : list) {
                            n.channel = channel;
                        }
                        // A page of 7 items ends paging. A full page of 10 leaves it on, so if the
                        // data ends exactly there, the next load-more returns 0 items and only
                        // then ends paging.
                        if (list.size() < 10) {
                            canLoadMore = false;
                        }
                        // A first page replaces the old entries. A cursor page is appended after
                        // them.
                        if (withdrawId == null || TextUtils.isEmpty(withdrawId)) {
                            bankGetMoneyLists.clear();
                        }
                        bankGetMoneyLists.addAll(list);
                        adapter.notifyDataSetChanged();

                        // Called after the list is updated so the empty-view check sees the new
                        // contents.
                        loadDataState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Also called on failure so the refresh or load-more spinner is stopped.
                        // The list stays as it was.
                        loadDataState();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Called on every finish path; it shows fl_empty only when no items are held and ends both the
     * pull-to-refresh and the load-more animation.
     */
    private void loadDataState() {
        if (bankGetMoneyLists.isEmpty()) {
            fl_empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            fl_empty.setVisibility(View.GONE);
        }
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }
}
