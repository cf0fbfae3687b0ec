package com.ralverix.app.vmepeople;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.AppTestSupport;
import com.ralverix.app.lib.utils.SpUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.ralverix.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the vme-people tests share: a fresh signed-in agent, opening screens, what they show. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
abstract class VmeTests extends AppTestSupport {

    /** Butterknife's click switch, left off by any test that ended right after a click: on again. */
    @Before
    public void clicksEnabled() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A new agent, signed in as LoginPresenter leaves it (token, userId, name, avatar in SpUtil). */
    static JsonObject signIn(String name) {
        String id = String.valueOf(server.store.newId());
        JsonObject user = obj("userId", id, "username", "vme" + id, "mobile", "137" + id, "avatar", "", "status", "1",
                "agentInfo", obj("userId", id, "name", name, "nickname", name, "level", "1000", "userType", "personal",
                        "joinTime", "2023-01-01 09:00:00", "isBlacklist", 0));
        server.store.insert("users", "userId", user);
        SpUtil.putString("token", server.store.issueToken(user));
        SpUtil.putString("userId", id);
        SpUtil.putString("username", name);
        SpUtil.putString("avatar", "");
        SpUtil.putString("level", "1000");
        SpUtil.putBoolean("is_first_agree_user_xy", true);
        return user;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        settle();
        return activity;
    }

    static <T extends Activity> T follow(Class<T> expected) {
        return open(expected, started(expected));
    }

    static Intent started(Class<?> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The texts of the shown TextViews under the view (lists laid out first), in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof RecyclerView) {
            layOut((RecyclerView) root);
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

    static void assertShows(View root, String... expected) {
        List<String> shown = texts(root);
        for (String e : expected) {
            assertTrue("\"" + e + "\" not shown in " + shown, shown.stream().anyMatch(t -> t.contains(e)));
        }
    }

    static void assertNotShown(View root, String text) {
        List<String> shown = texts(root);
        assertTrue("\"" + text + "\" shown in " + shown, shown.stream().noneMatch(t -> t.contains(text)));
    }

    /** The row of a list showing the text. */
    static View row(RecyclerView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).stream().anyMatch(t -> t.contains(text))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row showing " + text + " in " + texts(list));
    }

    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static List<JsonObject> rows(String table, String field, String value) {
        return server.store.where(table, r -> r.has(field) && value.equals(r.get(field).getAsString()));
    }
}
