/*
 * Builds a refreshable study home page from one home-feed response: a banner, two ad images, a
 * horizontal shortcut row, a vertical strip list, a two-page newest/hottest pager, an uploaders
 * row and a run of dynamically inflated sections. initViews creates the adapters and listeners,
 * then initData (run again on each pull-to-refresh) requests the payload and hands it to
 * hanInitDataResult, which stores it in homeRandInitBean and fills every view. Most item click
 * handlers look items up by adapter position in that stored bean rather than in the adapter, so
 * bean lists and adapter lists must stay in step. changeList keeps them in step by writing
 * refreshed section items back into the bean. Navigation goes either through PushUtil with a page
 * code and params or through explicit intents to detail activities.
 */
package com.ralverix.app.reversion.school.study;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.activity.MomentDetailActivity;
import com.ralverix.app.activity.MomentHomePageActivity;
import com.ralverix.app.activity.ReadDetailActivity;
import com.ralverix.app.activity.VClassCourseDetailsActivity;
import com.ralverix.app.activity.VSchoolExclusiveDetailActivity;
import com.ralverix.app.adapter.BannerImageAdapter;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.CommonTools;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.VisitorLoginHelper;
import com.ralverix.app.push.PushUtil;
import com.ralverix.app.reversion.BaseReversionFragment;
import com.ralverix.app.reversion.school.adapter.KKAdapter;
import com.ralverix.app.reversion.school.adapter.NewAdapter;
import com.ralverix.app.reversion.school.adapter.TabPicAdapter;
import com.ralverix.app.reversion.school.adapter.TabTextAdapter;
import com.ralverix.app.reversion.school.adapter.TabVideoAdapter;
import com.ralverix.app.reversion.school.adapter.TempAdapter;
import com.ralverix.app.reversion.school.adapter.UpAdapter;
import com.ralverix.app.reversion.school.bean.HomeRandInitBean;
import com.ralverix.app.reversion.utils.UMManager;
import com.ralverix.app.widget.CustomProgressDialog;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.AlphaPageTransformer;

import iknow.android.utils.UnitConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that is also the click listener for the New/Hot labels and the two ad images; onClick
 * tells them apart by view identity.
 */
public class TjFragment extends BaseReversionFragment implements View.OnClickListener {

