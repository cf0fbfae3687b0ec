/*
 * Shows a highlights screen: a rounded image banner over a two-column staggered feed, with
 * pull-to-refresh, paging, and like and collect toggles on each card. initViewAndData wires the
 * views and ends with onRefresh, which asks the presenter for header data. showMEVoiceFinallyData
 * then builds the banner and requests the first page of items, which showMEVoiceFinallyItemData
 * places in the adapter. onLoadMoreRequested asks for each later page, using the last shown item's
 * articleId as the cursor. pageNum decides whether a result list replaces or extends the adapter,
 * and clickItem and clickType carry a like or collect tap through to showDzRefresh.
 */
package com.ralverix.app.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.activity.BestVoiceDetailActivity;
import com.ralverix.app.adapter.BannerImageAdapter;
import com.ralverix.app.adapter.MEInstitutionsMeAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.MEInstitutionsMeBean;
import com.ralverix.app.bean.MEVoiceFinallyBean;
import com.ralverix.app.bean.MEVoiceFinalsBean;
import com.ralverix.app.bean.MEVoiceMainBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.presenter.MEVoiceMainPresenter;
import com.ralverix.app.presenter.contract.MEVoiceMainContract;
import com.ralverix.app.push.PushUtil;
import com.ralverix.app.widget.StatusBarView;
import com.ralverix.app.widget.VerticalSwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @FileName:com.ralverix.app.fragment.BestVoiceFinallyFragment.java
 * @Description: 集锦
 */
