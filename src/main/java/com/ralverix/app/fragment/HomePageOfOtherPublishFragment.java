/*
 * Shows, in a two-column staggered grid, the articles published by the user whose id arrives in
 * the "userId" argument, loading ten at a time. Pull-to-refresh and the adapter's load-more
 * callback both call the presenter's requestData with a page type: 1 for refresh, 2 for more.
 * showList and showErrorView then act on refresh or load-more results by that type, updating the
 * shared mData list and the load-more state. The articleId of the last item of a full page is kept
 * in mLastId and sent as the cursor for the next page. Tapping a like control sends a like
 * request, and refreshItem updates that row.
 */
package com.ralverix.app.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.ImgDetailActivity;
import com.ralverix.app.activity.VideoListActivity;
import com.ralverix.app.adapter.MainFrStaggeredGridAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.lib.utils.CreditNotifyUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.HomePageOfOtherPublishPresenter;
import com.ralverix.app.presenter.contract.HomePageOfOtherPublishContract;
import com.ralverix.app.widget.decoration.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bound views mRv and mRefresh are assigned by HomePageOfOtherPublishFragment_ViewBinding.
 */
@Deprecated
public class HomePageOfOtherPublishFragment extends BaseCommonFragment<HomePageOfOtherPublishPresenter> implements HomePageOfOtherPublishContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    /**
     * This is the list handed to the adapter, and the click handlers and refreshItem index into it
     * by adapter position. It must stay the same object the adapter holds, or positions would
     * point at the wrong entries.
     */
    private List<EventBean> mData = new ArrayList<>();
    private MainFrStaggeredGridAdapter mAdapter;
    private String mUserId;
    /**
     * This is the paging cursor: the articleId of the last item of the latest full page, sent with
     * load-more requests. It stays empty until a page of exactly ten arrives.
     */
    private String mLastId = "";
    //侦听点赞积分事件
    private CreditNotifyUtil mCreditNotifyUtil;

    @Override
    public HomePageOfOtherPublishPresenter getPresenter() {
        return new HomePageOfOtherPublishPresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        // Without arguments mUserId stays null, and that null is still put into the request maps.
        if (getArguments() != null) {
            mUserId = getArguments().getString("userId");
        }
        initRv();
        mCreditNotifyUtil = new CreditNotifyUtil(getActivity());
    }

    private void initRv() {
        mRefresh.setOnRefreshListener(this);
        // Posting defers the first refresh until the view's message queue runs it. The isResumed
        // check skips it if the fragment is no longer in the foreground by then.
        mRefresh.post(() -> {
            if (isResumed()) {
                onRefresh();
            }
        });
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRv.setLayoutManager(staggeredGridLayoutManager);
        // Converts 5 dp to pixels for the spacing between grid cells.
        int margin = DensityUtil.dip2px(getContext(), 5.0F);
        mRv.addItemDecoration(new RecyclerViewItemDecoration(margin));
        mAdapter = new MainFrStaggeredGridAdapter(mData);
        // Binding the listener to mRv lets the adapter call onLoadMoreRequested as the list
        // scrolls near its end.
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_news_fresh_white, null));
        // Taps on the like animation and on the heart count both send a like request for that
        // row's article. The row position travels with the request so refreshItem can update the
        // same entry.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.lottieView_like:
                case R.id.tv_heartNum:
                    Map<String, String> map = new HashMap<>();
                    map.put("articleId", mData.get(position).getArticleId());
                    map.put("type", "like");
                    mPresenter.likeOrDisLike(FormatParamsUtil.formatPostParams(map), position);
                    break;
                default:
                    break;
            }
        });

        // Items of type "pic" open the image detail screen with the article id. Any other type,
        // including null, opens the video list with the article id, this user's id and type "5".
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if ("pic".equals(mData.get(position).getType())) {
                Intent intent = new Intent(getContext(), ImgDetailActivity.class);
                intent.putExtra("articleId", mData.get(position).getArticleId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), VideoListActivity.class);
                intent.putExtra("articleId", mData.get(position).getArticleId());
                intent.putExtra("userId", mUserId);
                intent.putExtra("type", "5");
                startActivity(intent);
            }
        });
    }

    /**
     * Flips isLike: "0" becomes "1", anything else becomes "0". likeTimes grows by one on like
     * and drops by one on unlike, e.g. 12 gives 11 on unlike.
     */
    @Override
    public void refreshItem(int position, int credit) {
        EventBean eventBean = mData.get(position);
        if ("0".equals(eventBean.getIsLike())) {
            eventBean.setIsLike("1");
            mCreditNotifyUtil.showCreditNotify("点赞成功,积分", credit);
        } else {
            eventBean.setIsLike("0");
            mCreditNotifyUtil.showCreditNotify("取消点赞成功,积分", credit);
        }
        eventBean.setLikeTimes(eventBean.getLikeTimes() + ("1".equals(eventBean.getIsLike()) ? 1 : -1));
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while a first page loads so the two requests cannot overlap.
        // showList turns it back on only when the page is full.
        mRefresh.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        map.put("userId", mUserId);
        // The page size of 10 must match the size checks in showList, which treat anything shorter
        // as the last page.
        map.put("size", "10");
        mPresenter.requestData(1, map);
        mAdapter.setEnableLoadMore(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Runs only when the adapter is in its loading state and load-more is enabled, so triggers
        // during a refresh are ignored.
        if (mAdapter.isLoading() && mAdapter.isLoadMoreEnable()) {
            Map<String, String> map = new HashMap<>();
            map.put("articleId", mLastId);
            map.put("userId", mUserId);
            map.put("size", "10");
            FormatParamsUtil.formatParams(map);
            mPresenter.requestData(2, map);
        }
    }

    @Override
    public void showList(List<EventBean> list, int pageType) {
        // A refresh replaces all rows. A page shorter than ten leaves load-more disabled; for
        // example, 7 items give 7 rows and no further loading.
        if (pageType == 1) {
            mAdapter.replaceData(list);
            mRefresh.setRefreshing(false);
            if (list.size() == 10) {
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
        } else {
            // A later page is appended. Fewer than ten items ends paging, while exactly ten keeps
            // it open.
            mAdapter.setEnableLoadMore(true);
            mAdapter.addData(list);
            if (list.size() != 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
        // The cursor advances only on a full page. After a short page mLastId keeps its old value,
        // which goes unused until the next refresh re-enables paging.
        if (list.size() == 10) {
            mLastId = list.get(list.size() - 1).getArticleId();
        }
    }

    @Override
    public void showErrorView(int pageType) {
        // A refresh failure only stops the spinner. A load-more failure puts the adapter's
        // load-more into its failed state.
        if (pageType == 1) {
            mRefresh.setRefreshing(false);
        } else {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy. The field is null if initViewAndData never ran.
        if (mCreditNotifyUtil != null) mCreditNotifyUtil.destroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_base_fr;
    }
}
