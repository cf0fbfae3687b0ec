/*
 * Shows a user's profile page: a header with avatar, name, counters, points and level, a follow
 * button, and two tabbed pages of that user's content. The user id comes from the "userId" intent
 * extra, or the stored own id when absent. initViewAndData asks the presenter for profile data,
 * and the presenter answers through showInfo. The follow button goes through the presenter's
 * subscribe and comes back through subscribeSuc. App bar collapse state decides whether
 * pull-to-refresh is allowed and whether the compact title shows, and a refresh reloads the header
 * plus the visible page.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.adapter.CommonPagerAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.EdUserBean;
import com.ralverix.app.bean.MineCenterBean;
import com.ralverix.app.fragment.HomePageOfCollectionFragment;
import com.ralverix.app.fragment.HomePageOfMeFragment;
import com.ralverix.app.fragment.MeGxFragment;
import com.ralverix.app.fragment.me.GxMomentFragment;
import com.ralverix.app.lib.utils.AppBarStateChangeListener;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.HomePageOfOtherPresenter;
import com.ralverix.app.presenter.contract.HomePageOfOtherContract;
import com.ralverix.app.widget.VerticalSwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the contract's View: the presenter delivers profile data to showInfo and follow results
 * to subscribeSuc, while the swipe layout calls onRefresh.
 */
