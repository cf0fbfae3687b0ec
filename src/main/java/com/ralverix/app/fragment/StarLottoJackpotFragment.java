/*
 * Shows one paged list of jackpot entries in a pull-to-refresh RecyclerView. The list's scale
 * comes from the "type" argument set by newInstance and is sent with every request. loadData asks
 * the presenter for the page in pageNum, and the presenter's callback showLotteryJackpotData
 * replaces or extends the adapter's data. Pull-to-refresh resets pageNum to 1 and scrolling to the
 * end raises it by one, so pageNum must be changed before loadData is called.
 */
package com.ralverix.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.adapter.StarLottoJackpotAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.StarLottoJackpotBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.presenter.StarLottoPresenter;
import com.ralverix.app.presenter.contract.StarLottoContract;
import com.ralverix.app.widget.MyLoadMoreView;
import com.ralverix.app.widget.decoration.DefaultItemDecoration;

import java.util.List;
import java.util.Map;

public class StarLottoJackpotFragment extends BaseCommonFragment<StarLottoPresenter> implements StarLottoContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    private StarLottoJackpotAdapter adapter;

    /**
     * Default scale when no arguments are set. When arguments exist but lack the key, getString
     * leaves this null.
     */
    private String type = "small";
    private int pageNum = 1;
    private int pageCount = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_star_lotto_jackpot;
    }

    @Override
    public StarLottoPresenter getPresenter() {
        return new StarLottoPresenter(getContext());
    }

    public static StarLottoJackpotFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        StarLottoJackpotFragment fragment = new StarLottoJackpotFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViewAndData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        mRefresh.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, -1, DensityUtil.dip2px(mContext, 15), 1));
        adapter = new StarLottoJackpotAdapter(type, R.layout.item_star_lotto_jackpot);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setLoadMoreView(new MyLoadMoreView());
        adapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_nodate_white_bg, null));
        mRecyclerView.setAdapter(adapter);

        loadData();
    }

    @Override
    public void showLotteryJackpotData(List<StarLottoJackpotBean> list) {
        mRefresh.setRefreshing(false);
        // Page 1 replaces the whole list, so a refresh drops earlier pages. Later pages are
        // appended only when non-empty.
        if (pageNum == 1) {
            adapter.setNewData(list);
        }else {
            if (list != null && !list.isEmpty()) {
                adapter.addData(list);
            }
        }
        // Any empty or null result ends paging, on page 1 too. Otherwise loading is re-enabled and
        // the footer reset, so the next scroll can request page pageNum + 1.
        if (list == null || list.size() < 1) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(this, mRecyclerView);
            adapter.loadMoreComplete();
        }
    }

    private void loadData() {
        Map<String, String> params = new ArrayMap<>();
        params.put("page", pageNum + "");
        // Pages are requested ten items at a time, and scale carries the fragment's type.
        params.put("size", "10");
        params.put("scale", type);
        mPresenter.requestLotteryJackpotList(params);
    }

    @Override
    public void onRefresh() {
        this.pageNum = 1;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request: after page 1 loads, the next scroll asks for page 2.
        this.pageNum += 1;
        loadData();
    }
}
