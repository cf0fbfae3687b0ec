/*
 * Shows a paged list of liked and collected posts, either the signed-in user's own or another
 * user's when a different userId arrives in the intent. The presenter fetches pages and calls back
 * showList or showErrorView with state 1 for a fresh load and 2 for a further page. mLastTime
 * holds the createTime of the last item of the latest full page and serves as the cursor for the
 * next request. Pull-to-refresh resets that cursor, and each result switches the adapter's
 * load-more state on or off.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.text.TextUtils;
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
import com.ralverix.app.adapter.LikeAndCollectionAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.NewsCommonBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.LikeAndCollectionPresenter;
import com.ralverix.app.presenter.contract.LikeAndCollectionContract;
import com.ralverix.app.widget.decoration.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点赞/收藏 列表 废弃
 */
@Deprecated
public class LikeAndCollectionActivity extends BaseCommonActivity<LikeAndCollectionPresenter> implements LikeAndCollectionContract.View, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private LikeAndCollectionAdapter mAdapter;
    private List<NewsCommonBean> mList = new ArrayList<>();
    private String mUserId;
    /**
     * Paging cursor; empty on refresh, set only when a page comes back with exactly 10 items.
     */
    private String mLastTime = "";
    private boolean mIsOther;

    @Override
    public LikeAndCollectionPresenter getPresenter() {
        return new LikeAndCollectionPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_layout;
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTranslucent(this, 0);
        ivBack.setOnClickListener(view -> finish());
        mUserId = getIntent().getStringExtra("userId");
        // Counts as another user's list only when a userId was passed and it differs from the
        // stored own userId; an absent or matching id shows the user's own list.
        mIsOther = !TextUtils.isEmpty(mUserId) && !SpUtil.getString("userId", "").equals(mUserId);
        if (mIsOther) {
            tvTitle.setText(getResources().getString(R.string.string_star_and_collection_of_other));
        } else {
            tvTitle.setText(getResources().getString(R.string.string_star_and_collection_of_me));
        }

        initRv();
    }

    private void initRv() {
        // The first refresh is posted, so it runs after this method has created the adapter that
        // onRefresh touches, and is skipped if the activity was destroyed in the meantime.
        refresh.post(() -> {
            if (!isDestroyed()) {
                onRefresh();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.addItemDecoration(new DefaultItemDecoration(getResources().getColor(R.color.color_eee), -1, DensityUtil.dip2px(this, 1)));
        mAdapter = new LikeAndCollectionAdapter(mList, this, mIsOther);
        rv.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, rv);
        refresh.setOnRefreshListener(this);
        View emptyView = View.inflate(this, R.layout.layout_empty_news_fresh_white, null);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_head:
                    Intent intent = new Intent(this, HomePageOfOtherActivity.class);
                    intent.putExtra("userId", mList.get(position).getUserId() + "");
                    startActivity(intent);
                    break;
            }
        });
        mAdapter.setOnItemClickListener((holder, view, position) -> {
            // Items whose source type is exactly "pic" open the image detail; every other type
            // opens the video list, both keyed by articleId.
            if ("pic".equals(mList.get(position).getSourceType())) {
                Intent intent = new Intent(this, ImgDetailActivity.class);
                intent.putExtra("articleId", mList.get(position).getArticleId());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, VideoListActivity.class);
                intent.putExtra("articleId", mList.get(position).getArticleId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // A page is requested only while the adapter reports it is loading; other calls are
        // ignored.
        if (mAdapter.isLoading()) {
            Map<String, String> map = new HashMap<>();
            if (mUserId != null && !SpUtil.getString("userId").equals(mUserId)) {
                map.put("userId", mUserId);
            }
            // Unlike refresh, a page request sends the cursor as createTime, for example the
            // createTime of the tenth item of the previous page.
            map.put("createTime", mLastTime);
            FormatParamsUtil.formatParams(map);
            mPresenter.requestData(2, map);
        }
    }

    @Override
    public void onRefresh() {
        refresh.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        if (mUserId != null && !SpUtil.getString("userId").equals(mUserId)) {
            map.put("userId", mUserId);
        }
        FormatParamsUtil.formatParams(map);
        mPresenter.requestData(1, map);
        // Load-more is switched off so no page request runs while the first page reloads, and the
        // cursor is cleared so paging restarts from the new first page.
        mAdapter.setEnableLoadMore(false);
        mLastTime = "";
    }

    @Override
    public void showList(int state, List<NewsCommonBean> list) {
        // Items in another user's list are all marked as read (isRead 1).
        if (list.size() > 0) {
            if (mUserId != null && !SpUtil.getString("userId").equals(mUserId)) {
                for (NewsCommonBean bean : list
                ) {
                    bean.setIsRead(1);
                }
            }
        }

        if (state == 1) {
            mAdapter.replaceData(list);
            refresh.setRefreshing(false);
            // 10 counts as a full page: a refresh returning 10 items enables paging; fewer leaves
            // load-more off, as onRefresh left it.
            if (list.size() == 10) {
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.addData(list);
            // A further page of 10 allows another request; for example 4 items ends paging and
            // shows the end footer.
            if (list.size() != 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
        if (list.size() == 10) {
            mLastTime = list.get(list.size() - 1).getCreateTime();
        }

    }

    @Override
    public void showErrorView(int state) {
        // A failed refresh only stops the spinner and keeps the old items; a failed page marks
        // load-more as failed so the footer offers a retry.
        if (state == 1) {
            refresh.setRefreshing(false);
        } else {
            mAdapter.loadMoreFail();
        }
    }
}