public class BestVoiceFinallyFragment extends BaseCommonFragment<MEVoiceMainPresenter> implements MEVoiceMainContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.statusBarView)
    StatusBarView statusBarView;
    @BindView(R.id.tv_title_nickname)
    AppCompatTextView tvTitleNickname;
    @BindView(R.id.img_close)
    AppCompatImageView imgClose;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.img_voice_bg)
    AppCompatImageView imgVoiceBg;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rl_bannner)
    RelativeLayout rlBannner;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipeRefreshLayout)
    VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.img_2)
    AppCompatImageView img2;
    @BindView(R.id.img_close_1)
    AppCompatImageView imgClose1;
    @BindView(R.id.nostar_layout)
    RelativeLayout nostarLayout;

    private MEInstitutionsMeAdapter mAdapter;
    /**
     * Starts at 1 and is reset to 1 by onRefresh; any other value makes showMEVoiceFinallyItemData
     * append instead of replace.
     */
    private int pageNum = 1;
    /**
     * clickItem and clickType are saved when a like or collect tap is sent. showDzRefresh reads
     * them later, because the result carries only a status code.
     */
    private MEInstitutionsMeBean clickItem;
    private int clickType = 0;
    public static BestVoiceFinallyFragment newInstance() {
        return new BestVoiceFinallyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bestvoice_finallly;
    }

    @Override
    public MEVoiceMainPresenter getPresenter() {
        return new MEVoiceMainPresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        imgClose.setOnClickListener(view -> {
            getActivity().onBackPressed();
        });
        imgClose1.setOnClickListener(view -> {
            getActivity().onBackPressed();
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        rlBannner.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#4F2B97"), 12));

        // Posted so that it runs after layout, when the banner container has a measured width.
        rlBannner.post(new Runnable() {
            @Override
            public void run() {
                int width = rlBannner.getWidth();
                // Before the container is measured its width is 0, and going on would set a
                // minimum height of 0.
                if (width == 0) return;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rlBannner.getLayoutParams();
                // Keeps a 329:148 shape by multiplying before dividing, so that precision is kept:
                // a width of 1080 gives 159840 / 329 = 485 after integer truncation. Dividing
                // first would give 3 * 148 = 444.
                layoutParams.matchConstraintMinHeight = width * 148 / 329;
                rlBannner.setLayoutParams(layoutParams);
            }
        });

        //监听滑动状态判断当前RecyclerView是否在顶部
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the app bar is fully expanded and negative once it scrolls
                // up. Refresh is allowed only at the top, so a downward swipe in the middle of the
                // list scrolls instead of refreshing.
                if (verticalOffset >= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });

        // Two vertical columns, each item placed in whichever column is shorter.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MEInstitutionsMeAdapter(R.layout.adapter_mexf_of_me);
        mAdapter.setHiddenUser(true).setHiddenYrw(true).setHiddenDel(true);
        // Registered here and again in showMEVoiceFinallyItemData each time a full page arrives.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty_nomor_blue_top, null));
        mRecyclerView.setAdapter(mAdapter);
        // A tap on a card opens its detail screen with the item's articleId and the ROUND_3 mode.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MEInstitutionsMeBean mInstitutions = (MEInstitutionsMeBean) adapter.getData().get(position);
            BestVoiceDetailActivity.startBestVoiceDetailActivity(getActivity(), mInstitutions.getArticleId(),BestVoiceDetailActivity.ROUND_3);
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The loading dialog stays up until the result arrives, so one tap is pending at a
                // time.
                MEInstitutionsMeBean mInstitutions = mAdapter.getData().get(position);
                // This is set before the id check, so a tap on any other child view also replaces
                // clickItem, but it sends no request and leaves clickType unchanged.
                clickItem = mInstitutions;
                Map<String, String> map = new HashMap<>();
                map.put("articleId", mInstitutions.getArticleId());
                // Both the animation view and the text of each action map to the same request. The
                // type string tells the server which toggle is meant.
                switch (view.getId()) {
                    case R.id.lottieView_like:
                    case R.id.tv_like:
                        clickType = 0;
                        map.put("type", "like");
                        mPresenter.requestMessageDzAndSc(map);
                        break;
                    case R.id.lottieView_collection:
                    case R.id.tv_star:
                        clickType = 1;
                        map.put("type", "collection");
                        mPresenter.requestMessageDzAndSc(map);
                        break;
                }
            }
        });
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Only the header request is sent here. The first page of items is requested from
        // showMEVoiceFinallyData once the header arrives.
        pageNum = 1;
        mPresenter.requestMEVoiceFinallyData();
    }

    @Override
    public void showMEVoiceFinallyData(MEVoiceFinallyBean data) {
        // The spinner is stopped whether or not data came back.
        mSwipeRefreshLayout.setRefreshing(false);
        if (data != null) {
            // An isOpen of 0 shows nostarLayout over the content. Any other value hides it.
            if(data.getIsOpen()==0){
                nostarLayout.setVisibility(View.VISIBLE);
            } else {
                nostarLayout.setVisibility(View.GONE);
            }
            // The banner is fully rebuilt, adapter, transformer and indicator included, on every
            // refresh that returns an ad list.
            if (data.getAdList() != null) {
                List<String> urlList = new ArrayList<>();
                for (MEVoiceFinalsBean.AdList adItem : data.getAdList()) {
                    // One URL per ad, in list order, so that banner position n always matches
                    // getAdList().get(n) in the click listener.
                    urlList.add(AppUtils.getImageUrl(adItem.getSource(), 1080));
                }
                BannerImageAdapter bannerImageAdapter = new BannerImageAdapter(urlList, 8);
                banner.addPageTransformer(new AlphaPageTransformer());
                banner.setBannerRound(8);
                banner.setLoopTime(5000);
                banner.setAdapter(bannerImageAdapter);
                banner.setIndicator(new RectangleIndicator(getContext()));
                banner.setIndicatorSelectedWidth(BannerUtils.dp2px(12));
                banner.setIndicatorSpace(BannerUtils.dp2px(4));
                banner.setIndicatorSelectedColor(Color.WHITE);
                banner.setIndicatorNormalColor(Color.parseColor("#A6FFFFFF"));
                banner.setIndicatorRadius(90);
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object item, int position) {
                        // The listener reads the data object captured from this call, so clicks
                        // after a later refresh use the newer listener's list.
                        MEVoiceFinalsBean.AdList mBanner = data.getAdList().get(position);
                        // An ad with no pageCode opens its image in a viewer. Otherwise pageCode
                        // and params are handed to PushUtil to route to a page.
                        if (TextUtils.isEmpty(mBanner.getPageCode())) {
                            ArrayList<String> pics = new ArrayList<>();
                            pics.add(AppUtils.getImageUrl(mBanner.getSource(), 512));
                            AppUtils.viewImage(getContext(), pics);
                        } else {
                            PushUtil.push(getContext(), mBanner.getPageCode(), mBanner.getParams());
                        }
                    }
                });
            }
            // The first page: 10 items, with an empty articleId meaning start from the beginning.
            // A null header sends no item request, so the existing list stays as it is.
            Map<String, String> map = new HashMap<>();
            map.put("size", "10");
            map.put("articleId", "");
            mPresenter.requestMEVoiceFinallyItemData(map);
        }else{
            nostarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMEVoiceFinallyItemData(List<MEInstitutionsMeBean> list) {
        mSwipeRefreshLayout.setRefreshing(false);
        // On page 1 the list replaces the adapter data, so an empty or null result clears the feed
        // and leaves the empty view. On later pages only a non-empty list is appended.
        if (pageNum == 1) {
            mAdapter.setNewData(list);
        } else {
            if (list != null && !list.isEmpty()) {
                mAdapter.addData(list);
            }
        }
        // A page of 10 or more items means more may follow, so loading stays enabled. For example,
        // 7 items ends paging, and the true argument hides the load-more footer in this adapter
        // library.
        if (list != null && list.size() >= 10) {
            mAdapter.setEnableLoadMore(true);
            mAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showMEVoiceMainData(MEVoiceMainBean bean) {

    }

    @Override
    public void showMEVoiceFinalsData(MEVoiceFinalsBean data) {

    }

    @Override
    public void showMEVoiceFinalsItemData(List<MEVoiceFinalsBean.ArticleList> list) {

    }

    /**
     * zz is the request's status code. -1 turns the toggle off and takes one from its count, and
     * anything else turns it on and adds one. For example, likeTimes 5 with zz -1 becomes 4 with
     * isLike 0.
     */
    @Override
    public void showDzRefresh(int zz) {
        // The tapped item's row is looked up in the current list, which a refresh may have replaced.
        MEInstitutionsMeBean mInstitutions = clickItem;
        int position = mAdapter.getData().indexOf(mInstitutions);
        if (clickType == 0) {
            if (-1 == zz) {
                mInstitutions.setIsLike(0);
                mInstitutions.setLikeTimes(mInstitutions.getLikeTimes() - 1);
            } else {
                mInstitutions.setIsLike(1);
                mInstitutions.setLikeTimes(mInstitutions.getLikeTimes() + 1);
            }
            // The flag tells the adapter to play the like animation when the row is rebound below.
            mAdapter.setLikeAnim(true);
        } else {
            if (-1 == zz) {
                mInstitutions.setIsCollection(0);
                mInstitutions.setCollectionTimes(mInstitutions.getCollectionTimes() - 1);
            } else {
                mInstitutions.setIsCollection(1);
                mInstitutions.setCollectionTimes(mInstitutions.getCollectionTimes() + 1);
            }
            mAdapter.setCollectAnim(true);
        }
        // If the item is no longer in the list, the bean is still updated but no row is redrawn.
        if (position >= 0) {
            mAdapter.setData(position, mInstitutions);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNum is raised before the size check, so later results are appended even if this call
        // sends nothing.
        pageNum++;
        // The cursor comes from the last loaded item, so an empty adapter sends no request.
        if (mAdapter.getData().size() > 0) {
            MEInstitutionsMeBean lastBannner = mAdapter.getData().get(mAdapter.getData().size()-1);
            Map<String, String> map = new HashMap<>();
            map.put("size", "10");
            map.put("articleId", lastBannner.getArticleId());
            mPresenter.requestMEVoiceFinallyItemData(map);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause are paired under the same name, so that
        // time on this screen is counted.
        MobclickAgent.onPageStart("活动集锦");
        MobclickAgent.onResume(getActivity());          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活动集锦");
        MobclickAgent.onPause(getActivity());
    }
}
