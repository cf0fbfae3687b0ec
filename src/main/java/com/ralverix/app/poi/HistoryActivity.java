/*
 * Shows a paged, pull-to-refresh list of HistoryBean records fetched twenty at a time, with an
 * empty view when there are none. When a record's more action fires, it opens
 * HistoryDetailActivity with that record's exchangeId. refresh and loadMore only adjust
 * currentPage and canLoadMore before calling getData. The getData callback either replaces the
 * list (page 1) or appends to it, then stops the refresh animations and toggles the empty view
 * through finishState.
 */
package com.ralverix.app.poi;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.poi.adapter.HistoryAdapter;
import com.ralverix.app.poi.bean.HistoryBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends ZBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fl_empty)
    FrameLayout fl_empty;


    @Override
    public int getLayoutId() {
        return R.layout.activity_history;
    }

    /**
     * currentPage is 1-based. canLoadMore says whether the last page came back full, and loadMore
     * checks it before asking for the next page.
     */
    private int currentPage = 1;
    private boolean canLoadMore = true;
    private static final int pageSize = 20;
    private HistoryAdapter adapter;
    private List<HistoryBean> historyBeans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            //实现状态栏图标和文字颜色为暗色
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initRv();

        refresh();
    }

    private void initRv(){
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

        historyBeans = new ArrayList<>();

        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        adapter = new HistoryAdapter(this,historyBeans);

        adapter.setOnHistoryListener(new HistoryAdapter.OnHistoryListener() {
            @Override
            public void onMore(HistoryBean bean, int position) {
                Intent intent = new Intent(HistoryActivity.this,HistoryDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",bean.exchangeId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        rv.setAdapter(adapter);

    }

    private void refresh(){
        currentPage = 1;
        // Blocks load-more until the first page answers; onNext then sets the flag from that
        // page's size.
        canLoadMore = false;
        getData();
    }


    /**
     * When the last page was short, no request is made: the load-more spinner is stopped at once
     * and a toast is shown.
     */
    private void loadMore(){
        if (!canLoadMore){
            finishState();
            ToastUtil.showShort("暂无更多数据");
            return;
        }

        currentPage++;

        getData();
    }

    private void finishState(){
        srl.finishRefresh();
        srl.finishLoadMore();

        configEmpty();
    }

    private void getData(){
        // Captures the page this request asked for, so onError can tell whether currentPage still
        // belongs to this request before rolling it back.
        final int requestedPage = currentPage;
        HttpMethods.getInstance().getApiServer()
                .appFlowExChangeList(currentPage,pageSize)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<List<HistoryBean>>(this){
                    @Override
                    public void onNext(List<HistoryBean> list) {
                        // A full page means more may follow: 20 items allow another loadMore, 19
                        // do not.
                        canLoadMore = list.size() >= pageSize;
                        // Page 1 replaces the list, so a pull-to-refresh does not duplicate rows;
                        // later pages append.
                        if (currentPage == 1){
                            historyBeans.clear();
                        }

                        historyBeans.addAll(list);
                        adapter.notifyDataSetChanged();
                        finishState();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Undoes the increment made by loadMore, so the next attempt asks for the
                        // same page again; for example, a failed page 3 leaves currentPage at 2.
                        // Page 1 is never rolled back, and nothing changes if a refresh has
                        // already reset currentPage.
                        if (requestedPage > 1 && currentPage == requestedPage){
                            currentPage--;
                        }
                        finishState();
                    }

                    @Override
                    public void onComplete() {
                        finishState();
                    }
                });
    }

    /**
     * Runs after every finished request, so an empty result swaps the list for fl_empty.
     */
    private void configEmpty(){
        if (historyBeans.isEmpty()){
            fl_empty.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }else {
            fl_empty.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        }
    }



}
