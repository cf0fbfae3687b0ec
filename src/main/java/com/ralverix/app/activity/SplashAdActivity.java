/*
 * Shows a full-screen ad taken from the "ad" extra with a skip label that counts down from the
 * ad's display duration. The countdown starts only after the image has loaded or failed, and when
 * it ends the screen moves on to ReversionMainActivity, or to login for a visitor session. Tapping
 * the label leaves at once; tapping the image leaves and also opens the ad's target page with
 * parameters parsed from the ad. disposable holds the countdown subscription, which is disposed on
 * leaving and in onDestroy.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.bean.MainPageWeigetBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.VisitorLoginHelper;
import com.ralverix.app.reversion.ReversionMainActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CancelAdapt;

public class SplashAdActivity extends AppCompatActivity implements CancelAdapt {
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.adPic)
    ImageView adPic;
    /**
     * Countdown subscription created by showSkin; it stays null until the image load settles.
     */
    private Disposable disposable;
    /**
     * Seconds left on the skip label; onCreate replaces it with the ad's display duration and each
     * tick decrements it.
     */
    private int time = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        MainActivity.mMainActivity = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);//设置全屏
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtil.setDarkMode(this);
        ButterKnife.bind(this);

        // Put by SplashActivity.showAdPage as the first item of the ad list.
        MainPageWeigetBean ad = (MainPageWeigetBean) getIntent().getSerializableExtra("ad");
        time = ad.getShowDuration();
        tvTime.setOnClickListener(view -> {
            goToMainActivity();
        });
        tvTime.setText("跳过 " + time);
        // The image URL is built from the ad source and the screen width; a failed load shows a
        // transparent color.
        GlideUrl url = new GlideUrl(AppUtils.getImageUrl(ad.getSource(), DensityUtil.getScreenWidth(this)));
        Glide.with(this)
                .load(url)
                .error(R.color.transparent)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Success and failure both start the countdown, so a failed image still
                        // moves on after the duration. Returning false leaves Glide's own handling
                        // in place.
                        showSkin();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        showSkin();

                        return false;
                    }
                })
                .into(adPic);

        adPic.setOnClickListener(v -> {
            if (ad != null) {
                picClickEvent(ad);
            }
        });
    }

    private void showSkin() {
        tvTime.setVisibility(View.VISIBLE);
        // The first tick fires after one second, then once a second on the main thread. With a
        // duration of 3 the label reads 2, 1, 0 and the screen leaves on the third tick; with a
        // duration of 0 the first tick brings time to -1 and leaves.
        disposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Long aLong) -> {
                    time--;
                    tvTime.setText("跳过 " + time);
                    if (time <= 0) {
                        // goToMainActivity disposes the interval, so no tick fires after the
                        // screen leaves.
                        goToMainActivity();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * With no pageCode a tap just leaves. Otherwise the countdown is cancelled, the main route is
     * started, and the ad's target page is started after it with params that always include
     * pageCode.
     */
    private void picClickEvent(MainPageWeigetBean ad) {
        HashMap<String, String> params = new HashMap<>();
        String pageCode = ad.getPageCode();
        if (pageCode == null || TextUtils.isEmpty(pageCode)) {
            goToMainActivity();
        } else {
            //取消跳过
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
                disposable = null;
            }

            goToMainActivity();

            String paramsStr = ad.getParams();
            params.put("pageCode", pageCode);
            if (!TextUtils.isEmpty(paramsStr)) {
                // Each comma-separated item is key:value, and colons after the first stay in the
                // value, e.g. "t:1:2" gives t -> "1:2". A '|' becomes ',', so "r:a|b" gives r ->
                // "a,b"; a key with no colon gets "".
                String[] split = paramsStr.split(",");
                for (String paramStr : split) {
                    String[] splitParams = paramStr.split(":");
                    // A bare ":" item splits to an empty array, and this check skips it.
                    if (splitParams.length > 0) {
                        StringBuilder valueBuilder = new StringBuilder();
                        for (int i = 0; i < splitParams.length; i++) {
                            if (i > 0) {
                                valueBuilder.append(splitParams[i]);
                                valueBuilder.append(":");
                            }
                        }
                        String valueString = valueBuilder.toString();
                        // 去掉末尾多余的冒号
                        if (valueString.length() > 0) {
                            valueString = valueString.substring(0, valueString.length() - 1);
                        }
                        valueString = valueString.replace("|", ",");
                        params.put(splitParams[0], valueString);
                    }
                }
            }
            AppUtils.showPage(SplashAdActivity.this, params);
        }
    }


    /**
     * Clears the same session keys as SplashActivity.logoutApp, then retargets the launching
     * intent to login so its action and extras carry over.
     */
    public void goLogin() {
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
        Intent intent = getIntent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }


    private void goToMainActivity() {
        // Disposed first, so a pending tick cannot call this method a second time.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        if (VisitorLoginHelper.isVisitorLogin()) {
            goLogin();
        } else {
            if (!"receive.push.msg".equals(getIntent().getAction())) {
                startActivity(new Intent(SplashAdActivity.this, ReversionMainActivity.class));
            } else {
                Intent intent = getIntent();
                intent.setClass(SplashAdActivity.this, ReversionMainActivity.class);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults, fontScale among them, so a system font
        // size is not applied to this screen's resources.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The reset is re-applied only when the new font scale differs from 1.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }


}
