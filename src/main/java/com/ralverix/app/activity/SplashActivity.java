/*
 * Runs the launch sequence from a consent gate to the screen the user lands on. On a first run a
 * user-agreement dialog must be accepted before initViewAndData runs; declining closes the screen.
 * From there a first-login device, unless AppStoreUtils reports Huawei, goes to
 * PermissionsActivity, and onActivityResult picks the flow back up; otherwise the flow goes
 * straight to queryAppVersion. queryAppVersion checks server status and then the app version, and
 * may offer an update whose download progress reaches UpdateReceiver by broadcast. Otherwise
 * showAdPage either opens SplashAdActivity or calls gotoActivity, which picks welcome, login or
 * main from stored SpUtil keys such as "firstLogin" and "token".
 */
package com.ralverix.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;

import com.jaeger.library.StatusBarUtil;
import com.umeng.commonsdk.UMConfigure;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.MyApplication;
import com.ralverix.app.R;
import com.ralverix.app.bean.MainPageWeigetBean;
import com.ralverix.app.bean.SystemBean;
import com.ralverix.app.bean.VersionInfoBean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.ApplicationUtils;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.VisitorLoginHelper;
import com.ralverix.app.reversion.utils.VersionUtils;
import com.ralverix.app.service.DownloadApkService;
import com.ralverix.app.widget.NumberProgressBar;
import com.ralverix.app.widget.dialog.UserXyDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 启动页
 */

public class SplashActivity extends AppCompatActivity implements CancelAdapt {

    /**
     * Download-progress dialog built in showUpdateDialog; UpdateReceiver dismisses it when the
     * download finishes or fails.
     */
    private Dialog mUpdatingDialog;
    /**
     * Registered only in showUpdateDialog, so onDestroy unregisters it only when it is non-null.
     */
    private UpdateReceiver mUpdateReceiver;
    /**
     * Progress bar inside mUpdatingDialog; it stays null until showUpdateDialog runs, which is why
     * the receiver checks it first.
     */
    private NumberProgressBar mNpb;
    /**
     * Held as a field so the dialog's own click lambda and onDestroy can both dismiss it.
     */
    private Dialog mUpdateAppDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen UI flag is set only on API 23 and up; the translucent status flag below
        // is added on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);//设置全屏

        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtil.setDarkMode(this);

        // 关闭umeng 设备信息采集功能
        UMConfigure.enableImsiCollection(false);
        UMConfigure.enableIccidCollection(false);
        UMConfigure.enableImeiCollection(false);
        UMConfigure.enableWiFiMacCollection(false);

