package com.ralverix.app.vschoolcourses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.ralverix.app.AppTestSupport;
import com.ralverix.app.lib.utils.SpUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.ralverix.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the vschool-courses tests share: a signed-in user, opening screens, finding what they show. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
abstract class VSchoolTests extends AppTestSupport {

    /**
     * Butterknife's click debouncing is one static switch, turned back on by a posted task; a test
     * (of any part) that ends before that task runs leaves every later @OnClick dead. Each test
     * starts with it on.
     */
    @Before
    public void clicksEnabled() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * A new agent of the level, joined the given days ago, holding the credits, signed in as
     * LoginPresenter leaves it (token, userId, level, joinTime in SpUtil).
     */
    static JsonObject signIn(String level, int joinedDaysAgo, int credits) {
        String id = String.valueOf(server.store.newId());
        String joined = LocalDate.now().minusDays(joinedDaysAgo) + " 09:00:00";
        JsonObject user = obj("userId", id, "username", "vms" + id, "mobile", "139" + id, "avatar", "", "status", "1",
                "integral", credits, "agentInfo", obj("userId", id, "name", "李明", "nickname", "李明", "level", level,
                        "userType", "personal", "joinTime", joined, "isBlacklist", 0));
        server.store.insert("users", "userId", user);
        SpUtil.putString("token", server.store.issueToken(user));
        SpUtil.putString("userId", id);
        SpUtil.putString("level", level);
        SpUtil.putString("joinTime", joined);
        SpUtil.putBoolean("is_first_agree_user_xy", true);
        return user;
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The shown view whose text is the given one. */
    static View withText(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown view with the text, or the nearest clickable parent of it. */
    static void click(View root, String text) {
        View view = withText(root, text);
        assertNotNull("\"" + text + "\" not shown in " + texts(root), view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    static List<JsonObject> rows(String table, String userId) {
        return server.store.where(table, r -> userId.equals(r.get("userId").getAsString()));
    }

    protected static void assertShows(View root, String... expected) {
        List<String> shown = texts(root);
        for (String e : expected) {
            assertTrue("\"" + e + "\" not shown in " + shown, shown.stream().anyMatch(t -> t.contains(e)));
        }
    }
}
