package com.ralverix.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.danikula.videocache.HttpProxyCacheServer;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.lib.manager.FriendsTaskManager;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.widget.MyFileNameGenerator;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * The application. Outside SDKs start only once the user has accepted the agreement: on the
 * first run SplashActivity calls initAfterAgree when the user agrees, on later runs onCreate does.
 */
public class MyApplication extends Application {
    private static final String TAG = "MyApplication";

    private static MyApplication sInstance;

    /** Set when the app was opened from the WeChat mini program; the home screen reads the clipboard once. */
    public static boolean launchFromXcx;

    /** True from the first activity on; MainActivity clears it when it goes away. */
    public static boolean started;

    private HttpProxyCacheServer mProxy;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // the friend tasks' countdown float on their target pages
        FriendsTaskManager.getInstance().init(this);
        // BigImageView (the full-screen pictures) loads through Glide
        BigImageViewer.initialize(GlideImageLoader.with(this));
        // Before consent the analytics SDK only learns its channel; it collects nothing.
        UMConfigure.preInit(this, null, AppStoreUtils.getChannel());
        if (SpUtil.getBoolean("is_first_agree_user_xy")) {
            initAfterAgree();
        }
    }

    public static Context getContext() {
        return sInstance;
    }

    /**
     * Starts the analytics and push SDKs (their app key is read by the SDK from the manifest's
     * UMENG_APPKEY; the channel is the build's store channel) and stores the push device token as
     * "registrationId", which the main-info and registration requests send.
     */
    public static void initAfterAgree() {
        Context context = getContext();
        UMConfigure.init(context, null, AppStoreUtils.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                SpUtil.putString("registrationId", deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtils.e(TAG, "push register failed: " + code + " " + message);
            }
        });
    }

    /**
     * Starts the customer-service chat SDK and its UI; called once the phone-state permission is
     * settled.
     */
    public static void initKefu(Context applicationContext) {
        ChatClient.Options options = new ChatClient.Options();
        options.setAppkey("YOUR_ORG#YOUR_APP");
        options.setTenantId("YOUR_TENANT_ID");
        if (ChatClient.getInstance().init(applicationContext, options)) {
            UIProvider.getInstance().init(applicationContext);
        }
    }

    /**
     * The local caching proxy that remote audio and video play through; one for the whole app,
     * naming its cache files with MyFileNameGenerator. url is the address about to be played.
     */
    public static HttpProxyCacheServer getProxy(Context context, String url) {
        MyApplication app = context.getApplicationContext() instanceof MyApplication
                ? (MyApplication) context.getApplicationContext() : sInstance;
        synchronized (MyApplication.class) {
            if (app.mProxy == null) {
                app.mProxy = new HttpProxyCacheServer.Builder(app)
                        .fileNameGenerator(new MyFileNameGenerator())
                        .build();
            }
            return app.mProxy;
        }
    }

    /**
     * Keeps MyActivityManager's list of open activities, which logout and exit walk.
     */
    private static class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            started = true;
            MyActivityManager.getInstance().add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            MyActivityManager.getInstance().remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
