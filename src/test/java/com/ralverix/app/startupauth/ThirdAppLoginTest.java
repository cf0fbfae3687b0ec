/*
 * Checks the screen another app opens with a vmslogin link to ask for this app's user. Setup sets
 * the installed version and saves a user's id and mobile, together with a token the test server
 * issued for that same user. Each test builds the request link with an app id, a secret and the
 * caller's package, then opens the screen and reads the link sent back to that package. After
 * agreement the link carries errorCode 0 and the user's fields. With a wrong secret it carries
 * errorCode 1 without any tap.
 */
package com.ralverix.app.startupauth;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.onekey.ThirdConnectVmsLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Another app asks to sign in with this one; the user agrees and it gets vmslogin://...userId. */
@RunWith(RobolectricTestRunner.class)
public class ThirdAppLoginTest extends StartupAuthTests {

    @Before
    public void signedIn() {
        installedVersion("4.3.0");
        // The token comes from the server store for the user with this mobile, so the saved id and
        // mobile describe the same account the server knows.
        SpUtil.putString("token", server.store.issueToken(server.store.find("users", "mobile", "13800000001")));
        SpUtil.putString("userId", "10001");
        SpUtil.putString("mobile", "13800000001");
    }

    private static Intent ask(String secret) {
        // The secret is appended without escaping, so extra parameters can ride in through it, as
        // the last test does with authType.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("vmslogin://com.ralverix.app/?appId=flg-mall&appSecret=" + secret
                + "&identifier=com.flg.app"), RuntimeEnvironment.getApplication(), ThirdConnectVmsLoginActivity.class);
    }

    @Test
    public void agreeingAnswersTheAppWithTheUser() {
        ThirdConnectVmsLoginActivity auth = open(ThirdConnectVmsLoginActivity.class, ask("flg-mall-secret"));
        assertEquals(View.VISIBLE, auth.findViewById(R.id.cl_auth).getVisibility());
        auth.findViewById(R.id.tv_sure).performClick();
        settle();
        Intent sent = shadowOf(auth).getNextStartedActivity();
        assertEquals("com.flg.app", sent.getPackage());
        Uri answer = sent.getData();
        assertEquals("vmslogin", answer.getScheme());
        // 0 marks success; the wrong-secret test expects 1 instead.
        assertEquals("0", answer.getQueryParameter("errorCode"));
        assertEquals("10001", answer.getQueryParameter("userId"));
    }

    @Test
    public void anAvatarLinkWithItsOwnQueryReachesTheAppWhole() {
        // The avatar URL has its own query with two parameters. The check passes only if the
        // screen encodes it so getQueryParameter returns it whole rather than split at its own
        // ampersand.
        SpUtil.putString("avatar", "https://img.example/a.jpg?w=80&h=80");
        ThirdConnectVmsLoginActivity auth = open(ThirdConnectVmsLoginActivity.class, ask("flg-mall-secret"));
        auth.findViewById(R.id.tv_sure).performClick();
        settle();
        Uri answer = shadowOf(auth).getNextStartedActivity().getData();
        assertEquals("https://img.example/a.jpg?w=80&h=80", answer.getQueryParameter("avatar"));
        assertEquals("13800000001", answer.getQueryParameter("mobile"));
    }

    @Test
    public void aWrongSecretAnswersWithAnError() {
        ThirdConnectVmsLoginActivity auth = open(ThirdConnectVmsLoginActivity.class, ask("guess"));
        // The error answer needs no tap, so the main looper's clock is moved a second ahead to run
        // work the screen posts with a delay.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        // Looked up among starts made from the application, not only from the screen itself.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.flg.app", sent.getPackage());
        assertEquals("1", sent.getData().getQueryParameter("errorCode"));
    }

    @Test
    public void aSecondRequestToTheOpenScreenIsTheOneAnswered() {
        // Built by hand instead of with open, to keep the controller so a second intent can reach
        // the same instance.
        ActivityController<ThirdConnectVmsLoginActivity> c = Robolectric.buildActivity(ThirdConnectVmsLoginActivity.class, ask("flg-mall-secret")).setup().visible();
        settle();
        // The second link adds authType=order through the secret. The answer must carry it, which
        // shows the screen uses the newest intent rather than the one it was created with.
        c.newIntent(ask("flg-mall-secret&authType=order"));
        settle();
        c.get().findViewById(R.id.tv_sure).performClick();
        settle();
        assertEquals("order", shadowOf(c.get()).getNextStartedActivity().getData().getQueryParameter("authType"));
    }
}
