/*
 * Shows a paged list of followed users or followers, either for the signed-in user or for another
 * user passed in the intent. The type and userId extras choose the title and which presenter
 * request is made. Both refresh and load more call the presenter with a page type, 1 for refresh
 * and 2 for more, and results return through showList or showErrorView with that type. mLastId
 * carries the subscribeId cursor between pages. Follow toggles go through the presenter, and
 * subscribeSuc flips the row locally.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.NewlyIncreasedSubscribeAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.NewsCommonBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.NewlyIncreasedSubscribePresenter;
import com.ralverix.app.presenter.contract.NewlyIncreasedSubscribeContract;
import com.ralverix.app.widget.decoration.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订阅/粉丝
 */

@Deprecated
public class NewlyIncreasedSubscribeActivity extends BaseCommonActivity<NewlyIncreasedSubscribePresenter> implements NewlyIncreasedSubscribeContract.View,
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * Handed to the adapter at construction; the click handlers and subscribeSuc look rows up in
     * it by adapter position.
     */
    private List<NewsCommonBean> mList =new ArrayList<>();
    private NewlyIncreasedSubscribeAdapter mAdapter;
    private String mType;
    private String mUserId;
    /**
     * Paging cursor. It is reset to empty on refresh, set to the last row's subscribeId whenever a
     * page of exactly 10 arrives, and sent as subscribeId on load more.
     */
    private String mLastId="";
    private Dialog mConfirmDialog;



    @Override
    public NewlyIncreasedSubscribePresenter getPresenter() {
        return new NewlyIncreasedSubscribePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_layout;
    }


    @Override
    public void initViewAndData() {
        StatusBarUtil.setTranslucent(this, 0);
        ivBack.setOnClickListener(view -> finish());
        // A null userId, or one equal to the stored userId, means the list belongs to the
        // signed-in user.
        mType = getIntent().getStringExtra("type");
        mUserId = getIntent().getStringExtra("userId");
        initTitle();
        initRv();
    }

    /**
     * Any type other than string_follow is treated as followers.
     */
    private void initTitle() {
        if (mUserId != null&&!SpUtil.getString("userId").equals(mUserId)) {
            if (getResources().getString(R.string.string_follow).equals(mType)) {//关注
                tvTitle.setText("TA的关注");
            } else {//粉丝
                tvTitle.setText("TA的粉丝");
            }
        }else {
            if (getResources().getString(R.string.string_follow).equals(mType)) {//关注
                tvTitle.setText("我的关注");
            } else {//粉丝
                tvTitle.setText("我的粉丝");
            }
        }
    }

    private void initRv() {
        // Posting defers the first load until the refresh view is attached; the isDestroyed check
        // skips it if the screen closed in between.
        refresh.post(() -> {
            if(!isDestroyed()){
                onRefresh();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.color_eee), -1, DensityUtil.dip2px(this, 1.0F)));


        // The adapter gets the current title text, so initTitle must run before initRv.
        mAdapter = new NewlyIncreasedSubscribeAdapter(mList,tvTitle.getText().toString());
        rv.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, rv);
        refresh.setOnRefreshListener(this);
        mAdapter.setEmptyView(View.inflate(this, R.layout.layout_empty_news_fresh_white, null));

        //子控件点击事件
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_subscribe://关注、取消
                    // Already followed rows ask for confirmation first. Both directions call the
                    // same presenter subscribe with toUserId, and the position comes back to
                    // subscribeSuc.
                    if (mList.get(position).getIsSubscribe() == 1) {
                        //弹窗确定
                        showSecondConfirmDialog(position);
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("toUserId", mList.get(position).getUserId());
                        mPresenter.subscribe(FormatParamsUtil.formatPostParams(params), position);
                    }
                    break;
                default:
            }
        });

        // Opening a profile passes the row's userId as a string extra.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(NewlyIncreasedSubscribeActivity.this, HomePageOfOtherActivity.class);
            intent.putExtra("userId", mList.get(position).getUserId() + "");
            startActivity(intent);
        });

    }

    /**
     * Builds a fresh dialog each time. Confirming sends the same subscribe request as a direct
     * tap, and either button dismisses it.
     */
    public void showSecondConfirmDialog(int position) {
        mConfirmDialog = new DialogUtil().confirmDialog(this, "确认取消关注吗?", v -> {
            if (v.getId() == R.id.tv_cancel) {
                mConfirmDialog.dismiss();
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("toUserId", mList.get(position).getUserId());
                mPresenter.subscribe(FormatParamsUtil.formatPostParams(params), position);
                mConfirmDialog.dismiss();
            }
        });
        if (mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        } else {
            mConfirmDialog.show();
        }
    }


    @Override
    public void subscribeSuc(Boolean result, int position) {
        if (result) {

            if (mList.get(position).getIsSubscribe() == 1) {
                mList.get(position).setIsSubscribe(0);
            } else {
                mList.get(position).setIsSubscribe(1);
            }
            mAdapter.notifyItemChanged(position);
        }

    }

    @Override
    public void onLoadMoreRequested() {
        if (!mAdapter.isLoading()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The cursor from the previous full page asks the server for rows after it.
        params.put("subscribeId", mLastId);

        // userId is added only when viewing another user; for the signed-in user the request
        // carries just the cursor.
        if (mUserId != null&&!SpUtil.getString("userId").equals(mUserId)) {
            params.put("userId", mUserId);
            if (getResources().getString(R.string.string_follow).equals(mType)) {//关注
                FormatParamsUtil.formatParams(params);
                mPresenter.requestFollowData(2, params);
            } else {//粉丝
                FormatParamsUtil.formatParams(params);
                mPresenter.requestFollowedData(2, params);
            }
        } else {
            if (getResources().getString(R.string.string_follow).equals(mType)) {//关注
                FormatParamsUtil.formatParams(params);
                mPresenter.requestFollowData(2, params);
            } else {//粉丝
                FormatParamsUtil.formatParams(params);
                mPresenter.requestFollowedData(2, params);
            }
        }
    }


    @Override
    public void onRefresh() {
        // The first page request carries no subscribeId, and load more stays disabled until a full
        // page arrives.
        refresh.setRefreshing(true);
        Map<String, String> params = new HashMap<>();
        if (mUserId != null&&!SpUtil.getString("userId").equals(mUserId)) {
            params.put("userId", mUserId);
            if (getResources().getString(R.string.string_follow).equals(mType)) {//关注
                FormatParamsUtil.formatParams(params);
                mPresenter.requestFollowData(1, params);
            } else {//粉丝
                FormatParamsUtil.formatParams(params);
                mPresenter.requestFollowedData(1, params);

            }
        } else {
            if (getResources().getString(R.string.string_follow).equals(mType)) {//关注
                FormatParamsUtil.formatParams(params);
                mPresenter.requestFollowData(1, params);
            } else {//粉丝
                FormatParamsUtil.formatParams(params);
                mPresenter.requestFollowedData(1, params);

            }
        }
        mAdapter.setEnableLoadMore(false);
        // Requests are already built, so clearing the cursor here only affects the next load more.
        mLastId = "";
    }

    @Override
    public void showList(int type, List<NewsCommonBean> datas) {
        if (datas.size() > 0 && mUserId != null&&!SpUtil.getString("userId").equals(mUserId) || mType != null && getResources().getString(R.string.string_follow).equals(mType)) {//非自己的
            for (NewsCommonBean newsCommonBean : datas) {
                newsCommonBean.setIsRead(1);
            }
        }
        // Page size is 10. A refresh returning 10 rows enables load more, while 7 rows leaves it
        // off. A load more returning 4 rows calls loadMoreEnd, and 10 rows allows another request.
        if (type == 1) {
            mAdapter.replaceData(datas);
            refresh.setRefreshing(false);
            if (datas.size() == 10) {
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.addData(datas);
            if (datas.size() != 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
        // The cursor only advances on a full page, since a shorter page ends paging anyway.
        if (datas.size() == 10)
            mLastId = datas.get(datas.size() - 1).getSubscribeId();
    }

    @Override
    public void showErrorView(int type) {
        if (type == 1) {
            refresh.setRefreshing(false);
        } else {
            mAdapter.loadMoreFail();
        }
    }
}
