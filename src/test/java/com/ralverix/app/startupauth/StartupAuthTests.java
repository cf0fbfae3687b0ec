package com.ralverix.app.startupauth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ralverix.app.AppTestSupport;
import com.ralverix.server.AuthHandlers;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the startup-auth tests share: opening screens, the captcha page, reading the stand-in. */
abstract class StartupAuthTests extends AppTestSupport {

    /**
     * Like AppTestSupport.settle, but the main looper's clock moves on too (layout passes and delayed
     * main-thread work happen), and it ends once the app has been quiet for half a second: no new
     * request at the stand-in and nothing left to run on the main thread (at most about 3 s).
     */
    protected static void settle() {
        int quiet = 0;
        for (int i = 0; i < 60 && quiet < 10; i++) {
            int requests = server.received.size();
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            quiet = idle && requests == server.received.size() ? quiet + 1 : 0;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device this runs on has an id (ANDROID_ID), as a phone has. */
    @Before
    public void deviceId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c21d07e4b18");
    }

    /** The build installed on the device is this version (the manifest's versionName is not x.y.z). */
    static void installedVersion(String versionName) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
    }

    /** The activity the given one started last (asserting there is one of the expected class). */
    static Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Does what a person does on the captcha page the app shows (CaptchaDialog): reads the image code
     * the stand-in drew, has the page check it, and the page hands its ticket to the app.
     */
    static void passCaptcha() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no captcha shown", dialog);
        BridgeWebView web = find(dialog.getWindow().getDecorView(), BridgeWebView.class);
        assertNotNull("the captcha has no page", web);
        String randstr = "r" + System.nanoTime();
        get("api-ua/yzm/code/" + randstr);
        String answer = get("h5/captcha/check?randstr=" + randstr + "&code=" + server.store.code(AuthHandlers.imageCodeKey(randstr)));
        ((BridgeWebView.NativeBridge) shadowOf(web).getJavascriptInterface("__BridgeNative")).call("loginVerify", answer, "");
        settle();
    }

    static String get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view with this id that is on screen (steps of a form may each have one). */
    static View shown(Activity activity, int id) {
        return shown(activity.getWindow().getDecorView(), id);
    }

    private static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        settle();
        return activity;
    }
}
