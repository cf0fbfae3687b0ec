/*
 * Drives account cancellation from end to end. A seed user is signed in and the shell opens on tab
 * 4. The cancel entry in settings starts the tip screen, and confirming there must remove the
 * token from the server store, clear the stored userId and make the shell start the login screen.
 */
package com.ralverix.app.mesettings;

import android.content.Intent;

import com.ralverix.app.R;
import com.ralverix.app.activity.DestroyIdTipActivity;
import com.ralverix.app.activity.LoginActivity;
import com.ralverix.app.activity.SettingActivity;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.reversion.ReversionMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Cancelling the account from the settings ends the account's session on the server and signs out. */
@RunWith(RobolectricTestRunner.class)
public class DestroyAccountTest extends MeTests {

    @Test
    public void cancellingTheAccountEndsItsSession() {
        String token = signIn("10101");
        ReversionMainActivity main = open(ReversionMainActivity.class, new Intent().putExtra("tabPosition", 4));
        SettingActivity settings = open(SettingActivity.class, new Intent(main, SettingActivity.class));
        // Both screens use the id tv_zx. This first click only starts the tip activity, whose
        // intent started() takes from the settings shadow and checks.
        settings.findViewById(R.id.tv_zx).performClick();
        DestroyIdTipActivity tip = open(DestroyIdTipActivity.class, started(settings, DestroyIdTipActivity.class));
        tip.findViewById(R.id.tv_zx).performClick();
        settle();
        assertNull(server.store.userForToken(token));
        assertEquals("", SpUtil.getString("userId"));
        started(main, LoginActivity.class);
    }
}
