package com.ralverix.app.creditsgifts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralverix.app.AppTestSupport;
import com.ralverix.app.lib.utils.SpUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.ralverix.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the credits-gifts tests share: a signed-in agent, opening screens, what they show, the H5 pages. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
abstract class CreditsTests extends AppTestSupport {

    /** Butterknife's click debouncing is one static switch a test ending right after a click leaves off. */
    @Before
    public void clicksEnabled() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A new agent holding the credits, signed in as LoginPresenter leaves it. */
    static JsonObject signIn(int credits) {
        String id = String.valueOf(server.store.newId());
        JsonObject user = obj("userId", id, "username", "vms" + id, "mobile", "139" + id, "avatar", "", "status", "1",
                "integral", credits, "agentInfo", obj("userId", id, "name", "王芳", "nickname", "王芳", "level", "1000",
                        "userType", "personal", "joinTime", LocalDate.now().minusDays(200) + " 09:00:00", "isBlacklist", 0));
        server.store.insert("users", "userId", user);
        SpUtil.putString("token", server.store.issueToken(user));
        SpUtil.putString("userId", id);
        SpUtil.putString("level", "1000");
        SpUtil.putBoolean("is_first_agree_user_xy", true);
        return user;
    }

    static String userId(JsonObject user) {
        return user.get("userId").getAsString();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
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

    /**
     * Runs the main looper (advancing its clock, so posted delays pass) until the app has sent no new
     * request for about 0.3 s, at most about 3 s: quicker than AppTestSupport's fixed wait.
     */
    protected static void settle() {
        int last = -1, quiet = 0;
        for (int i = 0; i < 100 && quiet < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            int sent = server.received.size();
            quiet = sent == last ? quiet + 1 : 0;
            last = sent;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        settle();
    }

    static List<JsonObject> rows(String table, JsonObject user) {
        return server.store.where(table, r -> r.has("userId") && userId(user).equals(r.get("userId").getAsString()));
    }

    /** What the web view would get for the url (GET, or POST with an empty body). */
    static String fetch(String method, String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            if ("POST".equals(method)) {
                c.setDoOutput(true);
                c.getOutputStream().close();
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Calls the page's bridge as the page's buttons do: WebViewJavascriptBridge.callHandler(name, '', null). */
    static void bridge(WebView web, String handler) throws ReflectiveOperationException {
        Object js = shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge");
        Method call = js.getClass().getMethod("callHandler", String.class, String.class, Object.class);
        call.setAccessible(true);
        call.invoke(js, handler, "", null);
        settle();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        settle();
        return activity;
    }

    protected static void assertShows(View root, String... expected) {
        List<String> shown = texts(root);
        for (String e : expected) {
            assertTrue("\"" + e + "\" not shown in " + shown, shown.stream().anyMatch(t -> t.contains(e)));
        }
    }
}
