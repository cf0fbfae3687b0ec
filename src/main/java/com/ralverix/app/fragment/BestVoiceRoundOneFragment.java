/*
 * Shows the preliminary round screen: onViewCreated binds views, sizes the title, banner and four
 * tab images from the screen width, sets up the banner and pull-to-refresh, then getData fetches a
 * bean whose column list fills the tab images and a ViewPager of BvStepFragment pages, and whose
 * ad list fills the banner. configDimension must run before configIndicate, because configIndicate
 * reads screenWidth; the dp18, mItemWidth and bivOffset it stores drive the indicator position in
 * onViewCreated and in the page scroll listener. clHideHeight from configDimension decides when
 * the app bar offset listener treats the header as collapsed. initBanner must run before any
 * populate call, since populate clears the lists it creates.
 */
package com.ralverix.app.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.activity.BvViewHistoryActivity;
import com.ralverix.app.activity.ImagePagerActivity;
import com.ralverix.app.adapter.BannerImageAdapter;
import com.ralverix.app.bean.BvRoundOneAdBean;
import com.ralverix.app.bean.BvRoundOneBean;
import com.ralverix.app.bean.BvRoundOneStepBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.ApplicationUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.widget.ArcBgView;
import com.ralverix.app.widget.BvIndicateView;
import com.ralverix.app.widget.BvLinkView;
import com.ralverix.app.widget.BvPb;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.youth.banner.util.BannerUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>最佳声音-初赛阶段</p>
 */
