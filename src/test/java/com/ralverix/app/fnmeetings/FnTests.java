package com.ralverix.app.fnmeetings;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralverix.app.AppTestSupport;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.lib.utils.SpUtil;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the FN-meeting tests share: a signed-in seeded user, opening screens, finding and tapping texts. */
abstract class FnTests extends AppTestSupport {

    /** The app keeps the server address it read first (another class's stand-in): point it at this run's. */
    @BeforeClass
    public static void useThisServer() {
        HttpUrlsConstants.BaseUrl = server.baseUrl();
        HttpUrlsConstants.BaseH5Url = server.baseUrl() + "h5/";
        HttpUrlsConstants.BaseDaiLiUrl = server.baseUrl() + "agent/";
        HttpMethods.INSTANCE = null;
    }

    /** Stores a fresh token for the seeded user as the login does. */
    static void signIn(String userId) {
        JsonObject user = server.store.find("users", "userId", userId);
        SpUtil.putString("token", server.store.issueToken(user));
        SpUtil.putString("userId", userId);
        SpUtil.putString("mobile", user.get("mobile").getAsString());
        SpUtil.putBoolean("is_first_agree_user_xy", true);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        await();
        return activity;
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    static void await() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started, asserted to be of the class (earlier ones are skipped). */
    protected static Intent started(Class<?> expected) {
        Intent next;
        StringBuilder seen = new StringBuilder();
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (expected.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
            seen.append(' ').append(next.getComponent().getShortClassName());
        }
        throw new AssertionError("nothing started of " + expected.getSimpleName() + ", only" + seen);
    }

    /** The shown TextView under root with exactly that text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && (root.isShown() || root.getWindowToken() == null && root.getVisibility() == View.VISIBLE) && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** Taps the text: the innermost view there that takes clicks. */
    static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        await();
    }

    static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Picks the item in the bottom list the screen has just shown. */
    static void pickInPopup(String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        click(content, text);
    }

    static List<JsonObject> records(String table, String field, String value) {
        return server.store.where(table, r -> r.has(field) && value.equals(r.get(field).getAsString()));
    }

    static JsonObject meeting(String activityId) {
        return server.store.find("fnActivities", "activityId", activityId);
    }

    /** The text was shown as a toast (the app's own, maybe followed by the server's message). */
    static void assertToast(String text) {
        assertTrue("no toast " + text + ", last: " + ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(text));
    }
}
