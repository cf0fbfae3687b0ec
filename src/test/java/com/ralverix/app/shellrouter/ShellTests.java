package com.ralverix.app.shellrouter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralverix.app.AppTestSupport;
import com.ralverix.app.R;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.reversion.ReversionMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the shell-router tests share: a signed-in user, opening screens, reading what they started. */
abstract class ShellTests extends AppTestSupport {

    /** Stores a fresh token for the user as LoginPresenter does after a login; returns the user. */
    static JsonObject signIn(String userId) {
        JsonObject user = server.store.find("users", "userId", userId);
        SpUtil.putString("token", server.store.issueToken(user));
        SpUtil.putString("userId", userId);
        SpUtil.putString("mobile", user.get("mobile").getAsString());
        SpUtil.putBoolean("is_first_agree_user_xy", true);
        return user;
    }

    /** Puts the user's task record back to its start (the stand-in serves all the tests of a run). */
    static JsonObject freshTask(String recordId) {
        JsonObject record = server.store.find("taskRecords", "recordId", recordId);
        record.addProperty("tipsStatus", 0);
        record.addProperty("closed", 0);
        record.addProperty("isDraw", 0);
        server.store.delete("taskFinishes", "recordId", recordId);
        return record;
    }

    /**
     * Opens (and returns) the timed task's page that the app started: its float counts the seconds down (an Rx interval,
     * here on a test clock that is moved on) and then finishes the task.
     */
    static <T extends Activity> T doTimedTask(Class<T> page, int seconds) {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            T activity = open(page, started(page));
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View countdown = decor.getChildAt(decor.getChildCount() - 1);
            assertEquals(seconds + "S", ((TextView) countdown.findViewById(R.id.tv_second)).getText().toString());
            // the first tick, a second in, still shows the whole time
            clock.advanceTimeBy(seconds + 1, TimeUnit.SECONDS);
            settle();
            assertEquals("恭喜完成任务", ((TextView) countdown.findViewById(R.id.tv_tips)).getText().toString());
            return activity;
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** The main shell as SplashActivity / MainActivity start it for a signed-in user. */
    static ReversionMainActivity openMain() {
        return open(ReversionMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReversionMainActivity.class));
    }

    /** The activities of the given class among all started so far (which are taken off the record). */
    static List<Intent> startedOf(Class<?> type) {
        List<Intent> found = new ArrayList<>();
        for (Intent next : drainStarted()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found.add(next);
            }
        }
        return found;
    }

    static List<Intent> drainStarted() {
        List<Intent> all = new ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            all.add(next);
        }
        return all;
    }

    /** Runs what is queued on the main looper (no network wait). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing dialog whose view of the given id reads a text starting with the given one (null when none). */
    static Dialog shownDialog(int id, String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view != null && view.getText().toString().startsWith(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** The last shown dialog of the type that is still showing. */
    @SuppressWarnings("unchecked")
    static <D extends Dialog> D showing(Class<D> type) {
        D found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found = (D) dialog;
            }
        }
        assertNotNull("no " + type.getSimpleName() + " showing", found);
        return found;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