        // Consent gates everything after it: MyApplication.initAfterAgree and the rest of the
        // start flow run only once the user accepts.
        if (isFirst()) {
            final UserXyDialog userXyDialog = new UserXyDialog(this);
            userXyDialog.setOnUserXyDialogListener(new UserXyDialog.OnUserXyDialogListener() {
                @Override
                public void onOk() {
                    Log.i("zoomself", "onOk ok");
                    // Runs the deferred initialisation first, then stores the consent flag, so the
                    // dialog is skipped on later launches.
                    MyApplication.initAfterAgree();
                    SpUtil.putBoolean("is_first_agree_user_xy", true);
                    userXyDialog.dismiss();
                    initViewAndData();
                }

                @Override
                public void onCancel() {
                    Log.i("zoomself", "onCancel");
                    userXyDialog.dismiss();
                    // Declining stores nothing, so the agreement dialog appears again on the next
                    // launch.
                    finish();
                }

                @Override
                public void goUserXy() {
                    // Opens the agreement text without dismissing the dialog, so the user comes
                    // back to the same choice.
                    Intent intent = new Intent(SplashActivity.this, UserPolicyActivity.class);
                    intent.putExtra("protocol", "用户协议");
                    startActivity(intent);
                }

                @Override
                public void goYszc() {
                    Intent intent = new Intent(SplashActivity.this, UserPolicyActivity.class);
                    intent.putExtra("protocol", "隐私协议");
                    startActivity(intent);
                }
            });
            userXyDialog.show();
        } else {
            initViewAndData();
        }
    }


    /**
     * 默认首次进来为true
     */
    public static boolean isFirst() {
        // Negates the stored consent flag, which onOk sets to true, so the dialog is shown for as
        // long as that flag reads false.
        return !SpUtil.getBoolean("is_first_agree_user_xy");
    }


    public void initViewAndData() {
        // "firstLogin" is read with true as its fallback argument; a first-login device that
        // AppStoreUtils does not report as Huawei goes to the permission screen first.
        if (SpUtil.getBoolean("firstLogin", true) && !AppStoreUtils.isHuaWei()) {
            PermissionsActivity.start(this);
        } else {
            queryAppVersion();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //检测后台更新版本
        if (requestCode == 104) {
            // Request code 104 simply re-runs the version check.
            queryAppVersion();
        } else if (requestCode == 1001) {
            // For request 1001 only result code 1002 counts as granted; any other result code
            // finishes the splash. Other request codes are ignored.
            if (1002 == resultCode) {
                // 已授权
                queryAppVersion();
            } else {
                finish();
            }
        }
    }

    private void gotoActivity() {
        // Final routing, e.g. firstLogin false with an empty "token" goes to login, and firstLogin
        // false with a token goes to main. firstLogin true goes to welcome whatever the token.
        if (SpUtil.getBoolean("firstLogin", true)) {
            goToWelcomeActivity();
        } else {
            if (TextUtils.isEmpty(SpUtil.getString("token"))) {//未登录
                gotoLoginActivity();
            } else {
                goToMainActivity();
            }
        }

    }


    private void showAdPage() {
        // Only a user with a stored token asks for an ad; anyone else is routed at once.
        if (TextUtils.isEmpty(SpUtil.getString("token"))) {
            gotoActivity();
        } else {
            Map<String, String> params = new ArrayMap<>(1);
            params.put("position", "90");
            FormatParamsUtil.formatParams(params);
            // Results are observed on the main thread, so onNext can start activities and finish
            // this one directly.
            HttpMethods.getInstance().getApiServer().requestMainPageWeigetInfo(params)
                    .compose(Rxutil.handleResult())
                    .compose(Rxutil.rxSchedulerHelper())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ProgressSubscriber<List<MainPageWeigetBean>>(this, true) {
                        @Override
                        public void onNext(List<MainPageWeigetBean> mainPageWeigetBeans) {
                            // Only the first item is passed to SplashAdActivity as the "ad" extra;
                            // a null or empty list falls back to normal routing.
                            if (mainPageWeigetBeans != null && mainPageWeigetBeans.size() > 0) {
                                Intent intent = new Intent(SplashActivity.this, SplashAdActivity.class);
                                intent.putExtra("ad", mainPageWeigetBeans.get(0));
                                SplashActivity.this.startActivity(intent);
                                SplashActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                // Finishing after the fade keeps the splash out of the back stack.
                                finish();
                            } else {
                                gotoActivity();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // For an HTTP error the JSON error body is read for "resp_msg". A
                            // message containing "Invalid access token: " clears the session
                            // through logoutApp, and any other non-empty message routes normally.
                            if (e instanceof HttpException) {     //   HTTP错误
                                HttpException httpException = (HttpException) e;
                                try {
                                    ResponseBody filed = httpException.response().errorBody();
                                    JSONObject jsonObject = new JSONObject(filed.string());
                                    String str = jsonObject.getString("resp_msg");
                                    if (!TextUtils.isEmpty(str)) {
                                        if (str.contains("Invalid access token: ")) {//身份验证已过期
                                            logoutApp();
                                            ToastUtil.showShort("身份验证已过期,请重新登录");
                                        } else {
                                            gotoActivity();

                                        }
                                        // Returning here skips super.onError, so the subscriber's
                                        // default error handling does not run for a readable error
                                        // message.
                                        return;
                                    }
                                } catch (IOException | JSONException e1) {
                                    gotoActivity();
                                    e1.printStackTrace();
                                }
                            } else {
                                gotoActivity();
                            }
                            // Reached for an empty message, a parse failure or a non-HTTP error;
                            // each has already routed through gotoActivity before the default
                            // handling runs.
                            super.onError(e);
                        }
                    });


        }
    }


    private void goToWelcomeActivity() {
        // A visitor session is cleared and sent to login instead of the welcome screen.
        if (VisitorLoginHelper.isVisitorLogin()) {
            logoutApp();
        } else {
            // When the launch action is "receive.push.msg", the launching intent is retargeted
            // rather than replaced, so its extras reach the next screen.
            if (!"receive.push.msg".equals(getIntent().getAction())) {
                startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
            } else {
                Intent intent = getIntent();
                intent.setClass(SplashActivity.this, WelcomeActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }


    private void gotoLoginActivity() {
        // Unlike the welcome and main routes, this one has no visitor check; logoutApp ends by
        // calling it.
        if (!"receive.push.msg".equals(getIntent().getAction())) {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        } else {
            Intent intent = getIntent();
            intent.setClass(SplashActivity.this, LoginActivity.class);
            startActivity(intent);
        }
        finish();
    }

    private void goToMainActivity() {
        // Visitor sessions are logged out here too, so a visitor token never reaches MainActivity.
        if (VisitorLoginHelper.isVisitorLogin()) {
            logoutApp();

        } else {
            if (!"receive.push.msg".equals(getIntent().getAction())) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            } else {
                Intent intent = getIntent();
                intent.setClass(SplashActivity.this, MainActivity.class);
                startActivity(intent);
            }
            finish();

        }
    }

    //判断是否有最新版本
    public void queryAppVersion() {
        // Two chained requests run here. The status check goes first, and only a true value leads
        // to the version request with header type "android". A false value shows the system error
        // dialog, whose dismissal retries this method, and an error at either step shows the
        // update error dialog, whose confirm button retries it.
        BuildRetrofit.buildRetrofit()
                .create(ApiServer.class)
                .checkSystemStatus("1201")
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<SystemBean>(this, true) {

                    @Override
                    public void onNext(SystemBean o) {
                        if (o.getVal()) {
                            Map<String, String> header = new ArrayMap<>(1);
                            header.put("type", "android");
                            BuildRetrofit.buildRetrofit()
                                    .create(ApiServer.class)
                                    .queryAppVersion(header)
                                    .compose(Rxutil.handleResult())
                                    .compose(Rxutil.rxSchedulerHelper())
                                    .subscribeWith(new ProgressSubscriber<VersionInfoBean>(SplashActivity.this, true) {
                                        @Override
                                        public void onNext(final VersionInfoBean versionInfoBean) {
                                            // The prompt appears only when the URL is set, both
                                            // version names give a positive code and needUpdateApk
                                            // reports the server version as newer. For example
                                            // "1.2.0" gives 120 and "1.1.0" gives 110, both
                                            // positive, so the comparison runs; a dotless "12"
                                            // gives 0 and goes to the ad page.
                                            if (!TextUtils.isEmpty(versionInfoBean.getUrl()) && getVersionCode(versionInfoBean.getNo()) > 0 && getVersionCode(ApplicationUtils.getAppVersionName()) > 0 && VersionUtils.needUpdateApk(versionInfoBean.getNo(), ApplicationUtils.getAppVersionName())) {
                                                // A second comparison, against the stored
                                                // "ignoreVersion", keeps a version the user chose to
                                                // ignore from prompting again.
                                                if (VersionUtils.needUpdateApk(versionInfoBean.getNo(), SpUtil.getString("ignoreVersion"))) {
                                                    // isUpdate 0 marks an optional update, whose cancel
                                                    // button means ignore; any other value makes cancel
                                                    // exit the app.
                                                    int isUpdate = versionInfoBean.getIsUpdate();
                                                    // 提示非强制更新版本时,添加忽略版本号功能
                                                    String cancleStr = (isUpdate == 0) ? getString(R.string.string_ignore_update) : getString(R.string.string_out_app);
                                                    mUpdateAppDialog = new DialogUtil().updateAppDialog(SplashActivity.this, versionInfoBean.getNo(), versionInfoBean.getContent(), cancleStr, view -> {
                                                        // The cancel icon either stores this version as
                                                        // ignored and goes on to the ad page, or closes
                                                        // every activity through MyActivityManager.
                                                        if (view.getId() == R.id.iv_cancel) {
                                                            if (isUpdate == 0) {
                                                                // 添加忽略功能
                                                                SpUtil.putString("ignoreVersion", versionInfoBean.getNo());
                                                                showAdPage();
                                                            } else {
                                                                // 退出程序
                                                                MyActivityManager.getInstance().exit();
                                                            }
                                                            // The isFinishing checks keep a dialog from being
                                                            // dismissed or shown on a window that is closing.
                                                            if (!isFinishing()) {
                                                                mUpdateAppDialog.dismiss();
                                                            }
                                                        } else if (view.getId() == R.id.tv_confirm) {
                                                            // Confirm hands the URL to DownloadApkService and
                                                            // opens the progress dialog, which registers the
                                                            // receiver for progress broadcasts.
                                                            Intent intent = new Intent(SplashActivity.this, DownloadApkService.class);
                                                            intent.putExtra("url", versionInfoBean.getUrl());
                                                            startService(intent);
                                                            showUpdateDialog();
                                                            if (!isFinishing()) {
                                                                mUpdateAppDialog.dismiss();
                                                            }
                                                        }
                                                    });
                                                    if (!isFinishing()) {
                                                        mUpdateAppDialog.show();
                                                    }

                                                } else {
                                                    showAdPage();
                                                }
                                            } else {
                                                showAdPage();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // The default handling runs first, then the retry
                                            // dialog.
                                            super.onError(e);
                                            showUpdateErrorDialog();
                                        }
                                    });
                        } else {
                            showSystemErrorDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showUpdateErrorDialog();

                    }
                });
    }

    //版本号去掉点后转为数字，如 0.5.0 -> 50
    private int getVersionCode(String version) {
        // Callers test only whether the result is above 0, so it works as a validity check, and
        // needUpdateApk does the ordering. A name with no dot falls past the if and returns 0, and
        // so does "0.0.0", since "000" parses to 0.
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        try {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(version) && version.contains(".")) {
                String[] split = version.split("\\.");
                // Parts are joined with no padding, e.g. "1.10.2" becomes 1102.
                for (String s : split) {
                    sb.append(s);
                }
                // A part that is not a number, or a joined value beyond the int range, throws
                // here, and the catch returns 0, on which the caller goes on to the ad page.
                return Integer.parseInt(sb.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, and any exception from the cleanup below is printed and
        // swallowed.
        try {
            super.onDestroy();
            if (mUpdateReceiver != null) {
                unregisterReceiver(mUpdateReceiver);
            }
            if (mUpdateAppDialog != null && mUpdateAppDialog.isShowing() && !isFinishing()) {
                mUpdateAppDialog.dismiss();
                mUpdateAppDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 广播实时接收下载进度
    class UpdateReceiver extends BroadcastReceiver {
        /**
         * Reads the "updating" int extra, default 0. A value of -1 means failure, 100 means done
         * and closes the progress dialog without navigating, and any other value, including a
         * missing extra, is shown as progress.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            int updating = intent.getIntExtra("updating", 0);
            if (updating == -1) {
                // The failure toast and retry dialog appear only if a progress dialog was created;
                // the retry dialog's confirm re-runs queryAppVersion.
                if (mUpdatingDialog != null) {
                    if (!isFinishing()) {
                        mUpdatingDialog.dismiss();
                    }
                    ToastUtil.showShort("更新出错");
                    showUpdateErrorDialog();
                }

            } else if (updating == 100) {
                if (mUpdatingDialog != null && !isFinishing()) {
                    mUpdatingDialog.dismiss();
                }
            } else {
                if (mNpb != null) {
                    mNpb.setProgress(updating);
                }
            }
        }
    }

    // 正在下载显示
    private void showUpdateDialog() {
        try {
            // The dialog cannot be cancelled by back or an outside touch, so it closes only from
            // the receiver.
            mUpdatingDialog = new Dialog(this, R.style.CustomDialog);
            @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.dialog_updating, null);
            mUpdatingDialog.setContentView(view);
            mNpb = view.findViewById(R.id.npb);

            mUpdatingDialog.setCanceledOnTouchOutside(false);
            mUpdatingDialog.setCancelable(false);
            Window window = mUpdatingDialog.getWindow();
            window.setWindowAnimations(R.style.AnimScalAlpha);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            lp.gravity = Gravity.CENTER;
            if (!isFinishing()) {
                mUpdatingDialog.show();
            }

            // Registered after the dialog is shown; an "updating" broadcast sent before this line
            // is not received. If anything in this method throws, the flow routes on through
            // gotoActivity.
            mUpdateReceiver = new UpdateReceiver();
            registerReceiver(mUpdateReceiver, new IntentFilter("updating"));
        } catch (Exception e) {
            gotoActivity();
            e.printStackTrace();
        }
    }

    /**
     * 提取更新错误时
     */
    private void showUpdateErrorDialog() {
        // Not cancellable, so the confirm button, which retries the version check, is the only way
        // out. If building the dialog throws, the flow routes on instead.
        try {
            @SuppressLint("InflateParams") View view = View.inflate(this, R.layout.dialog_get_updat_error, null);
            final Dialog dialog = new DialogUtil().normalDialog(this, view);
            dialog.setCancelable(false);
            view.findViewById(R.id.txt_confirm).setOnClickListener(view1 -> {
                queryAppVersion();
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            });
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            gotoActivity();

            e.printStackTrace();
        }

    }


    /**
     * 系统异常弹窗
     */
    private void showSystemErrorDialog() {
        try {
            @SuppressLint("InflateParams") View view = View.inflate(this, R.layout.dialog_system_error, null);
            final Dialog dialog = new DialogUtil().normalDialog(this, view);
            // Cancellable, and any dismissal, including back, triggers the dismiss listener below
            // and so retries the version check.
            dialog.setCancelable(true);
            if (!isFinishing()) {
                dialog.show();
            }
            dialog.setOnDismissListener(dialog1 -> queryAppVersion());
        } catch (Exception e) {
            gotoActivity();
            e.printStackTrace();
        }
    }

    /**
     * 退出登录
     */
    public void logoutApp() {
        // Clears the stored session and profile keys, the same set SplashAdActivity.goLogin
        // clears, and then opens login.
        SpUtil.putString("token", "");
        SpUtil.putString("renewalToken", "");
        SpUtil.putLong("latestTimeOfToken", 0);
        SpUtil.putString("userId", "");
        SpUtil.putString("avatar", "");
        SpUtil.putString("mobile", "");
        SpUtil.putString("username", "");
        SpUtil.putString("level", "");
        SpUtil.putString("user_type", "");
        SpUtil.putString("joinTime", "");
        SpUtil.putSerializableObject("UserInfoBean", null);
        SpUtil.putBoolean("need_complete_info", false);
        gotoLoginActivity();
    }
}
