package com.ralverix.app.moments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.AppTestSupport;
import com.ralverix.app.lib.utils.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the moments tests share: a signed-in user, opening screens, finding what they show, reading the stand-in. */
abstract class MomentsTests extends AppTestSupport {

    /** Stores a fresh token for the seeded user as LoginPresenter does after a login. */
    static JsonObject signIn(String userId) {
        JsonObject user = server.store.find("users", "userId", userId);
        SpUtil.putString("token", server.store.issueToken(user));
        SpUtil.putString("userId", userId);
        SpUtil.putString("mobile", user.get("mobile").getAsString());
        SpUtil.putBoolean("is_first_agree_user_xy", true);
        return user;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        await();
        return activity;
    }

    /** Lets the main looper and the clock run (about 2 s of app time) while background requests answer. */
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

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The resumed fragment of the type among the manager's fragments and their children, or null. */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F fragment(FragmentManager fm, Class<F> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isResumed()) {
                return (F) f;
            }
            F child = f.getHost() == null ? null : fragment(f.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The shown TextView under root whose text is exactly the text (or contains it, when part), or null. */
    static TextView find(View root, String text, boolean part) {
        if (root instanceof TextView && root.isShown()) {
            String shown = ((TextView) root).getText().toString();
            if (part ? shown.contains(text) : shown.equals(text)) {
                return (TextView) root;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text, part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text: the innermost view there that takes clicks (the text itself or a row holding it). */
    static void click(View root, String text) {
        View view = find(root, text, false);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        await();
    }

    /** The texts of the view id in the rows the list shows. */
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

    /** The texts of the view id in every item of the list, scrolled to one after the other. */
    static List<String> itemTexts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            assertNotNull("item " + i + " is not shown", holder);
            out.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The row of the list whose view id shows the text. */
    static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + rowTexts(list, id));
    }

    /** Whether the stand-in holds that the user follows the other. */
    static boolean follows(String userId, String toUserId) {
        return !server.store.where("subscribes", r -> r.get("userId").getAsString().equals(userId)
                && r.get("toUserId").getAsString().equals(toUserId)).isEmpty();
    }

    /** The stand-in's records of the table whose field has the value (one server serves all the tests of a run). */
    static List<JsonObject> records(String table, String field, String value) {
        return server.store.where(table, r -> r.has(field) && value.equals(r.get(field).getAsString()));
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

}
