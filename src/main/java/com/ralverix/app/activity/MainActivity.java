/*
 * Serves as the app's tab host: tab views, selected by id, swap cached fragments into
 * fl_container, and a floating countdown window is shown only on the main tab. Its onCreate and
 * onNewIntent both open ReversionMainActivity and finish this activity before doing their
 * remaining setup. Presenter callbacks feed it data: sub-info drives the unread badge, the APK
 * version check and the stored sign status, and enterprise info drives a chain of gating dialogs.
 * EventBus upload events, a download-progress receiver and an unread-count receiver update the UI
 * as they arrive. Countdown subscriptions share one CompositeDisposable, which finishFriendTask
 * and onDestroy clear.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.google.gson.Gson;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.ralverix.app.MyApplication;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.base.BaseWebViewActivity;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.bean.MainSubInfoBean;
import com.ralverix.app.bean.PublishMomentEvent;
import com.ralverix.app.bean.PublishMomentSuccessEvent;
import com.ralverix.app.bean.SystemBean;
import com.ralverix.app.bean.UserBehaviourBean;
import com.ralverix.app.bean.VersionInfoBean;
import com.ralverix.app.bean.WebParamBean;
import com.ralverix.app.bean.XcxExtParamBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.entity.PublishPicEntity;
import com.ralverix.app.entity.PublishVideoEntity;
import com.ralverix.app.fragment.MEInsCenterFragment;
import com.ralverix.app.fragment.MainFragment;
import com.ralverix.app.fragment.MineCenterFragment;
import com.ralverix.app.fragment.SourceFragment;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.manager.DefaultFloatCallback;
import com.ralverix.app.lib.manager.FriendsTaskManager;
import com.ralverix.app.lib.utils.ApplicationUtils;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.CountDownTimeUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.TimeUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.MainPresenter;
import com.ralverix.app.presenter.contract.MainContract;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.reversion.utils.VersionUtils;
import com.ralverix.app.service.DownloadApkService;
import com.ralverix.app.widget.NumberProgressBar;
import com.ralverix.app.widget.dialog.OldFriendTaskDialog;
import com.ralverix.app.widget.dialog.StockDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the MainContract view for MainPresenter and as the click listener whose clicks select
 * tabs; mPresenter, mContext and the ButterKnife binding come from BaseCommonActivity.
 */
public class MainActivity extends BaseCommonActivity<MainPresenter> implements MainContract.View, View.OnClickListener {

    /**
     * Tab containers; their ids are the viewId values that showFragment switches on, both from
     * clicks and from the "viewId" intent extra.
     */
    @BindView(R.id.ll_main)
    LinearLayout llMain;

    @BindView(R.id.cl_news)
    ConstraintLayout llNews;


    @BindView(R.id.rl_source)
    RelativeLayout mRlSource;

    @BindView(R.id.ll_source)
    LinearLayout llSource;

    @BindView(R.id.ll_mine)
    RelativeLayout llMine;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * Tab icons; showWhichTab marks the chosen one selected after clearing every view in mViews.
     */
    @BindView(R.id.iv_news)
    ImageView ivNews;

    @BindView(R.id.iv_source)
    ImageView ivSource;

    @BindView(R.id.iv_class)
    ImageView ivClass;

    @BindView(R.id.iv_main)
    ImageView ivMain;

    @BindView(R.id.iv_mine)
    ImageView ivMine;

    /**
     * Lottie animation shown in place of ivNews; showWhichTab makes exactly one of the two
     * visible.
     */
    @BindView(R.id.lottieView_me)
    LottieAnimationView lottieMe;

    @BindView(R.id.tv_news)
    TextView tvNews;

    @BindView(R.id.tv_source)
    TextView tvSource;

    @BindView(R.id.tv_main)
    TextView tvMain;

    @BindView(R.id.tv_mine)
    TextView tvMine;

    /**
     * Unread badge over the news tab, drawn by updateNewsNum from mMsgCount.
     */
    @BindView(R.id.tv_markCount)
    TextView mTvMarkCount;

    /**
     * Views whose selected state is cleared on every tab switch before the new tab's icon and
     * label are selected.
     */
    private View[] mViews;

    /**
     * Sign status from the latest sub-info; -1 until data arrives, and showSignDialog acts only on
     * 0, so no sign dialog appears before that.
     */
    private int signStatus = -1;
    private MainFragment mMainFragment;
    /**
     * Registered by showUpdateDialog and unregistered in onDestroy when non-null.
     */
    private UpdateReceiver mUpdateReceiver;
    private MineCenterFragment mineCenterFragment;
    private SourceFragment mSourceFragment;
    private MEInsCenterFragment meInsCenterFragment;
    private Dialog mSignDialog;
    private Dialog mUpdateAppDialog;
    private Dialog mUpdatingDialog;
    /**
     * Progress bar inside the updating dialog; UpdateReceiver writes download percentages into it.
     */
    private NumberProgressBar mNpb;
    /**
     * Unread message count, set from sub-info and changed by MyAssociationReceiver (reset or
     * incremented) before each updateNewsNum call.
     */
    private int mMsgCount;
    public static AppCompatActivity mMainActivity;
    /**
     * Id of the last tab passed to showFragment; starting at -1 makes the first ll_main selection
     * request user behaviour.
     */
    private int mLastId = -1;

