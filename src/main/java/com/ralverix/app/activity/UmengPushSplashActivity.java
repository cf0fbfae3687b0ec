/*
 * Customizes the Umeng in-app splash message screen before the library shows it. It makes the
 * status bar transparent with dark icons, turns on in-app message debug mode, and picks the
 * activity the message opens into from stored login state. The activity must be registered in the
 * manifest, and the override has to end by calling the superclass.
 */
package com.ralverix.app.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.umeng.message.inapp.InAppMessageManager;
import com.umeng.message.inapp.UmengSplashMessageActivity;
import com.ralverix.app.lib.utils.SpUtil;

/**
 * 友盟推送开启应用内消息广告页，需要在AndroidManifest中注册此Activity
 */
public class UmengPushSplashActivity extends UmengSplashMessageActivity {

    /**
     * 在这里可以进行一些自定义配置，配置后需要调super.onCustomPretreatment()
     */
    @Override
    public boolean onCustomPretreatment(){
        //将状态栏设置为浅色模式(使用黑色的状态栏文字和图标)
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            StatusBarUtil.setDarkMode(this);
        } else {
            View rootView = getWindow().getDecorView();
            // The light status bar flag only exists from API 23 (M), so the version check keeps it
            // off older devices; those get only the library's transparent dark mode.
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setTransparent(this);
            StatusBarUtil.setDarkMode(this);
        }


        //开启应用内消息调试模式
        InAppMessageManager inAppMessageManager = InAppMessageManager.getInstance(this);
        inAppMessageManager.setInAppMsgDebugMode(true);

        //打开应用内消息后自动跳转的app首页，根据登录状态选择
        if (SpUtil.getBoolean("firstLogin", true)) {//第一次登陆
            // firstLogin defaults to true, so a fresh install with no saved value lands on the
            // welcome screen.
            inAppMessageManager.setMainActivityPath("com.ralverix.app.activity.WelcomeActivity");
        }else {
            //2.没有token，登陆页面
            if (TextUtils.isEmpty(SpUtil.getString("token"))) {
                inAppMessageManager.setMainActivityPath("com.ralverix.app.activity.LoginActivity");
            }else {
                //3.登陆过，判断跳转页面
                inAppMessageManager.setMainActivityPath("com.ralverix.app.activity.MainActivity");
            }
        }

        //需要加此句代码
        return super.onCustomPretreatment();
    }

}
