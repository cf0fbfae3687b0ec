/*
 * Base for the reading tests. It re-enables Butterknife clicks before each test and fixes the
 * screen qualifiers for every subclass. signIn stores a new user and writes the session values
 * into SpUtil, so a test calls it before opening any screen. perception stores a comment in the
 * same shape the tests later query. readingPage drives the main screen through its tabs down to
 * YdFragment. text and dialog are the shared lookups the tests use to read what is shown.
 */
package com.ralverix.app.readingyidu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralverix.app.AppTestSupport;
import com.ralverix.app.R;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.reversion.school.ActivityFragment;
import com.ralverix.app.reversion.school.MeSchoolFragment;
import com.ralverix.app.reversion.school.activity.YdFragment;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.ralverix.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the reading tests share: a fresh signed-in reader, the reading page of tab 0, what screens show. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
abstract class ReadingTests extends AppTestSupport {

    /** Butterknife's click switch, left off by any test that ended right after a click: on again. */
    @Before
    public void clicksEnabled() throws ReflectiveOperationException {
        // The field is static, hence the null target. If the library renames it, getDeclaredField
        // throws and every test fails in setup.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A new reader, signed in as the login leaves it (token, userId, name, avatar in SpUtil). */
    static JsonObject signIn(String name) {
        // One store id feeds userId, username and mobile, so each signIn call yields a distinct
        // user.
        String id = String.valueOf(server.store.newId());
        JsonObject user = obj("userId", id, "username", "yd" + id, "mobile", "136" + id, "avatar", "", "status", "1",
                "agentInfo", obj("userId", id, "name", name, "nickname", name, "level", "1000", "userType", "personal",
                        "joinTime", "2023-01-01 09:00:00", "isBlacklist", 0));
        server.store.insert("users", "userId", user);
        // The token is issued by the same store for this user record, and the session values
        // written next mirror what the login saves.
        SpUtil.putString("token", server.store.issueToken(user));
        SpUtil.putString("userId", id);
        SpUtil.putString("username", name);
        SpUtil.putString("avatar", "");
        // Set to true as part of the signed-in state.
        SpUtil.putBoolean("is_first_agree_user_xy", true);
        return user;
    }

    /** A perception of the user on the book, stored as the app's comment/add stores it. */
    static JsonObject perception(JsonObject user, String articleId, String content, String time) {
        // The stored object is returned, and the tests read commentId from it to look rows up
        // later.
        return server.store.insert("meComments", "commentId", obj("articleId", articleId, "parentId", "",
                "userId", user.get("userId").getAsString(), "userName", user.getAsJsonObject("agentInfo").get("nickname").getAsString(),
                "userAvatar", "", "toUserId", "", "content", content, "createTime", time, "likes", new JsonArray()));
    }

    /** The start's main screen, tab 0 > 活动 > 一读 (the reading page). */
    static YdFragment readingPage() {
        // Each click below is followed by settle, so the next fragment exists before it is looked
        // up.
        ReversionMainActivity main = open(ReversionMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReversionMainActivity.class));
        MeSchoolFragment school = fragment(main.getSupportFragmentManager(), MeSchoolFragment.class);
        school.getView().findViewById(R.id.tvActivity).performClick();
        settle();
        ActivityFragment activity = fragment(school.getChildFragmentManager(), ActivityFragment.class);
        activity.getView().findViewById(R.id.llOneRead).performClick();
        settle();
        // Cleared last, so started(...) in a test sees only intents launched after the reading
        // page is reached.
        clearStarted();
        return fragment(activity.getChildFragmentManager(), YdFragment.class);
    }

    /**
     * Throws if the id is absent under root or the view is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        // Fails with a message when no dialog has been shown, instead of a later
        // NullPointerException.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", d);
        return d;
    }

}