    /**
     * EasyFloat tag that the friend-task window is created, shown, hidden and dismissed by, so all
     * those calls target the same window.
     */
    private static final String MAIN_FLOAT_TAG = "old_friend_task_main";

    /**
     * Holds the one-second countdown subscriptions of the floating window so they stop together in
     * finishFriendTask and onDestroy.
     */
    private CompositeDisposable oldTaskCompositeDisposable = new CompositeDisposable();

    @Override
    public MainPresenter getPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViewAndData() {

    }

    /**
     * Returns false for the base class's fast-click check hook.
     */
    @Override
    protected boolean needCheckFastClick() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Starts ReversionMainActivity and finishes this activity first; the status bar setup,
        // super.onCreate, EventBus registration and clipboard check below still run.
        reDirectReversionMainActivity();

        // On Lollipop and later, lays content out behind a transparent status bar; done before
        // super.onCreate inflates the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        super.onCreate(savedInstanceState);

        // Registers onEvent for PublishMomentEvent delivery; onDestroy unregisters after
        // super.onDestroy.
        EventBus.getDefault().register(this);
        checkClipboard();
    }

    /**
     * Called at the start of both onCreate and onNewIntent; finish() does not stop the calling
     * method, which carries on with its own work.
     */
    private void reDirectReversionMainActivity() {
        startActivity(new Intent(this, ReversionMainActivity.class));
        finish();
    }

    /**
     * Does nothing unless MyApplication.launchFromXcx is set, and clears that flag on exit, so the
     * clipboard is inspected at most once per such launch.
     */
    private void checkClipboard() {
        if (!MyApplication.launchFromXcx) {
            return;
        }

        Window window = getWindow();
        if (window != null) {
            // The read is posted to the decor view, so it runs after the current setup returns; by
            // then launchFromXcx has already been cleared below.
            window.getDecorView().post(new Runnable()
            {
                public void run()
                {
                    try {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            CharSequence text =  clipboard.getText();
                            Log.i("wx","main text: " + text);
                            if (text != null) {
                                String json = text.toString();
                                Gson g = new Gson();
                                // Clipboard text that is not JSON for XcxExtParamBean makes Gson
                                // throw; the catch below only logs it, so nothing opens.
                                XcxExtParamBean bean = g.fromJson(json, XcxExtParamBean.class);
                                // Needs both articleId and pageCode; "ARTICLE002" opens
                                // ImgDetailActivity, "ARTICLE003" opens VideoListActivity, and any
                                // other page code is ignored.
                                if (bean != null && !TextUtils.isEmpty(bean.articleId) && !TextUtils.isEmpty(bean.pageCode)) {
                                    String srcPage = bean.pageCode;
                                    if (srcPage.equals("ARTICLE002")) {
                                        Intent intent = new Intent(MainActivity.this, ImgDetailActivity.class);
                                        intent.putExtra("articleId", bean.articleId);
                                        startActivity(intent);
                                    } else if (srcPage.equals("ARTICLE003")) {
                                        Intent intent = new Intent(MainActivity.this, VideoListActivity.class);
                                        intent.putExtra("articleId", bean.articleId);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                        Log.i("wx","main Exception: " + e.getMessage());
                    }
                }
            });
        }

        // Runs synchronously, before the posted Runnable, so a later checkClipboard call returns
        // early even if this read has not happened yet.
        MyApplication.launchFromXcx = false;
    }

    /**
     * Shows four full-screen guide layouts in order under the label "guide_2", limited by
     * setShowCounts(1) to a single display; removing the guide calls mPresenter.initInfo().
     */
    private void initGuide() {
        NewbieGuide.with(this)
                .setLabel("guide_2")
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.layout_guide_forest))
                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.layout_guide_publish))
                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.layout_guide_source))
                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.layout_guide_vclass))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onRemoved(Controller controller) {
                        mPresenter.initInfo();
                    }

                    @Override
                    public void onShowed(Controller controller) {

                    }
                })
                .show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Like onCreate, re-routes to ReversionMainActivity before handling the new intent's
        // extras.
        reDirectReversionMainActivity();

        // A nonzero "viewId" extra selects that tab; 0 falls through to the enterprise-info check
        // instead.
        int viewId = intent.getIntExtra("viewId", 0);
        if (viewId != 0) {
            // For the source tab, the category is set on the cached fragment (created here if
            // needed) so showFragment reuses that same instance.
            if (viewId == R.id.ll_source) {
                String categoryId = intent.getStringExtra("categoryId");
                if (!TextUtils.isEmpty(categoryId)) {
                    if(mSourceFragment == null) {
                        mSourceFragment = new SourceFragment();
                    }
                    mSourceFragment.setCategoryId(categoryId);
                }
            }
            showFragment(viewId);

        } else {
            if (intent != null) {
                // Only when this extra is true does the presenter re-check the token, which can
                // lead to showEnterpriseInfo.
                boolean needReqEnterpriseInfo = intent.getBooleanExtra("needReqEnterpriseInfo", false);
                if(needReqEnterpriseInfo) {
                    mPresenter.checkToken();
                }
            }
        }

        checkClipboard();
        checkUserState();
    }

    /**
     * Sums chunk sizes across events; the upload counts as finished only when the running total
     * equals totalLength exactly. Example: total 300 with chunks 100, 100, 100 gives 100, 200,
     * then 300, which shows the toast, resets the sum, posts PublishMomentSuccessEvent and
     * finishes the friends task. A failure event shows its error and resets the sum to 0.
     */
    @Subscribe
    public void onEvent(PublishMomentEvent event) {
        if (event != null) {
            if (event.isFailed) {
                ToastUtil.showShort(event.error);
                uploadChuckSize = 0;
                return;
            }
            long totalLength = event.totalLength;
            long currentUploadLength = event.currentUploadLength;
            uploadChuckSize += currentUploadLength;
            if (uploadChuckSize == totalLength) {
                ToastUtil.showShort("发布成功");
                uploadChuckSize = 0;
                EventBus.getDefault().post(new PublishMomentSuccessEvent());
                FriendsTaskManager.getInstance().finishTask(this);
            }
        }
    }
    /**
     * Running byte total of the current upload, reset to 0 on completion or failure.
     */
    private int uploadChuckSize;

    /**
     * Looks only at the first stored video and picture records, and moves each from status 0 to 1
     * and saves it; other statuses are left alone.
     */
    private void checkFileStatus() {
        List<PublishVideoEntity> videoEntityList = PublishVideoEntity.listAll(PublishVideoEntity.class);
        if (videoEntityList != null && videoEntityList.size() > 0) {
            if (videoEntityList.get(0).getStatus() == 0) {
                videoEntityList.get(0).setStatus(1);
                videoEntityList.get(0).save();
            }
        }

        List<PublishPicEntity> picEntityList = PublishPicEntity.listAll(PublishPicEntity.class);
        if (picEntityList != null && picEntityList.size() > 0) {
            if (picEntityList.get(0).getStatus() == 0) {
                picEntityList.get(0).setStatus(1);
                picEntityList.get(0).save();
            }
        }
    }

    /**
     * Badge ranges: count of 0 or less hides it; 1–9 shows the number on circle_red; 10–99 shows
     * it on red_num; above 99 shows "99+" on red_num, so 150 displays as "99+".
     */
    private void updateNewsNum() {
        if (mMsgCount <= 0) {
            mTvMarkCount.setVisibility(View.GONE);
        } else if (mMsgCount < 10) {
            mTvMarkCount.setVisibility(View.VISIBLE);
            mTvMarkCount.setText(mMsgCount + "");
            mTvMarkCount.setBackground(getResources().getDrawable(R.drawable.circle_red));
        } else if (mMsgCount >= 10 && mMsgCount <= 99) {
            mTvMarkCount.setVisibility(View.VISIBLE);
            mTvMarkCount.setBackground(getResources().getDrawable(R.drawable.red_num));
            mTvMarkCount.setText(mMsgCount + "");
        } else if (mMsgCount > 99) {
            mTvMarkCount.setVisibility(View.VISIBLE);
            mTvMarkCount.setText("99+");
            mTvMarkCount.setBackground(getResources().getDrawable(R.drawable.red_num));
        }
    }

    @Override
    public void onClick(View v) {
        showFragment(v.getId());
    }

    /**
     * Runs for every tab id, including repeats of the current one; only the user-behaviour request
     * is limited to actual changes of tab.
     */
    private void showFragment(int viewId) {
        // requestUserBehaviour fires only when switching onto ll_main from another id, so tapping
        // the main tab again does not repeat it; mLastId is updated for any new id.
        if (mLastId != viewId) {
            if (viewId == R.id.ll_main) {
                mPresenter.requestUserBehaviour();
                Log.i("zoomself", "requestUserBehaviour");
            }
            mLastId = viewId;
        }

        // The friend-task window is shown on the main tab and hidden on all others; hiding keeps
        // its countdown running.
        showOldFriendTask(viewId == R.id.ll_main);

        switch (viewId) {
            case R.id.ll_main:
                // Fragments are created lazily on first selection and kept in fields, so later
                // switches reuse the same instances.
                if (mMainFragment == null) {
                    mMainFragment = new MainFragment();
                }
                selectedFragment(mMainFragment);
                showWhichTab(ivMain, tvMain);
                checkUserState();
                break;
            case R.id.cl_news:
                if (meInsCenterFragment == null) {
                    meInsCenterFragment = MEInsCenterFragment.newInstance();
                }
                selectedFragment(meInsCenterFragment);
                showWhichTab(ivNews, tvNews);
                break;
            case R.id.ll_source:
                if (mSourceFragment == null) {
                    mSourceFragment = new SourceFragment();
                }
                selectedFragment(mSourceFragment);
                showWhichTab(ivSource, tvSource);
                break;
            // This tab opens VclassActivity instead of swapping fragments, and leaves tab
            // selection unchanged.
            case R.id.rl_source:
                startActivity(new Intent(this, VclassActivity.class));
                break;
            case R.id.ll_mine:
                if (mineCenterFragment == null) {
                    mineCenterFragment = MineCenterFragment.newInstance();
                }
                selectedFragment(mineCenterFragment);
                showWhichTab(ivMine, tvMine);
                break;
            default:
                break;
        }
    }

    /**
     * replace removes whatever fragment is in fl_container, so a reused fragment object gets its
     * view created again each time it is selected; no back-stack entry is added.
     */
    private void selectedFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }

    /**
     * Selection is exclusive: every view in mViews is cleared first, then only the given icon and
     * label are set selected.
     */
    private void showWhichTab(View view, View textView) {
        for (View view1 : mViews) {
            view1.setSelected(false);
        }
        view.setSelected(true);
        textView.setSelected(true);

        // On the news tab the static icon is shown and the Lottie view hidden; every other tab
        // shows the Lottie view instead.
        if (view.getId() == R.id.iv_news) {
            lottieMe.setVisibility(View.INVISIBLE);
            ivNews.setVisibility(View.VISIBLE);
        } else {
            ivNews.setVisibility(View.INVISIBLE);
            lottieMe.setVisibility(View.VISIBLE);
        }
    }

    private void checkUserState() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the push, sign and video-duration values, refreshes the badge, then either offers an
     * APK update or records signStatus; signStatus is updated only when no update dialog is shown.
     */
    @Override
    public void obtainMainSubInfoSuc(MainSubInfoBean bean) {
        checkUserState();

        mMsgCount = bean.getMsgCount();
        updateNewsNum();

        VersionInfoBean versionInfoBean = bean.getVersionInfoBean();
        SpUtil.putInt("pushStatus", bean.getPushStatus());
        SpUtil.putInt("signStatus", bean.getSignStatus());
        SpUtil.putInt("videoDuration", bean.getVideoDuration());
        //版本检测
        if (!TextUtils.isEmpty(versionInfoBean.getUrl()) && getVersionCode(versionInfoBean.getNo()) > 0 && getVersionCode(ApplicationUtils.getAppVersionName()) > 0 && VersionUtils.needUpdateApk(versionInfoBean.getNo(), ApplicationUtils.getAppVersionName()) && VersionUtils.needUpdateApk(versionInfoBean.getNo(), SpUtil.getString("ignoreVersion"))) {
            int isUpdate = versionInfoBean.getIsUpdate();//是否强制更新：0:不强制，1:强制
            // The cancel button is labelled "ignore" for an optional update and "exit app" for a
            // forced one, matching the cancel handling below.
            String sure = isUpdate == 0 ? getString(R.string.string_ignore_update) : getString(R.string.string_out_app);
            mUpdateAppDialog = new DialogUtil().updateAppDialog(this, versionInfoBean.getNo(), versionInfoBean.getContent(), sure, v -> {
                // Cancel on an optional update saves this version as "ignoreVersion", so later
                // checks skip it; on a forced update it exits the app through MyActivityManager.
                if (v.getId() == R.id.iv_cancel) {
                    if (isUpdate == 0) {
                        SpUtil.putString("ignoreVersion", versionInfoBean.getNo());
                    } else {
                        MyActivityManager.getInstance().exit();
                    }
                    mUpdateAppDialog.dismiss();
                } else if (v.getId() == R.id.tv_confirm) {
                    Intent intent = new Intent(this, DownloadApkService.class);
                    intent.putExtra("url", versionInfoBean.getUrl());
                    startService(intent);
                    showUpdateDialog();
                    mUpdateAppDialog.dismiss();
                }
            });
            mUpdateAppDialog.show();
        } else {
            signStatus = bean.getSignStatus();
        }

        // Name and avatar are saved only when non-empty, so a blank value from the server keeps
        // the previously stored one.
        if (!TextUtils.isEmpty(bean.getNickName())) {
            SpUtil.putString("username", bean.getNickName());
        }

        if (!TextUtils.isEmpty(bean.getAvatar())) {
            SpUtil.putString("avatar", bean.getAvatar());
        }
    }

    /**
     * Shows the sign dialog at most once per day: nothing happens when the stored signTime is
     * today or signStatus is not 0.
     */
    public void showSignDialog() {
        long signTime = SpUtil.getLong("signTime", 0);
        boolean isSign = TimeUtils.isToday(signTime);
        //签到状态(0-未签到)
        if (!isSign) {
            if (signStatus == 0) {
                mSignDialog = new DialogUtil().signDialog(this, v -> {
                    if (v.getId() == R.id.iv_cancel) {
                        mSignDialog.dismiss();
                    } else if (v.getId() == R.id.tv_confirm) {
                        mSignDialog.dismiss();
                        startActivity(new Intent(this, SignCalendarActivity.class));
                    }
                });
                // The timestamp is written when the dialog is shown, not when the user signs, so
                // dismissing it still suppresses it for the rest of the day.
                SpUtil.putLong("signTime", System.currentTimeMillis());
                mSignDialog.show();
            }
        }
    }

    public void dismissSignDialog() {
        if (mSignDialog != null) {
            mSignDialog.dismiss();
        }
    }

    /**
     * Shows a progress dialog that cannot be dismissed by back or outside touch, and registers
     * UpdateReceiver for the "updating" action so download progress reaches mNpb.
     */
    private void showUpdateDialog() {
        mUpdatingDialog = new Dialog(this, R.style.CustomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_updating, null, false);
        mUpdatingDialog.setContentView(view);
        mNpb = view.findViewById(R.id.npb);
        mUpdatingDialog.setCanceledOnTouchOutside(false);
        mUpdatingDialog.setCancelable(false);
        Window window = mUpdatingDialog.getWindow();
        window.setWindowAnimations(R.style.AnimScalAlpha);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        mUpdatingDialog.show();

        mUpdateReceiver = new UpdateReceiver();
        registerReceiver(mUpdateReceiver, new IntentFilter("updating"));
    }

    /**
     * 将版本名去掉"."后转换为数字
     *
     * @return 转换后的数字，无法转换时返回0
     */
    private int getVersionCode(String version) {
        // Joins the dot-separated parts into one number, e.g. "2.10.3" becomes 2103. A name
        // without a dot such as "5" returns 0, as does any part that is not digits, because the
        // NumberFormatException is caught.
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        try {
            StringBuilder versionCode = new StringBuilder();
            if (!TextUtils.isEmpty(version) && version.contains(".")) {
                String[] vs = version.split("\\.");
                for (String v : vs) {
                    versionCode.append(v);
                }
                return Integer.parseInt(versionCode.toString());
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Clears MyApplication.started, unregisters both receivers when set, dismisses any dialog
     * still showing, and stops the countdown subscriptions before super.onDestroy; EventBus is
     * unregistered last.
     */
    @Override
    protected void onDestroy() {
        MyApplication.started = false;
        if (mUpdateReceiver != null) {
            unregisterReceiver(mUpdateReceiver);
        }
        if (mUpdateAppDialog != null && mUpdateAppDialog.isShowing()) {
            mUpdateAppDialog.dismiss();
            mUpdateAppDialog = null;
        }

        if (mSignDialog != null && mSignDialog.isShowing()) {
            mSignDialog.dismiss();
            mSignDialog = null;
        }

        if (mUpdatingDialog != null && mUpdatingDialog.isShowing()) {
            mUpdatingDialog.dismiss();
            mUpdatingDialog = null;
        }
        if (mMyAssociationReceiver != null) {
            unregisterReceiver(mMyAssociationReceiver);
        }
        oldTaskCompositeDisposable.clear();

        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * showHtTip is reached only when agent data is present, because its checks call getAgentData()
     * methods.
     */
    @Override
    public void showEnterpriseInfo(EnterpriseInfo enterpriseInfo) {
        if (enterpriseInfo != null && enterpriseInfo.getAgentData() != null) {
            showHtTip(enterpriseInfo);
        }
    }

    /**
     * Shows a blocking notice whose confirm button asks the server to remove the stored token; the
     * dialog closes and the app logs out only when that request returns a response.
     */
    private void showOverseasTips() {
        View contentView = View.inflate(this, R.layout.dialog_go_to_empower, null);
        Dialog dialog = new DialogUtil().normalDialog(mContext, contentView);
        dialog.setCancelable(false);
        TextView tv = contentView.findViewById(R.id.txt_content);
        tv.setText("您有待完善的项目未处理，请移步微信端操作后再使用APP，感谢您的支持！");
        contentView.findViewById(R.id.txt_confirm).setOnClickListener(v -> {
            Map<String, String> map = new HashMap<>();
            map.put("access_token", SpUtil.getString("token"));
            BuildRetrofit.buildRetrofitWithHead().create(ApiServer.class).requestRemoveToken(FormatParamsUtil.formatParams(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ProgressSubscriber<ResponseBody>(this) {
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            dialog.dismiss();
                            MyActivityManager.getInstance().logoutApp();
                        }
                    });
        });
        dialog.show();
    }

    /**
     * Caches the area, VIP, ID and address fields, shows a stock dialog for negative stock values,
     * then checks the gating rules in order: the first failed rule opens its screen or dialog, and
     * only when all pass does the main fragment request its dialog info.
     */
    private void showHtTip(EnterpriseInfo enterpriseInfo) {
        if (enterpriseInfo != null) {
            String areacode = enterpriseInfo.getAreacode();
            String areaStr = enterpriseInfo.getAreaStr();
            int isVip = enterpriseInfo.isVip;
            SpUtil.putString("user_areaStr", areaStr);
            SpUtil.putString("user_areacode", areacode);
            SpUtil.putInt("user_isVip", isVip);
            SpUtil.putInt("user_isVip", isVip);
            SpUtil.putString("ID_CARD_NO", enterpriseInfo.getIdcard());
            SpUtil.putString("ADDRESS", enterpriseInfo.getAddress());
        }

        if (enterpriseInfo != null) {
            final int stock1 = enterpriseInfo.stock1;
            final int stock2 = enterpriseInfo.stock2;
            // Shows the stock dialog only when either stock value is negative; showOrNot has the
            // final say on display.
            if (stock1 < 0 || stock2 < 0) {
                StockDialog stockDialog = new StockDialog(this) {
                    @Override
                    public int getStock1() {
                        return stock1;
                    }

                    @Override
                    public int getStock2() {
                        return stock2;
                    }
                };
                stockDialog.setOnStockDialogListener(new StockDialog.OnStockDialogListener() {
                    @Override
                    public void onGo() {
                        WebParamBean webParamBean = new WebParamBean();
                        // Builds the recharge page URL from the stored token with accessMode=vlook
                        // and opens it in BaseWebViewActivity.
                        String url = HttpUrlsConstants.BaseDaiLiUrl + "order/recharge?accessToken=" + SpUtil.getString("token") + "&accessMode=vlook";
                        webParamBean.url = url;
                        BaseWebViewActivity.start(MainActivity.this, webParamBean);
                        stockDialog.dismiss();
                    }
                });
                stockDialog.showOrNot();
            }
        }

        // Rule order: not upgraded (isUp 0) opens DaiLiSystemActivity; no base data shows type 3;
        // audit pending shows type 1; then the contract and business-licence checks follow.
        if (enterpriseInfo.getIsUp() == 0) {

            DaiLiSystemActivity.start(this);

        } else if (enterpriseInfo.getAgentData().getIsBase() == 0) {

            showUpgradeDialog(enterpriseInfo, ",请先完善个人资料信息!", 3);

        } else if (enterpriseInfo.getIsAudit() == 0) {
            showUpgradeDialog(enterpriseInfo, ",您的资料上级正在努力审核中或需您进一步完善，在此之前您暂时无法使用唯蜜星球APP，您可以前往查看或更新相关信息～", 1);
        } else {
            // When contract 1 is unsigned but closed signing is flagged (1), contract 1 is treated
            // as signed for the check below.
            if (enterpriseInfo.getAgentData().getIsHetong1() == 0 && enterpriseInfo.getIsHetong1CloseSign() == 1) {
                enterpriseInfo.getAgentData().setIsHetong1(1);
            }
            // The product of the real-name flag (user flag for "personal", company flag otherwise)
            // and both contract flags is 0 if any one is 0. Example: 1 × 1 × 0 = 0, so the
            // pending-items dialog (type 2) appears.
            if ((enterpriseInfo.getUserType().equals("personal") ? enterpriseInfo.getAgentData().getIsAgentUserReal() : enterpriseInfo.getAgentData().getIsAgentCompanyReal())
                    * enterpriseInfo.getAgentData().getIsHetong1()
                    * enterpriseInfo.getAgentData().getIsHetong2() == 0) {

                showUpgradeDialog(enterpriseInfo, ",您有前置待办项未完成，请前往操作！", 2);

            } else if ((enterpriseInfo.getAgentData().getIsYyzz() == 0 && enterpriseInfo.getYyzzMap() != null) && enterpriseInfo.getYyzzMap().getDay() <= 0 && (TextUtils.equals("900", enterpriseInfo.getLevel()) || TextUtils.equals(enterpriseInfo.getUserType(), "company"))) { //营业执照上传

                showUpgradeDialog(enterpriseInfo, ",请先完成营业执照上传！", 4);

            } else {
                // Reached only when every gating rule passes.
                mMainFragment.requestDialogInfo();
            }
        }
    }

    /**
     * A false value shows a system-error dialog that cannot be cancelled and has no dismiss action
     * here.
     */
    @Override
    public void onCheckFinished(SystemBean systemBean) {
        if (!systemBean.getVal()) {
            showSystemErrorDialog();
        }
    }

    /**
     * Shows a non-cancellable penalty notice with its remark and end time; the only button logs
     * the user out. The width is the screen width minus 30 dp.
     */
    @Override
    public void showError(UserBehaviourBean userBehaviourBean) {
        DialogUtil dialogUtil = new DialogUtil();
        View dialogUserbehaviourView = getLayoutInflater().inflate(R.layout.dialog_userbehaviour, null);
        AppCompatTextView tv_desc = dialogUserbehaviourView.findViewById(R.id.tv_desc);
        tv_desc.setText("处罚说明:" + userBehaviourBean.getRemark() + "\n处罚至:" + userBehaviourBean.getDueTime() + "\n");
        AppCompatButton bt_back = dialogUserbehaviourView.findViewById(R.id.bt_back);
        GradientDrawable drawable = BackGroundUtil.creat(0, 0, Color.parseColor("#3848A9"), 8);
        bt_back.setBackground(drawable);
        bt_back.setOnClickListener(v -> {
            MyActivityManager.getInstance().logoutApp();
        });
        Dialog dialog = dialogUtil.normalDialog(MainActivity.this, dialogUserbehaviourView);
        int width = DensityUtil.getScreenWidth(mContext);
        dialog.getWindow().getAttributes().width = width - DensityUtil.dip2px(mContext, 30);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Blocking dialog; setCancelable(false) disables back-button dismissal.
     */
    private void showSystemErrorDialog() {
        View contentView = View.inflate(mContext, R.layout.dialog_system_error, null);
        Dialog dialog = new DialogUtil().normalDialog(mContext, contentView);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 提示代理商升级相关
     *
     * @param enterpriseInfo
     * @param hintMsg
     * @param type           1:审核,2:前置待办项,3:资料补全,4:营业执照上传
     */
    private void showUpgradeDialog(EnterpriseInfo enterpriseInfo, String hintMsg, int type) {
        // The dialog text starts with the legal-representative name for company users and the
        // personal name otherwise.
        String userType = enterpriseInfo.getUserType();
        String userId = enterpriseInfo.getUserId();
        String company = "company".equals(enterpriseInfo.getUserType()) ? enterpriseInfo.getFrName() : enterpriseInfo.getName();
        View contentView = View.inflate(this, R.layout.dialog_go_to_empower, null);
        Dialog dialog = new DialogUtil().normalDialog(mContext, contentView);
        dialog.setCancelable(false);
        TextView tv = contentView.findViewById(R.id.txt_content);
        tv.setText(company + hintMsg);
        contentView.findViewById(R.id.txt_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent;
            // Type 3 opens DataPerfectionActivity with the full enterpriseInfo. Type 4 opens
            // EnterPriseManageActivity with no extras. Types 1 and 2 open it with fromType, the
            // hetong flag, the user type and the user id.
            if (type == 3) {
                intent = new Intent(this, DataPerfectionActivity.class);
                intent.putExtra("enterpriseInfo", enterpriseInfo);
            } else if (type == 4) {
                intent = new Intent(this, EnterPriseManageActivity.class);
            } else {
                intent = new Intent(this, EnterPriseManageActivity.class);
                intent.putExtra("fromType", type);
                intent.putExtra("hetong", true);
                intent.putExtra("type", userType);
                intent.putExtra("userId", userId);
            }
            startActivity(intent);
        });
        dialog.show();
    }

    /**
     * Reads the "updating" extra sent with the download broadcast: -1 means failure (close the
     * dialog and toast), 100 means done (close the dialog), and any other value is shown as
     * progress.
     */
    class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int updating = intent.getIntExtra("updating", 0);
            if (updating == -1) {
                if (mUpdatingDialog != null) {
                    mUpdatingDialog.dismiss();
                    ToastUtil.showShort("更新出错");
                }
            } else if (updating == 100) {
                if (mUpdatingDialog != null) {
                    mUpdatingDialog.dismiss();
                }
            } else {
                if (mNpb != null) {
                    mNpb.setProgress(updating);
                }
            }
        }
    }

    private MyAssociationReceiver mMyAssociationReceiver;

    /**
     * A "msg_of_news_fragment" flag set to true replaces the count with "msg_of_association"
     * (default 0); otherwise each broadcast adds one unread message. Either way the badge is
     * redrawn.
     */
    class MyAssociationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            boolean isCountReset = intent.getBooleanExtra("msg_of_news_fragment", false);
            if (isCountReset) {
                mMsgCount = intent.getIntExtra("msg_of_association", 0);
            } else {
                ++mMsgCount;
            }
            updateNewsNum();
        }
    }

    /**
     * Back sends the user to the home screen instead of finishing, so this activity stays alive in
     * the background; returning true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 使Activity退到后台，不杀进程
            Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
            mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mHomeIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(mHomeIntent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Status 0 means no task and shows nothing. Status 1 uses the new-member layout, and status 2
     * uses the old-friend layout. Creation is posted to the decor view so screen metrics and the
     * window are ready.
     */
    final void handOldFriendTaskFloatWindow(int leftTime, int taskStatus) {
        if (taskStatus == 0) {
            return;
        }

        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                float screenHeight = dm.heightPixels;

                // Vertical offset from the centre line: takeHeight = height × 270 / 811, margin =
                // height / 2 − takeHeight. Example: height 1622 gives takeHeight 540 and margin
                // 811 − 540 = 271 px.
                float takeHeight = screenHeight * 270 / 811;
                float margin = screenHeight / 2 - takeHeight;

                EasyFloat.Builder builder = EasyFloat
                        .with(MainActivity.this)
                        .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                        .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                        .setTag(MAIN_FLOAT_TAG)
                        .setDragEnable(true)
                        .setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, (int) margin);

                if (taskStatus == 1) {
                    builder.setLayout(R.layout.float_friend_task_main_new);
                } else if (taskStatus == 2) {
                    builder.setLayout(R.layout.float_friend_task_main);
                }

                builder.registerCallbacks(new DefaultFloatCallback() {
                    @Override
                    public void createdResult(boolean isCreated, String msg, View view) {
                        super.createdResult(isCreated, msg, view);

                        if (isCreated && view != null) {
                            ConstraintLayout cl_wrapper = view.findViewById(R.id.cl_wrapper);
                            TextView tv_second = view.findViewById(R.id.tv_second);
                            ImageView iv_close = view.findViewById(R.id.iv_close);

                            // interval emits 0, 1, 2… one second apart, starting after the first
                            // second, and the shown time is leftTime minus the tick, floored at 0.
                            // Example: leftTime 3 shows 2, 1, 0 over ticks 1–3, and
                            // finishFriendTask runs when 0 is reached.
                            final Disposable disposable = Observable.interval(1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            long leftRealTime = leftTime - aLong;
                                            if (leftRealTime < 0) {
                                                leftRealTime = 0;
                                            }
                                            // CountDownTimeUtils.getTime receives milliseconds,
                                            // hence the factor of 1000.
                                            tv_second.setText(CountDownTimeUtils.getTime(leftRealTime * 1000));

                                            if (leftRealTime == 0) {
                                                finishFriendTask(taskStatus);
                                            }
                                        }
                                    });

                            // Kept in the shared container so finishFriendTask or onDestroy can
                            // stop the ticking.
                            oldTaskCompositeDisposable.add(disposable);

                            // A tap on the window opens NewMemberActivity for status 1 and an
                            // OldFriendTaskDialog otherwise, the same choice UserStateSubscriber
                            // makes after its welcome dialog.
                            cl_wrapper.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (taskStatus == 1) {
                                        NewMemberActivity.start(MainActivity.this);
                                    } else {
                                        OldFriendTaskDialog oldFriendTaskDialog = new OldFriendTaskDialog(MainActivity.this);
                                        oldFriendTaskDialog.show();
                                    }
                                }
                            });

                            // Closing by hand ends the task the same way the countdown reaching
                            // zero does.
                            iv_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finishFriendTask(taskStatus);
                                }
                            });


                        }

                    }
                }).show();

            }
        });

    }

    /**
     * For status 2 the server is told the task record is closed, and its result is not used. For
     * every status, all countdown subscriptions are cleared and the window under MAIN_FLOAT_TAG is
     * dismissed.
     */
    private void finishFriendTask(int taskStatus) {
        if (taskStatus == 2) {
            HttpMethods.getInstance().getApiServer().taskUserRecordClose()
                    .compose(Rxutil.handleResult())
                    .compose(Rxutil.rxSchedulerHelper())
                    .subscribeWith(new DefaultSubscriber<Boolean>(this) {
                        @Override
                        public void onNext(Boolean value) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        if (oldTaskCompositeDisposable != null) {
            oldTaskCompositeDisposable.clear();
        }
        EasyFloat.clearFilters(MAIN_FLOAT_TAG);
        EasyFloat.dismiss(MAIN_FLOAT_TAG);
    }

    /**
     * Shows or hides the existing window by tag without recreating it; both calls act on whatever
     * window is registered under MAIN_FLOAT_TAG.
     */
    private void showOldFriendTask(boolean visible) {
        if (visible) {
            EasyFloat.show(MAIN_FLOAT_TAG);
        } else {
            EasyFloat.hide(MAIN_FLOAT_TAG);
        }
    }

}
