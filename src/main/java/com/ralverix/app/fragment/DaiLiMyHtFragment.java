/*
 * Shows the agent's own contracts in a pull-to-refresh list and opens a contract viewer when a
 * row's sign button is tapped. Every resume and every pull-to-refresh set pageNum to 1 and ask the
 * presenter for the list. showSignMyHt takes the returned list, logs each entry's fields, stops
 * the refresh spinner and replaces the adapter's rows. Load-more requests are ended at once.
 * showSignHt and showDLJYHt do nothing in this fragment.
 */
package com.ralverix.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lljjcoder.widget.RecycleViewDividerForList;
import com.ralverix.app.R;
import com.ralverix.app.activity.HeTongReadActivity;
import com.ralverix.app.adapter.DaiLiMyHtAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.DaiLiJYBean;
import com.ralverix.app.bean.DaiLiMyHtBean;
import com.ralverix.app.bean.SignHtBean;
import com.ralverix.app.presenter.DaiLiHtPresenter;
import com.ralverix.app.presenter.contract.DaiLiHtContract;
import com.ralverix.app.widget.MyLoadMoreView;

import java.util.List;

public class DaiLiMyHtFragment extends BaseCommonFragment<DaiLiHtPresenter> implements DaiLiHtContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "DaiLiMyHtFragment";
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    private DaiLiMyHtAdapter adapter;

    /**
     * pageCount is only a threshold in showSignMyHt: a returned list shorter than 10 marks the end
     * of loading more.
     */
    private int pageNum = 1, pageCount = 10;

    public static DaiLiMyHtFragment newInstance() {
        Bundle bundle = new Bundle();
        DaiLiMyHtFragment fragment = new DaiLiMyHtFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public DaiLiHtPresenter getPresenter() {
        return new DaiLiHtPresenter(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fn_gw;
    }

    @Override
    public void initViewAndData() {
        getArguments();

        mRefresh.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DaiLiMyHtAdapter(R.layout.item_dl_ht);
        // Binding the load-more listener to the RecyclerView lets the adapter call
        // onLoadMoreRequested when the last row scrolls into view.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setLoadMoreView(new MyLoadMoreView());
        View emptyView = View.inflate(getContext(), R.layout.layout_empty_nodate_white_bg, null);
        adapter.setEmptyView(emptyView);
        // Draws a divider in #EEEEEE between rows.
        mRecyclerView.addItemDecoration(new RecycleViewDividerForList(getContext(), LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#EEEEEE"), false));
        mRecyclerView.setAdapter(adapter);
        
        // 设置子项点击监听器
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, so it matches the list last
                // given to setNewData.
                DaiLiMyHtBean item = (DaiLiMyHtBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_qianshu:
                        // 电子签名
                        showDLSignUrl(item.getFddSource());
                        break;
                }
            }
        });
    }

    /**
     * Runs on each return to the fragment, including when the viewer started with request code 111
     * closes, so the list is reloaded from page 1 every time it is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.pageNum = 1;
        loadData();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadData();
    }

    private void loadData() {
        mPresenter.requstSignMyHtList();
    }

    @Override
    public void onLoadMoreRequested() {
        // The my-list request carries no page: each answer already holds every contract.
        adapter.loadMoreEnd(true);
    }

    @Override
    public void showSignHt(List<SignHtBean> list) {

    }

    /**
     * Opens HeTongReadActivity with the contract link as the "url" extra and a fixed title, and
     * waits for a result under request code 111.
     */
    @Override
    public void showDLSignUrl(String fddSource) {
        Intent intent = new Intent(getContext(), HeTongReadActivity.class);
        intent.putExtra("url", fddSource);
        intent.putExtra("title", "协议查看");
        startActivityForResult(intent, 111);
    }

    @Override
    public void showDLJYHt(List<DaiLiJYBean.YGJY> list) {

    }

    @Override
    public void showSignMyHt(List<DaiLiMyHtBean> list) {
        // 打印接口返回数据
        Log.d(TAG, "========== 我的协议接口返回数据 ==========");
        Log.d(TAG, "数据总数: " + (list == null ? "null" : list.size()));
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                DaiLiMyHtBean item = list.get(i);
                Log.d(TAG, "协议[" + i + "]:");
                Log.d(TAG, "  - 合同ID: " + item.getHetongId());
                Log.d(TAG, "  - 合同编号: " + item.getHetongNo());
                Log.d(TAG, "  - 类型: " + item.getType());
                Log.d(TAG, "  - 状态: " + item.getStatus());
                Log.d(TAG, "  - 法大大链接: " + item.getFddSource());
                Log.d(TAG, "  - VMS链接: " + item.getVmsSource());
                Log.d(TAG, "  - 备注: " + item.getRemark());
                Log.d(TAG, "  - 过期时间: " + item.getExpTime());
                Log.d(TAG, "  - 创建时间: " + item.getCreateTime());
                Log.d(TAG, "  - 更新时间: " + item.getUpdateTime());
            }
        }
        Log.d(TAG, "==========================================");

        // The spinner is stopped before the rows change, whether the list is null, empty or full.
        mRefresh.setRefreshing(false);

        // With pageNum at 1 the rows are replaced, so a refresh never duplicates entries; an empty
        // list leaves only the empty view.
        if (pageNum == 1) {
            adapter.setNewData(list);
        } else if (null != list && !list.isEmpty()) {
            adapter.addData(list);
        }
        // For example, 7 entries (fewer than 10) end load-more with the footer hidden; 10 or more
        // re-enable it, but onLoadMoreRequested ends it again as soon as it fires.
        if (null == list || list.size() < pageCount) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(this, mRecyclerView);
            adapter.loadMoreComplete();
        }
    }
}
