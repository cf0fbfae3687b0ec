/*
 * Shows the "all" search results for a keyword as a two-column staggered grid of EventBean items,
 * with pull-to-refresh and paged loading. onRefresh and onLoadMoreRequested build a request map
 * through dealParams and hand it to the presenter with type 1 (first page) or 2 (next page). The
 * presenter answers through showList or showErrorView with the same type. Like toggles go out with
 * the item position and come back through refreshItem. The host activity pushes new keywords in
 * through a registered callback.
 */
package com.ralverix.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.activity.ImgDetailActivity;
import com.ralverix.app.activity.SearchMainActivity;
import com.ralverix.app.activity.VideoListActivity;
import com.ralverix.app.adapter.MainFrStaggeredGridAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.lib.utils.CreditNotifyUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.SearchKeyWordPresenter;
import com.ralverix.app.presenter.contract.SearchKeyWordContract;
import com.ralverix.app.widget.MyLoadMoreView;
import com.ralverix.app.widget.decoration.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索界面 全部
 */
public class SearchAllFragment extends BaseCommonFragment<SearchKeyWordPresenter> implements SearchKeyWordContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Given to the adapter as its data; the click handlers and refreshItem read items from it by
     * the position the adapter reports.
     */
    private List<EventBean> mData = new ArrayList<>();
    private MainFrStaggeredGridAdapter mAdapter;
    /**
     * Paging cursor: the articleId of the last item of the latest non-empty page, sent as
     * "articleId" on the next load-more. An empty page leaves it unchanged.
     */
    private String mLastId;
    private String keyword = "";
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    private SearchMainActivity searchMainActivity;
    private CreditNotifyUtil mCreditNotifyUtil;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only SearchMainActivity can host this fragment; any other activity makes this cast throw
        // ClassCastException.
        searchMainActivity = (SearchMainActivity) activity;

    }

    @Override
    public void initViewAndData() {
        initview();
        initRv();

    }

    @Override
    public SearchKeyWordPresenter getPresenter() {
        return new SearchKeyWordPresenter(getContext());
    }

    /**
     * init  view
     */
    private void initview() {
        if(getArguments()!=null){
            // Bundle.getString returns null when "keyword" is absent, so keyword can become null
            // here rather than "".
            keyword = getArguments().getString("keyword");
        }
        mCreditNotifyUtil = new CreditNotifyUtil(getActivity());
        // The cast gives the lambda its target type. fresh=false only stores the new keyword for
        // the next request, and fresh=true reloads at once.
        searchMainActivity.setData((SearchMainActivity.DataChange) (KeyWord, fresh) -> {
            keyword = KeyWord;
            if (fresh) {
                onRefresh();
            }
        });


    }

    /**
     * init  rv
     */
    private void initRv() {
        mRefresh.setOnRefreshListener(this);

        // Posting defers the first load until the view has been laid out. It runs only if the
        // fragment is resumed by then; otherwise nothing loads until a refresh is triggered.
        mRefresh.post(() -> {
            if (isResumed()) {
                onRefresh();
            }
        });


        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        mRv.setLayoutManager(manager);


        mRv.addItemDecoration(new RecyclerViewItemDecoration(DensityUtil.dip2px(getContext(), 5)));


        mAdapter = new MainFrStaggeredGridAdapter(mData);
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_net_error_no_msg_white, null));

        // The avatar or title opens the author's page. The heart count or like animation sends a
        // "like" request carrying the position, and the result returns through refreshItem.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_head:
                case R.id.rl_title:
                    Intent intent = new Intent(getContext(), HomePageOfOtherActivity.class);
                    intent.putExtra("userId", "" + mData.get(position).getUserId());
                    startActivity(intent);
                    break;

                case R.id.tv_heartNum:
                case R.id.lottieView_like:
                    Map<String, String> map = new HashMap<>();
                    map.put("articleId", mData.get(position).getArticleId());
                    map.put("type", "like");

                    mPresenter.likeOrDisLike(FormatParamsUtil.formatPostParams(map), position);
                    break;
            }
        });


        mAdapter.setOnItemClickListener((adapter, view, i) -> {

            // Only type "pic" opens the image detail screen; every other type opens the video
            // list.
            if ("pic".equals(mData.get(i).getType())) {
                Intent intent1 = new Intent(getContext(), ImgDetailActivity.class);
                intent1.putExtra("articleId", mData.get(i).getArticleId());
                startActivity(intent1);
            } else {
                Intent intent2 = new Intent(getContext(), VideoListActivity.class);
                intent2.putExtra("articleId", mData.get(i).getArticleId());
                startActivity(intent2);
            }
        });

    }


    /**
     * Flips the like locally after the request succeeded. isLike "0" becomes "1" and likeTimes
     * rises by one, and any other value becomes "0" and likeTimes drops by one. For example, "0"
     * with 7 likes becomes "1" with 8, and credit is shown in the notification.
     */
    @Override
    public void refreshItem(int position, Integer credit) {

        EventBean eventBean = mData.get(position);
        if ("0".equals(eventBean.getIsLike())) {
            eventBean.setIsLike("1");
            mCreditNotifyUtil.showCreditNotify("点赞成功,积分 ", credit);
            eventBean.setLikeTimes(eventBean.getLikeTimes() + 1);
        } else {
            eventBean.setIsLike("0");
            mCreditNotifyUtil.showCreditNotify("取消点赞成功,积分 ", credit);
            eventBean.setLikeTimes(eventBean.getLikeTimes() - 1);
        }
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void showErrorView(int type) {
        // Type 1 is a failed refresh, so only the spinner stops. Type 2 re-enables load-more and
        // shows its failure state.
        if (type == 1) {
            mRefresh.setRefreshing(false);
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.loadMoreFail();
        }

    }

    @Override
    public void showList(List<EventBean> beanList, int type) {
        // Load-more was switched off in onRefresh and comes back only for a non-empty page, so an
        // empty result shows just the empty view.
        if (type == 1) {
            mAdapter.replaceData(beanList);
            mRefresh.setRefreshing(false);
            if (beanList.size() > 0) {
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.addData(beanList);

            // An empty next page marks the end of the list.
            if (beanList.size() < 1) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }

        if (beanList.size() > 0) {
            mLastId = beanList.get(beanList.size() - 1).getArticleId();
        }

    }

    @Override
    public void onRefresh() {

        mRefresh.setRefreshing(true);

        HashMap<String, String> map = new HashMap<>();
        dealParams(map);

        mPresenter.requestData(1, map);
        // Load-more stays off while the refresh is pending, so no page request is built from a
        // cursor the refresh is about to replace.
        mAdapter.setEnableLoadMore(false);

    }

    /**
     * Adds the shared fields, page size 10 and the current keyword. The result of formatParams is
     * not kept, so the caller sends this same map on.
     */
    public void dealParams(Map<String, String> map) {
        map.put("size", "10");
        map.put("keyword", keyword);

        FormatParamsUtil.formatParams(map);
    }

    @Override
    public void onLoadMoreRequested() {
        // Sends only when the adapter is loading and load-more is enabled, so nothing goes out
        // while onRefresh has it switched off.
        if (mAdapter.isLoading() && mAdapter.isLoadMoreEnable()) {
            Map<String, String> map = new HashMap<>();
            // If the last item received had articleId "A", the next page is requested with
            // articleId=A, size=10 and the keyword.
            map.put("articleId", mLastId);
            dealParams(map);
            mPresenter.requestData(2, map);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_all;
    }


}
