/*
 * Builds the signed-in user's profile screen: a collapsing header with avatar, name, id, points
 * and follow, fan and like counts, above a three-page ViewPager driven by tabs. initViewAndData
 * first fills the header from values cached in SpUtil, then wires the pager, tabs, app-bar
 * scrolling and click handlers. onResume and pull-to-refresh call refreshUserInfo, which asks the
 * presenter for data; the presenter answers through showView. showView writes the nickname and
 * avatar back into SpUtil before redrawing, and stores the user bean that the count click handlers
 * need. pageIndex, set by the pager and tab listeners, decides which child page onRefresh forwards
 * to and whether the customer-service button shows.
 */
package com.ralverix.app.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ralverix.app.R;
import com.ralverix.app.activity.CustomerServiceActivity;
import com.ralverix.app.activity.InitFragmentForActivity;
import com.ralverix.app.activity.MessageCenterActivity;
import com.ralverix.app.activity.ScanActivity;
import com.ralverix.app.adapter.CommonPagerAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.DialogInfo;
import com.ralverix.app.bean.EdUserBean;
import com.ralverix.app.bean.MineCenterBean;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.FrMinePresenter;
import com.ralverix.app.presenter.contract.FrMineContract;
import com.ralverix.app.widget.VerticalSwipeRefreshLayout;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MineCenterFragment1 extends BaseCommonFragment<FrMinePresenter> implements FrMineContract.View, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.img_title_user)
    AppCompatImageView imgTitleUser;
    @BindView(R.id.tv_title_nickname)
    AppCompatTextView tvTitleNickname;
    @BindView(R.id.layout_title_user)
    LinearLayout layoutTitleUser;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.img_user)
    AppCompatImageView imgUser;
    @BindView(R.id.img_level)
    AppCompatImageView imgLevel;
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;
    @BindView(R.id.tv_user_id)
    AppCompatTextView tvUserId;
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
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.mSwipeRefreshLayout)
    VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.layout_tab)
    RelativeLayout layoutTab;
    @BindView(R.id.img_scan)
    AppCompatImageView imgScan;
    @BindView(R.id.img_setting)
    AppCompatImageView imgSetting;
    @BindView(R.id.iv_online_customer)
    ImageView ivOnlineCustomer;
    @BindView(R.id.tv_markCount)
    TextView tvMarkCount;

    /**
     * Page 0 of the pager; onRefresh reaches it through the adapter rather than through this
     * field.
     */
    private MineFragment mineFragment = null;

    /**
     * Pages 1 and 2 are both MeGxFragment for the same user id and differ only in the second flag
     * passed to newInstance (true for page 1, false for page 2).
     */
    private MeGxFragment meGxFragment;
    private MeGxFragment meScFragment;
    /**
     * Tab titles in pager order; index i names fragments[i] in initViewAndData.
     */
    private final String[] tabName = {"我的", "贡献", "收藏"};
    /**
     * Null until showView receives a non-null user; while it is null, the follow, fan and likes
     * counts ignore taps.
     */
    private EdUserBean mEdUserBean;

    /**
     * Starts at 300 and is replaced by the measured header height once layout has run.
     */
    private int layoutTabHeight = 300;
    /**
     * The 150 is replaced in initViewAndData by 68dp converted to pixels; it is the collapse
     * distance past which the compact title user block appears.
     */
    private int layoutTitleHeight = 150;
    /**
     * Index of the visible page, 0 to 2, kept in step by both the pager and the tab listeners.
     */
    private int pageIndex = 0;


    public static MineCenterFragment1 newInstance() {
        return new MineCenterFragment1();
    }

    @Override
    public FrMinePresenter getPresenter() {
        return new FrMinePresenter(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_center;
    }

    @Override
    public void initViewAndData() {
        // Draws the header from cached values at once, so it is filled before the first network
        // response arrives.
        tvUserName.setText(SpUtil.getString("username"));
        tvUserId.setText(String.format("ralverix-%s", SpUtil.getString("userId")));
        Glide.with(this)
                .load(SpUtil.getString("avatar"))
                .error(R.mipmap.default_head_icon)
                .apply(RequestOptions.circleCropTransform())
                .into(imgUser);

        tvTitleNickname.setText(SpUtil.getString("username"));
        Glide.with(this)
                .load(SpUtil.getString("avatar"))
                .error(R.mipmap.default_head_icon)
                .apply(RequestOptions.circleCropTransform())
                .into(imgTitleUser);
        // Converting from dp keeps the title threshold the same physical size on every screen
        // density.
        layoutTitleHeight = DensityUtil.dip2px(getContext(), 68);
        tvMarkCount.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#FF3535"), 90));
        tvUserScore.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#F0D9C2"), 90));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mineFragment = new MineFragment();
        // Both pages show data for the cached user id.
        meGxFragment = MeGxFragment.newInstance(false, true, SpUtil.getString("userId"));
        meScFragment = MeGxFragment.newInstance(false, false, SpUtil.getString("userId"));
        // With three pages, a limit of 3 keeps every page alive, so onRefresh can reach the page
        // it refreshes.
        viewPager.setOffscreenPageLimit(3);
        Fragment[] fragments = {mineFragment, meGxFragment, meScFragment};
        // The fragments and tabName arrays must stay index-aligned, because the adapter pairs them
        // by position.
        CommonPagerAdapter adapter = new CommonPagerAdapter(getChildFragmentManager(), fragments, tabName);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's page titles and links selection in
        // both directions.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The customer-service button is visible only on the first page.
                pageIndex = position;
                setHiddenPM(pageIndex == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pageIndex = tab.getPosition();
                setHiddenPM(pageIndex == 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Clears any custom view a tab was given while it was selected.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // requireNonNull fails fast if the tab list came out empty.
        Objects.requireNonNull(tabLayout.getTabAt(0)).select();
        // post defers the read until after layout; read earlier, getHeight would return 0.
        layoutUserinfo.post(() -> layoutTabHeight = layoutUserinfo.getHeight());

        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
        // collapses.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // With a threshold of 204 px, an offset of -250 shows the compact name and avatar
                // in the title bar, and -100 hides them.
                if (layoutTitleHeight < Math.abs(verticalOffset)) {
                    layoutTitleUser.setVisibility(View.VISIBLE);
                } else {
                    layoutTitleUser.setVisibility(View.GONE);
                }
                // Pull-to-refresh works only while the bar is fully expanded, so a downward drag
                // on a collapsed header scrolls instead of refreshing.
                if (verticalOffset >= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });

        // The scanner needs camera and audio permission; if either is missing, an explanation
        // dialog appears before the runtime request.
        imgScan.setOnClickListener(view -> {
            String[] PERMISSION_CAMERAER = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
            if (!AndPermission.hasPermissions(this, PERMISSION_CAMERAER)) { // 申请权限
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("温馨提示").setMessage("唯蜜星球使用扫描功能需要相机和录音权限,请允许！").setPositiveButton("同意", (dialog, which) -> {
                    // A grant opens ScanActivity and a denial shows a toast; the dialog is
                    // dismissed as soon as the request starts.
                    AndPermission.with(getActivity()).runtime()
                            .permission(PERMISSION_CAMERAER)
                            .onGranted(permissions -> startActivity(new Intent(getContext(), ScanActivity.class)))
                            .onDenied(permissions -> ToastUtil.showShort("申请相机权限失败"))
                            .start();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create().show();
            } else {//权限已经申请成功
                // Both permissions are already held, so the scanner opens directly.
                startActivity(new Intent(getContext(), ScanActivity.class));
            }
        });
        imgSetting.setOnClickListener(view -> MessageCenterActivity.start(getContext()));

        // fragmentType 0 opens the likes-and-collections list for the loaded user.
        tvSc.setOnClickListener(view -> {
            if (mEdUserBean != null) {
                Intent intent = new Intent(getContext(), InitFragmentForActivity.class);
                intent.putExtra("userId", mEdUserBean.getUserId());
                intent.putExtra("fragmentType", 0);
                startActivity(intent);
            }
        });
        // The fan and follow lists share fragmentType 1; the type extra carries a string resource
        // that tells them apart.
        tvFs.setOnClickListener(view -> {
            if (mEdUserBean != null) {
                Intent intent = new Intent(getContext(), InitFragmentForActivity.class);
                intent.putExtra("userId", mEdUserBean.getUserId());
                intent.putExtra("type", getContext().getResources().getString(R.string.string_followed));
                intent.putExtra("fragmentType", 1);
                startActivity(intent);
            }
        });
        tvGz.setOnClickListener(view -> {
            if (mEdUserBean != null) {
                Intent intent = new Intent(getContext(), InitFragmentForActivity.class);
                intent.putExtra("userId", mEdUserBean.getUserId());
                intent.putExtra("type", getContext().getResources().getString(R.string.string_follow));
                intent.putExtra("fragmentType", 1);
                startActivity(intent);
            }
        });
        ivOnlineCustomer.setOnClickListener(view -> {
            // The presenter checks customer service first and calls onCheckFinished, which opens
            // CustomerServiceActivity.
            mPresenter.checkKefu();
        });
    }

    /**
     * Returns the fragment the adapter holds for a position. instantiateItem is wrapped in
     * startUpdate and finishUpdate, as the PagerAdapter contract requires.
     */
    private Fragment pageAt(int position) {
        PagerAdapter adapter = viewPager.getAdapter();
        adapter.startUpdate(viewPager);
        Fragment page = (Fragment) adapter.instantiateItem(viewPager, position);
        adapter.finishUpdate(viewPager);
        return page;
    }

    /**
     * true shows the button; false removes it from layout (GONE), not just hides it.
     */
    private void setHiddenPM(boolean show) {
        ivOnlineCustomer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void refreshUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        // The request is sent with an empty parameter map.
        mPresenter.requestData(params);
    }

    @Override
    public void showView(MineCenterBean value) {
        // The spinner stops before the null checks, so it also stops when value is null.
        mSwipeRefreshLayout.setRefreshing(false);
        if (value != null) {
            // The cache is overwritten only when a user is present; otherwise the header redraws
            // from the old cached values.
            if (value.getEdUser() != null) {
                SpUtil.put("username", value.getEdUser().getNickname());
                SpUtil.put("avatar", value.getEdUser().getAvatar());
            }
            tvUserName.setText(SpUtil.getString("username"));
            Glide.with(this)
                    .load(SpUtil.getString("avatar"))
                    .error(R.mipmap.default_head_icon)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imgUser);
            tvTitleNickname.setText(SpUtil.getString("username"));
            Glide.with(this)
                    .load(SpUtil.getString("avatar"))
                    .error(R.mipmap.default_head_icon)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imgTitleUser);
            // A response without a user sets this back to null, which disables the count click
            // handlers again.
            mEdUserBean = value.getEdUser();
            int markCount = value.getMsgCount();
            // Counts of 0 or less hide the badge, 1 to 99 show as written, and 150 shows as "99+".
            if (markCount > 0) {
                if (markCount > 99) {
                    tvMarkCount.setText("99+");
                } else {
                    tvMarkCount.setText(markCount + "");
                }
                tvMarkCount.setVisibility(View.VISIBLE);
            } else {
                tvMarkCount.setVisibility(View.GONE);
            }
            // Broadcasts the raw count, even 0, under the action "msg_of_association" so other
            // components can update their own badges.
            Intent intent = new Intent();
            intent.putExtra("msg_of_news_fragment", true);
            intent.putExtra("msg_of_association", markCount);
            intent.setAction("msg_of_association");
            getContext().sendBroadcast(intent);
            if (mEdUserBean != null) {
                SpUtil.putString("level", mEdUserBean.getLevel());
            }
            if (mEdUserBean != null) {
                // Each label puts the number on the first line and the caption on the second in
                // doubly reduced text; the third sums collection and like counts.
                tvGz.setText(Html.fromHtml(String.format("%s<br><small><small>关注</small></small>", mEdUserBean.getSubscribe1())));
                tvFs.setText(Html.fromHtml(String.format("%s<br><small><small>粉丝</small></small>", mEdUserBean.getSubscribe2())));
                tvSc.setText(Html.fromHtml(String.format("%s<br><small><small>赞与收藏</small></small>", mEdUserBean.getCollectionTimes() + mEdUserBean.getLikeTimes())));
                tvUserScore.setText(mEdUserBean.getIntegral() + "积分");
            }
        }
    }

    @Override
    public void onCheckFinished() {
        startActivity(new Intent(mContext,CustomerServiceActivity.class));
    }

    @Override
    public void showDialogInfoList(List<DialogInfo> dialogInfos) {
    }

    @Override
    public void onResetAuditSuccess() {
    }

    @Override
    public void onSaveOldDataSuccess() {
    }

    @Override
    public void onRefresh() {
        // Reloads the header and also the visible page; the casts match the page order built in
        // initViewAndData.
        refreshUserInfo();
        if (pageIndex == 0) {
            ((MineFragment) pageAt(0)).onRefresh();
        } else if (1 == pageIndex) {
            ((MeGxFragment) pageAt(1)).onRefresh();
        } else if (2 == pageIndex) {
            ((MeGxFragment) pageAt(2)).onRefresh();
        }
    }

    @Override
    public void loadError() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The child references are rebuilt in initViewAndData.
        viewPager = null;
        mineFragment = null;
        meGxFragment = null;
        meScFragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every return to the screen and redraws from the cache at once, so values
        // saved elsewhere show before the response arrives.
        refreshUserInfo();
        tvUserName.setText(SpUtil.getString("username"));
        Glide.with(this)
                .load(SpUtil.getString("avatar"))
                .error(R.mipmap.default_head_icon)
                .apply(RequestOptions.circleCropTransform())
                .into(imgUser);
        tvTitleNickname.setText(SpUtil.getString("username"));
        Glide.with(this)
                .load(SpUtil.getString("avatar"))
                .error(R.mipmap.default_head_icon)
                .apply(RequestOptions.circleCropTransform())
                .into(imgTitleUser);
    }
}
