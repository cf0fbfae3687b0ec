/*
 * Lists the user's applications in pages of up to ten, using the last loaded item's applyId as the
 * cursor for the next request. Pull-to-refresh, the initial load and any LawGiveUpEvent posted on
 * EventBus all go through refresh, which resets the cursor and the page counter. Load-more appends
 * only while the previous page was full. Each response, completion or error stops the refresh and
 * load-more animations and switches between the list and the empty view. Tapping an item opens
 * SqActivity with that item serialized in the extras.
 */
package com.ralverix.app.law;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.law.adapter.LawHistoryAdapter;
import com.ralverix.app.law.bean.LawGiveUpEvent;
import com.ralverix.app.law.bean.LawHistoryBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 申请列表
 */
public class LawHistoryActivity extends ZBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rl_no_content)
    RelativeLayout rl_no_content;

    private LawHistoryAdapter adapter;
    private List<LawHistoryBean> dataList;
    /**
     * Only decides whether a response replaces the list (page 1) or is appended to it; the request
     * itself is keyed by applyId.
     */
    private int currentPage = 1;
    /**
     * A page this size or larger means more items may follow.
     */
    private static final int PAGE_SIZE = 10;
    private boolean canLoadMore = true;//是否还能加载更多
    private String applyId = "";//当前加载之前的最后一个id

    /**
     * Reloads from the first page when a LawGiveUpEvent is posted. Events arrive only between
     * register in onCreate and unregister in onDestroy.
     */
    @Subscribe
    public void onEvent(LawGiveUpEvent event) {
        refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to the
        // finished activity.
        EventBus.getDefault().register(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        initRv();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initRv() {
        // The adapter gets this same list instance, so getData edits dataList in place and then
        // notifies the adapter.
        dataList = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new LawHistoryAdapter(this, dataList);
        adapter.setOnHistoryListener(new LawHistoryAdapter.OnHistoryListener() {
            @Override
            public void onItemClick(LawHistoryBean bean, int position) {
                Intent intent = new Intent(LawHistoryActivity.this, SqActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        rv.setAdapter(adapter);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {//刷新加载监听
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    /**
     * Clearing applyId makes getData send no cursor, which requests the first page.
     */
    private void refresh() {
        currentPage = 1;
        canLoadMore = true;
        applyId = "";
        getData();
    }

    private void loadMore() {
        // When the last page was short, the load-more spinner is stopped without a request.
        if (canLoadMore) {
            currentPage++;
            getData();
        } else {
            finishState();
        }
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        // No applyId key is sent when the cursor is empty.
        if (applyId != null && !TextUtils.isEmpty(applyId)) {
            params.put("applyId", applyId);
        }
        HttpMethods.getInstance().getApiServer()
                .lawfileapplylist(params)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<List<LawHistoryBean>>(this) {
                    @Override
                    public void onNext(List<LawHistoryBean> result) {
                        if (result != null && !result.isEmpty()) {
                            // 10 items keep load-more enabled; 7 items disable it.
                            canLoadMore = result.size() >= PAGE_SIZE;
                            if (currentPage == 1) {
                                dataList.clear();
                            }
                            dataList.addAll(result);
                            adapter.notifyDataSetChanged();
                            // The cursor for the next loadMore is the id of the last item now
                            // shown.
                            applyId = dataList.get(dataList.size() - 1).applyId;
                        } else {//没有新数据
                            // An empty page 1 empties the list so the empty view appears. An empty
                            // later page leaves both the list and canLoadMore as they were.
                            if (currentPage == 1) {
                                dataList.clear();
                            }
                        }
                        // finishState is also called in onComplete and onError, so the spinners
                        // stop whichever way the request ends.
                        finishState();
                    }

                    @Override
                    public void onComplete() {
                        finishState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finishState();
                    }
                });
    }

    private void finishState() {
        srl.finishRefresh();
        srl.finishLoadMore();
        handEmpty();
    }

    //处理列表为空
    private void handEmpty() {
        // Shows the empty view exactly when no rows are held.
        if (dataList == null || dataList.isEmpty()) {
            rl_no_content.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        } else {
            rl_no_content.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_law_history;
    }
}
