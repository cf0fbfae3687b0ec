package com.ralverix.app.fortunetools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ralverix.app.AppTestSupport;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.reversion.FortuneFragment;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the fortune-tools tests share: a signed-in agent, opening screens, reading what they show. The
 * screens run on a tall phone, so that every part of the tools' long pages is laid out.
 */
@Config(qualifiers = "w411dp-h1600dp")
abstract class FortuneToolsTests extends AppTestSupport {

    /**
     * Signs in agent 10001 (张三) with a session the stand-in issued, stored under the keys the app's
     * login stores; the registered area is the one MainActivity keeps from the enterprise info.
     */
    @Before
    public void signIn() {
        JsonObject user = server.store.find("users", "userId", "10001");
        SpUtil.putString("token", server.store.issueToken(user));
        SpUtil.putString("userId", "10001");
        SpUtil.putString("username", "张三");
        SpUtil.putString("level", "1000");
        SpUtil.putString("mobile", "13800000001");
        SpUtil.putString("user_areacode", "110101");
        SpUtil.putString("user_areaStr", "北京市-北京市-东城区");
    }

    /** Tab 1 of ReversionMainActivity, the FortuneFragment, on its own host (the other tabs belong to other parts). */
    static FragmentActivity fortuneTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FortuneFragment()).commitNow();
        settle();
        return host;
    }

    /** The activity the given one started last (asserting its class). */
    static Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Lets the main looper run about a second: enough for one request to the stand-in on loopback. */
    static void quick() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    /** The first view under root showing exactly this text. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View clickText(View root, String text) {
        TextView view = withText(root, text);
        assertNotNull("nothing shows " + text, view);
        View clickable = view;
        while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        clickable.performClick();
        quick();
        return view;
    }
}
