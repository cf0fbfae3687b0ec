package com.ralverix.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralverix.app.activity.LoginActivity;
import com.ralverix.app.activity.MainActivity;
import com.ralverix.app.activity.PermissionsActivity;
import com.ralverix.app.activity.PwdLoginActivity;
import com.ralverix.app.activity.SourceDetailActivity;
import com.ralverix.app.activity.SplashActivity;
import com.ralverix.app.activity.WelcomeActivity;
import com.ralverix.app.lib.utils.DeviceInfo;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.widget.FixedViewPager;
import com.ralverix.server.AuthHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app from its start on a phone of 360 x 740 dp, by touches only: consent, permissions, the guide's skip,
 * password sign-in, the shell's tabs, and on the resource tab a dialog and a row of its list. Each screen on the
 * way may have no control that is 0 px or off the screen, and each touch, at the middle of its control, has to
 * reach it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWalkTest extends AppTestSupport {

    @Test
    public void fromTheStartToTheTabsAListAndADialogByTouch() {
        // the host's native graphics set up their buffer classes here, on this thread, before the app's image
        // loaders decode pictures on several threads at once
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c21d07e4b18");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = open(SplashActivity.class, launch);
        Dialog consent = ShadowDialog.getLatestDialog();
        touch(consent.getWindow().getDecorView(), R.id.tv_ok);

        ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        PermissionsActivity permissions = open(PermissionsActivity.class, request.intent);
        touch(permissions, R.id.checkbox);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        touch(permissions, R.id.tv_submit);
        shadowOf(splash).receiveResult(request.intent, shadowOf(permissions).getResultCode(), null);
        settle();

        WelcomeActivity welcome = follow(WelcomeActivity.class);
        touch(welcome, R.id.skip);
        LoginActivity login = follow(LoginActivity.class);
        touch(login, R.id.cb_permiss);
        touch(login, R.id.tv_pwd_login);

        PwdLoginActivity page = follow(PwdLoginActivity.class);
        type(page, R.id.edit_phone, "vms10001");
        type(page, R.id.edit_pwd, "pass1234");
        type(page, R.id.edit_yzm, server.store.code(AuthHandlers.imageCodeKey(DeviceInfo.getDeviceID(page))));
        touch(page, R.id.cb_permiss);
        touch(page, R.id.bt_submit);
        settle();
        follow(MainActivity.class);

        ReversionMainActivity shell = follow(ReversionMainActivity.class);
        // the first visit's guide: four pages over the shell, each gone with a touch
        View decor = shell.getWindow().getDecorView();
        for (int guide = 0; guide < 4; guide++) {
            tap(decor, decor.getWidth() / 2f, decor.getHeight() / 2f);
        }
        // then the ask for the location, declined
        touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.button2);
        FixedViewPager pages = shell.findViewById(R.id.vp);
        int[] tabs = {R.id.cl_fortune, R.id.cl_moment, R.id.cl_me, R.id.cl_me_school, R.id.cl_resource};
        int[] expected = {1, 2, 4, 0, 3};
        for (int i = 0; i < tabs.length; i++) {
            touch(shell, tabs[i]);
            assertEquals(expected[i], pages.getCurrentItem());
        }

        // the resource tab: its label filter, a dialog closed again, then a resource of its list and back
        touch(decor, onScreen(decor, R.id.iv_chose));
        Dialog labels = ShadowDialog.getLatestDialog();
        touch(labels.getWindow().getDecorView(), R.id.iv_cancel);
        assertFalse(labels.isShowing());
        clearStarted();
        touch(decor, ((RecyclerView) onScreen(decor, R.id.rv)).getChildAt(0));
        SourceDetailActivity detail = follow(SourceDetailActivity.class);
        touch(detail, R.id.rl_back);
        assertTrue(detail.isFinishing());
    }

    private static void type(Activity screen, int id, String text) {
        touch(screen, id);
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void touch(Activity screen, int id) {
        touch(screen.getWindow().getDecorView(), id);
    }

    private static void touch(View window, int id) {
        touch(window, window.findViewById(id));
    }

    /** Checks the window's controls, then touches the middle of the target and lets the app answer. */
    private static void touch(View window, View target) {
        String name = describe(target);
        List<String> faults = new ArrayList<>();
        checkControls(window, window, faults);
        assertTrue("beside " + name + ": " + faults, faults.isEmpty());
        assertTrue(name + " is not shown", target.isShown());
        int[] at = new int[2];
        target.getLocationInWindow(at);
        boolean[] reached = {false};
        target.setOnTouchListener((v, event) -> {
            reached[0] = true;
            return false;
        });
        tap(window, at[0] + target.getWidth() / 2f, at[1] + target.getHeight() / 2f);
        target.setOnTouchListener(null);
        assertTrue("a touch at the middle of " + name + " does not reach it", reached[0]);
    }

    /** A finger down and up at (x, y) of the window, a second after the last touch, as a person takes. */
    private static void tap(View window, float x, float y) {
        // the screens drop quick repeated touches
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /**
     * Each shown control (a view with a click listener) has a size, and lies on the window unless a list or
     * scroll view holds it. Pages of a pager other than the one shown are left out.
     */
    private static void checkControls(View window, View view, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE || offPage(view)) {
            return;
        }
        if (view.hasOnClickListeners()) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(describe(view) + " is 0 px");
            } else if (!scrolls(view) && (at[0] < 0 || at[1] < 0
                    || at[0] + view.getWidth() > window.getWidth() || at[1] + view.getHeight() > window.getHeight())) {
                faults.add(describe(view) + " is off the screen");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkControls(window, ((ViewGroup) view).getChildAt(i), faults);
            }
        }
    }

    /** The shown view with the id that lies on the window (pagers keep one per page). */
    private static View onScreen(View view, int id) {
        if (view.getVisibility() != View.VISIBLE || offPage(view)) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = onScreen(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean offPage(View view) {
        return view.getParent() instanceof ViewPager && view.getLeft() != ((ViewPager) view.getParent()).getScrollX();
    }

    private static boolean scrolls(View view) {
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView
                    || p instanceof RecyclerView || p instanceof AbsListView) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View view) {
        try {
            return view.getClass().getSimpleName() + "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            return view.getClass().getSimpleName();
        }
    }
}