public class HomePageOfOtherActivity extends BaseCommonActivity<HomePageOfOtherPresenter>
        implements HomePageOfOtherContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.img_back)
    ImageView ivBack;
    @BindView(R.id.img_user)
    AppCompatImageView imgUser;//用户头像
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;//用户昵称
    @BindView(R.id.bt_gz)
    AppCompatTextView btGz;
    @BindView(R.id.mSwipeRefreshLayout)
    VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.img_title_user)
    AppCompatImageView imgTitleUser;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.layout_userinfo)
    ConstraintLayout layoutUserinfo;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.layout_title_user)
    LinearLayout layoutTitleUser;
    @BindView(R.id.tv_title_nickname)
    AppCompatTextView tvTitleNickname;
    @BindView(R.id.img_level)
    AppCompatImageView imgLevel;
    @BindView(R.id.tv_user_score)
    AppCompatTextView tvUserScore;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.layout_tab)
    RelativeLayout layoutTab;
    @BindView(R.id.layout_gfs)
    LinearLayout layoutGfs;
    @BindView(R.id.tv_gz)
    AppCompatTextView tvGz;
    @BindView(R.id.tv_fs)
    AppCompatTextView tvFs;
    @BindView(R.id.tv_sc)
    AppCompatTextView tvSc;

    /**
     * The profile being shown. It is compared with the stored "userId" to hide the follow button
     * on one's own profile, and it is baked into each page fragment when the adapter creates it.
     */
    private String userid;
    /**
     * Latest profile response; null until the first showInfo call, so follow clicks are ignored
     * before data arrives.
     */
    private MineCenterBean mBean;
    private HomePageOfMeFragment mHomePageOfOtherPublishFragment;
    private HomePageOfCollectionFragment mHomePageOfCollectionFragment;
    /**
     * Nested user record from the last response; the three counter click handlers do nothing while
     * it is null.
     */
    private EdUserBean mEdUserBean;

    private MeGxFragment meGxFragment;
    private MeGxFragment meScFragment;


    @Override
    public int getLayoutId() {
        return R.layout.activity_home_page_of_other_new;
    }

    @Override
    public HomePageOfOtherPresenter getPresenter() {
        return new HomePageOfOtherPresenter(this);
    }

    @Override
    public void initViewAndData() {
        // When showComment() is false the activity closes before any view setup or request, so
        // nothing below runs.
        if (!AppStoreUtils.showComment()) {
            finish();
            return;
        }

        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        //设置状态栏字体颜色
        StatusBarUtil.setDarkMode(this);

        userid = getIntent().getStringExtra("userId");

        if (TextUtils.isEmpty(userid)) {
            // isEmpty covers both a missing extra (null) and an empty string, so either case shows
            // the current user's own profile.
            userid = SpUtil.getString("userId");//获取自身信息
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Placeholder avatar shown until showInfo loads the real one.
        Glide.with(this)
                .load(R.mipmap.default_head_icon)
                .error(R.mipmap.default_head_icon)
                .apply(RequestOptions.circleCropTransform()).into(imgUser);

        ivBack.setOnClickListener(view -> finish());
        // 68dp converted to pixels for the current screen density.
        layoutTitleHeight = DensityUtil.dip2px(this, 68);
        // The request runs asynchronously; the header stays on placeholders until showInfo is
        // called.
        refreshUserInfo();
        // Pull-to-refresh starts off; the state listener in initReversionVp turns it on only while
        // the app bar is fully expanded.
        mSwipeRefreshLayout.setEnabled(false);
        initReversionVp();
        initListener();
    }

    private void initListener() {
        // Sends the profile's own user id plus the button's current text. The text travels back to
        // subscribeSuc, which decides which way to flip the label, e.g. a button reading
        // string_follow becomes string_un_follow after success.
        btGz.setOnClickListener(v -> {
            if (mBean != null && mBean.getEdUser() != null) {
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("toUserId", mBean.getEdUser().getUserId());
                mPresenter.subscribe(FormatParamsUtil.formatPostParams(paramsMap), btGz.getText().toString());
            }
        });
        // Likes-and-collections screen: opened with the LikeAndCollection fragment type and no
        // "type" extra.
        tvSc.setOnClickListener(view -> {
            if (mEdUserBean != null) {
                Intent intent = new Intent(this, InitFragmentForActivity.class);
                intent.putExtra("userId", mEdUserBean.getUserId());
                intent.putExtra("fragmentType", InitFragmentForActivity.LikeAndCollection);
                startActivity(intent);
            }
        });
        // Fans and follows (next handler) open the same NewlyIncreasedSubscribe screen and differ
        // only by the "type" string passed: string_followed here, string_follow there.
        tvFs.setOnClickListener(view -> {
            if (mEdUserBean != null) {
                Intent intent = new Intent(this, InitFragmentForActivity.class);
                intent.putExtra("userId", mEdUserBean.getUserId());
                intent.putExtra("type", getResources().getString(R.string.string_followed));
                intent.putExtra("fragmentType", InitFragmentForActivity.NewlyIncreasedSubscribe);
                startActivity(intent);
            }
        });
        tvGz.setOnClickListener(view -> {
            if (mEdUserBean != null) {
                Intent intent = new Intent(this, InitFragmentForActivity.class);
                intent.putExtra("userId", mEdUserBean.getUserId());
                intent.putExtra("type", getResources().getString(R.string.string_follow));
                intent.putExtra("fragmentType", InitFragmentForActivity.NewlyIncreasedSubscribe);
                startActivity(intent);
            }
        });
    }

    private void initVp() {
        meGxFragment = MeGxFragment.newInstance(true, true, userid);
        meScFragment = MeGxFragment.newInstance(true, false, userid);
        Fragment[] fragments = {meGxFragment, meScFragment};
        viewPager.setOffscreenPageLimit(2);
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"贡献", "收藏"});
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // pageIndex is updated from both the pager and the tabs.
                pageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pageIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        layoutUserinfo.post(() -> {
            layoutTabHeight = layoutUserinfo.getHeight();
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //根据滚动距离，显示或隐藏标题栏用户信息
                if (layoutTitleHeight < Math.abs(verticalOffset)) {
                    layoutTitleUser.setVisibility(View.VISIBLE);
                } else {
                    layoutTitleUser.setVisibility(View.GONE);
                }

                if (layoutTabHeight - 1 < Math.abs(verticalOffset)) {
                    //透明
                    layoutTab.setBackgroundColor(0);
                } else {
                    //否则变色
                    layoutTab.setBackgroundColor(Color.parseColor("#3042A4"));
                }

                if (verticalOffset >= 0) {
                    //完全展开时才允许下拉刷新
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }

            }
        });
    }

    /**
     * Sets up the two content pages. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible
     * page resumed, which onRefresh relies on to refresh just that page.
     */
    private void initReversionVp() {
        //viewPager的适配器
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 is created with (true, true, userid) and page 1 with (true, false,
                // userid). userid is resolved before this runs, so both pages target the same
                // profile.
                return position == 0 ?
                        GxMomentFragment.newInstance(true, true, userid) : GxMomentFragment.newInstance(true, false, userid);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles and page count both come from labels, so adding a label adds a page,
                // which would then fall into the non-zero branch of getItem.
                return labels[position];
            }

            @Override
            public int getCount() {
                return labels.length;
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
        // Rebuilds the tabs from the adapter's page titles; it must follow setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Records the selected tab position in pageIndex.
                pageIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Drops any custom view from a tab when it stops being selected.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Reacts only to state changes. EXPANDED and COLLAPSED swap between the big header and the
        // compact title. Any other state just paints the tab area white, leaving visibilities as
        // they were last set.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int offset) {
                //完全展开时才允许下拉刷新
                mSwipeRefreshLayout.setEnabled(state == State.EXPANDED);
                if (state == State.EXPANDED) {
                    imgTitleUser.setVisibility(View.INVISIBLE);
                    tvTitleNickname.setVisibility(View.INVISIBLE);
                    layoutTitleUser.setVisibility(View.INVISIBLE);
                    // Same own-profile rule as showInfo: the button is hidden when the shown id
                    // equals the stored id.
                    btGz.setVisibility(TextUtils.equals(userid, SpUtil.getString("userId")) ? View.GONE : View.VISIBLE);
                } else if (state == State.COLLAPSED) {
                    imgTitleUser.setVisibility(View.VISIBLE);
                    tvTitleNickname.setVisibility(View.VISIBLE);
                    layoutTitleUser.setVisibility(View.VISIBLE);
                    btGz.setVisibility(View.GONE);
                } else {
                    layoutTab.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }
        });
    }

    /**
     * Two tab titles; their count sets the number of pages.
     */
    private static final String[] labels = {"贡献", "收藏"};

    /**
     * Pixel thresholds and the selected tab index shared by the pager and app bar listeners.
     */
    private int layoutTabHeight;
    private double layoutTitleHeight;
    private int pageIndex;

    @Override
    public void showInfo(MineCenterBean mBean) {
        // Stops the spinner for both the first load and a pull-to-refresh, since both end here.
        mSwipeRefreshLayout.setRefreshing(false);
        this.mBean = mBean;

        if (TextUtils.equals(userid, SpUtil.getString("userId"))) {
            btGz.setVisibility(View.GONE);
        } else {
            btGz.setVisibility(View.VISIBLE);
        }

        // A flag of 0 means not followed and shows the follow label; any other value shows the
        // unfollow label.
        if (mBean.getIsSubscribe() == 0) {
            btGz.setText(getResources().getString(R.string.string_follow));
        } else {
            btGz.setText(getResources().getString(R.string.string_un_follow));
        }

        // A null name becomes empty in the header, while the title nickname takes the raw value.
        tvUserName.setText(mBean.getUserName() == null ? "" : mBean.getUserName());

        // The header avatar has no error fallback, unlike the title avatar below, which falls back
        // to the default icon.
        Glide.with(this).load(mBean.getUserAvatar()).apply(RequestOptions.circleCropTransform()).into(imgUser);

        tvTitleNickname.setText(mBean.getUserName());

        Glide.with(this)
                .load(mBean.getUserAvatar())
                .error(R.mipmap.default_head_icon)
                .apply(RequestOptions.circleCropTransform()).into(imgTitleUser);

        mEdUserBean = mBean.getEdUser();
        if (mEdUserBean != null) {
            // Html.fromHtml renders each counter as the value on one line and a doubly-shrunk
            // caption below it.
            tvGz.setText(Html.fromHtml(String.format("%s<br><small><small>关注</small></small>", mEdUserBean.getSubscribe1())));
            tvFs.setText(Html.fromHtml(String.format("%s<br><small><small>粉丝</small></small>", mEdUserBean.getSubscribe2())));
            tvSc.setText(Html.fromHtml(String.format("%s<br><small><small>赞与收藏</small></small>", mEdUserBean.getCollectionTimes() + mEdUserBean.getLikeTimes())));
        }
        // Without an EdUser record the counters keep their previous text, and the points bar and
        // level icon are not updated.
        if (mEdUserBean == null) {
            return;
        }

        // The bar's maximum is the reference points and its progress is the current points, e.g.
        // max 500 with 120 points fills about a quarter of the bar.
        pb.setMax(mEdUserBean.getReferIntegral());
        pb.setProgress(mEdUserBean.getIntegral());
        tvUserScore.setText(mEdUserBean.getIntegral() + "积分");
        tvUserScore.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#FFFFFF"), 180));
        // These three user ids always get grade_icon, whatever their level value.
        if ("123742".equals(mEdUserBean.getUserId()) || "666666".equals(mEdUserBean.getUserId()) || "743114".equals(mEdUserBean.getUserId())){
            Glide.with(this).load(R.mipmap.grade_icon).into(imgLevel);
        } else {
            // The level is read from the top-level bean, not from EdUser.
            showLevel(this.mBean.getUserLevel());
        }
    }

    /**
     * Maps a level string to its badge. A value outside the six listed cases loads nothing, so
     * imgLevel keeps whatever it showed before.
     */
    private void showLevel(String level) {
        switch (level) {
            case "900":
                Glide.with(this).load(R.mipmap.grade_boss).into(imgLevel);
                break;
            case "1000":
                Glide.with(this).load(R.mipmap.grade_present).into(imgLevel);
                break;
            case "1100":
                Glide.with(this).load(R.mipmap.grade_one).into(imgLevel);
                break;
            case "1200":
                Glide.with(this).load(R.mipmap.grade_two).into(imgLevel);
                break;
            case "1300":
                Glide.with(this).load(R.mipmap.grade_three).into(imgLevel);
                break;
            case "1400":
                Glide.with(this).load(R.mipmap.grade_special).into(imgLevel);
                break;
        }
    }

    @Override
    public void subscribeSuc(Boolean isSuccess, String text) {
        if (isSuccess) {
            if (getResources().getString(R.string.string_follow).equals(text)) {
                btGz.setText(getResources().getString(R.string.string_un_follow));
            } else if (getResources().getString(R.string.string_un_follow).equals(text)) {
                btGz.setText(getResources().getString(R.string.string_follow));
            }
        }
    }

    /**
     * Sends the shown user's id; the result arrives later through showInfo.
     */
    private void refreshUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", userid);
        mPresenter.requestInfoOfOther(map);
    }


    /**
     * Refreshes the profile header and the page currently selected (the only page resumed, see
     * initReversionVp).
     */
    @Override
    public void onRefresh() {
        refreshUserInfo();
        // Pages are found through the fragment manager because the adapter keeps no references to
        // them. The isResumed check skips the off-screen page.
        for (Fragment page : getSupportFragmentManager().getFragments()) {
            if (page instanceof GxMomentFragment && page.isResumed()) {
                ((GxMomentFragment) page).refresh();
            }
        }
    }
}