public class BestVoiceRoundOneFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_close_empty)
    ImageView iv_close_empty;

    @BindView(R.id.iv_view_history)
    ImageView iv_view_history;
    @BindView(R.id.iv_title)
    ImageView iv_title;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.srl)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.banner)
    Banner banner;

    //banner相关
    private List<String> mBannerList;
    /**
     * Wraps mBannerList directly, so populate only has to change that list and call
     * notifyDataSetChanged.
     */
    private BannerImageAdapter bannerImageAdapter;
    /**
     * Kept index-aligned with mBannerList: populate appends to both in the same loop, so a banner
     * click position indexes this list.
     */
    private List<BvRoundOneAdBean> mBvRoundOneAdBeanList;

    @BindView(R.id.blv_a_1)
    BvLinkView blv_a_1;
    @BindView(R.id.blv_a_2)
    BvLinkView blv_a_2;
    @BindView(R.id.blv_a_3)
    BvLinkView blv_a_3;
    @BindView(R.id.blv_a_4)
    BvLinkView blv_a_4;
    @BindView(R.id.blv_hide_a_1)
    BvLinkView blv_hide_a_1;
    @BindView(R.id.blv_hide_a_2)
    BvLinkView blv_hide_a_2;
    @BindView(R.id.blv_hide_a_3)
    BvLinkView blv_hide_a_3;
    @BindView(R.id.blv_hide_a_4)
    BvLinkView blv_hide_a_4;

    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;
    @BindView(R.id.iv_4)
    ImageView iv_4;

    @BindView(R.id.cl_hide)
    ConstraintLayout clHide;
    @BindView(R.id.arc_view)
    ArcBgView arcBgView;
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.cl_empty)
    ConstraintLayout clEmpty;
    @BindView(R.id.cl_content)
    ConstraintLayout clContent;
    @BindView(R.id.cl_bg)
    ConstraintLayout clBg;

    @BindView(R.id.view_bg_0)
    View view_bg_0;
    @BindView(R.id.view_bg_1)
    View view_bg_1;
    @BindView(R.id.view_bg_2)
    View view_bg_2;
    @BindView(R.id.view_bg_hide_0)
    View view_bg_hide_0;
    @BindView(R.id.view_bg_hide_1)
    View view_bg_hide_1;
    @BindView(R.id.view_bg_hide_2)
    View view_bg_hide_2;

    @BindView(R.id.biv)
    BvIndicateView biv;
    @BindView(R.id.bv_pb)
    BvPb bvPb;
    /**
     * Set in configDimension and read by configIndicate to split the width into tab slots.
     */
    private int screenWidth;
    /**
     * Height of the header from configDimension; the app bar listener compares the scroll offset
     * against its negative value.
     */
    private int clHideHeight;
    /**
     * Width of one tab slot, (screenWidth - 36dp) / number of columns, recomputed whenever initVp
     * sees a new column count.
     */
    private float mItemWidth;
    private int dp18;
    /**
     * Fixed 10dp shift subtracted from every indicator margin.
     */
    private float bivOffset;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_round_one, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initListener();
        initBanner();
        configDimension();
        // Until data arrives the indicator assumes four slots. With screenWidth 1080, dp18 54 and
        // bivOffset 30, mItemWidth is (1080 - 108) / 4 = 243, so startMargin is 54 + 243 - 121.5 -
        // 30 = 145.5, the middle of the first slot less the offset.
        int imageSize = 4;
        configIndicate(imageSize); //4代表着是4个图片
        float margin18 = dp18;
        float itemWidth = mItemWidth;
        float startMargin = margin18 + itemWidth - itemWidth * 1.0f / 2 - bivOffset;
        biv.setStartMargin(startMargin);
        refreshLayout.setEnableLoadMore(false);
        ((ClassicsHeader)refreshLayout.getRefreshHeader()).setAccentColor(Color.parseColor("#ffffff"));
        // Pull-to-refresh runs the same request as the first load; load-more is turned off above,
        // so refresh is the only gesture.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
        getData();
    }

    /**
     * 获取vp 1-4界面的数据
     */
    private void getData() {
        // The result is observed on the main thread because both callbacks touch views directly.
        HttpMethods.getInstance().getApiServer().zqy1init()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultSubscriber<BvRoundOneBean>(requireActivity()) {
                    @Override
                    public void onNext(BvRoundOneBean bvRoundOneBean) {
                        // The response can arrive after the view is destroyed; once getView is
                        // null, the bound fields point at views no longer shown, so the update is
                        // skipped.
                        if (getView() == null) return;
                        refreshLayout.finishRefresh();
                        populate(bvRoundOneBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh spinner is stopped on failure as well, so a failed pull
                        // never leaves the header spinning.
                        super.onError(e);
                        if (getView() == null) return;
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 填充数据
     *
     * @param bvRoundOneBean
     */
    private void populate(BvRoundOneBean bvRoundOneBean) {
        // The column and ad parts are handled independently, so an empty column list still lets
        // the banner update.
        if (bvRoundOneBean == null) return;
        final List<BvRoundOneStepBean> columnList = bvRoundOneBean.columnList;
        if (columnList != null && !columnList.isEmpty()) {
            //底部4个按钮选择的功能
            GlideUtils.loadImage(requireActivity(), iv_1, columnList.get(0).imgUrl);
            // Each further tab image loads only if the list is long enough; with two columns, iv_3
            // and iv_4 keep whatever image they had before.
            if (columnList.size() > 1) GlideUtils.loadImage(requireActivity(), iv_2, columnList.get(1).imgUrl);
            if (columnList.size() > 2) GlideUtils.loadImage(requireActivity(), iv_3, columnList.get(2).imgUrl);
            if (columnList.size() > 3) GlideUtils.loadImage(requireActivity(), iv_4, columnList.get(3).imgUrl);
            //vp
            initVp(columnList);
        } else {
            // Only a toast is shown here; the ViewPager and its pages stay as they were from the
            // last successful load.
            Toast.makeText(requireActivity(), "获取栏目数据为空", Toast.LENGTH_SHORT).show();
        }
        final List<BvRoundOneAdBean> adList = bvRoundOneBean.adList;
        // A null or empty ad list leaves the previous banner content in place rather than clearing
        // it.
        if (adList != null && !adList.isEmpty()) {
            mBannerList.clear();
            mBvRoundOneAdBeanList.clear();
            for (BvRoundOneAdBean rao : adList) {
                String source = rao.source;
                // Ads with an empty source are skipped in both lists together, which keeps the two
                // lists aligned index for index.
                if (!TextUtils.isEmpty(source)) {
                    mBvRoundOneAdBeanList.add(rao);
                    mBannerList.add(AppUtils.getImageUrl(source, 0));
                }
            }
            bannerImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化banner的时候就需要进行点击事件的配置
     */
    private void initBanner() {
        mBannerList = new ArrayList<>();
        mBvRoundOneAdBeanList = new ArrayList<>();
        // The second argument is the corner radius passed to the adapter, matching setBannerRound
        // below.
        bannerImageAdapter = new BannerImageAdapter(mBannerList, 8);//8代表圆角值
        banner.addPageTransformer(new AlphaPageTransformer());
        banner.setBannerRound(8f);
        // Loop time is in milliseconds, so pages auto-advance every 5 seconds.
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
            public void OnBannerClick(Object o, int position) {
                // position indexes the ad list, which lines up with the banner image at the same
                // position.
                final BvRoundOneAdBean bvRoundOneAdBean = mBvRoundOneAdBeanList.get(position);
                if (bvRoundOneAdBean == null) return;
                final String pageCode = bvRoundOneAdBean.pageCode;
                // A non-empty pageCode means a link target; only ARTICLE002 and ARTICLE003 act,
                // and other codes do nothing on click. An empty pageCode opens the full-screen
                // image viewer instead.
                if (pageCode != null && !TextUtils.isEmpty(pageCode)) {
                    //文章类页面通过推送广播打开
                    final HashMap<String, String> objectObjectHashMap = new HashMap<>();
                    objectObjectHashMap.put("pageCode", pageCode);
                    if (pageCode.equals("ARTICLE002") ||pageCode.equals("ARTICLE003")){
                        final String params = bvRoundOneAdBean.params;
                        if (params!=null){
                            // params is split on ":" and the second part is taken as the article
                            // id; "x:42" gives articleId "42", while a value with no colon sends
                            // nothing.
                            String[] expression = params.split(":");
                            if (expression.length>1){
                                objectObjectHashMap.put("articleId", expression[1]);
                                Intent intent = new Intent("receive.push.msg");
                                intent.putExtra("extra", objectObjectHashMap);
                                // Setting an explicit component sends the broadcast to the app's
                                // own push receiver class only.
                                intent.setComponent(new ComponentName(ApplicationUtils.getAppPackageName(), "com.ralverix.app.push.PushReceiver"));
                                getContext().sendBroadcast(intent);
                            }
                        }
                    }
                } else {
                    // Every non-empty banner URL is passed along with the clicked position, so the
                    // viewer can page through all banner images.
                    ArrayList<String> strings = new ArrayList<>();
                    for (int i = 0; i < mBannerList.size(); i++) {
                        final String s = mBannerList.get(i);
                        if (!TextUtils.isEmpty(s)) {
                            strings.add(s);
                        }
                    }
                    Intent intent = new Intent(requireContext(), ImagePagerActivity.class);
                    intent.putExtra("image_index", position);
                    intent.putExtra("image_urls", strings);
                    startActivity(intent);
                    // Called right after startActivity so the scale animations replace the default
                    // transition.
                    requireActivity().overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                }
            }
        });
    }

    /**
     * 显示或者隐藏 appBar滑动的时候, 悬浮的 布局
     * 滑动就能够隐藏他
     *
     * @param show
     */
    private void showLinkView(boolean show) {
        // The floating and inline link views are always switched together, as a group of eight.
        if (show) {
            blv_hide_a_1.setVisibility(View.VISIBLE);
            blv_hide_a_2.setVisibility(View.VISIBLE);
            blv_hide_a_3.setVisibility(View.VISIBLE);
            blv_hide_a_4.setVisibility(View.VISIBLE);

            blv_a_1.setVisibility(View.VISIBLE);
            blv_a_2.setVisibility(View.VISIBLE);
            blv_a_3.setVisibility(View.VISIBLE);
            blv_a_4.setVisibility(View.VISIBLE);
        } else {
            blv_hide_a_1.setVisibility(View.GONE);
            blv_hide_a_2.setVisibility(View.GONE);
            blv_hide_a_3.setVisibility(View.GONE);
            blv_hide_a_4.setVisibility(View.GONE);

            blv_a_1.setVisibility(View.GONE);
            blv_a_2.setVisibility(View.GONE);
            blv_a_3.setVisibility(View.GONE);
            blv_a_4.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        iv_view_history.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        iv_close_empty.setOnClickListener(this);
        iv_1.setOnClickListener(this);
        iv_2.setOnClickListener(this);
        iv_3.setOnClickListener(this);
        iv_4.setOnClickListener(this);
        //appBar的滚动监听
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.i("zoomself", "verticalOffset: " + verticalOffset + " clHideHeight:" + clHideHeight);
                //当滚动到顶了后, 就隐藏 view_bg_0
                if (Math.abs(verticalOffset - -1 * clHideHeight) <= 10) {
                    arcBgView.setRectHeight(DensityUtil.dip2px(requireContext(), 32));
                    view_bg_0.setVisibility(View.GONE);
                    showLinkView(false);
                } else {
                    // Visibility and rect height are only set when they differ, because this
                    // listener fires on every scroll pixel.
                    if (view_bg_0.getVisibility() != View.VISIBLE) {
                        view_bg_0.setVisibility(View.VISIBLE);
                    }
                    int rectHeight = arcBgView.getRectHeight();
                    int height = DensityUtil.dip2px(requireContext(), 8);
                    if (rectHeight != height) {
                        arcBgView.setRectHeight(height);
                    }
                    showLinkView(true);
                }
            }
        });
    }

    /**
     * Recomputes the slot width from the real column count, so the indicator and progress bar
     * match what the server returned.
     */
    private void initVp(final List<BvRoundOneStepBean> columnList) {
        configIndicate(columnList.size());
        //只有非 wait 状态的栏目才显示页面
        int fragmentCount = 0;
        for (BvRoundOneStepBean bvRoundOneStepBean : columnList) {
            if (!"wait".equals(bvRoundOneStepBean.status)) {
                fragmentCount++;
            }
        }
        final int count = fragmentCount;
        if (count > 0) {
            showEmpty(false);
            // FragmentPagerAdapter reuses fragments it finds in the child manager by tag instead
            // of calling getItem, so old BvStepFragments are detached and removed first; otherwise
            // a refresh would keep pages built from the old arguments.
            vp.setAdapter(null);
            FragmentTransaction removeTransaction = getChildFragmentManager().beginTransaction();
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof BvStepFragment) removeTransaction.remove(f);
            }
            // Committed now, so the removal is done before the new adapter starts adding
            // fragments.
            removeTransaction.commitNowAllowingStateLoss();
            // With this behavior, only the visible page reaches RESUMED; the others stay at
            // STARTED.
            vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @NonNull
                @Override
                public Fragment getItem(int position) {
                    BvStepFragment bvStepFragment = new BvStepFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", (Serializable) columnList.get(position));
                    bvStepFragment.setArguments(bundle);
                    return bvStepFragment;
                }


                @Override
                public int getCount() {
                    return count;
                }
            });
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // The indicator slides in step with the swipe; at position 0 with offset 0.5
                    // and the numbers above, 54 + 243 - 121.5 - 30 + 121 gives 266.5. The cast
                    // truncates only the offset term.
                    final float startMargin = dp18 + (position + 1) * mItemWidth - mItemWidth * 1.0f / 2 - bivOffset + (int) (mItemWidth * positionOffset);
                    biv.setStartMargin(startMargin);
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The last column with isDefault 1 becomes the start page; if none has it, page 0 is
            // shown.
            int currentIndex = 0;
            int waitCount = 0;
            for (int i = 0; i < columnList.size(); i++) {
                final BvRoundOneStepBean bvRoundOneStepBean = columnList.get(i);
                if (bvRoundOneStepBean.isDefault == 1) {
                    currentIndex = i;
                }
                if ("wait".equals(bvRoundOneStepBean.status)) {
                    waitCount++;
                }
            }
            vp.setCurrentItem(currentIndex);
            // The limit is set to the full column count, so no page is destroyed while swiping.
            vp.setOffscreenPageLimit(columnList.size());
            // Progress counts the steps that have started out of three; four columns with one
            // waiting gives 3 - 1 = 2.
            bvPb.setProgress(3 - waitCount);
        } else {
            showEmpty(true);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden container's layout space, so the other one does
     * not shift.
     */
    private void showEmpty(boolean show) {
        if (show) {
            clEmpty.setVisibility(View.VISIBLE);
            clContent.setVisibility(View.INVISIBLE);
            clBg.setBackgroundColor(Color.parseColor("#FF4F2B97"));
        } else {
            clEmpty.setVisibility(View.INVISIBLE);
            clContent.setVisibility(View.VISIBLE);
            clBg.setBackgroundColor(Color.parseColor("#FF8336FF"));
        }
    }

    /**
     * Scales the title and banner to the content width (screen minus 22dp each side) while keeping
     * their 330:60 and 330:146 shapes. With screenWidth 1080 and 66 px margins, the width is 948,
     * the title 172 and the banner 419 px high, so clHideHeight becomes 591 + 34dp.
     */
    private void configDimension() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        int targetContentWidth = screenWidth - DensityUtil.dip2px(requireContext(), 22) * 2;
        float targetTitleWidth = 330f;
        float targetTitleHeight = 60f;
        int titleReductionHeight = (int) (targetTitleHeight * targetContentWidth / targetTitleWidth);
        configViewLayoutParam(iv_title, targetContentWidth, titleReductionHeight);
        float targetBannerWidth = 330f;
        float targetBannerHeight = 146f;
        int bannerReductionHeight = (int) (targetBannerHeight * targetContentWidth / targetBannerWidth);
        configViewLayoutParam(banner, targetContentWidth, bannerReductionHeight);
        final int widthReductionHeight = titleReductionHeight + bannerReductionHeight;
        clHideHeight = widthReductionHeight + DensityUtil.dip2px(requireContext(), 34);
        final int contentReductionHeight = bannerReductionHeight + DensityUtil.dip2px(requireContext(), 28);
        final int mask1ReductionHeight = DensityUtil.dip2px(requireContext(), 2) + widthReductionHeight;
        // The second mask is 10dp shorter than the first, so the stacked background layers step
        // down in height.
        final int mask2ReductionHeight = mask1ReductionHeight - DensityUtil.dip2px(requireContext(), 10);
        configViewLayoutParam(view_bg_hide_0, 0, contentReductionHeight);
        configViewLayoutParam(view_bg_hide_1, 0, mask1ReductionHeight);
        configViewLayoutParam(view_bg_hide_2, 0, mask2ReductionHeight);
        //底部的4个按钮的尺寸处理, (screenWidth - DensityUtil.dip2px(requireContext(), 17) * 2) / 4
        //得到基础尺寸后， 因为高宽比是91:86
        int itemWidth = (int) (((screenWidth - DensityUtil.dip2px(requireContext(), 17) * 2) * 1.0f / 4));
        int itemHeight = (int) (itemWidth * 1.0f * 91 / 86);
        configViewLayoutParam(iv_1, itemWidth, itemHeight);
        configViewLayoutParam(iv_2, itemWidth, itemHeight);
        configViewLayoutParam(iv_3, itemWidth, itemHeight);
        configViewLayoutParam(iv_4, itemWidth, itemHeight);
        int flBgHeight = DensityUtil.dip2px(requireContext(), 34) + itemHeight;
        // Passing width 0 to a ConstraintLayout child means match constraints, so these
        // backgrounds keep their constraint-based width and only get a new height.
        configViewLayoutParam(view_bg_0, 0, flBgHeight);
        configViewLayoutParam(view_bg_1, 0, flBgHeight);
        configViewLayoutParam(view_bg_2, 0, flBgHeight);
    }

    private void configIndicate(int v) {
        bivOffset = DensityUtil.dip2px(requireContext(), 10);
        dp18 = DensityUtil.dip2px(requireContext(), 18);
        // Both callers pass a positive count: 4 from onViewCreated, and from initVp only a
        // non-empty column list.
        mItemWidth = ((screenWidth - dp18 * 2)) * 1.0f / v;
        // The progress bar spans three slots plus 7dp, matching the three steps counted in initVp.
        bvPb.setTotalWidth(mItemWidth * 3 + DensityUtil.dip2px(requireActivity(), 7));
    }

    private void configViewLayoutParam(View v, int targetContentWidth, int targetTitleHeight) {
        // The cast requires every view passed here to be a direct child of a ConstraintLayout.
        ConstraintLayout.LayoutParams iv_title_lp = (ConstraintLayout.LayoutParams) v.getLayoutParams();
        iv_title_lp.height = targetTitleHeight;
        iv_title_lp.width = targetContentWidth;
        v.setLayoutParams(iv_title_lp);
    }

    @Override
    public void onClick(View v) {
        // Each tab image jumps to its page; ViewPager clamps an index past the last page, so iv_4
        // with three pages lands on the third.
        switch (v.getId()) {
            case R.id.iv_view_history:
                startActivity(new Intent(requireContext(), BvViewHistoryActivity.class));
                break;
            case R.id.iv_close:
            // Both close buttons, on the content and the empty layout, finish the host activity,
            // not just this fragment.
            case R.id.iv_close_empty:
                requireActivity().finish();
                break;
            case R.id.iv_1:
                vp.setCurrentItem(0);
                break;
            case R.id.iv_2:
                vp.setCurrentItem(1);
                break;
            case R.id.iv_3:
                vp.setCurrentItem(2);
                break;
            case R.id.iv_4:
                vp.setCurrentItem(3);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Page start and end for analytics are paired in onResume and onPause, so each visible
        // stretch is recorded as one page view.
        MobclickAgent.onPageStart("初赛阶段");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("初赛阶段");
        MobclickAgent.onPause(getActivity());
    }
}
