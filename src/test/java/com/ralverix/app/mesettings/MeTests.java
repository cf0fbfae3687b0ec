package com.ralverix.app.mesettings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.ralverix.app.AppTestSupport;
import com.ralverix.app.R;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.reversion.MeWrapperFragment;
import com.ralverix.app.reversion.ReversionMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the me-settings tests share: a signed-in agent, opening screens, the Me tab, reading views. */
abstract class MeTests extends AppTestSupport {

    /** Signs the seed user in: a token from the stand-in, stored as the app's login (LoginPresenter) stores it. */
    static String signIn(String userId) {
        JsonObject user = server.store.find("users", "userId", userId);
        JsonObject agent = user.getAsJsonObject("agentInfo");
        String token = server.store.issueToken(user);
        SpUtil.putString("token", token);
        SpUtil.putString("userId", userId);
        SpUtil.putString("avatar", user.get("avatar").getAsString());
        SpUtil.putString("mobile", user.get("mobile").getAsString());
        SpUtil.putString("username", agent.get("name").getAsString());
        SpUtil.putString("level", agent.get("level").isJsonNull() ? "" : agent.get("level").getAsString());
        SpUtil.putString("user_type", agent.get("userType").getAsString());
        return token;
    }

    /** The activity the given one started last (asserting there is one of the expected class). */
    static Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The shell on the Me tab (tab 4, as the app's "tabPosition" intents and the tab button reach it). */
    static View meTab(ReversionMainActivity main) {
        main.findViewById(R.id.cl_me).performClick();
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeWrapperFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** The row at the position once the list has laid out what it was given (a frame has passed). */
    static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The TextView under root that shows exactly the text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
