/*
 * Shows the user's points-exchange history as a paged list, with pull-to-refresh and load-more at
 * the end. onRefresh and onLoadMoreRequested send requests through mPresenter, and the results
 * come back through showList or showErrorView with a page number: 1 for a refresh, 2 for each
 * load-more. mLastId carries the last order id from one full page into the next request. Tapping a
 * row opens a read-only detail dialog. The change-info button opens an editable dialog that posts
 * the new customer info through updateUserInfo.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.CreditExchangeHistoryAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.CreditExchangeHistoryBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.CreditExchangeHistoryPresenter;
import com.ralverix.app.presenter.contract.CreditExchangeHistoryContract;
import com.ralverix.app.widget.MyLoadMoreView;
import com.ralverix.app.widget.decoration.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditExchangeHistoryActivity extends BaseCommonActivity<CreditExchangeHistoryPresenter> implements CreditExchangeHistoryContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private CreditExchangeHistoryAdapter mAdapter;
    /**
     * Given to the adapter as its data list in initRv; the click handlers read rows from it by the
     * clicked adapter position.
     */
    private List<CreditExchangeHistoryBean> mList;
    /**
     * Order id of the last row on the most recent full page of 10, sent as "orderId" on load-more;
     * it stays null until a full page arrives.
     */
    private String mLastId;
    /**
     * Holds whichever dialog was built last, because both dialog methods assign it; each close
     * button dismisses through this field.
     */
    private Dialog mFinishExchangeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_credit_exchange_history;
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);
        ivBack.setOnClickListener(v -> finish());
        tvTitle.setText("兑换历史");
        initRv();
    }

    // 初始化 RecyclerView
    private void initRv() {
        // The posted runnable runs after initRv returns, so mAdapter already exists when onRefresh
        // calls setEnableLoadMore on it; the isDestroyed check skips the request if the activity
        // closed first.
        refresh.post(() -> {
            if (!isDestroyed())
                onRefresh();
        });
        mList = new ArrayList<>();
        mAdapter = new CreditExchangeHistoryAdapter(mList);
        refresh.setOnRefreshListener(this);
        // Passing rv lets the adapter call onLoadMoreRequested when the list is scrolled to its
        // end.
        mAdapter.setOnLoadMoreListener(this, rv);
        // 上拉加载更多动画
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        // This layout is shown in place of rows whenever the adapter holds no data, for example
        // after a refresh that returns an empty list.
        mAdapter.setEmptyView(View.inflate(this, R.layout.layout_empty_nomor_blue, null));

        // Only rows whose status is exactly "success" open the detail dialog; taps on rows with
        // any other status do nothing.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if ("success".equals(mList.get(position).getStatus())) {
                showFinishExchangedDialog(mList.get(position));
            }
        });
        // The change-info button opens the editable dialog whatever the row's status is.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_change_info:// 修改信息
                    showUnFinishExchangedDialog(mList.get(position));
                    break;
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Adds a transparent 15dp gap between rows.
        rv.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, -1, DensityUtil.dip2px(this, 15)));
        rv.setAdapter(mAdapter);
    }

    @Override
    public void showList(List<CreditExchangeHistoryBean> data, int page) {
        if (page == 1) {
            mAdapter.replaceData(data);
            refresh.setRefreshing(false);
            if (data.size() == 10) {
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.addData(data);
            if (data.size() != 10)
                mAdapter.loadMoreEnd();
            else
                mAdapter.loadMoreComplete();
        }
        // The cursor advances only on full pages; after a short page it keeps its old value, but
        // loadMoreEnd has already stopped further requests.
        if (data.size() == 10)
            mLastId = data.get(data.size() - 1).getOrderId();
    }

    @Override
    public void showErrorView(int page) {
        if (page == 1) {
            refresh.setRefreshing(false);
        } else {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void updateSuccess() {
        ToastUtil.showShort("修改信息成功");
    }

    @Override
    public void onRefresh() {
        refresh.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        FormatParamsUtil.formatParams(params);
        mPresenter.requestData(1, params);
        mAdapter.setEnableLoadMore(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // A request is sent only while the adapter reports it is loading; every later page uses
        // page value 2, and mLastId says where to continue.
        if (mAdapter.isLoading()) {
            Map<String, String> params = new HashMap<>();
            params.put("orderId", mLastId);
            FormatParamsUtil.formatParams(params);
            mPresenter.requestData(2, params);
        }
    }

    // 显示完成兑换 dialog
    private void showFinishExchangedDialog(CreditExchangeHistoryBean bean) {
        mFinishExchangeDialog = new Dialog(this, R.style.CustomDialog);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_finish_exchange, null);
        TextView tv_user_info = view.findViewById(R.id.tv_user_info);
        if (TextUtils.isEmpty(bean.getCustomerInfo())) {// 填写信息有无
            tv_user_info.setVisibility(View.GONE);
        } else {
            tv_user_info.setVisibility(View.VISIBLE);
            tv_user_info.setText(bean.getCustomerInfo());
        }

        // 关闭 dialog
        view.findViewById(R.id.iv_cancel).setOnClickListener(v -> {
                    mFinishExchangeDialog.dismiss();
                }
        );

        ImageView ivPic = view.findViewById(R.id.iv_pic);
        TextView tvIntroduce = view.findViewById(R.id.tv_introduce);
        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_credit = view.findViewById(R.id.tv_credit);
        tvIntroduce.setText(bean.getGoodsTitle() == null ? "" : bean.getGoodsTitle());
        tv_time.setText(bean.getCreateTime() != null ? bean.getCreateTime() : "");
        tv_credit.setText("消耗积分: " + bean.getIntegral() + "个");
        if (!TextUtils.isEmpty(bean.getGoodsSource())) {
            // goodsSource may hold several entries split by "|", and only the first is used: "a|b"
            // gives "a". The stored token and a jpg format are added as query parameters to the
            // base URL.
            String[] picArr = bean.getGoodsSource().split("\\|");
            String picUrl = HttpUrlsConstants.getBaseVideoUrl() +
                    picArr[0] + "?format=jpg&access_token=" + SpUtil.getString("token");
            Glide.with(mContext).load(picUrl)
                    .into(ivPic);
        }

        mFinishExchangeDialog.setContentView(view);
        mFinishExchangeDialog.setCanceledOnTouchOutside(true);

        //获取dialog的window对象
        Window window = mFinishExchangeDialog.getWindow();
        window.setWindowAnimations(R.style.AnimScalAlpha);
        //获取dialog布局的参数对象
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        if (mFinishExchangeDialog.isShowing()) {
            mFinishExchangeDialog.dismiss();
        } else {
            mFinishExchangeDialog.show();
        }

    }

    // 显示完成修改用户信息弹窗 dialog
    private void showUnFinishExchangedDialog(CreditExchangeHistoryBean bean) {
        mFinishExchangeDialog = new Dialog(this, R.style.CustomDialog);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_un_finish_exchange, null);
        EditText et_info = view.findViewById(R.id.et_info);
        if (TextUtils.isEmpty(bean.getCustomerInfo())) {// 填写信息有无
            et_info.setVisibility(View.GONE);
        } else {
            et_info.setVisibility(View.VISIBLE);
            et_info.setText(bean.getCustomerInfo());
        }
        // 关闭 dialog
        view.findViewById(R.id.iv_cancel).setOnClickListener(v -> {
                    mFinishExchangeDialog.dismiss();
                }
        );
        // 确认
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                    // Confirm sends the order id and the field's current text, then dismisses at
                    // once without waiting for the result; updateSuccess reports success
                    // afterwards.
                    Map<String, String> params = new HashMap<>();
                    params.put("orderId", bean.getOrderId());
                    params.put("customerInfo", et_info.getText().toString());
                    mPresenter.updateUserInfo(FormatParamsUtil.formatPostParams(params));
                    mFinishExchangeDialog.dismiss();
                }
        );

        ImageView ivPic = view.findViewById(R.id.iv_pic);
        TextView tvIntroduce = view.findViewById(R.id.tv_introduce);
        TextView tv_time = view.findViewById(R.id.tv_time);
        TextView tv_credit = view.findViewById(R.id.tv_credit);
        tvIntroduce.setText(bean.getGoodsTitle() == null ? "" : bean.getGoodsTitle());
        tv_time.setText(bean.getCreateTime() != null ? bean.getCreateTime() : "");
        tv_credit.setText("消耗积分: " + bean.getIntegral() + "个");
        if (!TextUtils.isEmpty(bean.getGoodsSource())) {
            String[] picArr = bean.getGoodsSource().split("\\|");
            String picUrl = HttpUrlsConstants.getBaseVideoUrl() +
                    picArr[0] + "?format=jpg&access_token=" + SpUtil.getString("token");
            Glide.with(mContext).load(picUrl)
                    .into(ivPic);
        }

        mFinishExchangeDialog.setContentView(view);
        mFinishExchangeDialog.setCanceledOnTouchOutside(true);

        //获取dialog的window对象
        Window window = mFinishExchangeDialog.getWindow();
        window.setWindowAnimations(R.style.AnimScalAlpha);
        //获取dialog布局的参数对象
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        if (mFinishExchangeDialog.isShowing()) {
            mFinishExchangeDialog.dismiss();
        } else {
            mFinishExchangeDialog.show();
        }
    }

    @Override
    public CreditExchangeHistoryPresenter getPresenter() {
        // Builds the presenter, passing this activity to it as its view.
        return new CreditExchangeHistoryPresenter(this);
    }

}
