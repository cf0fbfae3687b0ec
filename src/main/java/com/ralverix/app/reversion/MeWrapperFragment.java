/*
 * Builds a profile screen with a collapsing header and a three-tab ViewPager whose tab strip is a
 * MagicIndicator. The header holds the avatar, nickname, ID, points, a message badge and three
 * social counters. onCreate creates the presenter and attaches this fragment as its view.
 * onViewCreated sets up the pager, then the indicator, then the click handlers, and applies the
 * AppStoreUtils feature switches. Each onResume fills the header from data stored on the device
 * and then asks the presenter for fresh data, which showView applies; unregistered users see a
 * cached WeixinInfoBean profile instead.
 */
package com.ralverix.app.reversion;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.activity.ChangeCompanyActivity;
import com.ralverix.app.activity.CustomerServiceActivity;
import com.ralverix.app.activity.InitFragmentForActivity;
import com.ralverix.app.activity.MessageCenterActivity;
import com.ralverix.app.activity.ScanActivity;
import com.ralverix.app.bean.DialogInfo;
import com.ralverix.app.bean.EdUserBean;
import com.ralverix.app.bean.MineCenterBean;
import com.ralverix.app.bean.WeixinInfoBean;
import com.ralverix.app.fragment.me.GxMomentFragment;
import com.ralverix.app.lib.utils.AppBarStateChangeListener;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.CacheManager;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.reversion.me.MeFragment;
import com.ralverix.app.reversion.me.MeWrapperCommonFragment;
import com.ralverix.app.reversion.me.MeWrapperContract;
import com.ralverix.app.reversion.me.MeWrapperPresenter;
import com.ralverix.app.reversion.utils.UMManager;
import com.ralverix.app.widget.BoldPagerTitleView;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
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

public class MeWrapperFragment extends MeWrapperCommonFragment implements View.OnClickListener, MeWrapperContract.View {

    /**
     * The length, 3, sets the page count in both the pager adapter and the navigator adapter, so
     * title i must match the page that initVp's getItem builds for position i.
     */
    private static final String[] mTabNames = new String[]{"我的", "贡献", "收藏"};

