/*
 * Shows a user's points history as two linked lists: a horizontal strip of dates and a vertical
 * list of detail rows for the chosen date. Setup asks the presenter for the first page of dates,
 * and the results come back through the contract callbacks showData, showMoreDateData,
 * showDateDetailData and showErrorView. Tapping a date moves the selection flag inside mDateList
 * and requests that date's details. Reaching the end of the strip asks for the next page, keyed by
 * mLastDate; a page counts as full only when it has exactly five entries, and only a full page
 * keeps paging on.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.CreditDateControlAdapter;
import com.ralverix.app.adapter.CreditDetailAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.CreditDateControlBean;
import com.ralverix.app.bean.MineCreditBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.presenter.MineCreditPresenter;
import com.ralverix.app.presenter.contract.MineCreditContract;
import com.ralverix.app.widget.decoration.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineCreditActivity extends BaseCommonActivity<MineCreditPresenter>
        implements MineCreditContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_control)
    RecyclerView rvControl;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_credit_his)
    Button ivCreditHis;
    @BindView(R.id.btn_exchange)
    Button btnExchange;
    /**
     * Backing list of the date strip's adapter. showData and showMoreDateData append to it, and
     * taps change its selection flags in place.
     */
    private List<CreditDateControlBean> mDateList;
    private CreditDetailAdapter mDetailAdapter;
    private CreditDateControlAdapter mControlAdapter;
    /**
     * Paging cursor: the createDate of the last date when the latest page was full, sent with the
     * next load-more request. It stays null until a page of five arrives.
     */
    private String mLastDate;
    /**
     * Filled by showData and passed to the rules screen only when it is non-empty.
     */
    private String ruleImg;

    @Override
    public MineCreditPresenter getPresenter() {
        return new MineCreditPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_credit;
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);
        initRvControl();
        initRvDetail();
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener((v) -> finish());
        tvTitle.setText("积分明细");
        //积分规则说明
        ivCreditHis.setOnClickListener(view -> {
            Intent intent = new Intent(MineCreditActivity.this, CreditShowRulesActivity.class);
            if (ruleImg != null && !TextUtils.isEmpty(ruleImg)) {
                intent.putExtra("ruleImg", ruleImg + "");
            }
            startActivity(intent);
        });
        //兑换礼品
        btnExchange.setOnClickListener((v)->{
            startActivity(new Intent(this,CreditGiftActivity.class));
        });
    }

    private void initRvControl() {
        Map<String, String> params = new HashMap<>();
        FormatParamsUtil.formatParams(params);
        // The first page is requested without a createDate, carrying only what formatParams adds.
        mPresenter.requestDateData(params);
        mDateList = new ArrayList<CreditDateControlBean>();
        mControlAdapter = new CreditDateControlAdapter(mDateList);
        // reverseLayout is true, so item 0 sits at the far end of the strip and later pages extend
        // away from it.
        rvControl.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        rvControl.setAdapter(mControlAdapter);
        rvControl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mControlAdapter.setOnLoadMoreListener(this, rvControl);
        // Loading more stays off until showData sees a full page of five.
        mControlAdapter.setEnableLoadMore(false);
        mControlAdapter.setOnItemClickListener((adapter, vidw, position) -> {
            // If no item was selected, oldPosiion stays 0, so item 0 is only redrawn.
            int oldPosiion = 0;
            int newIndex = 0;
            for (int i = 0; i < mDateList.size(); i++) {
                if (mDateList.get(i).isSelected()) {
                    mDateList.get(i).setSelected(false);
                    oldPosiion = i;
                }
                if (i == position) {
                    mDateList.get(i).setSelected(true);
                    LogUtils.e("position", "position" + position);
                    newIndex = i;
                }
            }
            // Only the two affected rows are rebound. Tapping the item that is already selected
            // clears it and then sets it again, so both indexes are the same.
            mControlAdapter.notifyItemChanged(oldPosiion);
            mControlAdapter.notifyItemChanged(newIndex);
            rvControl.scrollToPosition(newIndex);
            Map<String, String> params1 = new HashMap<>();
            // Details are requested for the tapped date only.
            params1.put("createDate", mDateList.get(position).getCreateDate());
            FormatParamsUtil.formatParams(params1);
            mPresenter.requestDetailData(params1);
        });
    }

    private void initRvDetail() {
        List<CreditDateControlBean> list = new ArrayList<CreditDateControlBean>();
        mDetailAdapter = new CreditDetailAdapter(list);
        rvDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvDetail.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.color_eee),
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 0.5f)));
        rvDetail.setAdapter(mDetailAdapter);
        // This view shows while the adapter has no rows, which includes a first response with no
        // details.
        mDetailAdapter.setEmptyView(R.layout.layout_empty_nodate_white_bg, rvDetail);
        mDetailAdapter.setOnItemClickListener((adapter, view, position) -> {
            CreditDateControlBean item = (CreditDateControlBean) adapter.getItem(position);
            if (item != null) {
                HashMap<String, String> extra1 = item.getExtra();
                // A row with an empty extra map does nothing on tap; otherwise the map is handed
                // to AppUtils.showPage.
                if (extra1.size() > 0) {
                    AppUtils.showPage(this, extra1);
                }
            }
        });
    }


    @Override
    public void showData(MineCreditBean bean) {
        ruleImg = bean.ruleImg;
        List<CreditDateControlBean> list = bean.getIntegrals();
        if (list != null && list.size() > 0) {
            // The first entry is marked selected, so the strip opens with it highlighted.
            list.get(0).setSelected(true);
            mDateList.addAll(list);
            mControlAdapter.notifyDataSetChanged();
            // Exactly five entries count as a full page: loading is enabled and the last date
            // becomes the cursor. A page of 3 leaves loading off, which ends paging.
            if (list.size() == 5) {
                mControlAdapter.setEnableLoadMore(true);
                mControlAdapter.loadMoreComplete();
                mLastDate = list.get(list.size() - 1).getCreateDate();
            }
        }
        List<CreditDateControlBean> mDetailList = bean.getDetails();
        if (mDetailList != null && mDetailList.size() > 0) {
            // Rows are replaced only when the response has details; otherwise the earlier rows or
            // the empty view stay.
            mDetailAdapter.replaceData(mDetailList);
            mDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDateDetailData(List<CreditDateControlBean> list) {
        // Unlike showData, this replaces the rows even with an empty list, which brings back the
        // empty view.
        mDetailAdapter.replaceData(list);
        mDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreDateData(List<CreditDateControlBean> list) {
        mDateList.addAll(list);
        mControlAdapter.notifyDataSetChanged();

        if (list.size() == 5) {
            mControlAdapter.setEnableLoadMore(true);
            mControlAdapter.loadMoreComplete();
            // After addAll, the last element of the whole list is the new page's last entry, so
            // the cursor moves forward.
            mLastDate = mDateList.get(mDateList.size() - 1).getCreateDate();
        }
    }

    @Override
    public void showErrorView() {
        // Loading is turned back on after an error, so the next attempt resends the same
        // mLastDate.
        mControlAdapter.setEnableLoadMore(true);
        mControlAdapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, String> params = new HashMap<>();
        params.put("createDate", mLastDate);
        FormatParamsUtil.formatParams(params);
        mPresenter.loadMoreDateData(params);
        // Loading is disabled as soon as the request is sent, so no second request starts while it
        // is pending. showMoreDateData or showErrorView turns it back on.
        mControlAdapter.setEnableLoadMore(false);
    }
}
