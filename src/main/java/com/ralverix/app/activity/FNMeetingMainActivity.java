/*
 * Shows the meeting home screen: a banner carousel, three tabbed pages of fragments in a pager,
 * and shortcut buttons that open other screens or fetch data first. Initialisation wires the
 * views, asks the presenter for banner data and builds the tabs. The presenter answers through the
 * show callbacks, each of which stops the pull-to-refresh spinner. Pull-to-refresh reloads the
 * banner and tells all three fragments to reload. Banner taps become a key/value map that is
 * broadcast to the app's push receiver, and one dialog field is shared by the two dialogs this
 * screen can show.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.adapter.BannerImageAdapter;
import com.ralverix.app.adapter.CommonPagerAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.ActivityLatelyBean;
import com.ralverix.app.bean.Advertisement;
import com.ralverix.app.bean.FNMeetingMainDataBean;
import com.ralverix.app.constants.NormalConstants;
import com.ralverix.app.fragment.FNMeetingActivityFragment;
import com.ralverix.app.fragment.FNMeetingGWFragment;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.ApplicationUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.FNMeetingMainPresenter;
import com.ralverix.app.presenter.contract.FNMeetingMainContract;
import com.ralverix.app.push.PushUtil;
import com.ralverix.app.widget.CircleIndicator;
import com.ralverix.app.widget.VerticalSwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class FNMeetingMainActivity extends BaseCommonActivity<FNMeetingMainPresenter>
        implements FNMeetingMainContract.View, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.mSwipeRefreshLayout)
    VerticalSwipeRefreshLayout mRefresh;
    @BindView(R.id.layout_title)
    LinearLayout mSearch;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Tab titles, in the same order as the fragments array built in initViewAndData, so title i
     * labels page i.
     */
    private String[] tabName = new String[]{"活动广场", "报名专区", "分享专区"};
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Holds whichever dialog was built last; both dialog builders overwrite it, and their click
     * listeners dismiss whatever it holds at click time.
     */
    private Dialog dialog;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * The three pager pages, created in initViewAndData; onRefresh calls into them, so it must not
     * run before initialisation.
     */
    private FNMeetingActivityFragment allActivityFragment;
    private FNMeetingActivityFragment enrollActivityFragment;
    private FNMeetingGWFragment gwFragment;
    @BindView(R.id.img_faGw)
    AppCompatImageView imgFaGw;


    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, FNMeetingMainActivity.class));
    }

    /**
     * Returns a fresh presenter bound to this view each time it is called.
     */
    @Override
    public FNMeetingMainPresenter getPresenter() {
        return new FNMeetingMainPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fnmeetingmain;
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);

        ivBack.setOnClickListener(view -> onBackPressed());
        mRefresh.setOnRefreshListener(this);
        mSearch.setOnClickListener(v -> FNMeetingSearchActivity.start(this));

        // The floating button shows an animated GIF; tapping it asks the presenter for recent
        // activities, whose reply arrives in showActivityLatelyList.
        Glide.with(this).asGif().load(R.mipmap.icon_fn_main_fa_gw).into(imgFaGw);
        imgFaGw.setOnClickListener(v -> mPresenter.requestActivityLatelyList());

        // Requests banner data before the tabs are built; the reply comes back through
        // showMainFNMeetingBannerData.
        loadData();


        allActivityFragment = FNMeetingActivityFragment.newInstance("");
        enrollActivityFragment = FNMeetingActivityFragment.newInstance("enroll");
        gwFragment = FNMeetingGWFragment.newInstance("", true);

        // With three pages, a limit of 2 keeps every fragment alive whichever tab is shown, so
        // onRefresh can reach all three.
        viewPager.setOffscreenPageLimit(2);

        Fragment[] fragments = new Fragment[]{allActivityFragment, enrollActivityFragment, gwFragment};

        CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(
                ((FragmentActivity) mContext).getSupportFragmentManager(), fragments, tabName);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets a custom text view for its look; unselecting removes it so
                // the tab falls back to the default.
                TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tab_item_text, null);
                view.setText(tab.getText());
                tab.setCustomView(view);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // setupWithViewPager selected tab 0 before the listener was added, so the listener never
        // saw it; selecting tab 1 and then tab 0 fires onTabSelected for tab 0 and clears tab 1
        // again, giving the first tab its custom view.
        Objects.requireNonNull(tabLayout.getTabAt(1)).select();
        Objects.requireNonNull(tabLayout.getTabAt(0)).select();


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The offset is 0 when the app bar is fully expanded and negative while it
                // collapses, e.g. -40 after scrolling up; refresh is allowed only at 0 or above,
                // so a pull does not fight the header scroll.
                if (offset >= 0) {
                    mRefresh.setEnabled(true);
                } else {
                    mRefresh.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only isActivity equal to 1 shows the dialog sized by scale; any other value, or a
        // missing extra (default 0), skips it. The banner is reloaded for every new intent.
        if (null != intent) {
            int isActivity = intent.getIntExtra("isActivity", 0);
            String scale = intent.getStringExtra("scale");
            if (1 == isActivity) {
                showShuomingDialog(scale);
            }
        }
        loadData();
    }

    private void loadData() {
        mPresenter.requsetFNMeetingBannerData();
    }


    /**
     * The two entries that open FNMeetingMyActivity differ only in the int passed (1 or 0). img_nd
     * fetches a value first and opens the lottery screen only once it arrives, passing it as the
     * state extra.
     */
    @OnClick({R.id.img_fnzx, R.id.img_nd, R.id.layout_join, R.id.layout_creat, R.id.layout_fq})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.layout_join:
                // 我参加
                FNMeetingMyActivity.start(this, 1);
                break;
            case R.id.layout_creat:
                // 我创建
                FNMeetingCreateActivity.start(this);
                break;
            case R.id.layout_fq:
                FNMeetingMyActivity.start(this, 0);
                break;
            case R.id.img_nd:
                HttpMethods.getInstance().getApiServer().requestLotteryLately()
                        .compose(Rxutil.handleResult())
                        .compose(Rxutil.rxSchedulerHelper())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ProgressSubscriber<String>(mContext, true) {
                            @Override
                            public void onNext(String s) {
                                startActivity(new Intent(mContext, StarLottoActivity.class).putExtra("state", s));
                            }
                        });
                break;
            case R.id.img_fnzx:
                FNMeetingRankingListActivity.start(this);
                break;
        }
    }

    /**
     * Reloads the banner and the content of all three pages; the show callbacks stop the spinner
     * when their answers arrive.
     */
    @Override
    public void onRefresh() {
        loadData();
        allActivityFragment.onRefresh();
        enrollActivityFragment.onRefresh();
        gwFragment.requestPeriodList();
    }

    /**
     * Both meeting-data callbacks only end the refresh indicator; the data itself is not used
     * here.
     */
    @Override
    public void showFNMeetingData(FNMeetingMainDataBean meetingMainDataBean) {
        mRefresh.setRefreshing(false);
    }

    @Override
    public void showFNMeetingDataList(List<FNMeetingMainDataBean.FNMeetingData> meetingDataList) {
        mRefresh.setRefreshing(false);
    }

    @Override
    public void showMainFNMeetingBannerData(List<Advertisement> advertisementList) {
        mRefresh.setRefreshing(false);
        bindBannerViewHolder(advertisementList);
    }

    /**
     * A non-empty list opens the picture-or-video chooser with request code 102, passing the list
     * as a Serializable extra; a null or empty list shows a toast instead.
     */
    @Override
    public void showActivityLatelyList(List<ActivityLatelyBean> list) {
        mRefresh.setRefreshing(false);
        if (null != list && list.size() > 0) {
            Intent intent = new Intent(mContext, ChosePerceptionPicOrVideoActivity.class);
            intent.putExtra("actList", (Serializable) list);
            startActivityForResult(intent, 102);
        } else {
            ToastUtil.showLong("您暂时还没有可以发表感悟的赋能会");
        }
    }


    /**
     * A null or empty scale shows nothing. "big" picks the 300 image, "small" the 100 image, and
     * any other value the 200 image. Tapping the image runs the same lottery request as img_nd and
     * closes the dialog.
     */
    public void showShuomingDialog(String scale) {
        if (TextUtils.isEmpty(scale)) {
            return;
        }
        View contentView = getLayoutInflater().inflate(R.layout.dialog_fn_cq_suc, null);
        AppCompatImageView imgCq = contentView.findViewById(R.id.img_cq);
        if (TextUtils.equals(scale, "big")) {
            imgCq.setImageResource(R.mipmap.icon_fn_meet_cq_300);
        } else if (TextUtils.equals(scale, "small")) {
            imgCq.setImageResource(R.mipmap.icon_fn_meet_cq_100);
        } else {
            imgCq.setImageResource(R.mipmap.icon_fn_meet_cq_200);
        }
        imgCq.setOnClickListener(v -> {
            HttpMethods.getInstance().getApiServer().requestLotteryLately()
                    .compose(Rxutil.handleResult())
                    .compose(Rxutil.rxSchedulerHelper())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ProgressSubscriber<String>(mContext, true) {
                        @Override
                        public void onNext(String s) {
                            startActivity(new Intent(mContext, StarLottoActivity.class).putExtra("state", s));
                        }
                    });
            dialog.dismiss();
        });

        contentView.findViewById(R.id.img_close).setOnClickListener(v -> dialog.dismiss());
        // The listeners above read the dialog field only when clicked, after this assignment, so
        // they dismiss this dialog. The width is set on the window attributes to the full screen
        // width before showing.
        dialog = new DialogUtil().normalDialog(this, contentView);
        WindowManager.LayoutParams wlp1 = dialog.getWindow().getAttributes();
        wlp1.width = DensityUtil.getScreenWidth(this);
        dialog.show();
    }

    public void showFNZXDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_rank_intro, null);
        AppCompatImageView imgIntro = contentView.findViewById(R.id.img_intro);
        // The intro image is fetched without disk caching, so each showing downloads it again; on
        // failure the defeat image is shown.
        Glide.with(mContext)
                .load("https://app.sample-vendor.example/fnzx.png")
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.defeat)
                .into(imgIntro);

        contentView.findViewById(R.id.img_close).setOnClickListener(v -> dialog.dismiss());
        dialog = new DialogUtil().normalDialog(this, contentView);
        WindowManager.LayoutParams wlp1 = dialog.getWindow().getAttributes();
        // Height is screen width plus 42dp and width is screen width less 30dp; on a 1080px screen
        // where 42dp and 30dp convert to 126px and 90px, that gives 1206 by 990.
        wlp1.height = DensityUtil.getScreenWidth(mContext) + DensityUtil.dip2px(mContext, 42);
        wlp1.width = DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 30);
        dialog.show();
    }

    /**
     * Null or empty hides the banner. Otherwise each advertisement's source becomes an image URL
     * through getImageUrl with 1080, kept in list order, so a click position indexes back into
     * bannerList to find the tapped advertisement.
     */
    private void bindBannerViewHolder(List<Advertisement> bannerList) {
        List<String> path = new ArrayList<>();
        if (bannerList != null && bannerList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            for (Advertisement b : bannerList) {
                String image = AppUtils.getImageUrl(b.getSource(), 1080);
                path.add(image);
            }
            BannerImageAdapter bannerImageAdapter = new BannerImageAdapter(path);
            banner.setIndicator(new CircleIndicator(mContext));
            banner.setBannerRound(12);
            banner.setLoopTime(5000);
            banner.setAdapter(bannerImageAdapter);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    Advertisement bannersBean = bannerList.get(position);
                    onClickBanner(bannersBean);
                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a map that always holds pageCode and, for known codes, an id or URL taken from
     * params; the map is broadcast whatever happened in the switch. A null pageCode or params
     * without the expected separator throws inside the try and shows a toast, and the broadcast
     * still goes out with the entries added so far.
     */
    private void onClickBanner(Advertisement bannersBean) {
        HashMap<String, String> extraMap = new HashMap<>();
        String pageCode = bannersBean.getPageCode();
        extraMap.put("pageCode", pageCode);
        try {
            // Most codes expect params like "articleId:123", and split(":")[1] keeps the text
            // between the first and second colon, giving "123".
            switch (pageCode) {
                case "YD003":
                    extraMap.put("articleId", bannersBean.getParams().split(":")[1]);
                    break;
                case "MSG005":
                    extraMap.put("msgId", bannersBean.getParams().split(":")[1]);
                    break;
                case "ARTICLE002":
                case "ARTICLE003":
                    extraMap.put("articleId", bannersBean.getParams().split(":")[1]);
                    break;
                case "RES002":
                    extraMap.put("resourceId", bannersBean.getParams().split(":")[1]);
                    break;
                case "EDU002":
                    extraMap.put("videoId", bannersBean.getParams().split(":")[1]);
                    break;
                case "HTML001":
                    extraMap.put("title", bannersBean.getTitle());
                    // Splitting on "url:" rather than ":" keeps colons inside the URL: "url:a:b"
                    // yields "a:b".
                    extraMap.put("url", bannersBean.getParams().split("url:")[1]);
                    break;
                case "HTML002":
                    String params = bannersBean.getParams();
                    extraMap.put("title", bannersBean.getTitle());
                    // params is a comma-separated list of key:value pairs; each pair is tested by
                    // substring in the order url, appid, game id, token, so the first key found
                    // wins and pairs matching none are ignored.
                    String[] split = params.split(",");
                    for (String str : split) {
                        if (str.contains("url")) {
                            extraMap.put("url", str.split("url:")[1]);
                        } else if (str.contains(NormalConstants.appid)) {
                            extraMap.put(NormalConstants.appid, str.split(NormalConstants.appid + ":")[1]);
                        } else if (str.contains(NormalConstants.game_id)) {
                            extraMap.put(NormalConstants.game_id, str.split(NormalConstants.game_id + ":")[1]);
                        } else if (str.contains(NormalConstants.private_token)) {
                            extraMap.put(NormalConstants.private_token, str.split(NormalConstants.private_token + ":")[1]);
                        }
                    }
                    break;
                case "HD002":
                    extraMap.put("activityId", bannersBean.getParams().split(":")[1]);
                    break;
                case "GAME001":
                // These codes send nothing beyond pageCode.
                case "HD001":
                    break;
                default:
                    // Unknown codes go to PushUtil directly with the raw params, and the broadcast
                    // below is still sent.
                    PushUtil.push(this, pageCode, bannersBean.getParams());
            }
        } catch (Exception e) {
            ToastUtil.showShort("参数配置有误");
        }
        // 统一交给推送处理
        Intent intent = new Intent("receive.push.msg");
        intent.putExtra("extra", extraMap);
        // The explicit component limits delivery to the named receiver class in this app's
        // package.
        intent.setComponent(
                new ComponentName(ApplicationUtils.getAppPackageName(), "com.ralverix.app.push.PushReceiver"));
        mContext.sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name goes to onPageStart here and onPageEnd in onPause, so each visit's
        // start and end refer to one page.
        MobclickAgent.onPageStart("赋能会首页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("赋能会首页");
        MobclickAgent.onPause(this);
    }
}