    /**
     * The two pager pages, newest and hottest, inflated once in initNewViewPager; each holds its
     * own horizontal RecyclerView.
     */
    private View view1, view2;
    @BindView(R.id.viewPagerNew)
    ViewPager viewPagerNew;
    @BindView(R.id.tvNew)
    TextView tvNew;
    @BindView(R.id.tvHot)
    TextView tvHot;
    @BindView(R.id.recyclerViewTemp)
    RecyclerView recyclerViewTemp;
    @BindView(R.id.recyclerViewUp)
    RecyclerView recyclerViewUp;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tabView)
    LinearLayout tabView;
    @BindView(R.id.ll_up)
    LinearLayout ll_up;


    /**
     * Serves the fixed pair of views in mViews; instantiateItem and destroyItem only attach and
     * detach those same instances.
     */
    private PagerAdapter mPagerAdapter;
    private List<View> mViews;
    /**
     * newAdapter1 shows newestList on page 0 and newAdapter2 shows hottestList on page 1.
     */
    private NewAdapter newAdapter1, newAdapter2;
    private TempAdapter tempAdapter;
    private UpAdapter upAdapter;
    /**
     * Screen width in pixels, read in initViews and used to size items so three fit across a row.
     */
    private int width = 0;
    private CustomProgressDialog mDialog;
    /**
     * Last response passed to hanInitDataResult; null until the first one arrives, and the
     * position-based click handlers index into it.
     */
    private HomeRandInitBean homeRandInitBean;
    @BindView(R.id.rv_kk)
    RecyclerView rv_kk;
    @BindView(R.id.ivControl1)
    ImageView ivControl1;
    @BindView(R.id.ivControl2)
    ImageView ivControl2;
    @BindView(R.id.banner)
    Banner banner;

    /**
     * Backs the horizontal shortcut row built from controlList; it is created with no data and
     * filled by setNewData.
     */
    private KKAdapter kkAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initViews creates the adapters and reads width before initData can
        // deliver a response into them, and initOnClick attaches listeners to views already set
        // up.
        initViews();
        initOnClick();
        initData();
    }

    private void initViews() {

        // Raw pixel width of the default display, for example 1080 on a 1080-pixel-wide screen.
        width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        // Header drawn while pulling down; the reload itself is started by the listener set in
        // initOnClick.
        ClassicsHeader mClassicsHeader = new ClassicsHeader(requireActivity());
        srl.setRefreshHeader(mClassicsHeader);

        initNewViewPager();

        // Vertical strip list whose height is later set explicitly from the item count in
        // hanInitDataResult.
        tempAdapter = new TempAdapter(getActivity());
        recyclerViewTemp.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewTemp.setAdapter(tempAdapter);
        tempAdapter.setOnItemClickListener(new TempAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Page code and params come from tempList at the clicked position, which must be
                // the same list tempAdapter was given.
                PushUtil.push(getContext(), homeRandInitBean.tempList.get(position).pageCode, homeRandInitBean.tempList.get(position).params);
            }
        });

        upAdapter = new UpAdapter(getActivity());
        recyclerViewUp.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewUp.setAdapter(upAdapter);
        upAdapter.setOnItemClickListener(new UpAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Opens the uploader's page with userId, avatar and nickName extras from upList at
                // the clicked position, then reports event "13".
                Intent intent = new Intent(requireActivity(), MomentHomePageActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("userId", homeRandInitBean.upList.get(position).userId);
                mBundle.putString("avatar", homeRandInitBean.upList.get(position).avatar);
                mBundle.putString("nickName", homeRandInitBean.upList.get(position).name);
                intent.putExtras(mBundle);
                getActivity().startActivity(intent);
                UMManager.onEvent(getContext(), "13");
            }
        });

        //头部两个广告区
        ivControl1.setOnClickListener(this);
        ivControl2.setOnClickListener(this);

        // Horizontal shortcut row; kkAdapter is built with the item layout and an empty data set.
        rv_kk.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        kkAdapter = new KKAdapter(R.layout.item_kk, null);
        rv_kk.setAdapter(kkAdapter);
        kkAdapter.setOnKKListener(new KKAdapter.OnKKListener() {
            @Override
            public void onItemClick(HomeRandInitBean.TopList item, int position) {
                // Reads the page code from the adapter's own data at the position, which matches
                // controlList because setNewData received that list.
                String pageCode = kkAdapter.getData().get(position).pageCode;
                // A null or empty page code shows a toast and stops, so this row passes only
                // non-empty codes to PushUtil.
                if (TextUtils.isEmpty(pageCode)) {
                    ToastUtil.showShort("pageCode 为空！");
                    return;
                }
                // Only these two codes are checked with VisitorLoginHelper.canOpt at level 4; a
                // refused visitor gets a toast and nothing is reported or opened.
                if ("VMPD001".equals(pageCode) || "VMPD002".equals(pageCode)) {
                    if (!VisitorLoginHelper.canOpt(getActivity(), 4)) {
                        ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                        return;
                    }
                    UMManager.onEvent(getContext(), "7");
                } else if ("VME001".equals(pageCode)) {
                    UMManager.onEvent(getContext(), "11");
                } else if ("GYHD001".equals(pageCode)) {
                    UMManager.onEvent(getContext(), "200");
                }
                // Every non-empty code reaches push, including codes that matched no branch above;
                // those simply report no event.
                PushUtil.push(getContext(), pageCode, kkAdapter.getData().get(position).params);
            }
        });

        // The uploaders block is visible only when AppStoreUtils.showComment returns true.
        if (!AppStoreUtils.showComment()) {
            ll_up.setVisibility(View.GONE);
        } else {
            ll_up.setVisibility(View.VISIBLE);
        }

    }

    /**
     * A null bean, or one arriving after the fragment is detached, leaves the previous data and
     * views untouched. Otherwise the bean is stored first, because every click handler reads it.
     */
    private void hanInitDataResult(HomeRandInitBean bean) {
        if (bean == null || getActivity() == null || getView() == null) {
            return;
        }
        homeRandInitBean = bean;
        if (homeRandInitBean == null) {
            return;
        }
        // Banner is filled first; initBanner hides it when bannerList is null or empty.
        initBanner();

        // The two ad images need at least two entries and use only the first two; with fewer,
        // Glide is not called and the images keep whatever they showed before.
        if (homeRandInitBean != null && homeRandInitBean.controlList != null && homeRandInitBean.controlList.size() >= 2) {
            //广告位
            GlideUtils.loadImage(getActivity(), ivControl1, AppUtils.getImageUrl2(homeRandInitBean.controlList.get(0).source, 0));
            GlideUtils.loadImage(getActivity(), ivControl2, AppUtils.getImageUrl2(homeRandInitBean.controlList.get(1).source, 0));
        }

        // The shortcut row reads the same controlList but shows with one or more entries, so a
        // single entry appears here while the ad images stay unloaded.
        if (homeRandInitBean.controlList != null && !homeRandInitBean.controlList.isEmpty()) {
            rv_kk.setVisibility(View.VISIBLE);
            kkAdapter.setNewData(homeRandInitBean.controlList);
        } else {
            rv_kk.setVisibility(View.GONE);
        }


        //通栏位
        if (homeRandInitBean != null && homeRandInitBean.tempList != null && homeRandInitBean.tempList.size() >= 1) {
            recyclerViewTemp.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerViewTemp.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = CommonTools.dip2px(getActivity(), homeRandInitBean.tempList.size() * 86);
            recyclerViewTemp.setLayoutParams(layoutParams);
            tempAdapter.setData(homeRandInitBean.tempList);
        } else {
            recyclerViewTemp.setVisibility(View.GONE);
        }

        //最新
        newAdapter1.setData(homeRandInitBean.newestList, (width - UnitConverter.dpToPx(28) * 2) / 3);
        //最热
        newAdapter2.setData(homeRandInitBean.hottestList, (width - UnitConverter.dpToPx(28) * 2) / 3);
        //推荐更新
        upAdapter.setData(homeRandInitBean.upList);

        //动态栏位
        addTabView();

        // Ends the pull-to-refresh animation only after every section is filled; the error paths
        // end it in their own onError.
        srl.finishRefresh();
    }

    /**
     * Same flow as initData but against homerandinitJianRongEdu; the section container is cleared
     * before the request, so if it fails the dynamic sections stay empty.
     */
    private void initDataEdu() {
        //动态栏位
        tabView.removeAllViews();
        HttpMethods.getInstance().getApiServer().homerandinitJianRongEdu()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<HomeRandInitBean>(getActivity()) {
                    @Override
                    public void onNext(HomeRandInitBean homeRandInitBean) {
                        hanInitDataResult(homeRandInitBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here the base error handling runs before the refresh animation stops;
                        // initData does these in the opposite order.
                        super.onError(e);
                        srl.finishRefresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Clears the dynamic sections before requesting because addTabView only appends; without this
     * each refresh would stack a second copy. If the request fails the sections stay empty.
     */
    private void initData() {
        //动态栏位
        tabView.removeAllViews();
        HttpMethods.getInstance().getApiServer().homerandinit()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<HomeRandInitBean>(getActivity()) {
                    @Override
                    public void onNext(HomeRandInitBean homeRandInitBean) {
                        hanInitDataResult(homeRandInitBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the refresh animation on failure so a failed pull does not leave
                        // the header spinning, then defers to DefaultSubscriber's handling.
                        srl.finishRefresh();
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initOnClick() {
        tvNew.setOnClickListener(this);
        tvHot.setOnClickListener(this);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each pull reruns the whole load, replacing every section with the new payload.
                initData();
            }
        });
        viewPagerNew.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping keeps the New/Hot label styling in step with the visible page.
                newViewPagerChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Restyles the labels directly as well as moving the pager, because setCurrentItem on the
        // page already shown does not fire onPageSelected.
        if (view == tvNew) {
            viewPagerNew.setCurrentItem(0);
            newViewPagerChange(0);
        } else if (view == tvHot) {
            viewPagerNew.setCurrentItem(1);
            newViewPagerChange(1);
        } else if (view == ivControl1) {
            // Same two-entry precondition as the image loading, so a tap before the first response
            // or with fewer entries does nothing.
            if (homeRandInitBean == null || homeRandInitBean.controlList == null || homeRandInitBean.controlList.size() < 2) {
                return;
            }
            // Only the first ad image is checked for visitor mode; a refused tap shows a toast and
            // reports nothing.
            if (!VisitorLoginHelper.canOpt(getActivity(), 4)) {
                ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                return;
            }
            PushUtil.push(getContext(), homeRandInitBean.controlList.get(0).pageCode, homeRandInitBean.controlList.get(0).params);
            UMManager.onEvent(getContext(), "7");
        } else if (view == ivControl2) {
            if (homeRandInitBean == null || homeRandInitBean.controlList == null || homeRandInitBean.controlList.size() < 2) {
                return;
            }
            // The second image opens without a visitor check and reports event "11".
            PushUtil.push(getContext(), homeRandInitBean.controlList.get(1).pageCode, homeRandInitBean.controlList.get(1).params);
            UMManager.onEvent(getContext(), "11");
        }
    }

    /**
     * 加载首页轮播图
     */
    private void initBanner() {
        // 判断是否为空，如果为空隐藏控件并且返回
        if (homeRandInitBean == null || homeRandInitBean.bannerList == null || homeRandInitBean.bannerList.size() == 0) {
            // A null or empty list hides the banner and returns before any adapter is set.
            banner.setVisibility(View.GONE);
            return;
        } else {
            banner.setVisibility(View.VISIBLE);
        }
        // 获取首页轮播图数据
        ArrayList<String> resources = new ArrayList<>();
        // Builds one URL per entry in list order, so banner position i matches bannerList index i,
        // which the click handler relies on.
        for (int i = 0; i < homeRandInitBean.bannerList.size(); i++) {
            resources.add(AppUtils.getImageUrl2(homeRandInitBean.bannerList.get(i).source, 0));
        }
        // 指定adapter
        BannerImageAdapter adapter = new BannerImageAdapter(resources, 16);
        // 指定indicator
        banner.setIndicator(new CircleIndicator(getActivity()));
        // 画廊效果
        banner.setBannerGalleryEffect(8, 8, 0.875f);
        // 指定切换效果
        banner.addPageTransformer(new AlphaPageTransformer());
        // 指定圆角程度
        banner.setBannerRound(16f);
        // 设置轮播间隔
        banner.setLoopTime(5000);
        // 将获取到的图片集合和自定义adapter关联
        banner.setAdapter(adapter);
        // 设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            // Looks up the clicked entry by position in bannerList, then reports event "6" after
            // pushing its page code.
            @Override
            public void OnBannerClick(Object data, int position) {
                // 跳转页面
                PushUtil.push(getContext(), homeRandInitBean.bannerList.get(position).pageCode, homeRandInitBean.bannerList.get(position).params);
                UMManager.onEvent(getContext(), "6");
            }
        });
    }

    private void initNewViewPager() {
        // Inflated without a parent; each view is attached only when the pager instantiates its
        // page.
        view1 = getLayoutInflater().inflate(R.layout.layout_study_new_1, null);
        view2 = getLayoutInflater().inflate(R.layout.layout_study_new_2, null);
        mViews = new ArrayList<>();

        mViews.add(view1);
        mViews.add(view2);

        mPagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Page count is the size of mViews, always two here.
                return mViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Detaches the view from the container but keeps it in mViews, so instantiateItem
                // can re-add the same instance later.
                container.removeView(mViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mViews.get(position));
                // The view itself is the page key, which is why isViewFromObject can compare by
                // identity.
                return mViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        viewPagerNew.setAdapter(mPagerAdapter);
        // Looked up inside view1 rather than the fragment layout, since the list lives on the
        // pager page.
        RecyclerView recyclerViewNew1 = view1.findViewById(R.id.recyclerViewNew1);
        newAdapter1 = new NewAdapter(getActivity());
        recyclerViewNew1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewNew1.setAdapter(newAdapter1);
        newAdapter1.setOnItemClickListener(new NewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Bundle bundle = new Bundle();
                // articleId is read from newestList at click time, so newAdapter1 must hold that
                // same list.
                bundle.putString("articleId", homeRandInitBean.newestList.get(position).articleId);
                Intent intent = new Intent(requireActivity(), MomentDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        RecyclerView recyclerViewNew2 = view2.findViewById(R.id.recyclerViewNew2);
        newAdapter2 = new NewAdapter(getActivity());
        recyclerViewNew2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewNew2.setAdapter(newAdapter2);
        newAdapter2.setOnItemClickListener(new NewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Bundle bundle = new Bundle();
                // Same lookup against hottestList for the second page.
                bundle.putString("articleId", homeRandInitBean.hottestList.get(position).articleId);
                Intent intent = new Intent(requireActivity(), MomentDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void newViewPagerChange(int position) {
        // Position 0 makes New dark and bold with Hot grey and normal; any other position swaps
        // the two styles.
        if (position == 0) {
            tvNew.setTextColor(getResources().getColor(R.color.color_1A1A1A));
            tvHot.setTextColor(getResources().getColor(R.color.color_999999));
            tvNew.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvHot.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            tvNew.setTextColor(getResources().getColor(R.color.color_999999));
            tvHot.setTextColor(getResources().getColor(R.color.color_1A1A1A));
            tvHot.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tvNew.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    // 栏目埋点预留，目前各栏目均不上报事件
    private void maiDian(HomeRandInitBean.RandList randList, boolean isShow) {
        if (randList == null) {
            return;
        }
        switch (randList.title) {
            case "公司制度":
            case "大咖分享":
            case "实用干货":
            case "热门课程":
            default:
                return;
        }
    }

    private void addTabView() {
        // A null or empty randList adds nothing; each section is appended to tabView, which the
        // load methods clear beforehand.
        if (homeRandInitBean.randList == null || homeRandInitBean.randList.size() == 0) {
            return;
        }
        for (int i = 0; i < homeRandInitBean.randList.size(); i++) {
            // type must be non-null; entries whose type is not "video", "img" or "article" add no
            // view.
            if (homeRandInitBean.randList.get(i).type.equals("video")) {
                View view_video = getLayoutInflater().inflate(R.layout.layout_study_tab_type_video, null);
                final ViewGroup parent = (ViewGroup) view_video.getParent();
                if (parent != null) {
                    parent.removeView(view_video);
                }
                tabView.addView(view_video);

                TextView tvTitle = view_video.findViewById(R.id.tvTitle);
                tvTitle.setText(homeRandInitBean.randList.get(i).title);

                RecyclerView recyclerView = view_video.findViewById(R.id.recyclerViewVideo);
                TextView tvChange = view_video.findViewById(R.id.tvChange);

                TabVideoAdapter tabVideoAdapter = new TabVideoAdapter(getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(tabVideoAdapter);
                LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                linearLayout.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // Height is fixed at 122 dp per item from the list size at build time: a 4-item
                // section gets dip2px(488).
                linearLayout.height = CommonTools.dip2px(getActivity(), 122 * homeRandInitBean.randList.get(i).detailList.size());
                recyclerView.setLayoutParams(linearLayout);
                // Final copy of the loop index so the listeners can find this section in randList
                // again at click time.
                final int index = i;
                tabVideoAdapter.setOnItemClickListener(new TabVideoAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        //跳转
                        tabGoToActivity(homeRandInitBean.randList.get(index).detailList.get(position));
                    }
                });
                // Data is set after the click listener, so items are bound with the listener
                // already in place.
                tabVideoAdapter.setData(homeRandInitBean.randList.get(i).detailList);
                // Passes only the video adapter, leaving the other two null, so changeList updates
                // just this section.
                tvChange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //换一换
                        changeList(homeRandInitBean.randList.get(index).randId, tabVideoAdapter, null, null, index);
                    }
                });
            } else if (homeRandInitBean.randList.get(i).type.equals("img")) {
                View view_pic = getLayoutInflater().inflate(R.layout.layout_study_tab_type_pic, null);
                final ViewGroup parent = (ViewGroup) view_pic.getParent();
                if (parent != null) {
                    parent.removeView(view_pic);
                }
                tabView.addView(view_pic);

                TextView tvTitle = view_pic.findViewById(R.id.tvTitle);
                tvTitle.setText(homeRandInitBean.randList.get(i).title);

                RecyclerView recyclerView = view_pic.findViewById(R.id.recyclerViewPic);
                View llChange = view_pic.findViewById(R.id.llChange);

                TabPicAdapter tabPicAdapter = new TabPicAdapter(getActivity());
                // Picture sections scroll horizontally and, unlike video and text sections, get no
                // fixed height.
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(tabPicAdapter);
                final int index = i;
                tabPicAdapter.setOnItemClickListener(new TabPicAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        //跳转
                        tabGoToActivity(homeRandInitBean.randList.get(index).detailList.get(position));
                    }
                });
                // Item width is a third of the screen after two 28 dp gaps: with width 1080 and
                // dpToPx(28) = 84, (1080 - 168) / 3 = 304 px.
                tabPicAdapter.setData(homeRandInitBean.randList.get(i).detailList, (width - UnitConverter.dpToPx(28) * 2) / 3);
                // Passes only the picture adapter so changeList refreshes this section alone.
                llChange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //换一换
                        changeList(homeRandInitBean.randList.get(index).randId, null, tabPicAdapter, null, index);
                    }
                });
            } else if (homeRandInitBean.randList.get(i).type.equals("article")) {
                View view_text = getLayoutInflater().inflate(R.layout.layout_study_tab_type_text, null);
                final ViewGroup parent = (ViewGroup) view_text.getParent();
                if (parent != null) {
                    parent.removeView(view_text);
                }
                tabView.addView(view_text);

                TextView tvTitle = view_text.findViewById(R.id.tvTitle);
                tvTitle.setText(homeRandInitBean.randList.get(i).title);

                RecyclerView recyclerView = view_text.findViewById(R.id.recyclerViewText);
                TextView tvChange = view_text.findViewById(R.id.tvChange);

                TabTextAdapter tabTextAdapter = new TabTextAdapter(getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(tabTextAdapter);
                LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                linearLayout.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // Text sections use the same 122 dp per item as video sections, e.g. 3 items give
                // dip2px(366).
                linearLayout.height = CommonTools.dip2px(getActivity(), 122 * homeRandInitBean.randList.get(i).detailList.size());
                recyclerView.setLayoutParams(linearLayout);
                final int index = i;
                tabTextAdapter.setOnItemClickListener(new TabTextAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        //跳转
                        tabGoToActivity(homeRandInitBean.randList.get(index).detailList.get(position));
                    }
                });
                tabTextAdapter.setData(homeRandInitBean.randList.get(i).detailList);
                // Passes only the text adapter so changeList refreshes this section alone.
                tvChange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //换一换
                        changeList(homeRandInitBean.randList.get(index).randId, null, null, tabTextAdapter, index);
                    }
                });
            }
        }
    }

    private void tabGoToActivity(HomeRandInitBean.RandList.DetailList detailList) {
        // source must be non-null; "article" and "yd" send contentId as articleId in a bundle,
        // "video" uses extra_video_id, "rwz" puts articleId straight on the intent, and any other
        // source opens nothing.
        if (detailList.source.equals("article")) {//文章详情
            Bundle bundle = new Bundle();
            bundle.putString("articleId", detailList.contentId);
            Intent intent = new Intent(requireActivity(), MomentDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (detailList.source.equals("video")) {//课程详情
            Intent intent = new Intent(getActivity(), VClassCourseDetailsActivity.class);
            intent.putExtra("extra_video_id", detailList.contentId);
            getActivity().startActivity(intent);
        } else if (detailList.source.equals("rwz")) {
            Intent intent = new Intent(getActivity(), VSchoolExclusiveDetailActivity.class);
            intent.putExtra("articleId", detailList.contentId);
            startActivity(intent);
        } else if (detailList.source.equals("yd")) {
            Bundle bundle = new Bundle();
            bundle.putString("articleId", detailList.contentId);
            Intent intent = new Intent(getActivity(), ReadDetailActivity.class);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Fetches a replacement item list for one section by randId; exactly one adapter is passed
     * non-null to choose which view updates, and index names the section in randList.
     */
    private void changeList(String randId, final TabVideoAdapter tabVideoAdapter, final TabPicAdapter tabPicAdapter, final TabTextAdapter tabTextAdapter, final int index) {
        Map<String, String> map = new HashMap<>();
        map.put("randId", randId);
        HttpMethods.getInstance().getApiServer().homerandlist(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<ArrayList<HomeRandInitBean.RandList.DetailList>>(getActivity()) {
                    @Override
                    public void onNext(ArrayList<HomeRandInitBean.RandList.DetailList> detailLists) {
                        // Checked in video, picture, text order; callers pass only one, so only
                        // that adapter changes.
                        if (tabVideoAdapter != null) {
                            tabVideoAdapter.setData(detailLists);
                        } else if (tabPicAdapter != null) {
                            // Recomputes the same one-third item width as on first load.
                            tabPicAdapter.setData(detailLists, (width - UnitConverter.dpToPx(28) * 2) / 3);
                        } else if (tabTextAdapter != null) {
                            tabTextAdapter.setData(detailLists);
                        }
                        // Writing the new list back into the bean keeps the section's
                        // position-based click handlers pointing at the items now shown.
                        homeRandInitBean.randList.get(index).detailList = detailLists;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the section keeps its old items; only the base subscriber's
                        // error handling runs.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public int getLayoutId() {
        // Layout resource for this fragment's view.
        return R.layout.fragment_study_tj;
    }
}
