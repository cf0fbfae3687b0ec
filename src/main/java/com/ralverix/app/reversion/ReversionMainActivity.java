/*
 * Hosts the main screen: a five-page pager driven by a bottom tab bar, with start-up work for
 * permissions, visitor polling and a daily location report. Tab clicks, launch intents and outside
 * callers all go through tabTo, which uses mLastTabPosition to drop repeat selections and then
 * keeps the pager, icons, label colours, status-bar font and unread counts in step. onCreate sets
 * up the pager before handling the launch intent, because handling the intent selects a page.
 * Location flows from a server check, through the permission dialogs, to a device fix or an IP
 * fallback, and ends in one upload to the server.
 */
package com.ralverix.app.reversion;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.MyApplication;
import com.ralverix.app.R;
import com.ralverix.app.bean.UserInfoBean;
import com.ralverix.app.fragment.SourceFragment;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.GetIpUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.onekey.LoginHelper;
import com.ralverix.app.onekey.ThirdConnectVmsLoginActivity;
import com.ralverix.app.presenter.VisitorLoginHelper;
import com.ralverix.app.reversion.base.PreLogicActivity;
import com.ralverix.app.reversion.school.MeSchoolFragment;
import com.ralverix.app.reversion.utils.LocationUtils;
import com.ralverix.app.reversion.utils.UMManager;
import com.ralverix.app.widget.FixedViewPager;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class ReversionMainActivity extends PreLogicActivity implements View.OnClickListener {


    public static final boolean use_reversion = true;
    /**
     * Request code for the direct system location request. onRequestPermissionsResult matches this
     * code to call location().
     */
    private static final int REQ_LOCATION = 1;

    /**
     * Tab indexes; they must match the order in which initVp adds fragments to fragmentList,
     * because tabTo passes them straight to the pager as page positions.
     */
    public static final int tabToMeSchool = 0;
    public static final int tabToFortune = 1;
    public static final int tabToMoment = 2;
    public static final int tabToReSource = 3;
    public static final int tabToMe = 4;

    @BindView(R.id.vp)
    FixedViewPager vp;

    @BindView(R.id.cl_me_school)
    ConstraintLayout cl_me_school;
    @BindView(R.id.cl_fortune)
    ConstraintLayout cl_fortune;
    @BindView(R.id.cl_moment)
    ConstraintLayout cl_moment;
    @BindView(R.id.cl_resource)
    ConstraintLayout cl_resource;
    @BindView(R.id.cl_me)
    ConstraintLayout cl_me;

    @BindView(R.id.iv_tab_me_school)
    ImageView iv_tab_me_school;
    @BindView(R.id.iv_tab_fortune)
    ImageView iv_tab_fortune;
    @BindView(R.id.iv_tab_moment)
    ImageView iv_tab_moment;
    @BindView(R.id.iv_tab_resource)
    ImageView iv_tab_resource;
    @BindView(R.id.iv_tab_me)
    ImageView iv_tab_me;

    @BindView(R.id.tv_tab_me_school)
    TextView tv_tab_me_school;
    @BindView(R.id.tv_tab_fortune)
    TextView tv_tab_fortune;
    @BindView(R.id.tv_tab_moment)
    TextView tv_tab_moment;
    @BindView(R.id.tv_tab_resource)
    TextView tv_tab_resource;
    @BindView(R.id.tv_tab_me)
    TextView tv_tab_me;

    @BindView(R.id.tv_msg_moment)
    TextView tv_msg_moment;
    @BindView(R.id.tv_msg_me)
    TextView tv_msg_me;

    @BindView(R.id.cl_bottom)
    ConstraintLayout cl_bottom;

    /**
     * Starts at -1, which no tab uses, so the first tabTo call always goes through, even for tab
     * 0.
     */
    private int mLastTabPosition = -1;


    private MeSchoolFragment meSchoolFragment;
    private FortuneFragment fortuneFragment;
    private MomentWrapperFragment momentWrapperFragment;
    private SourceFragment sourceFragment;
    private MeWrapperFragment meWrapperFragment;


    /**
     * Backs the pager adapter; the list index is the page position.
     */
    private ArrayList<Fragment> fragmentList;
    private VisitorLoginHelper visitorLoginHelper;
    /**
     * Handle for the visitor polling stream; onDestroy disposes it so the timer stops with the
     * activity.
     */
    private Disposable visitorCheckDisposable;


    @Override
    public int getLayoutId() {
        return R.layout.activity_reversion_main;
    }

    /**
     * Runs fullScreen before super.onCreate, then sets up the pager and click listeners before
     * handIntent, since handIntent ends in tabTo, which needs the adapter and the bound tab views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //沉浸式状态栏
        fullScreen();

        super.onCreate(savedInstanceState);

        askForStatePermission();

        initVp();

        initListener();

        handIntent(getIntent());

        //访客登录
        checkVisitorLogin();
        //获取今日定位状态
        locationTodayDetail();

        UserInfoBean.User currentUser = (UserInfoBean.User) SpUtil.getSerializableObject("UserInfoBean");
        if (currentUser != null) {
            Log.i("zoomself", "code:" + currentUser.getCountryCode());
        }
        // The stored flag and the static field on ThirdConnectVmsLoginActivity must both be true
        // before the login-success path runs again; a missing auth type is passed on as an empty
        // string.
        boolean isThirdAppAskLogin = SpUtil.getBoolean("is_third_app_ask_login", false);
        if (isThirdAppAskLogin && ThirdConnectVmsLoginActivity.is_third_app_ask_login) {
            String flag = SpUtil.getString("flag_auth_type");
            if (flag == null) {
                flag = "";
            }
            LoginHelper.loginSuccess(this, false, flag);
        }


        //第三方取自提件跳转
        boolean is_need__vms_self_pickup = SpUtil.getBoolean("need_vms_self_pickup", false);
        // When the stored flag is set, this fires an implicit VIEW intent on a custom-scheme URI,
        // so any activity that handles that scheme opens on top of this screen.
        if (is_need__vms_self_pickup) {
            Uri uri = Uri.parse("vms_self_pickup://");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    /**
     * A new intent for the running activity reuses the same routing. If the requested tab is
     * already selected, tabTo returns early, but the target fragment still receives its new
     * arguments first.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handIntent(intent);
    }

    /**
     * Reads tabPosition with a default of 0, so an intent without the extra lands on the first
     * tab; values outside 0..4 are ignored. For example, tabPosition 3 with categoryId passes the
     * id to sourceFragment and then calls tabTo(3).
     */
    private void handIntent(Intent intent) {
        int tabPosition = intent.getIntExtra("tabPosition", 0);
        // The sub-target extras are handed to each fragment before tabTo, so they are in place
        // when the page is shown.
        if (tabPosition >= 0 && tabPosition <= 4) {
            switch (tabPosition) {
                case tabToMeSchool: {
                    // The null checks only create a fragment when one is missing; after initVp all
                    // five already exist.
                    if (meSchoolFragment == null) {
                        meSchoolFragment = new MeSchoolFragment();
                    }
                    int firstIndex = intent.getIntExtra("firstIndex", 0);
                    int secondIndex = intent.getIntExtra("secondIndex", 0);
                    meSchoolFragment.switchTo(firstIndex, secondIndex);
                    break;
                }
                case tabToFortune:
                    break;
                case tabToMoment: {
                    if (momentWrapperFragment == null) {
                        momentWrapperFragment = new MomentWrapperFragment();
                    }
                    String labelId = intent.getStringExtra("labelId");
                    momentWrapperFragment.switchTo(labelId);
                    break;
                }
                case tabToReSource: {
                    String categoryId = intent.getStringExtra("categoryId");
                    if (sourceFragment == null) {
                        sourceFragment = new SourceFragment();
                    }
                    sourceFragment.setCategoryId(categoryId);
                    break;
                }
                case tabToMe:
                    break;
            }

            tabTo(tabPosition);
        }
    }

    private void initListener() {
        cl_me_school.setOnClickListener(this);
        cl_fortune.setOnClickListener(this);
        cl_moment.setOnClickListener(this);
        cl_resource.setOnClickListener(this);
        cl_me.setOnClickListener(this);

    }

    /**
     * All five fragments are created up front, in the tab-constant order. The moment tab is shown
     * only when AppStoreUtils.showComment() is true; the me tab is always made visible.
     */
    private void initVp() {
        fragmentList = new ArrayList<>();
        meSchoolFragment = new MeSchoolFragment();
        fortuneFragment = new FortuneFragment();
        momentWrapperFragment = new MomentWrapperFragment();
        sourceFragment = new SourceFragment();
        meWrapperFragment = new MeWrapperFragment();


        fragmentList.add(meSchoolFragment);
        fragmentList.add(fortuneFragment);
        fragmentList.add(momentWrapperFragment);
        fragmentList.add(sourceFragment);
        fragmentList.add(meWrapperFragment);

        cl_me.setVisibility(View.VISIBLE);
        if (AppStoreUtils.showComment()) {
            cl_moment.setVisibility(View.VISIBLE);
        } else {
            cl_moment.setVisibility(View.GONE);
        }

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed
        // state.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });

        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // rebuild fragments.
        vp.setOffscreenPageLimit(fragmentList.size());
    }

    /**
     * Maps each tab container id to its tab constant; any other view id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_me_school:
                tabTo(tabToMeSchool);
                break;
            case R.id.cl_fortune:
                tabTo(tabToFortune);
                break;
            case R.id.cl_moment:
                tabTo(tabToMoment);
                break;
            case R.id.cl_resource:
                tabTo(tabToReSource);
                break;
            case R.id.cl_me:
                tabTo(tabToMe);
                break;
        }
    }

    /**
     * Entry point for every tab change, whether from a click, an intent or an outside caller.
     */
    public void tabTo(int tab) {
        if (mLastTabPosition == tab) {
            return;
        }
        // A hidden tab cannot be selected. The return comes before mLastTabPosition is updated, so
        // the current tab stays in effect. For example, tabTo(2) while the moment tab is GONE does
        // nothing.
        if (cl_moment.getVisibility() != View.VISIBLE && tab == 2) {
            return;
        }
        if (cl_me.getVisibility() != View.VISIBLE && tab == 4) {
            return;
        }
        mLastTabPosition = tab;

        // Tabs 0–2 ask for dark status-bar icons and tabs 3–4 for light ones.
        if (tab == 0 || tab == 1 || tab == 2) {
            isDarkFontStatusBar(true);
        } else {
            isDarkFontStatusBar(false);
        }
        // Unread counts are refreshed only for tabs 2 and 4, the two tabs that have badge views in
        // showBadge.
        if (tab == 2 || tab == 4) {
            getUnReadMsg();
        }

        // false turns off the page-scroll animation, so the pager jumps straight to the page.
        vp.setCurrentItem(tab, false);
        toggleTabUi(tab);

        if (tab == tabToMeSchool) {
            checkUserState();
        }

        // The old-friend task is shown only on tab 0 and hidden for every other tab.
        boolean showOldFriendTask = tab == tabToMeSchool;
        showOldFriendTask(showOldFriendTask);
    }

    /**
     * Highlights the chosen tab: it gets the selected icon and the #2080ff label colour, and every
     * other tab gets its unselected icon and #1A1A1A. Each case also logs its own event id through
     * UMManager.
     */
    private void toggleTabUi(int tab) {
        switch (tab) {
            case tabToMeSchool:
                iv_tab_me_school.setImageResource(R.mipmap.ic_z_tab_me_school);
                iv_tab_fortune.setImageResource(R.mipmap.ic_z_tab_fortune_un);
                iv_tab_moment.setImageResource(R.mipmap.ic_z_tab_moment_un);
                iv_tab_resource.setImageResource(R.mipmap.ic_z_tab_resource_un);
                iv_tab_me.setImageResource(R.mipmap.ic_z_tab_me_un);

                tv_tab_me_school.setTextColor(Color.parseColor("#2080ff"));
                tv_tab_fortune.setTextColor(Color.parseColor("#1A1A1A"));
                tv_tab_moment.setTextColor(Color.parseColor("#1A1A1A"));
                tv_tab_resource.setTextColor(Color.parseColor("#1A1A1A"));
                tv_tab_me.setTextColor(Color.parseColor("#1A1A1A"));

                UMManager.onEvent(this, "3");

                break;
            case tabToFortune:
                iv_tab_me_school.setImageResource(R.mipmap.ic_z_tab_me_school_un);
                iv_tab_fortune.setImageResource(R.mipmap.ic_z_tab_fortune);
                iv_tab_moment.setImageResource(R.mipmap.ic_z_tab_moment_un);
                iv_tab_resource.setImageResource(R.mipmap.ic_z_tab_resource_un);
                iv_tab_me.setImageResource(R.mipmap.ic_z_tab_me_un);

                tv_tab_me_school.setTextColor(Color.parseColor("#1A1A1A"));
                tv_tab_fortune.setTextColor(Color.parseColor("#2080ff"));
                tv_tab_moment.setTextColor(Color.parseColor("#1A1A1A"));
                tv_tab_resource.setTextColor(Color.parseColor("#1A1A1A"));
                tv_tab_me.setTextColor(Color.parseColor("#1A1A1A"));

                UMManager.onEvent(this, "73");
                break;
            case tabToMoment:
                iv_tab_me_school.setImageResource(R.mipmap.ic_z_tab_me_school_un);
                iv_tab_fortune.setImageResource(R.mipmap.ic_z_tab_fortune_un);
                iv_tab_moment.setImageResource(R.mipmap.ic_z_tab_moment);
                iv_tab_resource.setImageResource(R.mipmap.ic_z_tab_resource_un);
                iv_tab_me.setImageResource(R.mipmap.ic_z_tab_me_un);

                tv_tab_me_school.setTextColor(Color.parseColor("#1A1A1A"));
                tv_tab_fortune.setTextColor(Color.parseColor("#1A1A1A"));
                tv_tab_moment.setTextColor(Color.parseColor("#2080ff"));
                tv_tab_resource.setTextColor(Color.parseColor("#1A1A1A"));
                tv_tab_me.setTextColor(Color.parseColor("#1A1A1A"));

                UMManager.onEvent(this, "86");
                break;
            case tabToReSource:
                iv_tab_me_school.setImageResource(R.mipmap.ic_z_tab_me_school_un);
                iv_tab_fortune.setImageResource(R.mipmap.ic_z_tab_fortune_un);
                iv_tab_moment.setImageResource(R.mipmap.ic_z_tab_moment_un);
                iv_tab_resource.setImageResource(R.mipmap.ic_z_tab_resource);
                iv_tab_me.setImageResource(R.mipmap.ic_z_tab_me_un);

                tv_tab_me_school.setTextColor(Color.parseColor("#1A1A1A"));
                tv_tab_fortune.setTextColor(Color.parseColor("#1A1A1A"));
                tv_tab_moment.setTextColor(Color.parseColor("#1A1A1A"));
                tv_tab_resource.setTextColor(Color.parseColor("#2080ff"));
                tv_tab_me.setTextColor(Color.parseColor("#1A1A1A"));

                UMManager.onEvent(this, "111");
                break;
            case tabToMe:
                iv_tab_me_school.setImageResource(R.mipmap.ic_z_tab_me_school_un);
                iv_tab_fortune.setImageResource(R.mipmap.ic_z_tab_fortune_un);
                iv_tab_moment.setImageResource(R.mipmap.ic_z_tab_moment_un);
                iv_tab_resource.setImageResource(R.mipmap.ic_z_tab_resource_un);
                iv_tab_me.setImageResource(R.mipmap.ic_z_tab_me);

                tv_tab_me_school.setTextColor(Color.parseColor("#1A1A1A"));
                tv_tab_fortune.setTextColor(Color.parseColor("#1A1A1A"));
                tv_tab_moment.setTextColor(Color.parseColor("#1A1A1A"));
                tv_tab_resource.setTextColor(Color.parseColor("#1A1A1A"));
                tv_tab_me.setTextColor(Color.parseColor("#2080ff"));

                UMManager.onEvent(this, "132");
                break;
        }
    }

    /**
     * Badges are shown only for logged-in, registered users, and only when showMemberAgent is
     * true. Only index 2 (moment) and index 4 (me) have badge views; other indexes in range fall
     * through with tv null and return.
     */
    @Override
    public void showBadge(int index, int count) {
        if (VisitorLoginHelper.isVisitorLogin()) {
            return;
        }
        if (AppStoreUtils.isUnregisterUser()) {
            return;
        }
        if (!AppStoreUtils.showMemberAgent()) {
            return;
        }
        if (index < 0 || index > 4) {
            return;
        }

        // Counts are capped at two digits; for example, 150 is shown as "99".
        if (count > 99) {
            count = 99;
        }

        String str = count + "";
        TextView tv = null;
        switch (index) {
            case 2:
                tv = tv_msg_moment;
                break;
            case 4:
                tv = tv_msg_me;
                break;
        }
        if (tv == null) {
            return;
        }

        // A count of zero or less hides the badge instead of showing "0".
        if (count <= 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(str);
        }
    }

    /**
     * Only visitor sessions are polled. Observable.interval emits its first tick after 5 seconds
     * and then every 5 seconds. Each tick is delivered on the main thread and calls
     * visitorCheck(null).
     */
    private void checkVisitorLogin() {
        if (VisitorLoginHelper.isVisitorLogin()) {
            visitorLoginHelper = new VisitorLoginHelper(this);
            visitorCheckDisposable = Observable.interval(5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            visitorLoginHelper.visitorCheck(null);
                        }
                    });
        }
    }

    /**
     * Stops the visitor timer before teardown; otherwise ticks would keep reaching the helper
     * created with this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (visitorCheckDisposable != null) {
            visitorCheckDisposable.dispose();
            visitorCheckDisposable = null;
        }
        super.onDestroy();
    }


    /**
     * Only the direct request made from the denied branch uses REQ_LOCATION. location() runs
     * whatever grantResults holds.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_LOCATION:
                location();
                break;
        }
    }

    /**
     * If fine location is already granted, this locates at once. Otherwise an explanation dialog
     * comes first: "同意" starts the runtime request, and "取消" only closes the dialog, so nothing is
     * located or uploaded.
     */
    private void askForLocationPermission() {
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        if (!AndPermission.hasPermissions(this, new String[]{permission})) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示")
                    .setMessage("示例应用使用上传位置功能需要定位权限,请允许！")
                    .setPositiveButton("同意", (dialog, which) -> {
                        AndPermission.with(this)
                                .runtime()
                                .permission(permission)
                                .onGranted(data -> location())
                                .onDenied(data -> {
                                    // The denial callback can arrive after the activity has gone,
                                    // so it stops there rather than make a request on a destroyed
                                    // activity.
                                    if (isDestroyed()) {
                                        return;
                                    }

                                    // The result of hasAlwaysDeniedPermission is not used. The
                                    // next line then asks the system again with REQ_LOCATION, and
                                    // that answer reaches onRequestPermissionsResult.
                                    AndPermission.hasAlwaysDeniedPermission(this, new String[]{permission});
                                    ActivityCompat.requestPermissions(this, new String[]{permission}, REQ_LOCATION);
                                })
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
        } else {
            location();
        }
    }

    /**
     * Preference key; once set to true, askForStatePermission returns at once on every later
     * launch.
     */
    private String ASK_PHONE_PERMISSION = "askPhonePermission";

    /**
     * Asks at most until the user denies. The flag is written only in onDenied, so pressing "取消"
     * leaves it unset and the dialog returns on the next launch. If the permission is already
     * held, initKefu runs with no dialog.
     */
    private void askForStatePermission() {
        boolean isAsk = SpUtil.getBoolean(ASK_PHONE_PERMISSION);
        if (isAsk) {
            return;
        }
        String permission = Manifest.permission.READ_PHONE_STATE;
        if (!AndPermission.hasPermissions(this, new String[]{permission})) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示")
                    .setMessage("示例应用使用客服功能需要网络状态权限,请允许！")
                    .setPositiveButton("同意", (dialog, which) -> {
                        AndPermission.with(this)
                                .runtime()
                                .permission(permission)
                                .onGranted(data -> MyApplication.initKefu(getApplicationContext()))
                                .onDenied(data -> {
                                    // The flag is stored before the isDestroyed check, so the
                                    // denial is recorded even when the activity is gone.
                                    SpUtil.putBoolean(ASK_PHONE_PERMISSION, true);
                                    if (isDestroyed()) {
                                        return;
                                    }
                                })
                                .start();

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", (dialog, which) -> {
            });
            builder.create().show();


        } else {
            MyApplication.initKefu(getApplicationContext());
        }
    }

    /**
     * Skipped for visitors and when AppStoreUtils.showComment() is false. The server answers with
     * an integer, and only 0 starts the permission and location flow; other values and errors do
     * nothing.
     */
    private void locationTodayDetail() {
        boolean isVisitor = VisitorLoginHelper.isVisitorLogin();
        if (isVisitor) {
            return;
        }
        if (!AppStoreUtils.showComment()) {
            return;
        }
        HttpMethods.getInstance().getApiServer().locationTodayDetail()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<Integer>(this) {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (integer != null && integer == 0) {
                            askForLocationPermission();
                        }
                    }
                });
    }

    /**
     * The pattern "[0-9]*" matches the whole string, so "110105" and the empty string pass while
     * "11a" fails. A null argument throws, which is why locationSave checks for null before
     * calling this.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Edits the caller's map in place: any adCode or areaCode that is not all digits is replaced
     * with an empty string before upload. For example, an areaCode built from a missing value
     * arrives as "null" and is sent as "".
     */
    final void locationSave(Map<String, String> map) {
        if (map.get("adCode") != null && !isNumeric(map.get("adCode"))) {
            map.put("adCode", "");
        }
        if (map.get("areaCode") != null && !isNumeric(map.get("areaCode"))) {
            map.put("areaCode", "");
        }
        // stopLocation runs after a reply or an error, so each upload attempt ends with that call.
        HttpMethods.getInstance().getApiServer().locationSave(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Integer>(this) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLocation();
                    }

                    @Override
                    public void onNext(Integer integer) {
                        stopLocation();
                    }
                });
    }

    /**
     * Single entry for both permission paths; it always uses the device-location route.
     */
    private void location() {
        locationByLocal();
    }

    /**
     * The callback gets a map of location fields, or null when no fix was found. The "" + prefix
     * turns a missing field into the text "null"; for example, district "A" with no aoiName gives
     * address "A,null".
     */
    private void locationByLocal() {

        LocationUtils.INSTANCE.getLocationWithDetails(this, (location) -> {

            Map<String, String> params = new HashMap<>();
            if (location != null) {
                params.put("province", "" + location.get("province"));
                params.put("city", "" + location.get("city"));
                params.put("area", "" + location.get("district"));
                params.put("address", location.get("district") + "," + location.get("aoiName"));
                params.put("areaCode", "" + location.get("adCode"));

                // type tells the server how to read value: "gcj02" means value is
                // "longitude,latitude", and "ip" means value is an IP address.
                params.put("type", "gcj02");
                params.put("value", location.get("longitude") + "," + location.get("latitude"));
                locationSave(params);
            } else {
                // 定位失败时改用 IP 上报
                GetIpUtils.getIp(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String ip) {
                        params.put("type", "ip");
                        params.put("value", "" + ip);

                        locationSave(params);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }

            // The location callback must return a value; it returns null.
            return null;
        });
    }

    private void stopLocation() {
    }
}