    @BindView(R.id.img_level)
    ImageView imgLevel;
    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.img_title_user)
    ImageView imgTitleUser;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_score)
    TextView tvUserScore;
    @BindView(R.id.img_title_bg)
    ImageView img_title_bg;
    @BindView(R.id.tv_markCount)
    TextView tvMarkCount;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.mc)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp)
    ViewPager vp;

    @BindView(R.id.cl_mc)
    ConstraintLayout cl_mc;
    @BindView(R.id.layout_gfs)
    LinearLayout layoutGfs;
    @BindView(R.id.tv_gz)
    TextView tvGz;
    @BindView(R.id.tv_fs)
    TextView tvFs;
    @BindView(R.id.tv_sc)
    TextView tvSc;
    @BindView(R.id.img_setting)
    AppCompatImageView imgSetting;
    @BindView(R.id.tv_title_nickname)
    TextView tvTitleNickname;
    @BindView(R.id.img_scan)
    AppCompatImageView imgScan;
    @BindView(R.id.layout_userinfo)
    ConstraintLayout layoutUserinfo;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_online_customer)
    ImageView ivOnlineCustomer;

    /**
     * The user record from the latest showView; it stays null until a non-null result arrives, and
     * goSocial does nothing while it is null.
     */
    private EdUserBean mEdUserBean;

    /**
     * This list is handed to AppUtils.showDialogs; onDestroy dismisses every dialog it holds and
     * then empties it.
     */
    private List<Dialog> mDialogList = new ArrayList<>();

    private MeWrapperPresenter meWrapperPresenter;

    private CommonNavigatorAdapter mNavigatorAdapter;
    /**
     * Limits the dialog-info request to the first onResume after each view creation; onViewCreated
     * sets it back to true.
     */
    private boolean isFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_wrapper;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created with the fragment rather than its view, so it survives view recreation;
        // onDestroy detaches it.
        meWrapperPresenter = new MeWrapperPresenter(getActivity());
        meWrapperPresenter.attachView(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset here so a recreated view, for example after returning from the back stack,
        // requests dialog info again once.
        isFirst = true;
        // The pager needs its adapter before setupIndicator binds the indicator to it.
        initVp();
        setupIndicator();
        initListener();
        // cl_mc visibility is set from showComment on every view creation.
        if (!AppStoreUtils.showComment()) {
            cl_mc.setVisibility(View.GONE);
        } else {
            cl_mc.setVisibility(View.VISIBLE);
        }
        // Only the hiding is done here; onPageSelected later sets this button again per tab, still
        // going by showKu.
        if (!AppStoreUtils.showKu()) {
            ivOnlineCustomer.setVisibility(View.GONE);
        }
        // For unregistered users the header background, badge, imgSetting and points label are
        // hidden; onResume runs later and sets imgSetting and tvMarkCount again from
        // showMemberAgent.
        if (AppStoreUtils.isUnregisterUser()) {
            img_title_bg.setVisibility(View.GONE);
            tvMarkCount.setVisibility(View.GONE);
            tvMarkCount.setVisibility(View.GONE);
            imgSetting.setVisibility(View.GONE);
            tvUserScore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fills the header from stored values first, so it shows content before any presenter
        // result; refreshUserInfo then requests fresh data.
        initPreLogic();
        refreshUserInfo();//获取用户信息
        if (isFirst) {
            isFirst = false;
            AppUtils.requestDialogInfo(meWrapperPresenter, "500");
        }
        // Checked on every resume; INVISIBLE rather than GONE keeps the space of both views in the
        // layout.
        if (AppStoreUtils.showMemberAgent()) {
            imgSetting.setVisibility(View.VISIBLE);
            tvMarkCount.setVisibility(View.VISIBLE);
        } else {
            imgSetting.setVisibility(View.INVISIBLE);
            tvMarkCount.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps any dialog shown by showDialogInfoList from outliving the
        // fragment.
        if (!mDialogList.isEmpty()) {
            for (Dialog dialog : mDialogList) {
                dialog.dismiss();
            }
            mDialogList.clear();
        }
        if (meWrapperPresenter != null) {
            meWrapperPresenter.detachView();
        }
    }

    private void refreshUserInfo() {
        // The request map is always empty; any parameters come from the presenter itself.
        HashMap<String, String> map = new HashMap<>();
        meWrapperPresenter.requestData(map);
    }

    private void initListener() {
        imgScan.setOnClickListener(this);
        imgSetting.setOnClickListener(this);
        tvSc.setOnClickListener(this);
        tvFs.setOnClickListener(this);
        tvGz.setOnClickListener(this);
        ivOnlineCustomer.setOnClickListener(this);
        // Only the fully EXPANDED and COLLAPSED states change anything, so the small title avatar
        // and nickname appear once the header has fully collapsed and hide again once it is fully
        // open.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                if (state == State.EXPANDED) {
                    imgTitleUser.setVisibility(View.INVISIBLE);
                    tvTitleNickname.setVisibility(View.INVISIBLE);

                } else if (state == State.COLLAPSED) {
                    imgTitleUser.setVisibility(View.VISIBLE);
                    tvTitleNickname.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Uses only local data and makes no request. Unregistered users get the cached WeixinInfoBean;
     * the rest get the SpUtil keys username, userId and avatar, and showView keeps username and
     * avatar up to date.
     */
    private void initPreLogic() {
        if (AppStoreUtils.isUnregisterUser()) {
            WeixinInfoBean weixinInfoBean = CacheManager.getInstance(getActivity()).getModel(WeixinInfoBean.class);
            if (weixinInfoBean != null) {
                tvUserName.setText(weixinInfoBean.getNickname());
                final String openId = weixinInfoBean.getOpenId();
                if (openId != null) {
                    // Shows at most 8 characters of the openId. For example, "abcdefghij" gives
                    // "wx-abcdefgh", and "abc" gives "wx-abc". Math.min stops substring from
                    // throwing on short ids.
                    final int min = Math.min(openId.length(), 8);
                    tvUserId.setText("wx-" + openId.substring(0, min));
                }
                // The same face URL loads into the large avatar and the title avatar, cropped to a
                // circle; if a load fails, default_head_icon is shown.
                Glide.with(this).load(weixinInfoBean.getFace())
                        .error(R.mipmap.default_head_icon)
                        .apply(RequestOptions.circleCropTransform()).into(imgUser);
                tvTitleNickname.setText(weixinInfoBean.getNickname());
                Glide.with(this).load(weixinInfoBean.getFace())
                        .error(R.mipmap.default_head_icon)
                        .apply(RequestOptions.circleCropTransform()).into(imgTitleUser);
            }
        } else {
            tvUserName.setText(SpUtil.getString("username"));
            // A userId of "123" shows as "ralverix-123".
            tvUserId.setText(String.format("ralverix-%s", SpUtil.getString("userId")));
            Glide.with(this).load(SpUtil.getString("avatar"))
                    .error(R.mipmap.default_head_icon)
                    .apply(RequestOptions.circleCropTransform()).into(imgUser);
            tvTitleNickname.setText(SpUtil.getString("username"));
            Glide.with(this).load(SpUtil.getString("avatar"))
                    .error(R.mipmap.default_head_icon)
                    .apply(RequestOptions.circleCropTransform()).into(imgTitleUser);
            // The badge and points backgrounds are set only for registered users.
            tvMarkCount.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#FF3535"), 90));
            tvUserScore.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#FFFFFF"), 180));
        }
    }

    private void initVp() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED; the
        // other pages stop at STARTED.
        final FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Page 0 is MeFragment. Pages 1 and 2 are both GxMomentFragment for the stored
                // userId and differ only in the second flag, which is true for 1 and false for 2.
                // getCount keeps positions within 0 to 2.
                if (position == 0) {
                    return new MeFragment();
                }
                if (position == 1) {
                    return GxMomentFragment.newInstance(false, true, SpUtil.getString("userId"));
                }
                return GxMomentFragment.newInstance(false, false, SpUtil.getString("userId"));
            }

            @Override
            public int getCount() {
                return mTabNames.length;
            }

        };
        vp.setAdapter(fragmentPagerAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The customer-service button belongs to the first tab only: on tab 0 it follows
                // showKu, and on tabs 1 and 2 it is always GONE.
                if (position == 0) {
                    if (!AppStoreUtils.showKu()) {
                        ivOnlineCustomer.setVisibility(View.GONE);
                    } else {
                        ivOnlineCustomer.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivOnlineCustomer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupIndicator() {
        //--------------------------------------配置导航菜单 Start--------------------------------------
        CommonNavigator commonNavigator = new CommonNavigator(requireActivity());
        mNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabNames.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final BoldPagerTitleView boldPagerTitleView = new BoldPagerTitleView(context);
                final int normalColor = Color.parseColor("#999999");
                final int selectedColor = Color.parseColor("#1A1A1A");
                boldPagerTitleView.setNormalColor(normalColor);
                boldPagerTitleView.setSelectedColor(selectedColor);
                boldPagerTitleView.setText(mTabNames[index]);
                boldPagerTitleView.setTextSize(18);
                boldPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp.setCurrentItem(index);
                    }
                });
                return boldPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                final LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at a fixed 20dp whatever the title width. It is 6dp
                // tall with a 3dp radius, which is half the height, so both ends are fully
                // rounded.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setLineHeight(UIUtil.dip2px(context, 6));
                final int selectedColor = Color.parseColor("#2080FF");
                indicator.setColors(selectedColor);
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                return indicator;
            }
        };
        commonNavigator.setAdapter(mNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // bind passes ViewPager scroll and selection events to the indicator, so swiping and
        // tapping titles stay in step.
        ViewPagerHelper.bind(magicIndicator, vp);

        final LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // A ColorDrawable with no color set is transparent, so overriding getIntrinsicWidth to
        // 24dp turns it into fixed empty spacing between the titles.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable()//标题之间的分割线，方式之一
        {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(requireActivity(), 24);
            }
        });
        //--------------------------------------配置导航菜单 End--------------------------------------
    }

    @Override
    public void loadError() {

    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id. The scan and imgSetting branches also report an event through
        // UMManager.onEvent with a fixed id string.
        switch (v.getId()) {
            case R.id.img_scan:
                goScan();
                UMManager.onEvent(getActivity(), "133");
                break;
            case R.id.img_setting:
                MessageCenterActivity.start(getContext());
                UMManager.onEvent(getActivity(), "135");
                break;
            // The goSocial type codes are 1 for tv_gz, 2 for tv_fs and 3 for tv_sc.
            case R.id.tv_gz:
                goSocial(1);
                break;
            case R.id.tv_fs:
                goSocial(2);
                break;
            case R.id.tv_sc:
                goSocial(3);
                break;
            case R.id.iv_online_customer:
                // The presenter does the check here; onCheckFinished is the callback that opens
                // CustomerServiceActivity.
                meWrapperPresenter.checkKefu();
                break;
            default:
                break;
        }

    }

    private void goScan() {
        // Both CAMERA and RECORD_AUDIO must be granted. If either is missing, an explanation
        // dialog appears first, and the runtime request starts only from its positive button.
        final String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (!AndPermission.hasPermissions(this, perms)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle("温馨提示").setMessage("唯蜜星球使用扫描功能需要相机与录音权限,请允许！")
                    .setPositiveButton("同意", (dialog1, which) -> {
                        // ScanActivity opens only from onGranted; a denial shows a toast and stays
                        // on this screen.
                        AndPermission.with(getActivity())
                                .runtime()
                                .permission(perms)
                                .onGranted(permissions -> startActivity(new Intent(getContext(), ScanActivity.class)))
                                .onDenied(permissions -> {
                                    ToastUtil.showShort("申请相机权限失败");
                                })
                                .start();
                        // The explanation dialog is dismissed right after the permission request
                        // starts; the request's result callbacks then take over.
                        if (dialog1 != null) {
                            dialog1.dismiss();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                // The negative button has no action of its own; AlertDialog closes itself on a
                // button click.
                @Override
                public void onClick(DialogInterface dialog1, int which) {
                }
            });
            dialog.create().show();
        } else {
            startActivity(new Intent(getContext(), ScanActivity.class));
        }
    }

    private void goSocial(final int type) {
        // title stays empty for type 3, whose branch never puts a "type" extra.
        String title = "";
        if (type == 1) {
            title = getContext().getResources().getString(R.string.string_follow);
        } else if (type == 2) {
            title = getContext().getResources().getString(R.string.string_followed);
        }
        //有用户信息才可以查看
        if (mEdUserBean != null) {
            // userId comes from the latest showView data. fragmentType is 0 for type 3, and 1 for
            // types 1 and 2, which also carry the title in "type".
            Intent intent = new Intent(getContext(), InitFragmentForActivity.class);
            intent.putExtra("userId", mEdUserBean.getUserId());
            if (type == 3) {
                intent.putExtra("fragmentType", 0);//收藏列表
            } else {
                intent.putExtra("type", title);
                intent.putExtra("fragmentType", 1);//关注/粉丝界面
            }
            startActivity(intent);

        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showView(MineCenterBean mineCenterBean) {
        // Unregistered users ignore mineCenterBean and repeat the cached-profile fill from
        // initPreLogic; mEdUserBean is never set on this path.
        if (AppStoreUtils.isUnregisterUser()) {
            WeixinInfoBean weixinInfoBean = CacheManager.getInstance(getActivity()).getModel(WeixinInfoBean.class);
            if (weixinInfoBean != null) {
                tvUserName.setText(weixinInfoBean.getNickname());
                final String openId = weixinInfoBean.getOpenId();
                if (openId != null) {
                    final int min = Math.min(openId.length(), 8);
                    tvUserId.setText("wx-" + openId.substring(0, min));
                }
                Glide.with(this).load(weixinInfoBean.getFace())
                        .error(R.mipmap.default_head_icon)
                        .apply(RequestOptions.circleCropTransform()).into(imgUser);
                tvTitleNickname.setText(weixinInfoBean.getNickname());
                Glide.with(this).load(weixinInfoBean.getFace())
                        .error(R.mipmap.default_head_icon)
                        .apply(RequestOptions.circleCropTransform()).into(imgTitleUser);
            }
        } else {
            // A null result returns before anything changes, so the badge, the broadcast and the
            // counters are left as they were.
            if (mineCenterBean == null) {
                return;
            }
            // This is assigned even when getEdUser returns null, and a null value makes goSocial a
            // no-op.
            mEdUserBean = mineCenterBean.getEdUser();
            if (mineCenterBean.getEdUser() != null) {
                final String nickname = mineCenterBean.getEdUser().getNickname();
                final String avatar = mineCenterBean.getEdUser().getAvatar();

                tvUserName.setText(nickname);
                tvTitleNickname.setText(nickname);
                Glide.with(this).load(avatar)
                        .error(R.mipmap.default_head_icon)
                        .apply(RequestOptions.circleCropTransform()).into(imgUser);
                Glide.with(this).load(avatar)
                        .error(R.mipmap.default_head_icon)
                        .apply(RequestOptions.circleCropTransform()).into(imgTitleUser);
                // Saving these lets the next initPreLogic show the fresh name and avatar straight
                // away.
                SpUtil.put("username", nickname);
                SpUtil.put("avatar", avatar);
            }

            int msgCount = mineCenterBean.getMsgCount();

            // A count of 0 or below hides the badge. Counts from 1 to 99 show the number, for
            // example 42 shows "42"; 100 or more shows "99+", for example 150.
            if (msgCount > 0) {
                if (msgCount > 99) {
                    tvMarkCount.setText("99+");
                } else {
                    tvMarkCount.setText("" + msgCount);
                }
                if (AppStoreUtils.showMemberAgent()) {
                    imgSetting.setVisibility(View.VISIBLE);
                    tvMarkCount.setVisibility(View.VISIBLE);
                } else {
                    imgSetting.setVisibility(View.INVISIBLE);
                    tvMarkCount.setVisibility(View.INVISIBLE);
                }
            } else {
                tvMarkCount.setVisibility(View.GONE);
            }
            // Sent on every non-null result, even when the count is 0, with action
            // msg_of_association, so receivers can update their own message indicators.
            Intent intent = new Intent();
            intent.putExtra("msg_of_news_fragment", true);
            intent.putExtra("msg_of_association", msgCount);
            intent.setAction("msg_of_association");
            getContext().sendBroadcast(intent);
            if (mEdUserBean != null) {
                // The stored level is later passed as register_level by
                // showUpdateEnterPriseInfoPage.
                SpUtil.putString("level", mEdUserBean.getLevel());
                // Each counter shows its value on one line and a label two size steps smaller
                // below it, using nested small tags that Html.fromHtml parses.
                tvGz.setText(Html.fromHtml(String.format("%s<br><small><small>关注</small></small>", mEdUserBean.getSubscribe1())));
                tvFs.setText(Html.fromHtml(String.format("%s<br><small><small>粉丝</small></small>", mEdUserBean.getSubscribe2())));
                tvSc.setText(Html.fromHtml(String.format("%s<br><small><small>赞与收藏</small></small>",
                        mEdUserBean.getCollectionTimes() + mEdUserBean.getLikeTimes())));
                tvUserScore.setText(mEdUserBean.getIntegral() + "积分");
            }
        }

    }

    @Override
    public void onCheckFinished() {
        // Reached after checkKefu, which the iv_online_customer click triggers.
        startActivity(new Intent(getActivity(), CustomerServiceActivity.class));
    }

    @Override
    public void onResetAuditSuccess() {
        // This callback and onSaveOldDataSuccess both open the same company-update page.
        showUpdateEnterPriseInfoPage();
    }

    @Override
    public void onSaveOldDataSuccess() {
        showUpdateEnterPriseInfoPage();
    }

    private void showUpdateEnterPriseInfoPage() {
        // Passes the stored token and level, marks the page as an upgrade, and writes
        // register_user_type as "company" to SpUtil before startActivity.
        Intent intent = new Intent(getActivity(), ChangeCompanyActivity.class);
        intent.putExtra("access_token", SpUtil.getString("token"));
        intent.putExtra("register_level", SpUtil.getString("level"));
        intent.putExtra("extra_is_upgrade", true);
        SpUtil.putString("register_user_type", "company");
        startActivity(intent);
    }

    @Override
    public void showDialogInfoList(List<DialogInfo> list) {
        // Each dialog goes into mDialogList so that onDestroy can dismiss it.
        AppUtils.showDialogs(getActivity(), list, mDialogList);
    }
}
