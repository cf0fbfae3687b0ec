/*
 * Hosts a three-page ViewPager with a MagicIndicator tab strip under a collapsing app bar whose
 * header switches between a publish row and a titled bar. initViewAndData wires everything once
 * the views are bound. Both the app bar listener and the page listener call changeState, which
 * reads the pager position and the shared isAppBarCOLLAPSED flag to pick the header layout and the
 * status bar mode. The publish buttons ask for storage permission before opening an editor, and
 * the main one also checks an account flag and pending publish records. A broadcast receiver and
 * an EventBus subscription update the publish button and the current page from outside.
 */
package com.ralverix.app.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.activity.ChosePublishPicOrVideoActivity;
import com.ralverix.app.activity.MainActivity;
import com.ralverix.app.activity.PublishMomentActivity;
import com.ralverix.app.activity.SearchActivity;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.DialogInfo;
import com.ralverix.app.entity.PublishPicEntity;
import com.ralverix.app.entity.PublishVideoEntity;
import com.ralverix.app.event.ARTICLE009Event;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppBarStateChangeListener;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.poi.PoiActivity;
import com.ralverix.app.poi.bean.DkCheckBean;
import com.ralverix.app.poi.dialog.DkDialog;
import com.ralverix.app.presenter.FrMainPresenter;
import com.ralverix.app.presenter.contract.FrMainContract;
import com.ralverix.app.widget.BoldPagerTitleView;
import com.ralverix.app.widget.StatusBarView;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainFragment extends BaseCommonFragment<FrMainPresenter> implements FrMainContract.View {
    /**
     * The array length (3) sets the pager page count, the tab count and the offscreen limit, and
     * each index must match the page order in getItem and the cases in changeState.
     */
    private static final String[] LABEL_NAMES = new String[]{"广场", "朋友圈", "关注"};
    @BindView(R.id.statusBarView)
    StatusBarView statusBarView;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.publish_content)
    ImageView mPublishContent;
    @BindView(R.id.iv_enter_forest)
    LottieAnimationView ivEnterForest;
    @BindView(R.id.publishing)
    TextView mPublishing;
    private MomentFragment momentFragment;
    private MomentGzFragment momentGzFragment;
    @BindView(R.id.al)
    AppBarLayout appBarLayout;
    @BindView(R.id.ll_publish)
    LinearLayout ll_publish;
    @BindView(R.id.cl_publish_moment)
    ConstraintLayout cl_publish_moment;
    @BindView(R.id.tv_publish_title)
    TextView tv_publish_title;
    @BindView(R.id.iv_publish_content)
    ImageView iv_publish_content;
    @BindView(R.id.main_vp)
    ViewPager mainVp;
    /**
     * Passed to AppUtils.showDialogs; every dialog held here is dismissed and the list cleared in
     * onDestroy.
     */
    private List<Dialog> mDialogList = new ArrayList<>();
    private CommonNavigatorAdapter mNavigatorAdapter;
    @BindView(R.id.mc)
    MagicIndicator magicIndicator;

    private int pageIndex = 0;
    /**
     * The last app bar state the listener acted on, so that only real transitions change the
     * header; changeState also reads it to choose between the collapsed and expanded layouts.
     */
    private boolean isAppBarCOLLAPSED = false;
    private MainSubAquareFragment mAquareFragment;
    private PublishReceiver mPublishReceiver;

    /**
     * Any ARTICLE009Event switches the pager to page 1 whatever the event holds, and the page
     * listener then updates the header and icon.
     */
    @Subscribe
    public void onEvent(ARTICLE009Event menu) {
        mainVp.setCurrentItem(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate and is undone at the end of onDestroy, so events can
        // arrive before initViewAndData has run.
        EventBus.getDefault().register(this);


    }

    @Override
    public FrMainPresenter getPresenter() {
        return new FrMainPresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        // configAppBar and initViewPager attach listeners that call changeState, and
        // setupIndicator binds the tab strip to the pager that initViewPager has just given an
        // adapter.
        configAppBar();
        initViewPager();
        setupIndicator();
        initListener();
        mPublishReceiver = new PublishReceiver();
        // The receiver listens for the "内容发布完成" action and stays registered until onDestroy;
        // getContext must be non-null here or requireNonNull throws.
        Objects.requireNonNull(getContext()).registerReceiver(mPublishReceiver, new IntentFilter("内容发布完成"));
        // Broadcasts only report later changes, so a publish already pending in storage must be
        // reflected here by hand.
        if (isPublishing()) {
            mPublishing.setVisibility(View.VISIBLE);
            mPublishContent.setVisibility(View.GONE);
        }
    }


    /**
     * The number "100" is passed through unchanged; showDialogInfoList is this view's callback for
     * a list of dialog entries.
     */
    public void requestDialogInfo() {
        AppUtils.requestDialogInfo(mPresenter, "100");
    }


    /**
     * Only the first stored record of each kind is checked: true if the first video record has
     * status 0, or else if the first picture record does. Empty or null lists count as not
     * publishing.
     */
    private boolean isPublishing() {
        List<PublishVideoEntity> list = PublishVideoEntity.listAll(PublishVideoEntity.class);
        if (list != null && list.size() > 0 && list.get(0).getStatus() == 0) {
            return true;
        }

        List<PublishPicEntity> picEntities = PublishPicEntity.listAll(PublishPicEntity.class);
        return picEntities != null && picEntities.size() > 0 && picEntities.get(0).getStatus() == 0;
    }

    /**
     * Opens the moment editor, asking first for storage access when it is missing.
     */
    private void openMomentEditor() {
        // Uses the same read/write storage pair as the main publish button, but checks neither the
        // articleStatus flag nor pending publishes before opening PublishMomentActivity.
        String[] strings = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Without permission the app explains why first and requests it only after the user
        // agrees; "取消" leaves the dialog to close with nothing requested.
        if (!AndPermission.hasPermissions(getContext(), strings)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("温馨提示").setMessage("唯蜜星球使用发帖功能需要存储权限,请允许！")
                    .setPositiveButton("同意", (dialog, which) -> {
                        // The activity starts in onGranted only, and a denial shows a toast
                        // instead, so the editor never opens without storage access.
                        AndPermission.with(getContext())
                                .runtime()
                                .permission(strings)
                                .onGranted(permissions -> {
                                    Objects.requireNonNull(getActivity()).startActivity(new Intent(getActivity(), PublishMomentActivity.class));
                                })
                                .onDenied(permissions -> ToastUtil.showShort("请开启存储权限"))
                                .start();
                        // The explanation dialog is dismissed right after the request starts, not
                        // after the user answers the system prompt.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            builder.create().show();
        } else {
            startActivity(new Intent(requireActivity(), PublishMomentActivity.class));
        }
    }

    private void initListener() {
        // The header's editor icon appears only in the collapsed page 1 layout (changeState hides
        // it for page 2) and goes straight to the permission check.
        iv_publish_content.setOnClickListener(view -> openMomentEditor());
        ivEnterForest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // handleResult and rxSchedulerHelper are applied before subscribing, and
                // DefaultSubscriber receives the activity, so requireActivity throws if the
                // fragment is detached when clicked.
                HttpMethods.getInstance().getApiServer().flowUserCheck().compose(Rxutil.handleResult())
                        .compose(Rxutil.rxSchedulerHelper())
                        .subscribeWith(new DefaultSubscriber<DkCheckBean>(requireActivity()) {
                            @Override
                            public void onNext(DkCheckBean entity) {
                                if (entity != null) {
                                    // Only joinStatus 2 opens PoiActivity, and every other value
                                    // shows DkDialog.
                                    if (entity.joinStatus == 2) {
                                        Intent intent = new Intent(requireActivity(), PoiActivity.class);
                                        Bundle bundle = new Bundle();
                                        // The flag is true unless isEnable is exactly 1: isEnable
                                        // 0 gives true, isEnable 1 gives false.
                                        bundle.putBoolean("BUNDLE_isJzcj", entity.isEnable != 1);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else {
                                        DkDialog dialog = new DkDialog(requireActivity());
                                        dialog.show();
                                    }
                                } else {
                                    // A null body shows a toast and opens nothing.
                                    ToastUtil.showShort("未获取到打卡数据");
                                }
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
        // While a publish is pending this text stands in for the publish button, so a tap only
        // repeats the wait message.
        mPublishing.setOnClickListener(view -> {
            if (isPublishing()) {
                ToastUtil.showShort("当前有正在发布中的任务,请稍后");
            }
        });
        mPublishContent.setOnClickListener(view -> {
            // On page 1 the button opens the moment editor directly. Other pages go through the
            // account, pending-publish and permission checks below.
            if (mainVp.getCurrentItem() == 1) {
                openMomentEditor();

            } else {
                // articleStatus defaults to 1 when unset, so only a stored 0 blocks publishing.
                if (SpUtil.getInt("articleStatus", 1) == 0) {
                    ToastUtil.showShort("您的账号已被限制发帖,请联系客服");
                    return;
                }
                // Only one publish may run at a time, judged by the stored records in
                // isPublishing.
                if (isPublishing()) {
                    ToastUtil.showShort("当前有正在发布中的任务,请稍后");
                    return;
                }
                String[] strings = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // The same consent-then-request flow as openMomentEditor, but it ends in
                // ChosePublishPicOrVideoActivity.
                if (!AndPermission.hasPermissions(getContext(), strings)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("温馨提示").setMessage("唯蜜星球使用发帖功能需要存储权限,请允许！")
                            .setPositiveButton("同意", (dialog, which) -> {
                                AndPermission.with(getContext())
                                        .runtime()
                                        .permission(strings)
                                        .onGranted(permissions -> {
                                            Objects.requireNonNull(getActivity()).startActivity(new Intent(getActivity(), ChosePublishPicOrVideoActivity.class));
                                        })
                                        .onDenied(permissions -> ToastUtil.showShort("请开启存储权限"))
                                        .start();
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    builder.create().show();
                } else {
                    Objects.requireNonNull(getActivity()).startActivity(new Intent(getActivity(), ChosePublishPicOrVideoActivity.class));
                }
            }
        });
        ivSearch.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        });
    }

    private void setupIndicator() {
        // setNavigator must come before ViewPagerHelper.bind so the bound indicator has title
        // views to move between.
        CommonNavigator commonNavigator = new CommonNavigator(requireActivity());

        commonNavigator.setAdapter(mNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return LABEL_NAMES == null ? 0 : LABEL_NAMES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldPagerTitleView patternPagerTitleView = new BoldPagerTitleView(context);
                // Unselected titles use the muted colour and the selected title turns white as the
                // pager moves.
                patternPagerTitleView.setNormalColor(Color.parseColor("#B0ADD0"));
                patternPagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                patternPagerTitleView.setText(LABEL_NAMES[index]);
                patternPagerTitleView.setTextSize(18);
                patternPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a title moves the pager to that index, and onPageSelected then
                        // updates the header.
                        mainVp.setCurrentItem(index);
                    }
                });
                return patternPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // A 6dp line with a 3dp corner radius gives a fully rounded bar as wide as its
                // title (wrap-content mode).
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 6));
                linePagerIndicator.setColors(Color.parseColor("#ffffff"));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                return linePagerIndicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with pager swipes as well as tab taps.
        ViewPagerHelper.bind(magicIndicator, mainVp);
    }

    private void configAppBar() {
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                // The listener can report COLLAPSED many times, so the flag makes changeState run
                // once per transition.
                if (state == State.COLLAPSED) {
                    if (!isAppBarCOLLAPSED) {
                        isAppBarCOLLAPSED = true;
                        changeState();
                    }
                } else {
                    // Any state other than COLLAPSED restores the expanded header on every page,
                    // but only when the flag shows a change from collapsed.
                    if (isAppBarCOLLAPSED) {
                        isAppBarCOLLAPSED = false;
                        ll_publish.setVisibility(View.VISIBLE);
                        cl_publish_moment.setVisibility(View.GONE);
                        statusBarView.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
        });
    }

    private void changeState() {
        int currentItem = mainVp.getCurrentItem();
        // Page 0 always keeps the publish row. Pages 1 and 2 show the titled bar with a light
        // status bar only while collapsed, and otherwise fall back to the page 0 look.
        switch (currentItem) {
            case 0:
                ll_publish.setVisibility(View.VISIBLE);
                cl_publish_moment.setVisibility(View.GONE);
                statusBarView.setBackgroundColor(Color.TRANSPARENT);
                StatusBarUtil.setDarkMode(requireActivity());
                break;
            case 1:
                // The collapsed page 1 bar shows the editor icon wired in initListener.
                if (isAppBarCOLLAPSED) {
                    ll_publish.setVisibility(View.GONE);
                    cl_publish_moment.setVisibility(View.VISIBLE);
                    tv_publish_title.setText("朋友圈");
                    iv_publish_content.setVisibility(View.VISIBLE);
                    statusBarView.setBackgroundColor(Color.parseColor("#EFEFEF"));
                    StatusBarUtil.setLightMode(requireActivity());
                } else {
                    ll_publish.setVisibility(View.VISIBLE);
                    cl_publish_moment.setVisibility(View.GONE);
                    statusBarView.setBackgroundColor(Color.TRANSPARENT);
                    StatusBarUtil.setDarkMode(requireActivity());
                }
                break;
            case 2:
                if (isAppBarCOLLAPSED) {
                    ll_publish.setVisibility(View.GONE);
                    cl_publish_moment.setVisibility(View.VISIBLE);
                    tv_publish_title.setText("关注");
                    // The collapsed page 2 bar has the same title layout but hides the editor
                    // icon, so nothing can be published from it.
                    iv_publish_content.setVisibility(View.GONE);
                    statusBarView.setBackgroundColor(Color.parseColor("#EFEFEF"));
                    StatusBarUtil.setLightMode(requireActivity());
                } else {
                    ll_publish.setVisibility(View.VISIBLE);
                    cl_publish_moment.setVisibility(View.GONE);
                    statusBarView.setBackgroundColor(Color.TRANSPARENT);
                    StatusBarUtil.setDarkMode(requireActivity());
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_1;
    }

    private void initViewPager() {


        mAquareFragment = new MainSubAquareFragment();
        momentFragment = new MomentFragment();
        momentGzFragment = new MomentGzFragment();

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, so
        // MainSubAquareFragment's onResume and onPause analytics follow page changes.
        mainVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                // The same three instances are returned on every call; any index above 1 gives
                // momentGzFragment.
                if (i == 0) return mAquareFragment;
                else if (i == 1) {
                    return momentFragment;
                } else {
                    return momentGzFragment;
                }
            }

            @Override
            public int getCount() {
                return LABEL_NAMES.length;
            }
        });

        mainVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Recomputes the header for the new page under the current collapse state, so
                // swiping while collapsed switches between the publish row and the titled bar.
                changeState();
                if (i == 1) {
                    // The main publish button gets its page 1 icon here, and the other icon on any
                    // other page.
                    mPublishContent.setImageResource(R.mipmap.ic_index_publish_1);
                } else {
                    mPublishContent.setImageResource(R.mipmap.ic_z_publish_1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // A limit of 3 keeps every page attached while the user swipes, so none is rebuilt.
        mainVp.setOffscreenPageLimit(LABEL_NAMES.length);
    }

    @Override
    public void showDialogInfoList(List<DialogInfo> dialogInfoList) {
        // A null or empty list falls through to MainActivity.showSignDialog, so the host activity
        // must be MainActivity or the cast throws.
        if (dialogInfoList != null && dialogInfoList.size() > 0)
            AppUtils.showDialogs(mContext, dialogInfoList, mDialogList);
        else {
            ((MainActivity) Objects.requireNonNull(getActivity())).showSignDialog();
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is null if initViewAndData never ran, and unregistering a receiver that was
        // never registered would throw.
        if (mPublishReceiver != null)
            Objects.requireNonNull(getContext()).unregisterReceiver(mPublishReceiver);
        // Dismisses every dialog handed out through showDialogInfoList so none outlives the
        // fragment.
        for (Dialog dialog : mDialogList) {
            dialog.dismiss();
        }
        mDialogList.clear();
        super.onDestroy();
        // EventBus is released after super.onDestroy, which pairs it with the registration in
        // onCreate.
        EventBus.getDefault().unregister(this);

    }


    /**
     * Mirrors publish progress onto the two header controls: "发布中" shows the publishing text and
     * hides the button, and "失败" or "成功" reverses that.
     */
    class PublishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "type" extra throws here, and any other value is ignored.
            switch (Objects.requireNonNull(intent.getStringExtra("type"))) {
                case "发布中":
                    // The views can be null once the bindings are cleared in
                    // MainFragment_ViewBinding.unbind, while the receiver stays registered until
                    // onDestroy.
                    if (mPublishing != null) {
                        mPublishing.setVisibility(View.VISIBLE);
                    }
                    if (mPublishContent != null) {
                        mPublishContent.setVisibility(View.GONE);
                    }
                    break;
                case "失败":
                case "成功":
                    if (mPublishing != null) {
                        mPublishing.setVisibility(View.GONE);
                    }
                    if (mPublishContent != null) {
                        mPublishContent.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }
}
