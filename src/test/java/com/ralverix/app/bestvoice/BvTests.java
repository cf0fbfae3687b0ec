package com.ralverix.app.bestvoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.AppTestSupport;
import com.ralverix.app.activity.BestVoiceActivity;
import com.ralverix.app.bean.BvRoundOneStepBean;
import com.ralverix.app.fragment.BestVoiceRoundOneFragment;
import com.ralverix.app.fragment.BvStepFragment;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.reversion.ReversionMainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.ralverix.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the best-voice tests share: a fresh signed-in user, the way from the app's start to the contest, what screens show. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
abstract class BvTests extends AppTestSupport {

    /** Butterknife's click switch, left off by any test that ended right after a click: on again. */
    @Before
    public void clicksEnabled() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** A new user, signed in as LoginPresenter leaves it (token, userId, name in SpUtil). */
    static String signIn(String name) {
        String id = String.valueOf(server.store.newId());
        JsonObject user = obj("userId", id, "username", name, "mobile", "136" + id, "avatar", "", "status", "1");
        server.store.insert("users", "userId", user);
        SpUtil.putString("token", server.store.issueToken(user));
        SpUtil.putString("userId", id);
        SpUtil.putString("username", name);
        SpUtil.putString("avatar", "");
        SpUtil.putBoolean("is_first_agree_user_xy", true);
        return id;
    }

    /** From the app's start to the contest, through the study tab's tile that carries its page code (ZQY001). */
    static BestVoiceActivity contestFromStart() {
        ReversionMainActivity shell = startApp();
        clearStarted();
        tapStudyTile(shell, 2);
        return follow(BestVoiceActivity.class);
    }

    protected static <T extends Activity> T follow(Class<T> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, next).setup().visible().get();
        settle();
        return activity;
    }

    /** Waits for answers and lets delayed messages (timers, animations) run. */
    static void settleLong() {
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
    }

    /** The round-one page showing the step (column) with the id. */
    static BvStepFragment step(FragmentActivity activity, int columnId) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BestVoiceRoundOneFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (c instanceof BvStepFragment && ((BvRoundOneStepBean) c.getArguments().getSerializable("bean")).columnId == columnId) {
                        return (BvStepFragment) c;
                    }
                }
            }
        }
        throw new AssertionError("no step " + columnId);
    }

    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Every text shown under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The row of the list that shows the text. */
    protected static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        fail("no row with " + text + " in " + texts(rv));
        return null;
    }

    /** Lays the list out tall enough for every row to exist. */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
    }
}
