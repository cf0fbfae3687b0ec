/*
 * Shows a two-column staggered feed of posts for one topic, with a horizontal strip of hot topic
 * tags above it that switches which topic is loaded. The topic id comes from the launching intent
 * and is replaced when a tag is tapped. Each reload goes through onRefresh, which sends page type
 * 1 to the presenter. Scrolling down asks for page type 2 with the last article id as a cursor.
 * The presenter answers through showList, showErrorView, showHotData and refreshItem, and mData is
 * the list that both the adapter and the click handlers index.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.HotTitleAdapter;
import com.ralverix.app.adapter.MainFrStaggeredGridAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.bean.HotBean;
import com.ralverix.app.lib.utils.CreditNotifyUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.HotTitlePresenter;
import com.ralverix.app.presenter.contract.HotTitleContract;
import com.ralverix.app.widget.MyLoadMoreView;
import com.ralverix.app.widget.decoration.IndexItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门标签的界面
 */
public class HotTitleActivity extends BaseCommonActivity<HotTitlePresenter> implements HotTitleContract.View, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.left_back)
    ImageView   leftBack;
    @BindView(R.id.tv_title)
    TextView    mTvTitle;
    @BindView(R.id.rv)
    RecyclerView      mRv;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.rv_hot)
    RecyclerView       mRvHot;

    /**
     * Shows mHotBeanList; the selected tag is the one whose bean has its selected flag set, and
     * the adapter redraws from those flags.
     */
    private HotTitleAdapter             mHotTitleAdapter;
    private List<HotBean>               mHotBeanList;
    private MainFrStaggeredGridAdapter  mAdapter;
    private ViewGroup.MarginLayoutParams mLp;
    /**
     * 当前标签
     */
    private String    mActivityId;
    /**
     * Created at the end of initViewAndData and released in onDestroy; refreshItem uses it to show
     * the credit notice after a like or unlike.
     */
    private CreditNotifyUtil mCreditNotifyUtil;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_title;
    }

    @Override
    public HotTitlePresenter getPresenter() {
        return new HotTitlePresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);
        initView();
        initHotRv();
        initDataRv();
        initListener();
        mCreditNotifyUtil = new CreditNotifyUtil(this);
    }

    private void initView() {
        mLp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLp.leftMargin = DensityUtil.dip2px(this, 10.0F);
        mLp.rightMargin = 0;
        mLp.topMargin = DensityUtil.dip2px(this, 10.0F);
        mLp.bottomMargin = 0;

        // Starting topic for the feed; a tap on a hot tag replaces it, and dealParams sends it as
        // "topicId" with every request.
        mActivityId = getIntent().getStringExtra("topicId");
        mTvTitle.setText("#" + getIntent().getStringExtra("activityName"));

        mPresenter.requestHotData();
    }

    private void initHotRv() {
        mHotBeanList = new ArrayList<>();
        mRvHot.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mHotTitleAdapter = new HotTitleAdapter(mHotBeanList);
        mRvHot.setAdapter(mHotTitleAdapter);
        // Clears every tag's selected flag, marks only the tapped one, and shows its title. It
        // then switches mActivityId to that tag's id and reloads from the first page, so the feed
        // always matches the highlighted tag.
        mHotTitleAdapter.setOnItemClickListener((adapter, view, i) -> {
            for (HotBean hotBean : mHotBeanList) {
                hotBean.setSelected(false);
            }
            mHotBeanList.get(i).setSelected(true);
            mTvTitle.setText("#" + mHotBeanList.get(i).getTitle());
            mActivityId = mHotBeanList.get(i).getActivityId();
            mHotTitleAdapter.notifyDataSetChanged();
            onRefresh();
        });
    }

    private void initListener() {
        leftBack.setOnClickListener(view -> finish());
    }

    private void initDataRv() {
        mRefresh.setOnRefreshListener(this);
        // The post runs after initDataRv has returned, so mAdapter exists when onRefresh disables
        // load-more. The isDestroyed check skips the request if the screen closed before the post
        // ran.
        mRefresh.post(() -> {
            if (!isDestroyed()) {
                onRefresh();
            }
        });

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRv.setLayoutManager(layoutManager);
        mRv.addItemDecoration(new IndexItemDecoration(DensityUtil.dip2px(this, 16.0F)));

        mAdapter = new MainFrStaggeredGridAdapter(mData);
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);

        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mAdapter.setEmptyView(View.inflate(this, R.layout.layout_empty_nomor_blue, null));
        // Avatar and title taps open the author's home page, with the numeric user id passed as a
        // string. Like taps send a like request that carries the row position, so refreshItem can
        // update that row once the server replies.
        mAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            switch (view.getId()) {
                case R.id.iv_head:
                case R.id.rl_title:
                    Intent intent = new Intent(HotTitleActivity.this, HomePageOfOtherActivity.class);
                    intent.putExtra("userId", mData.get(i).getUserId() + "");
                    HotTitleActivity.this.startActivity(intent);
                    break;
                case R.id.lottieView_like:
                case R.id.tv_heartNum:
                    Map<String, String> map = new HashMap<>();
                    map.put("articleId", mData.get(i).getArticleId());
                    map.put("type", "like");
                    mPresenter.likeOrDisLike(FormatParamsUtil.formatPostParams(map), i);
                    break;
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            // Only posts whose type is exactly "pic" open the image detail; any other type,
            // including null, opens the video list.
            if ("pic".equals(mData.get(i).getType())) {
                Intent intent = new Intent(HotTitleActivity.this, ImgDetailActivity.class);
                intent.putExtra("articleId", mData.get(i).getArticleId());
                HotTitleActivity.this.startActivity(intent);
            } else {
                Intent intent = new Intent(HotTitleActivity.this, VideoListActivity.class);
                intent.putExtra("articleId", mData.get(i).getArticleId());
                HotTitleActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the next page only while the adapter is in its loading state with load-more
        // enabled; otherwise nothing is sent.
        if (mAdapter.isLoading()) {
            if (mAdapter.isLoadMoreEnable()) {
                Map<String, String> map = new HashMap<String, String>();
                // mLastId is the article id of the last item of the most recent full page, and the
                // server uses it as the cursor for the next page.
                map.put("articleId", mLastId);
                dealParams(map);
                mPresenter.requestData(2, map);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Shows the spinner and requests page type 1 for the current topic. Load-more stays off
        // until showList or showErrorView turns it back on.
        mRefresh.setRefreshing(true);
        HashMap<String, String> map = new HashMap<>();
        dealParams(map);
        mPresenter.requestData(1, map);
        //下拉刷新前，禁用上拉加载更多，防止出现同时刷新，加载的ui错误
        mAdapter.setEnableLoadMore(false);
    }

    /**
     * Each request asks for 10 items; showList uses that same page size to decide whether another
     * page may exist.
     */
    public void dealParams(Map<String, String> map) {
        map.put("size", 10 + "");
        map.put("topicId", mActivityId);
        FormatParamsUtil.formatParams(map);
    }


    @Override
    public void showList(List<EventBean> data, int type) {
        // Type 1 replaces the list and type 2 appends to it. For a refresh that returns 10 items,
        // load-more is turned back on. A shorter refresh leaves it off, as onRefresh set it, so no
        // further page is requested.
        if (type == 1) {
            mAdapter.replaceData(data);
            mRefresh.setRefreshing(false);
            if (data.size() == 10) {
                //返回条数等于每页条数10时，才可能有下一页数据
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
        } else {
            //load more 的时候，因为为了防止上拉加载更多，并且快速下拉刷新的导致ui问题，之前我们取消了上拉加载更多，所以现在数据获取成功，让其恢复
            mAdapter.setEnableLoadMore(true);
            mAdapter.addData(data);
            // Example: a page of 4 items calls loadMoreEnd and shows the end footer, while a page
            // of 10 calls loadMoreComplete and allows another request.
            if (data.size() != 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
        // The cursor only moves after a full page; after a short page mLastId keeps its previous
        // value.
        if (data.size() == 10) {
            mLastId = data.get(data.size() - 1).getArticleId();
        }
    }

    @Override
    public void showErrorView(int type) {
        // A failed refresh only hides the spinner. A failed next page re-enables load-more and
        // shows the failure footer, which lets the user retry.
        if (type == 1) {
            mRefresh.setRefreshing(false);
        } else {
            mAdapter.setEnableLoadMore(true);
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void showHotData(List<HotBean> data) {
        // Appends the tags to mHotBeanList through the adapter, so they show in the horizontal
        // strip.
        mHotTitleAdapter.addData(data);
    }

    /**
     * 点赞或者取消点赞之后，修改列表UI
     *
     * @param position
     */
    @Override
    public void refreshItem(int position, Integer jifen) {
        // Toggles the row in place rather than reloading. Example: isLike "0" with 5 likes becomes
        // "1" with 6. Any value other than "0" counts as liked, so it becomes "0" and the count
        // goes down by one. jifen is passed unchanged to the credit notice.
        EventBean articlesBaseBean = mData.get(position);
        if ("0".equals(articlesBaseBean.getIsLike())) {
            articlesBaseBean.setIsLike("1");
            mCreditNotifyUtil.showCreditNotify("点赞成功,积分 ", jifen);
            articlesBaseBean.setLikeTimes(articlesBaseBean.getLikeTimes() + 1);
        } else {
            articlesBaseBean.setIsLike("0");
            mCreditNotifyUtil.showCreditNotify("取消点赞成功,积分 ", jifen);
            articlesBaseBean.setLikeTimes(articlesBaseBean.getLikeTimes() - 1);
        }
        mAdapter.notifyItemChanged(position);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the activity being destroyed before initViewAndData created the
        // notifier.
        if (mCreditNotifyUtil != null) {
            mCreditNotifyUtil.destroy();
        }
        super.onDestroy();
    }

    /**
     * Initialised when the activity is built, so the list already exists when initDataRv gives it
     * to the adapter; replaceData and addData change it in place.
     */
    private List<EventBean> mData=new ArrayList<>();
    private String mLastId;
}
