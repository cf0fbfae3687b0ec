package com.ralverix.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;
import com.ralverix.server.BackendServer;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests and the launcher: the backend stand-in on loopback, waiting for the app, opening its
 * screens and reading what they show.
 */
public abstract class AppTestSupport {

    protected static BackendServer server;

    /**
     * Runs before the application is made, so the app's server setting points at the stand-in. One server
     * for all the tests of a run: the app keeps its HTTP client (and so the server address) once made.
     */
    @BeforeClass
    public static synchronized void startServer() {
        if (server == null) {
            server = BackendServer.start();
            System.setProperty("ralverix.server", server.baseUrl());
        }
    }

    /** Lets the main looper run until background requests have answered (at most about 3 s). */
    protected static void settle() {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        settle();
        return activity;
    }

    /**
     * The app from its start (the manifest's launcher activity) to its shell, for a user signed in as the login
     * leaves it: each screen the app opens in turn, the launch ad left to count down.
     */
    protected static ReversionMainActivity startApp() {
        SpUtil.putBoolean("firstLogin", false);
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int i = 0; i < 5 && next != null; i++) {
            try {
                Activity screen = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                if (screen instanceof ReversionMainActivity) {
                    return (ReversionMainActivity) screen;
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            next = shadowOf(app).getNextStartedActivity();
        }
        throw new AssertionError("the app did not reach its shell");
    }

    /** Taps the study tab's recommend tile at the index (its temp list); the page code it carries opens its screen. */
    protected static void tapStudyTile(ReversionMainActivity shell, int index) {
        RecyclerView tiles = shell.findViewById(R.id.recyclerViewTemp);
        layOut(tiles);
        tiles.getChildAt(index).findViewById(R.id.llTemp).performClick();
        settle();
    }

    protected static <T extends Activity> T follow(Class<T> expected) {
        return open(expected, started(expected));
    }

    protected static Intent started(Class<?> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    protected static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The texts of the shown TextViews under the view (lists laid out first), in layout order. */
    protected static List<String> texts(View root) {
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

    protected static void assertShows(View root, String... expected) {
        List<String> shown = texts(root);
        for (String e : expected) {
            assertTrue("\"" + e + "\" not shown in " + shown, shown.stream().anyMatch(t -> t.contains(e)));
        }
    }

    protected static void assertNotShown(View root, String text) {
        List<String> shown = texts(root);
        assertTrue("\"" + text + "\" shown in " + shown, shown.stream().noneMatch(t -> t.contains(text)));
    }

    /** The row of a list showing the text. */
    protected static View row(RecyclerView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).stream().anyMatch(t -> t.contains(text))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row showing " + text + " in " + texts(list));
    }

    protected static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static List<JsonObject> rows(String table, String field, String value) {
        return server.store.where(table, r -> r.has(field) && value.equals(r.get(field).getAsString()));
    }

    /** What the photo wall answers when the user picks the files. */
    protected static Intent picked(File... files) {
        ArrayList<PicMediaEntity> list = new ArrayList<>();
        for (File file : files) {
            PicMediaEntity entity = new PicMediaEntity();
            entity.setLocalPath(file.getAbsolutePath());
            list.add(entity);
        }
        return new Intent().putExtra("imgList", list);
    }

    /** Answers the photo wall that the page has just opened for a result with the picked files. */
    protected static void pickFromWall(Activity page, File... files) {
        Intent wall = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PhotoWallActivity.class.getName(), wall.getComponent().getClassName());
        shadowOf(page).receiveResult(wall, Activity.RESULT_OK, picked(files));
    }

    /** The photo wall's album list: opens it and taps the album showing the name. */
    protected static void chooseAlbum(PhotoWallActivity wall, String name) {
        wall.findViewById(R.id.ll_albumName).performClick();
        settle();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv), name).performClick();
        settle();
    }

    /** A 4x3 PNG in the app's cache, as the photo wall hands back from the gallery. */
    protected static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAADCAIAAAA7ljmRAAAAEElEQVR4nGM4EWADRww4OQA9jg/xmaHWXgAAAABJRU5ErkJggg=="));
        }
        return file;
    }

    /** A w x h PNG in the app's files, as the photo wall hands it over: pictures of other sizes are other files. */
    protected static File picture(String name, int w, int h) {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                image.setRGB(x, y, (x * 7 + y * 13) % 256 * 0x010101);
            }
        }
        try {
            javax.imageio.ImageIO.write(image, "png", file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
