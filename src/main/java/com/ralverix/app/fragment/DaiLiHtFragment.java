/*
 * Shows a paged list whose content depends on two arguments. act 0 lists contracts and act 1 lists
 * operation records, while type picks the status filter. Refresh and resume reset pageNum to 1,
 * and load-more increments it; both then call loadData, which either asks the presenter or, for
 * act 0 with type 1, fills a fixed two-item local list. The presenter returns results through
 * showSignHt or showDLJYHt, which replace the list on page 1 and append on later pages. Only the
 * adapter matching act is ever created.
 */
package com.ralverix.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lljjcoder.widget.RecycleViewDividerForList;
import com.ralverix.app.R;
import com.ralverix.app.activity.DaiLiJYActivity;
import com.ralverix.app.activity.HeTongReadActivity;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.adapter.DaiLiHtAdapter;
import com.ralverix.app.adapter.DaiLiJYAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.DaiLiJYBean;
import com.ralverix.app.bean.DaiLiMyHtBean;
import com.ralverix.app.bean.SignHtBean;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.DaiLiHtPresenter;
import com.ralverix.app.presenter.contract.DaiLiHtContract;
import com.ralverix.app.widget.MyLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaiLiHtFragment extends BaseCommonFragment<DaiLiHtPresenter> implements DaiLiHtContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;

    private int type = 0; // 0 已生效 1 待生效
    private int act = 0; //0 合同查询。1 经营查询查询
    private DaiLiHtAdapter adapter;
    private DaiLiJYAdapter adapter1;

    /**
     * The page size is 1000 rows per request, so load-more rarely fires in practice.
     */
    private int pageNum = 1;
    private int pageCount = 1000;

    /**
     * Both values are stored as arguments and read back in initViewAndData. If the arguments are
     * missing, both default to 0.
     */
    public static DaiLiHtFragment newInstance(int type, int act) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("act", act);
        DaiLiHtFragment fragment = new DaiLiHtFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public DaiLiHtPresenter getPresenter() {

        return new DaiLiHtPresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        Bundle arguments = getArguments();

        if (arguments != null) {
            type = arguments.getInt("type");
            act = arguments.getInt("act");
        }

        mRefresh.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Only one of adapter and adapter1 is created; the other stays null. act therefore decides
        // which list callback is valid.
        if (act == 0) {
            adapter = new DaiLiHtAdapter(R.layout.item_dl_ht, type);
            adapter.setOnLoadMoreListener(this, mRecyclerView);
            adapter.setLoadMoreView(new MyLoadMoreView());
            adapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_nodate_white_bg, null));
            mRecyclerView.addItemDecoration(new RecycleViewDividerForList(getContext(), 0, 1, Color.parseColor("#EEEEEE"), false));
            mRecyclerView.setAdapter(adapter);

            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    SignHtBean signHtBean = (SignHtBean) adapter.getData().get(position);

                    // A tap on tv_jl opens the contract only when isHetong1 is 1 and its URL is
                    // not empty. A tap on any other child opens the signer's profile page.
                    if (view.getId() == R.id.tv_jl) {
                        if (1 == signHtBean.getIsHetong1()) {
                            if (TextUtils.isEmpty(signHtBean.getHetong1Url())) {
                                ToastUtil.showLong("合同地址为空");
                                return;
                            }
                            showDLSignUrl(signHtBean.getHetong1Url());
                        }

                    } else {
                        startUserInfo(signHtBean.getUserId());
                    }

                }
            });
        } else {
            adapter1 = new DaiLiJYAdapter(R.layout.item_dl_ht, type);
            adapter1.setOnLoadMoreListener(this, mRecyclerView);
            adapter1.setLoadMoreView(new MyLoadMoreView());
            adapter1.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_nodate_white_bg, null));
            mRecyclerView.addItemDecoration(new RecycleViewDividerForList(getContext(), 0, 1, Color.parseColor("#EEEEEE"), false));
            mRecyclerView.setAdapter(adapter1);

            adapter1.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    DaiLiJYBean.YGJY YGJY = (DaiLiJYBean.YGJY) adapter.getData().get(position);

                    // Only the sign button reacts here. It opens the operation-record page in mode
                    // 0.
                    if (view.getId() == R.id.tv_qianshu) {
                        DaiLiJYActivity.start(getContext(), 0, YGJY);
                    }

                }
            });

            // Row taps are handled only for type 1. A "fail" status opens the page in mode 2 and
            // any other status in mode 1, so "finish" gives 1.
            if (type == 1) {
                adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        DaiLiJYBean.YGJY YGJY = (DaiLiJYBean.YGJY) adapter.getData().get(position);
                        int status = TextUtils.equals("fail", YGJY.getStatus()) ? 2 : 1;
                        DaiLiJYActivity.start(getContext(), status, YGJY);
                    }
                });
            }

        }
    }

    public void startUserInfo(String userId) {
        Intent intent = new Intent(mContext, HomePageOfOtherActivity.class);
        intent.putExtra("userId", userId);
        mContext.startActivity(intent);
    }


    /**
     * Page and size are sent as strings. The status filter comes from act and type, and a type
     * other than 0 or 1 sends no status.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + pageNum);
        params.put("size", "" + pageCount);

        if (act == 0) {

            if (this.type == 0) {
                params.put("status", "normal");
            } else if (1 == this.type) {
                params.put("status", "waiting");
            }

            // Only contracts with type 0 are fetched from the server. With type 1 the fixed local
            // list is shown and the load-more footer is ended straight away.
            if (this.type == 0) {
                mPresenter.requstSignList(params);
            } else {
                mRefresh.setRefreshing(false);
                adapter.setNewData(getData());
                adapter.loadMoreEnd(true);
            }
        } else {
            // For records, type 0 filters by "auditing" and type 1 by "finish".
            if (this.type == 0) {
                params.put("status", "auditing");
            } else if (1 == this.type) {
                params.put("status", "finish");
            }

            mPresenter.requstDLJYList(params);
        }
    }

    /**
     * The avatar field holds a drawable resource id written as a string, not a URL.
     */
    private List<SignHtBean> getData() {
        List<SignHtBean> data = new ArrayList<>();
        SignHtBean s1 = new SignHtBean();
        s1.setNickname("经销商协议");
        s1.setAvatar("" + R.mipmap.ico_dl_type_01);
        data.add(s1);

        SignHtBean s2 = new SignHtBean();
        s2.setNickname("公司化运营协议");
        s2.setAvatar("" + R.mipmap.ico_dl_type_02);
        data.add(s2);

        return data;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page, so returning from another screen refreshes the
        // list.
        pageNum = 1;

        loadData();
    }


    @Override
    public void onRefresh() {
        pageNum = 1;
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is advanced before the request, so the reply is treated as a later page
        // and appended.
        pageNum++;
        loadData();
    }

    /**
     * On page 1 the result replaces the list, so a null result clears it. On later pages only a
     * non-empty result is appended. An empty or null result ends load-more.
     */
    @Override
    public void showSignHt(List<SignHtBean> signHtBeans) {
        mRefresh.setRefreshing(false);
        if (pageNum == 1) {
            adapter.setNewData(signHtBeans);
        } else if (signHtBeans != null && !signHtBeans.isEmpty()) {
            adapter.addData(signHtBeans);
        }
        if (signHtBeans == null || signHtBeans.size() < 1) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.setEnableLoadMore(true);
            // The load-more listener is registered again each time a page arrives, which turns
            // loading back on after an earlier end.
            adapter.setOnLoadMoreListener(DaiLiHtFragment.this, mRecyclerView);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showDLJYHt(List<DaiLiJYBean.YGJY> ygjyBeans) {
        mRefresh.setRefreshing(false);

        if (pageNum == 1) {
            adapter1.setNewData(ygjyBeans);
        } else if (ygjyBeans != null && !ygjyBeans.isEmpty()) {
            adapter1.addData(ygjyBeans);
        }
        if (ygjyBeans == null || ygjyBeans.size() < 1) {
            adapter1.loadMoreEnd(true);
        } else {
            adapter1.setEnableLoadMore(true);
            adapter1.setOnLoadMoreListener(DaiLiHtFragment.this, mRecyclerView);
            adapter1.loadMoreComplete();
        }
    }

    @Override
    public void showDLSignUrl(String url) {
        Intent intent = new Intent(getContext(), HeTongReadActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "下级经销商协议");
        // The fragment starts this itself, so the result with request code 0x6f comes back to this
        // fragment rather than the activity.
        startActivityForResult(intent, 0x6f);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fn_gw;
    }

    /**
     * This contract callback has an empty body, so a list passed here is not shown.
     */
    @Override
    public void showSignMyHt(List<DaiLiMyHtBean> daiLiMyHtBeans) {

    }

}
