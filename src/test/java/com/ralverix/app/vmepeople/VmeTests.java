/*
 * Shared base for the vme-people tests, run at one fixed screen size. Before each test it switches
 * Butterknife's static click flag back on through reflection. signIn makes a new user row in the
 * backend store, issues it a token and writes the same user into SpUtil, so screens and backend
 * calls see one signed-in agent. text reads a TextView's text from an activity.
 */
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
        // The flag is a private static field, so it is reached by reflection; if the field is
        // renamed, getDeclaredField throws and every test fails in setup.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The receiver is null because the field is static.
        enabled.setBoolean(null, true);
    }

    /** A new agent, signed in as LoginPresenter leaves it (token, userId, name, avatar in SpUtil). */
    static JsonObject signIn(String name) {
        // newId makes each call a separate user; the username and mobile build on it, so an id of
        // 42 gives "vme42" and "13742".
        String id = String.valueOf(server.store.newId());
        JsonObject user = obj("userId", id, "username", "vme" + id, "mobile", "137" + id, "avatar", "", "status", "1",
                "agentInfo", obj("userId", id, "name", name, "nickname", name, "level", "1000", "userType", "personal",
                        "joinTime", "2023-01-01 09:00:00", "isBlacklist", 0));
        server.store.insert("users", "userId", user);
        // The token is issued by the store for this exact user object, so backend calls made with
        // it resolve to the user just inserted.
        SpUtil.putString("token", server.store.issueToken(user));
        SpUtil.putString("userId", id);
        SpUtil.putString("username", name);
        SpUtil.putString("avatar", "");
        SpUtil.putString("level", "1000");
        SpUtil.putBoolean("is_first_agree_user_xy", true);
        return user;
    }

    /**
     * The view is cast to TextView, so an id of another view type throws ClassCastException, and
     * an id that is not found throws NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
