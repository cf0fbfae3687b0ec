/*
 * Starts the splash as a signed-in user: consent is stored, the first-login flag is cleared, and a
 * token issued by the test server's store is saved. With a valid token, the splash opens the
 * launch ad, whose countdown label skips straight to the main screen. With the token revoked
 * first, the splash goes back to login, clears the token and shows the session-expired toast.
 */
package com.ralverix.app.startupauth;

import android.content.Intent;

import com.ralverix.app.R;
import com.ralverix.app.activity.LoginActivity;
import com.ralverix.app.activity.SplashActivity;
import com.ralverix.app.activity.SplashAdActivity;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.reversion.ReversionMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A signed-in start shows the launch ad of position 90, which can be skipped. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest extends StartupAuthTests {

    @Before
    public void signedIn() {
        SpUtil.putBoolean("is_first_agree_user_xy", true);
        SpUtil.putBoolean("firstLogin", false);
        // The token is issued by the store for the 13800000001 user, so the splash's check with
        // the server accepts it.
        SpUtil.putString("token", server.store.issueToken(server.store.find("users", "mobile", "13800000001")));
    }

    @Test
    public void theLaunchAdShowsAndCanBeSkipped() {
        SplashActivity splash = open(SplashActivity.class, null);
        Intent adIntent = started(splash, SplashAdActivity.class);
        // The ad screen is built with Robolectric directly, from the intent the splash started.
        SplashAdActivity ad = Robolectric.buildActivity(SplashAdActivity.class, adIntent).setup().get();
        // The skip label starts its countdown at 3.
        assertEquals("跳过 3", text(ad, R.id.tvTime));
        ad.findViewById(R.id.tvTime).performClick();
        started(ad, ReversionMainActivity.class);
    }

    @Test
    public void anExpiredTokenSignsOut() {
        // Revoking the token before the splash opens makes its token check fail.
        server.store.revokeToken(SpUtil.getString("token"));
        SplashActivity splash = open(SplashActivity.class, null);
        started(splash, LoginActivity.class);
        assertEquals("", SpUtil.getString("token"));
        assertEquals("身份验证已过期,请重新登录", toast());
    }
}
