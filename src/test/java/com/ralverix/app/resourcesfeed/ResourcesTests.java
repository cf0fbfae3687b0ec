package com.ralverix.app.resourcesfeed;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.AppTestSupport;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.push.PushUtil;
import com.ralverix.server.Call;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the resources-feed tests share: a signed-in user, opening screens, reading what they show and sent. */
abstract class ResourcesTests extends AppTestSupport {

    /** A new user (so each test has its own credits, views and follows), signed in as LoginPresenter stores a login. */
    static JsonObject signInNew(String name, int integral) {
        JsonObject agent = new JsonObject();
        agent.addProperty("name", name);
        agent.addProperty("nickname", name);
        agent.addProperty("level", "1000");
        agent.addProperty("userType", "personal");
        JsonObject user = new JsonObject();
        user.addProperty("mobile", "139" + (10000000 + server.store.newId()));
        user.addProperty("avatar", "");
        user.addProperty("integral", integral);
        user.add("agentInfo", agent);
        server.store.insert("users", "userId", user);
        SpUtil.putString("token", server.store.issueToken(user));
        SpUtil.putString("userId", user.get("userId").getAsString());
        SpUtil.putString("username", name);
        SpUtil.putString("mobile", user.get("mobile").getAsString());
        SpUtil.putBoolean("is_first_agree_user_xy", true);
        return user;
    }

    /** Lets the main looper run until the app has sent no request for half a second (at most about 3 s). */
    protected static void settle() {
        int quiet = 0, seen = -1;
        for (int i = 0; i < 60 && quiet < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = server.received.size() == seen ? quiet + 1 : 0;
            seen = server.received.size();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JsonObject obj(Object... keyValues) {
        return com.ralverix.server.BackendServer.obj(keyValues);
    }

    /** A push (or a task's "go") as the app routes it: PushUtil's broadcast to PushReceiver; returns what it started. */
    static Intent push(String pageCode, String params, Class<?> expected) {
        clearStarted();
        PushUtil.push(RuntimeEnvironment.getApplication(), pageCode, params);
        shadowOf(Looper.getMainLooper()).idle();
        return started(expected);
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The visible TextView under root that shows exactly the text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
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

    /** Clicks what shows the text (or the row holding it, as a finger would). */
    static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View && view != root) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The texts of the given view id in the rows the list shows. */
    static List<String> rowTexts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** The last request the app sent to the path. */
    static Call lastCall(String path) {
        synchronized (server.received) {
            for (int i = server.received.size() - 1; i >= 0; i--) {
                if (server.received.get(i).path.equals(path)) {
                    return server.received.get(i);
                }
            }
        }
        throw new AssertionError("no request to " + path);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        settle();
        return activity;
    }
}
