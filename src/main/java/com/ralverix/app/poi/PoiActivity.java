/*
 * Hosts the collection screen: a PoiFragment placed in R.id.fl, a back button and a link to the
 * history list. The back button and the hardware back key both check the fragment's page state
 * first. State 1 asks for confirmation before leaving, state 3 returns the fragment to its idle
 * page, and any other state lets the activity close. On creation it also calls
 * flowUserIntegralGive and, if fine location is not granted, explains why and requests it. Page
 * analytics start in onResume and end in onDestroy.
 */
package com.ralverix.app.poi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.poi.dialog.PoiTipDialog;
import com.yanzhenjie.permission.AndPermission;

import me.jessyan.autosize.internal.CustomAdapt;

public class PoiActivity extends ZBaseActivity
      implements CustomAdapt {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_history)
    TextView tv_history;
    private PoiFragment poiFragment;
    /**
     * Intent extra key for a boolean that is passed unchanged to PoiFragment.start. When there are
     * no extras, the flag stays false.
     */
    public static final String BUNDLE_isJzcj = "BUNDLE_isJzcj";
    private boolean isJzcj;

    @Override
    public int getLayoutId() {
        return R.layout.activity_poi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isJzcj = extras.getBoolean(BUNDLE_isJzcj);
        }
        // Uses the same state checks as onKeyDown, so the on-screen and hardware back actions
        // behave alike.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (poiFragment != null) {
                    int pageState = poiFragment.getPageState();
                    if (pageState == 1) {
                        showDialog();
                        return;
                    }
                    if (pageState == 3) {
                        poiFragment.showIdlePage();
                        return;
                    }
                }
                finish();
            }
        });
        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PoiActivity.this, HistoryActivity.class));
            }
        });
        // The fragment gets the flag plus three empty strings and replaces whatever is in the
        // container. The reference is kept for the back-handling checks.
        poiFragment = PoiFragment.start(isJzcj, "", "", "");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl, poiFragment)
                .commit();
        giveJf();
        askForLocationPermission();
    }

    private void askForLocationPermission() {
        // Prompts only when fine location is missing. If it is already granted, nothing is shown.
        boolean hasLocationPermissions = AndPermission.hasPermissions(this,
                new String[]{"android.permission.ACCESS_FINE_LOCATION"});
        if (!hasLocationPermissions) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("温馨提示").setMessage("唯蜜星球使用采集功能需要定位权限,请允许！")
                    .setPositiveButton("同意", (dialog, which) -> {
                        // Granting needs no further action here. On denial, unless the activity is
                        // already destroyed, the permission is asked for again through the
                        // platform API with request code 1.
                        AndPermission.with(PoiActivity.this).runtime()
                                .permission("android.permission.ACCESS_FINE_LOCATION")
                                .onGranted(permissions -> {

                                })
                                .onDenied(permissions -> {
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    AndPermission.hasAlwaysDeniedPermission(PoiActivity.this,
                                            new String[]{"android.permission.ACCESS_FINE_LOCATION"});
                                    ActivityCompat.requestPermissions(
                                            PoiActivity.this,
                                            new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                                            1
                                    );
                                })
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
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted. Returning true consumes the key so the activity stays
        // open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (poiFragment != null) {
                int pageState = poiFragment.getPageState();
                if (pageState == 1) {
                    showDialog();
                    return true;
                }
                if (pageState == 3) {
                    poiFragment.showIdlePage();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDialog() {
        // Supplies the dialog's title and message text and returns true from isFocusCancel. Only
        // confirming finishes the activity.
        final PoiTipDialog poiTipDialog = new PoiTipDialog(this) {
            @Override
            public SpannableStringBuilder getTips() {
                return new SpannableStringBuilder("您将结束进程,结束进程后将领取不到任何数据");
            }

            @Override
            public String getTitle() {
                return "温馨提示";
            }

            @Override
            public boolean isFocusCancel() {
                return true;
            }
        };
        poiTipDialog.setOnTipListener(new PoiTipDialog.OnTipListener() {
            @Override
            public void onSure() {
                finish();
            }
        });
        poiTipDialog.show();
    }

    /**
     * Fires the request once per creation and ignores the outcome. onNext, onError and onComplete
     * are all empty, so neither success nor failure is shown from here.
     */
    private void giveJf() {
        HttpMethods.getInstance()
                .getApiServer()
                .flowUserIntegralGive()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Void>(PoiActivity.this) {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Void aVoid) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟页面开始计时
        MobclickAgent.onPageStart("流量星球采集");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same page name as onPageStart in onResume, so the two calls pair up.
        MobclickAgent.onPageEnd("流量星球采集");
        MobclickAgent.onPause(this);
    }

    /**
     * Returning false makes the autosize library scale layouts against screen height instead of
     * width.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        // Design height in dp that layout sizes are scaled against.
        return 812;
    }
}
