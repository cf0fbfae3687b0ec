/*
 * Shows the signed-in user's profile screen: a collapsible header with name, avatar,
 * unread-message badge, follower counters and points, above three pager tabs. Name and avatar are
 * first drawn from values cached in SpUtil, then refreshUserInfo asks the presenter for fresh
 * data, and showView writes the new name and avatar back to that cache before redrawing. The
 * selected page, kept in pageIndex, decides which child fragment reloads on pull-to-refresh and
 * whether the online customer service button shows. The app bar's scroll offset toggles a compact
 * title row and allows pull-to-refresh only while the header is fully expanded.
 */
package com.ralverix.app.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.activity.CustomerServiceActivity;
import com.ralverix.app.activity.InitFragmentForActivity;
import com.ralverix.app.activity.MessageCenterActivity;
import com.ralverix.app.activity.ScanActivity;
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
import com.ralverix.app.widget.BoldPagerTitleView;
import com.ralverix.app.widget.VerticalSwipeRefreshLayout;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class MineCenterFragment extends BaseCommonFragment<FrMinePresenter> implements FrMineContract.View,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_title_nickname)
    AppCompatTextView tvTitleNickname;
    @BindView(R.id.mSwipeRefreshLayout)
    VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_user_name)
    AppCompatTextView tvUserName;
    @BindView(R.id.tv_user_id)
    AppCompatTextView tvUserId;
    @BindView(R.id.tv_fs)
    AppCompatTextView tvFs;
    @BindView(R.id.tv_sc)
    AppCompatTextView tvSc;
    @BindView(R.id.img_setting)
    AppCompatImageView imgSetting;
    @BindView(R.id.img_scan)
    AppCompatImageView imgScan;
    @BindView(R.id.img_user)
    AppCompatImageView imgUser;
    @BindView(R.id.tv_markCount)
    TextView tvMarkCount;
    @BindView(R.id.tv_gz)
    AppCompatTextView tvGz;
    @BindView(R.id.layout_userinfo)
    ConstraintLayout layoutUserinfo;
    @BindView(R.id.layout_tab)
    RelativeLayout layoutTab;
    @BindView(R.id.mc)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.layout_gfs)
    LinearLayout layoutGfs;
    @BindView(R.id.img_title_user)
    AppCompatImageView imgTitleUser;
    @BindView(R.id.img_level)
    AppCompatImageView imgLevel;
    @BindView(R.id.tv_user_score)
    AppCompatTextView tvUserScore;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.layout_title_user)
    LinearLayout layoutTitleUser;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_online_customer)
    ImageView ivOnlineCustomer;

    /**
     * Last user record from showView; stays null until the first successful load, and the counter
     * click handlers do nothing while it is null.
     */
    private EdUserBean mEdUserBean;

    private MineFragment mineFragment = null;
    private HomePageOfMeFragment homePageOfMeFragment = null;
    private HomePageOfCollectionFragment homePageOfCollectionFragment = null;


    /**
     * Both of these are MeGxFragment, told apart only by the second argument passed to newInstance
     * in initVp.
     */
    private MeGxFragment meGxFragment;
    private MeGxFragment meScFragment;

    /**
     * Tab labels in page order; both pager adapters and the indicator take their page count from
     * this array, so it must match the fragments array built in initVp.
     */
    private String[] tabName = new String[]{"我的", "贡献", "收藏"};

    private CommonNavigatorAdapter mNavigatorAdapter;

    /**
     * Replaced by the measured header height once layoutUserinfo has been laid out.
     */
    private int layoutTabHeight = 300;
    /**
     * Collapse threshold in pixels for showing the compact title row; initViewAndData replaces
     * this default with 68dp converted to pixels.
     */
    private int layoutTitleHeight = 150;
    /**
     * Index of the selected page, updated by the pager listener and read by onRefresh to pick
     * which child fragment reloads.
     */
    private int pageIndex = 0;

    public static MineCenterFragment newInstance() {
        return new MineCenterFragment();
    }

    @Override
    public FrMinePresenter getPresenter() {
        return new FrMinePresenter(getContext());
    }

    /**
     * Builds the tab strip above the pager: one clickable title per tabName entry plus a rounded
     * underline, bound to viewPager so swiping and tapping stay in step.
     */
    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(requireActivity());
        mNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabName.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldPagerTitleView titleView = new BoldPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.parseColor("#1A1A1A"));
                titleView.setText(tabName[index]);
                titleView.setTextSize(18);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; the indicator then follows through the
                        // ViewPagerHelper binding below.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline takes the width of the title text rather than the full tab cell.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 6));
                indicator.setColors(Color.parseColor("#5B3AE1"));
                // A radius of 3dp is half the 6dp line height, so the underline has fully rounded
                // ends.
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                return indicator;
            }
        };
        commonNavigator.setAdapter(mNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers go only between titles, not before the first or after the last, so they act as
        // 24dp gaps between tabs.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no colour set draws nothing visible; only its reported width
        // matters here, spacing the titles apart.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(requireActivity(), 24);
            }
        });
    }

    /**
     * Creates the three page fragments and attaches them to viewPager; the array order must match
     * tabName, which the adapter uses for its count.
     */
    private void initVp() {
        mineFragment = new MineFragment();
        // Both list fragments get the same cached user id; only the second flag differs, true for
        // the second tab and false for the third.
        meGxFragment = MeGxFragment.newInstance(false, true, SpUtil.getString("userId"));
        meScFragment = MeGxFragment.newInstance(false, false, SpUtil.getString("userId"));
        final Fragment[] fragments = new Fragment[]{mineFragment, meGxFragment, meScFragment};
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed and the
        // other pages are held at the started state.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return fragments[i];
            }

            @Override
            public int getCount() {
                return tabName.length;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                pageIndex = i;
                // The customer service button may appear only on the first page; setHiddenPM also
                // hides it whenever AppStoreUtils.showKu() is false.
                setHiddenPM(pageIndex == 0);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // A limit of 3 on each side is more than enough to keep all three pages alive, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(tabName.length);
    }

    @Override
    public void initViewAndData() {
        tvUserName.setText(SpUtil.getString("username"));
        // The stored id is shown with a "ralverix-" prefix.
        tvUserId.setText(String.format("ralverix-%s", SpUtil.getString("userId")));
        // Glide shows default_head_icon if the cached avatar fails to load, and both avatars are
        // cropped to circles.
        Glide.with(this).load(SpUtil.getString("avatar"))
                .error(R.mipmap.default_head_icon)
                .apply(RequestOptions.circleCropTransform())
                .into(imgUser);
        tvTitleNickname.setText(SpUtil.getString("username"));
        Glide.with(this).load(SpUtil.getString("avatar"))
                .error(R.mipmap.default_head_icon)
                .apply(RequestOptions.circleCropTransform())
                .into(imgTitleUser);
        layoutTitleHeight = DensityUtil.dip2px(getContext(), 68);
        tvMarkCount.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#FF3535"), 90));
        tvUserScore.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#F0D9C2"), 90));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initVp();
        setupIndicator();
        if (layoutUserinfo != null) {
            // post runs after layout, when getHeight returns the measured size; the repeated null
            // check covers the view being unbound before the posted task runs.
            layoutUserinfo.post(() -> {
                if (layoutUserinfo != null)
                    layoutTabHeight = layoutUserinfo.getHeight();
            });
        }
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the header is fully expanded and grows negative as it
                // collapses; for example, at density 3 the threshold is 204px, so an offset of
                // -250 shows the compact title row and -100 hides it.
                if (layoutTitleHeight < Math.abs(verticalOffset)) {
                    layoutTitleUser.setVisibility(View.VISIBLE);
                } else {
                    layoutTitleUser.setVisibility(View.GONE);
                }

                // Pull-to-refresh is allowed only at offset 0, so dragging down a partly collapsed
                // header expands it instead of starting a refresh.
                if (verticalOffset >= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }
            }
        });

        // Opens the scanner at once if camera and audio permissions are already held; otherwise
        // explains why they are needed and asks only after the user agrees.
        imgScan.setOnClickListener((v) -> {
            final String[] scanPermissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

            if(AndPermission.hasPermissions(this, scanPermissions)){
                startActivity(new Intent(getContext(), ScanActivity.class));
            }else{
                new AlertDialog.Builder(getActivity()).setTitle("温馨提示").setMessage("唯蜜星球使用扫描功能需要相机和录音权限,请允许！")
                        .setPositiveButton("同意", (dialog, which) -> {
                                    AndPermission.with(getActivity())
                                            .runtime()
                                            .permission(scanPermissions)
                                            .onGranted(permissions -> {
                                                startActivity(new Intent(getContext(), ScanActivity.class));
                                            })
                                            .onDenied(
                                                    permissions -> ToastUtil.showShort("申请相机权限失败")
                                            )
                                            .start();
                                    // The dialog is dismissed straight after the request is
                                    // launched; the grant or denial callback arrives later and
                                    // either opens the scanner or shows a toast.
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                        )
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
            }

        });

        // The settings icon opens the message center rather than a settings screen.
        imgSetting.setOnClickListener((v) -> {
            MessageCenterActivity.start(getContext());
        });

        // The three counters open InitFragmentForActivity for the loaded user: fragmentType 0 for
        // likes and collections, fragmentType 1 plus a label string for the follower and following
        // lists.
        tvSc.setOnClickListener(view -> {
            if (mEdUserBean != null) {
                Intent intent = new Intent(getContext(), InitFragmentForActivity.class);
                intent.putExtra("userId", mEdUserBean.getUserId());
                intent.putExtra("fragmentType", 0);
                startActivity(intent);
            }
        });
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

        // Asks the presenter to check customer service first; onCheckFinished opens the service
        // screen once that check is done.
        ivOnlineCustomer.setOnClickListener(view -> {
            mPresenter.checkKefu();
        });
    }

    /**
     * 设置在线客服按钮是否显示
     */
    private void setHiddenPM(boolean flag) {
        // The store check takes priority, so when showKu() is false the flag is ignored and the
        // button stays hidden.
        if (!AppStoreUtils.showKu()) {
            ivOnlineCustomer.setVisibility(View.GONE);
        } else {
            ivOnlineCustomer.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The request is sent with an empty parameter map; the result comes back through showView.
     */
    private void refreshUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        mPresenter.requestData(params);
    }

    @Override
    public void showView(MineCenterBean bean) {
        // The refresh spinner is stopped first, so it also stops when the bean is null.
        mSwipeRefreshLayout.setRefreshing(false);
        if (bean != null) {
            if (bean.getEdUser() != null) {
                // Caching name and avatar here lets initViewAndData and onResume show them
                // immediately on the next visit, before the network answers.
                SpUtil.put("username", bean.getEdUser().getNickname());
                SpUtil.put("avatar", bean.getEdUser().getAvatar());
            }
            tvUserName.setText(SpUtil.getString("username"));
            Glide.with(this).load(SpUtil.getString("avatar"))
                    .error(R.mipmap.default_head_icon)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imgUser);

            tvTitleNickname.setText(SpUtil.getString("username"));
            Glide.with(this).load(SpUtil.getString("avatar"))
                    .error(R.mipmap.default_head_icon)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imgTitleUser);

            mEdUserBean = bean.getEdUser();

            int msgCount = bean.getMsgCount();
            // Badge rule: 0 or less hides it, 1 to 99 shows the number, and anything larger is
            // capped, so 150 shows "99+" and 5 shows "5".
            if (msgCount > 0) {
                if (msgCount > 99) {
                    tvMarkCount.setText("99+");
                } else {
                    tvMarkCount.setText("" + msgCount);
                }
                tvMarkCount.setVisibility(View.VISIBLE);
            } else {
                tvMarkCount.setVisibility(View.GONE);
            }
            // Broadcasts the unread count under the action msg_of_association so other screens
            // listening for it can update their own badges.
            Intent intent = new Intent();
            intent.putExtra("msg_of_news_fragment", true);
            intent.putExtra("msg_of_association", msgCount);
            intent.setAction("msg_of_association");
            getContext().sendBroadcast(intent);

            if (mEdUserBean != null) {
                SpUtil.putString("level", mEdUserBean.getLevel());
                // In each counter the number sits on the first line and the label, shrunk twice by
                // the nested small tags, sits on the line below.
                tvGz.setText(Html.fromHtml(String.format("%s<br><small><small>关注</small></small>", mEdUserBean.getSubscribe1())));
                tvFs.setText(Html.fromHtml(String.format("%s<br><small><small>粉丝</small></small>", mEdUserBean.getSubscribe2())));
                tvSc.setText(Html.fromHtml(String.format("%s<br><small><small>赞与收藏</small></small>", mEdUserBean.getCollectionTimes() + mEdUserBean.getLikeTimes())));
                tvUserScore.setText(mEdUserBean.getIntegral() + "积分");
            }

        }
    }

    @Override
    public void loadError() {

    }

    @Override
    public void onSaveOldDataSuccess() {

    }

    @Override
    public void onResetAuditSuccess() {

    }

    @Override
    public void onCheckFinished() {
        // Final step of the customer service button: after the presenter's check completes, the
        // service screen opens.
        startActivity(new Intent(mContext, CustomerServiceActivity.class));
    }

    @Override
    public void showDialogInfoList(List<DialogInfo> list) {

    }

    @Override
    public void onRefresh() {
        refreshUserInfo();
        if (pageIndex == 0) {
            mineFragment.onRefresh();
        } else if (1 == pageIndex) {
            if (meGxFragment != null)
                meGxFragment.onRefresh();
        } else if (2 == pageIndex) {
            if (meScFragment != null)
                meScFragment.onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewPager = null;
        mineFragment = null;
        homePageOfCollectionFragment = null;
        homePageOfMeFragment = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        tvUserName.setText(SpUtil.getString("username"));
        Glide.with(this).load(SpUtil.getString("avatar"))
                .error(R.mipmap.default_head_icon)
                .apply(RequestOptions.circleCropTransform())
                .into(imgUser);
        tvTitleNickname.setText(SpUtil.getString("username"));
        Glide.with(this).load(SpUtil.getString("avatar"))
                .error(R.mipmap.default_head_icon)
                .apply(RequestOptions.circleCropTransform())
                .into(imgTitleUser);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_center;
    }
}
