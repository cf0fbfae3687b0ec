/*
 * Shows another user's profile page, identified by the "userId" intent extra. initViewAndData
 * checks that id, sends it through mPresenter, and builds two pager tabs that each hold a
 * MeGxFragment for the same user. Results are applied in the contract callbacks: showInfo fills
 * the header, the counters and the follow button, and subscribeSuc flips the button's text after a
 * follow request. mBean and mEdUserBean are set only in showInfo, and the click handlers do
 * nothing before that. Collapsing the app bar swaps the header for a compact title, and
 * pull-to-refresh reloads the profile and the visible tab.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.adapter.CommonPagerAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.EdUserBean;
import com.ralverix.app.bean.MineCenterBean;
import com.ralverix.app.fragment.MeGxFragment;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.HomePageOfOtherPresenter;
import com.ralverix.app.presenter.contract.HomePageOfOtherContract;
import com.ralverix.app.widget.VerticalSwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 他人-个人主页
 */
public class HomePageOfOtherActivity1 extends BaseCommonActivity<HomePageOfOtherPresenter> implements HomePageOfOtherContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.img_back)
    ImageView ivBack;
    @BindView(R.id.img_user)
    AppCompatImageView imgUser;
    @BindView(R.id.img_level)
    AppCompatImageView imgLevel;
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tv_user_score)
    AppCompatTextView tvUserScore;
    @BindView(R.id.tv_gz)
    AppCompatTextView tvGz;
    @BindView(R.id.tv_fs)
    AppCompatTextView tvFs;
    @BindView(R.id.tv_sc)
    AppCompatTextView tvSc;
    @BindView(R.id.layout_gfs)
    LinearLayout layoutGfs;
    @BindView(R.id.layout_userinfo)
    ConstraintLayout layoutUserinfo;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.layout_tab)
    RelativeLayout layoutTab;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.mSwipeRefreshLayout)
    VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.img_title_user)
    AppCompatImageView imgTitleUser;
    @BindView(R.id.tv_title_nickname)
    AppCompatTextView tvTitleNickname;
    @BindView(R.id.layout_title_user)
    LinearLayout layoutTitleUser;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.bt_gz)
    AppCompatTextView btGz;
    /**
     * The whole profile from the last showInfo call; it stays null until the first response, which
     * keeps the follow click inert.
     */
    private MineCenterBean mBean;
    /**
     * Index of the visible tab, written by both the pager and the tab listeners, so either way of
     * switching keeps it in step; onRefresh reads it.
     */
    private int pageIndex;
    /**
     * The nested user from mBean; the three counter clicks need it for the id they pass on.
     */
    private EdUserBean mEdUserBean;
    /**
     * Scroll distance in pixels beyond which the compact title user appears; set once from 68 dp.
     */
    private double layoutTitleHeight;
    /**
     * Measured height of layoutUserinfo, captured after layout; it stays 0 until then.
     */
    private int layoutTabHeight;
    /**
     * The viewed user's id, from the intent; also sent to both tab fragments and compared with the
     * stored id in showInfo.
     */
    private String userid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_page_of_other;
    }

    @Override
    public HomePageOfOtherPresenter getPresenter() {
        return new HomePageOfOtherPresenter(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTranslucentForCoordinatorLayout(this, 0);
        StatusBarUtil.setDarkMode(this);
        // A null or empty extra shows a toast and finishes; the return skips all later setup, so
        // no request or listener exists for that instance.
        userid = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(userid)) {
            ToastUtil.showShort("userId 为空");
            finish();
            return;
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Both colours are parsed from hex strings; "#66ffffff" has an alpha byte in front of the
        // RGB.
        layoutGfs.setBackground(BackGroundUtil.creat(2, Color.parseColor("#BBAAFF"), Color.parseColor("#66ffffff"), 12));
        // A round placeholder avatar is shown until showInfo loads the real one.
        Glide.with(this).load(R.mipmap.default_head_icon).error(R.mipmap.default_head_icon).apply(RequestOptions.circleCropTransform()).into(imgUser);
        ivBack.setOnClickListener(v -> finish());
        layoutTitleHeight = DensityUtil.dip2px(this, 68);
        // The profile request is sent before the pager is built; its result only reaches the
        // header views, so the order does not affect the tabs.
        refreshUserInfo();
        initVp();
        initListener();
    }

    private void initListener() {
        // Does nothing until showInfo has stored a profile with its user. The current button text goes with the
        // request so subscribeSuc can tell which way to flip it.
        btGz.setOnClickListener(v -> {
            if (mBean != null && mBean.getEdUser() != null) {
                Map<String, String> map = new HashMap<>();
                map.put("toUserId", mBean.getEdUser().getUserId());
                mPresenter.subscribe(FormatParamsUtil.formatPostParams(map), btGz.getText().toString());
            }
        });
        tvSc.setOnClickListener(v -> {
            if (mEdUserBean != null) {
                Intent intent = new Intent(this, InitFragmentForActivity.class);
                intent.putExtra("userId", mEdUserBean.getUserId());
                intent.putExtra("fragmentType", InitFragmentForActivity.LikeAndCollection);
                startActivity(intent);
            }
        });
        tvFs.setOnClickListener(v -> {
            if (mEdUserBean != null) {
                Intent intent = new Intent(this, InitFragmentForActivity.class);
                intent.putExtra("userId", mEdUserBean.getUserId());
                intent.putExtra("type", getResources().getString(R.string.string_followed));
                intent.putExtra("fragmentType", InitFragmentForActivity.NewlyIncreasedSubscribe);
                startActivity(intent);
            }
        });
        tvGz.setOnClickListener(v -> {
            if (mEdUserBean != null) {
                Intent intent = new Intent(this, InitFragmentForActivity.class);
                intent.putExtra("userId", mEdUserBean.getUserId());
                intent.putExtra("type", getResources().getString(R.string.string_follow));
                intent.putExtra("fragmentType", InitFragmentForActivity.NewlyIncreasedSubscribe);
                startActivity(intent);
            }
        });
    }

    /**
     * Tab 0 holds meGxFragment and tab 1 holds meScFragment; onRefresh picks between them by
     * pageIndex.
     */
    private MeGxFragment meGxFragment, meScFragment;

    private void initVp() {
        // Both fragments get the same first argument and userid and differ only in the second
        // flag.
        meGxFragment = MeGxFragment.newInstance(true, true, userid);
        meScFragment = MeGxFragment.newInstance(true, false, userid);
        Fragment[] fragments = new Fragment[]{meGxFragment, meScFragment};
        // The fragment array and the title array line up by index, so the first title labels
        // meGxFragment.
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, new String[]{"贡献", "收藏"});
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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
                // Clears any custom view when a tab loses selection.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Posting defers the read until layout has run, since getHeight() is 0 before measuring.
        layoutUserinfo.post(() -> layoutTabHeight = layoutUserinfo.getHeight());
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offsets are 0 when the bar is fully expanded and grow negative while it
                // collapses. For example, with a 204 px threshold, an offset of -250 gives 250 >
                // 204 and shows the compact title.
                if (layoutTitleHeight < Math.abs(verticalOffset)) {
                    layoutTitleUser.setVisibility(View.VISIBLE);
                } else {
                    layoutTitleUser.setVisibility(View.GONE);
                }
                // Before the posted height arrives, layoutTabHeight is 0 and -1 is below every
                // absolute offset, so the tab strip stays transparent. Once measured, it turns
                // transparent only after scrolling past the whole user-info block.
                if ((layoutTabHeight - 1) < Math.abs(verticalOffset)) {
                    layoutTab.setBackgroundColor(0);
                } else {
                    layoutTab.setBackgroundColor(Color.parseColor("#3042A4"));
                }
                // Pull-to-refresh is enabled only when the bar is fully expanded, so a downward
                // drag on a collapsed bar expands it instead of refreshing.
                if (verticalOffset >= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void showInfo(MineCenterBean mBean) {
        // Stops the spinner whether the load came from onRefresh or from initViewAndData.
        mSwipeRefreshLayout.setRefreshing(false);
        this.mBean = mBean;
        // The follow button is hidden when the viewed id equals the id stored under "userId" in
        // SpUtil, and shown otherwise.
        if (userid.equals(SpUtil.getString("userId"))) {
            btGz.setVisibility(View.GONE);
        } else {
            btGz.setVisibility(View.VISIBLE);
        }
        // An isSubscribe of 0 shows the follow label; any other value shows the un-follow label,
        // and subscribeSuc later matches against that same text.
        if (mBean.getIsSubscribe() == 0) {
            btGz.setText(getResources().getString(R.string.string_follow));
        } else {
            btGz.setText(getResources().getString(R.string.string_un_follow));
        }
        tvUserName.setText(mBean.getUserName() == null ? "" : mBean.getUserName());
        Glide.with(this).load(mBean.getUserAvatar()).apply(RequestOptions.circleCropTransform()).into(imgUser);
        tvTitleNickname.setText(mBean.getUserName());
        Glide.with(this).load(mBean.getUserAvatar()).error(R.mipmap.default_head_icon).apply(RequestOptions.circleCropTransform()).into(imgTitleUser);
        mEdUserBean = mBean.getEdUser();
        if (mEdUserBean != null) {
            // Each counter is rendered as two lines: the value on top and a label shrunk twice by
            // nested small tags below it.
            tvGz.setText(Html.fromHtml(String.format("%s<br><small><small>关注</small></small>", mEdUserBean.getSubscribe1())));
            tvFs.setText(Html.fromHtml(String.format("%s<br><small><small>粉丝</small></small>", mEdUserBean.getSubscribe2())));
            tvSc.setText(Html.fromHtml(String.format("%s<br><small><small>赞与收藏</small></small>", mEdUserBean.getCollectionTimes() + mEdUserBean.getLikeTimes())));
            // The bar's max is the reference score and its progress is the current score. For
            // example, 30 and 100 give a bar 30% full and the text "30/100积分".
            pb.setMax(mEdUserBean.getReferIntegral());
            pb.setProgress(mEdUserBean.getIntegral());
            tvUserScore.setText(mEdUserBean.getIntegral() + "/" + mEdUserBean.getReferIntegral() + "积分");
        }
        // 指定账号显示固定等级图标
        if (mEdUserBean != null && ("123742".equals(mEdUserBean.getUserId()) || "666666".equals(mEdUserBean.getUserId()) || "743114".equals(mEdUserBean.getUserId()))) {
            Glide.with(this).load(R.mipmap.grade_icon).into(imgLevel);
        } else {
            // Used for every user not matched by the id check above.
            showLevel(mBean.getUserLevel());
        }
    }

    private void showLevel(String level) {
        // Switching on a String throws NullPointerException for a null level. Any value not listed
        // leaves imgLevel as it was.
        switch (level) {
            case "900":
                Glide.with(this).load(R.mipmap.grade_boss).into(imgLevel);
                break;
            case "1400":
                Glide.with(this).load(R.mipmap.grade_special).into(imgLevel);
                break;
            case "1300":
                Glide.with(this).load(R.mipmap.grade_three).into(imgLevel);
                break;
            case "1200":
                Glide.with(this).load(R.mipmap.grade_two).into(imgLevel);
                break;
            case "1100":
                Glide.with(this).load(R.mipmap.grade_one).into(imgLevel);
                break;
            case "1000":
                Glide.with(this).load(R.mipmap.grade_present).into(imgLevel);
                break;
        }
    }

    @Override
    public void subscribeSuc(Boolean isSuc, String subscrib) {
        if (isSuc) {
            if (getResources().getString(R.string.string_follow).equals(subscrib)) {
                btGz.setText(getResources().getString(R.string.string_un_follow));
            } else if (getResources().getString(R.string.string_un_follow).equals(subscrib)) {
                btGz.setText(getResources().getString(R.string.string_follow));
            }
        }
    }

    private void refreshUserInfo() {
        Map<String, String> map = new HashMap<>();
        // The profile is requested by the intent's user id only.
        map.put("userId", userid);
        mPresenter.requestInfoOfOther(map);
    }

    /**
     * Reloads the header and refreshes only the visible tab's fragment; the other tab keeps its
     * data.
     */
    @Override
    public void onRefresh() {
        refreshUserInfo();
        if (pageIndex == 0) {
            meGxFragment.onRefresh();
        } else if (1 == pageIndex) {
            meScFragment.onRefresh();
        }
    }
}
