/*
 * Shows NewsCommonBean entries from the presenter in a vertical list, ten per page, with
 * pull-to-refresh and load-more. Both refresh and load-more call requestData with page type 1 or
 * 2, and showList and showErrorView act on that type. The createTime of the last item of a full
 * page is kept in mLastTime and sent as the cursor for the next page; a refresh clears it. Whether
 * a userId is sent, and whether rows are marked read, depends on mUserId differing from the
 * "userId" stored in SpUtil.
 */
package com.ralverix.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.activity.MomentDetailActivity;
import com.ralverix.app.adapter.LikeAndCollectionAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.NewsCommonBean;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.LikeAndCollectionPresenter;
import com.ralverix.app.presenter.contract.LikeAndCollectionContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikeAndCollectionFragment extends BaseCommonFragment<LikeAndCollectionPresenter> implements LikeAndCollectionContract.View, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private List<NewsCommonBean> mList = new ArrayList<>();
    private LikeAndCollectionAdapter mAdapter;
    private String mUserId;
    /**
     * Lets setUserVisibleHint trigger at most one refresh, the first time the page becomes
     * visible.
     */
    private boolean isFirst = true;
    /**
     * The createTime cursor for load-more. It is empty after every refresh and set only from a
     * full page.
     */
    private String mLastTime = "";
    private boolean mIsOther;

    @Override
    public LikeAndCollectionPresenter getPresenter() {
        return new LikeAndCollectionPresenter(getContext());
    }

    public static LikeAndCollectionFragment newInstance() {
        return new LikeAndCollectionFragment();
    }

    @Override
    public void initViewAndData() {
        // mUserId is read from the same SpUtil key the later comparisons use. mIsOther is true
        // only when mUserId is non-empty and differs from the stored value read with an empty
        // default, and it is fixed here before being passed to the adapter.
        mUserId = SpUtil.getString("userId");
        /**为空表示自己 不为空 判断相等不相等 不相等表示他人*/
        mIsOther = TextUtils.isEmpty(mUserId) ? false : !SpUtil.getString("userId", "").equals(mUserId);
        initRv();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isFirst is cleared even when mAdapter is still null, so an early visibility change never
        // refreshes through this path. initRv itself ends with onRefresh.
        if (isFirst && isVisibleToUser) {
            if (mAdapter != null) {
                onRefresh();
            }
            isFirst = false;
        }
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new LikeAndCollectionAdapter(mList, getContext(), mIsOther);
        rv.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, rv);
        refresh.setOnRefreshListener(this);
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_news_fresh_white, null));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_head:
                    Intent intent = new Intent(getContext(), HomePageOfOtherActivity.class);
                    // Concatenating with "" turns the id into a String whatever its type.
                    intent.putExtra("userId", "" + mList.get(position).getUserId());
                    startActivity(intent);
                    break;

                default:
                    break;
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both branches act the same way: only articleType "moments" opens the moment
                // detail with the article id. Taps on other types do nothing.
                if ("pic".equals(mList.get(position).getSourceType())) {
                if("moments".equals(mList.get(position).articleType)){
                    Bundle bundle = new Bundle();
                    bundle.putString("articleId",mList.get(position).getArticleId());
                    Intent intent = new Intent(requireActivity(), MomentDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                     }

                } else {
                    if("moments".equals(mList.get(position).articleType)){
                        Bundle bundle = new Bundle();
                        bundle.putString("articleId",mList.get(position).getArticleId());
                        Intent intent = new Intent(requireActivity(), MomentDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }


        });
        // Loads the first page as soon as the list is set up.
        onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Guarded only by the adapter's loading state. The request carries mLastTime as the
        // createTime cursor.
        if (mAdapter.isLoading()) {
            Map<String, String> map = new HashMap<>();
            // The userId parameter is added only when mUserId is set and differs from the stored
            // user; otherwise it is left out.
            if (mUserId != null && !SpUtil.getString("userId").equals(mUserId)) {
                map.put("userId", mUserId);
            }
            map.put("createTime", mLastTime);
            FormatParamsUtil.formatParams(map);
            mPresenter.requestData(2, map);
        }
    }

    @Override
    public void onRefresh() {
        // refresh is null-checked in case this runs before the views are bound.
        if (refresh != null) {
            refresh.setRefreshing(true);
        }
        Map<String, String> map = new HashMap<>();
        if (mUserId != null && !SpUtil.getString("userId").equals(mUserId)) {
            map.put("userId", mUserId);
        }
        FormatParamsUtil.formatParams(map);
        mPresenter.requestData(1, map);
        // Load-more stays off until showList sees a full page. The cursor restarts so paging
        // follows the new first page.
        mAdapter.setEnableLoadMore(false);
        mLastTime = "";
    }

    @Override
    public void showList(int pageType, List<NewsCommonBean> list) {
        // Rows of a list for a user other than the stored one are all marked read (isRead 1)
        // before display.
        if (list.size() > 0 && mUserId != null && !SpUtil.getString("userId").equals(mUserId)) {
            for (NewsCommonBean bean : list) {
                bean.setIsRead(1);
            }
        }
        // A short first page leaves load-more disabled, and a short later page ends it. For
        // example, pages of 10 then 4 give 14 rows and no further requests.
        if (pageType == 1) {
            mAdapter.replaceData(list);
            refresh.setRefreshing(false);
            if (list.size() == 10) {
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.addData(list);
            if (list.size() != 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
        // The cursor moves only on a full page of ten.
        if (list.size() == 10) {
            mLastTime = list.get(list.size() - 1).getCreateTime();
        }
    }

    @Override
    public void showErrorView(int pageType) {
        // A refresh failure only stops the spinner. A load-more failure puts the adapter's
        // load-more into its failed state.
        if (pageType == 1) {
            refresh.setRefreshing(false);
        } else {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fresh_rv;
    }


}
