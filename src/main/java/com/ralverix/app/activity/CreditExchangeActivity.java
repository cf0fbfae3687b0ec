/*
 * Lists exchangeable goods in a two-column staggered grid with pull-to-refresh and paged loading.
 * The presenter's requestData(page, params) answers through showList or showErrorView. Page 1 is a
 * refresh that replaces the list. Page 2 stands for every later page, keyed by mLastId sent as
 * "orderId". A page of exactly 10 items means more may follow, and a shorter one ends paging.
 * Tapping a grid item opens the detail screen with that item's goodsId, and the history button
 * opens the exchange history.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.CreditExchangeAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.CreditExchangeBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.CreditExchangePresenter;
import com.ralverix.app.presenter.contract.CreditExchangeContract;
import com.ralverix.app.widget.MyLoadMoreView;
import com.ralverix.app.widget.decoration.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//积分兑换
public class CreditExchangeActivity extends BaseCommonActivity<CreditExchangePresenter>
        implements CreditExchangeContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener  {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.iv_credit_his)
    Button ivCreditHis;

    /**
     * The same list is given to the adapter and read by position in the item click handler.
     */
    private List<CreditExchangeBean> mList;
    private CreditExchangeAdapter mAdapter;
    /**
     * Holds the goodsId of the last item of the latest full page of 10 and is sent as "orderId"
     * for the next page. It is null until a full page arrives.
     */
    private String mLastId;

    @Override
    public CreditExchangePresenter getPresenter() {
        return new CreditExchangePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_credit_exchange;
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);
        ivBack.setOnClickListener(v -> {
            finish();
        });
        tvTitle.setText(getResources().getString(R.string.credit_exchange_title));
        initRv();
        ivCreditHis.setOnClickListener(v -> {
            Intent intent = new Intent(this, CreditExchangeHistoryActivity.class);
            startActivity(intent);
        });
    }

    private void initRv() {
        // Posting defers the first refresh until after initRv returns, so mAdapter exists when
        // onRefresh uses it. The isDestroyed check skips it if the screen has already closed.
        refresh.post(() -> {
            if (!isDestroyed()) {
                onRefresh();
            }
        });
        mList = new ArrayList<>();
        mAdapter = new CreditExchangeAdapter(mList);
        refresh.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, rv);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setEmptyView(View.inflate(this, R.layout.layout_empty_nomor_blue, null));
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        // The 10 dp spacing is converted to pixels for the decoration.
        rv.addItemDecoration(new RecyclerViewItemDecoration(DensityUtil.dip2px(this, 10)));
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, CreditExchangeDetailActivity.class);
            intent.putExtra("id", mList.get(position).getGoodsId());
            startActivity(intent);
        });
    }

    @Override
    public void showList(List<CreditExchangeBean> list, int page) {
        // Example: a refresh returning 10 items re-enables loading more and stores the 10th
        // goodsId. A refresh returning 7 items leaves loading more off, since onRefresh disabled
        // it.
        if (page == 1) {
            mAdapter.replaceData(list);
            refresh.setRefreshing(false);
            if (list.size() == 10) {
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.addData(list);
            // Example: a later page of 10 items completes and allows another load. A page of 4
            // items calls loadMoreEnd, so no further requests are made.
            if (list.size() != 10) mAdapter.loadMoreEnd();else mAdapter.loadMoreComplete();
        }
        // A short page leaves mLastId unchanged, which matters little because paging has ended by
        // then.
        if (list.size() == 10) mLastId = list.get(list.size() - 1).getGoodsId();
    }

    @Override
    public void showErrorView(int page) {
        // A failed refresh only stops the spinner and keeps the current items. A failed later page
        // is reported to the adapter's load-more footer.
        if (page == 1) {
            refresh.setRefreshing(false);
        } else {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        refresh.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        FormatParamsUtil.formatParams(map);
        // Page 1 sends no cursor, only the common parameters added by FormatParamsUtil.
        mPresenter.requestData(1, map);
        // Turning off load-more during a refresh stops a scroll from requesting a later page while
        // page 1 is still in flight.
        mAdapter.setEnableLoadMore(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // The request is sent only while the adapter is in its loading state, and the cursor is
        // the last full page's goodsId.
        if (mAdapter.isLoading()) {
            Map<String, String> map = new HashMap<>();
            map.put("orderId", mLastId);
            FormatParamsUtil.formatParams(map);
            mPresenter.requestData(2, map);
        }
    }
}
