/*
 * Checks the guest entry on the login screen against the test server's visitor switch. With the
 * switch on, ticking the agreement box and tapping guest shows a captcha, and passing it signs in
 * as the guest user. With the switch set to 0, the entry is gone.
 */
package com.ralverix.app.startupauth;

import android.view.View;
import android.widget.CheckBox;

import com.ralverix.app.R;
import com.ralverix.app.activity.LoginActivity;
import com.ralverix.app.activity.MainActivity;
import com.ralverix.app.lib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The guest entry follows the stand-in's visitor switch; the captcha comes before the code. */
@RunWith(RobolectricTestRunner.class)
public class VisitorLoginTest extends StartupAuthTests {

    @Test
    public void theGuestSignsInAfterTheCaptcha() {
        LoginActivity login = open(LoginActivity.class, null);
        View guest = login.findViewById(R.id.tv_visitor_login);
        assertEquals(View.VISIBLE, guest.getVisibility());
        ((CheckBox) login.findViewById(R.id.cb_permiss)).setChecked(true);
        guest.performClick();
        settle();
        passCaptcha();
        started(login, MainActivity.class);
        // The guest sign-in saves user id 10000 and sets the is_visitor_login flag.
        assertEquals("10000", SpUtil.getString("userId"));
        assertEquals(true, SpUtil.getBoolean("is_visitor_login"));
    }

    @Test
    public void theGuestEntryHidesWhenTheServerClosesIt() {
        // Only the first visitorAcl row is changed. The finally block sets it back to 1 even if
        // the assertion fails, so later tests still see the guest entry.
        server.store.table("visitorAcl").get(0).addProperty("openVisitor", 0);
        try {
            LoginActivity login = open(LoginActivity.class, null);
            assertEquals(View.GONE, login.findViewById(R.id.tv_visitor_login).getVisibility());
        } finally {
            server.store.table("visitorAcl").get(0).addProperty("openVisitor", 1);
        }
    }
}
