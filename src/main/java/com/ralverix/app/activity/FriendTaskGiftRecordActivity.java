/*
 * Lists gift records in a vertical RecyclerView inside a SmartRefreshLayout that supports
 * pull-to-refresh and load-more. refreshData resets the page and flag, clears dataList and calls
 * getData; loadMoreData advances the page first. getData appends ten new beans to dataList,
 * notifies the adapter built on that list, and ends both the refresh and load-more animations. The
 * adapter's update callback only shows a toast.
 */
package com.ralverix.app.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralverix.app.R;
import com.ralverix.app.adapter.FriendTaskGiftRecordAdapter;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.bean.FriendTaskGiftRecordBean;

import java.util.ArrayList;
import java.util.List;

public class FriendTaskGiftRecordActivity extends ZBaseActivity {
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SmartRefreshLayout refreshLayout;

    private List<FriendTaskGiftRecordBean> dataList;
    private FriendTaskGiftRecordAdapter adapter;
    /**
     * One-based page number. A refresh resets it to 1, and each load-more increments it before
     * fetching.
     */
    private int mCurrentPage = 1;
    /**
     * Read by the load-more listener. When it is false, the listener only stops the loading
     * indicator.
     */
    private boolean mCanLoadMore = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_task_gift_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏，状态栏字体颜色设为黑色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//需要6.0以上
            StatusBarUtil.setTransparent(this);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRv();
        // initRv must run before refreshData, because it creates dataList and adapter, and getData
        // uses both.
        refreshData();
    }

    private void initRv() {
        //刷新加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mCanLoadMore) {
                    loadMoreData();
                } else {
                    // Ending the animations here stops the footer spinning when nothing is
                    // fetched.
                    finishLoadData();
                }
            }
        });

        // 初始化RecyclerView
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));//纵向列表
        // refreshData and getData change this same list object in place and then notify the
        // adapter built from it.
        dataList = new ArrayList<>();
        adapter = new FriendTaskGiftRecordAdapter(this, dataList);
        adapter.setOnFriendTaskGiftRecordListener(new FriendTaskGiftRecordAdapter.OnFriendTaskGiftRecordListener() {
            @Override
            public void onUpdate(FriendTaskGiftRecordBean data, int position) {
                Toast.makeText(FriendTaskGiftRecordActivity.this, "修改", Toast.LENGTH_SHORT).show();
            }
        });
        rv.setAdapter(adapter);
    }

    //刷新数据
    private void refreshData() {
        mCurrentPage = 1;
        mCanLoadMore = true;
        // Clearing before getData means a refresh shows only the new batch; after two pages (20
        // items), a refresh leaves 10.
        dataList.clear();
        getData();
    }

    private void loadMoreData() {
        // The page is advanced before getData, so the first load-more moves from 1 to 2.
        mCurrentPage++;
        getData();
    }

    private void finishLoadData() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    private void getData() {
        // Each call adds ten items, so the initial load plus two load-mores gives 30.
        for (int i = 0; i < 10; i++) {
            FriendTaskGiftRecordBean data = new FriendTaskGiftRecordBean();
            dataList.add(data);
        }
        adapter.notifyDataSetChanged();

        // Stops both indicators, whichever gesture triggered the call.
        finishLoadData();
    }
}
