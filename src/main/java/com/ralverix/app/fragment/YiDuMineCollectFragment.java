/*
 * Lists the user's collected articles in a pull-to-refresh list that loads more pages as you
 * scroll. Both a refresh and a load-more call reqData, which asks YiduPresenter for 10 items after
 * a given article id: an empty id on refresh, or the last shown item's id when loading more. The
 * presenter answers through showYiDuCollectData. pageNum decides whether a result replaces the
 * list or is appended, and any page shorter than 10 items ends paging. Tapping a row opens
 * ReadDetailActivity for that article.
 */
package com.ralverix.app.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.activity.ReadDetailActivity;
import com.ralverix.app.adapter.YiDuMineCollectAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.YiDuCommentBean;
import com.ralverix.app.bean.YiDuMainBean;
import com.ralverix.app.bean.YiDuNumBean;
import com.ralverix.app.presenter.YiduPresenter;
import com.ralverix.app.presenter.contract.YiDuContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏
 */
public class YiDuMineCollectFragment extends BaseCommonFragment<YiduPresenter> implements YiDuContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.rv)
    RecyclerView rv;

    private YiDuMineCollectAdapter adapter;
    /**
     * pageNum is 1 after a refresh and goes up by one on each load-more. showYiDuCollectData only
     * checks whether it equals 1.
     */
    private double pageNum;

    public static YiDuMineCollectFragment newInstance() {
        return new YiDuMineCollectFragment();
    }


    @Override
    public YiduPresenter getPresenter() {
        return new YiduPresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        refresh.setOnRefreshListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this.getContext()));

        adapter = new YiDuMineCollectAdapter(R.layout.item_yidu_collect);

        // The empty view is shown whenever the adapter holds no items, including after a refresh
        // that returns nothing.
        adapter.setEmptyView(View.inflate(this.getContext(), R.layout.layout_empty_news_fresh_white, null));
        rv.setAdapter(adapter);
        // The load-more listener is attached before the first request, so paging works as soon as
        // a full page arrives.
        adapter.setOnLoadMoreListener(this, rv);
        onRefresh();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads through the fragment's own adapter field instead of the callback's raw
                // adapter parameter, which gives back a typed ArticleList.
                YiDuMainBean.ArticleList data = YiDuMineCollectFragment.this.adapter.getData().get(position);
                ReadDetailActivity.start(YiDuMineCollectFragment.this.getContext(), data.getArticleId());
            }
        });
    }

    /**
     * Paging uses a cursor: the server is asked for the next 10 items after articleId. The key is
     * sent even when articleId is empty, as it is on refresh.
     */
    private void reqData(String articleId) {
        Map<String, String> map = new HashMap<>();
        map.put("size", "10");
        map.put("articleId", articleId);
        mPresenter.requestYiDuCollectData(map);
    }


    @Override
    public void showYiDuCollectData(List<YiDuMainBean.ArticleList> data) {
        refresh.setRefreshing(false);
        // The first page replaces the list. Later pages are appended only when they hold at least
        // one item.
        if (pageNum == 1) {
            adapter.setNewData(data);
        } else {
            if (data != null && !data.isEmpty()) {
                adapter.addData(data);
            }
        }
        // A full page of 10 keeps load-more enabled and re-attaches the listener. For example, a
        // page of 7, or null, calls loadMoreEnd(true), which stops paging and hides the
        // end-of-list footer.
        if (data != null && data.size() >= 10) {
            adapter.setEnableLoadMore(true);
            adapter.setOnLoadMoreListener(this, rv);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showYiDuMainData(YiDuMainBean data) {

    }

    @Override
    public void showYiDuNumData(List<YiDuNumBean> data) {

    }

    @Override
    public void showYiDuCommentData(List<YiDuCommentBean> data) {

    }

    @Override
    public void showYiDuCommentDel(Boolean data, String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_fresh_rv;
    }

    @Override
    public void onRefresh() {
        // pageNum is reset before the request so the result replaces the list instead of being
        // appended.
        pageNum = 1;
        reqData("");
    }

    @Override
    public void onLoadMoreRequested() {
        pageNum += 1;
        // The cursor is the id of the last item shown. When the list is empty, no request is sent.
        if (adapter.getData().size() > 0) {
            reqData(adapter.getData().get(adapter.getData().size() - 1).getArticleId());
        }
    }
}
