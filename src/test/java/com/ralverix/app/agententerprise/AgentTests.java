package com.ralverix.app.agententerprise;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.AppTestSupport;
import com.ralverix.app.lib.utils.SpUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the agent-enterprise tests share: a signed-in agent, screens, lists, dialogs, the e-sign pages. */
abstract class AgentTests extends AppTestSupport {

    /**
     * Butterknife's @OnClick listeners share one static "enabled" switch that a click turns off until a
     * message on the main looper turns it on again; a test that ended right after a click leaves it off
     * (the looper's queue is dropped between tests), which would swallow every later @OnClick.
     */
    @Before
    public void clicksEnabled() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Stores a fresh token and the profile as LoginPresenter does after a login; returns the user. */
    static JsonObject signIn(String userId) {
        JsonObject user = server.store.find("users", "userId", userId);
        JsonObject agent = user.getAsJsonObject("agentInfo");
        SpUtil.putString("token", server.store.issueToken(user));
        SpUtil.putString("userId", userId);
        SpUtil.putString("mobile", user.get("mobile").getAsString());
        SpUtil.putString("avatar", user.get("avatar").getAsString());
        SpUtil.putString("username", agent.get("name").getAsString());
        SpUtil.putString("level", agent.get("level").isJsonNull() ? "" : agent.get("level").getAsString());
        SpUtil.putString("user_type", agent.get("userType").getAsString());
        return user;
    }

    static JsonObject agentData(String userId) {
        return server.store.find("users", "userId", userId).getAsJsonObject("agentInfo").getAsJsonObject("agentData");
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return start(type, intent).get();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        settle();
        return controller;
    }

    /**
     * Lets the main looper's clock run on too (at most about 8 s of it, 4 s of real time), for what waits on
     * delayed messages: the chunked upload's progress dialog, the app's own timers.
     */
    static void settleLong() {
        // at least 8 s of the looper's clock, then on while the app still sends requests (a loaded machine
        // uploads slowly), until 2 s pass without one
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        for (int i = 0; i < 400 && (i < 80 || System.currentTimeMillis() - quietSince < 2000); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (server.received.size() != seen) {
                seen = server.received.size();
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /** The activity the given one started last, asserted to be of the expected class. */
    static Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    /** The TextView under root showing exactly the text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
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

    /** The row of a list that shows the text (asserted to be there). */
    protected static View row(RecyclerView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row showing " + text);
    }

    /** The index-th row of a list as laid out. */
    static View item(RecyclerView list, int index) {
        layOut(list);
        return list.getChildAt(index);
    }

    protected static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** A picture file as the photo wall hands it over. */
    static Intent picked(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(60, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, (x * 5 + y * 11 + name.hashCode()) & 0xFFFFFF);
            }
        }
        try {
            javax.imageio.ImageIO.write(image, "png", file);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return picked(file);
    }

    /**
     * What a person does on a page of the e-sign service the app opened (HeTongSignActivity): loads it
     * and presses its button (the page's form); returns the page the service answers with.
     */
    static String completeSignPage(String url) {
        String page = http("GET", url);
        Matcher action = Pattern.compile("action='([^']+)'").matcher(page);
        assertTrue("no form on " + url, action.find());
        return http("POST", server.baseUrl() + action.group(1).substring(1));
    }

    static String http(String method, String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Bearer " + SpUtil.getString("token"));
            if ("POST".equals(method)) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(new byte[0]);
                }
            }
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A valid mainland ID number (checksum included) not yet used by anyone in the stand-in. */
    static String freshIdCard() {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        while (true) {
            String body = "33010619900101" + String.format("%03d", (int) (Math.random() * 1000));
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (body.charAt(i) - '0') * weights[i];
            }
            String id = body + checks.charAt(sum % 11);
            if (server.store.find("users", "idcard", id) == null) {
                return id;
            }
        }
    }
}
