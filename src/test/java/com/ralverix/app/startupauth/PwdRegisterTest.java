/*
 * Registers a plain account with a password, opening the register screen as the login screen's
 * register dialog would. fill types the account and both passwords, ticks the box and submits.
 * When the passwords match, the captcha leads to MainActivity, the account is kept in tempRegister
 * without its plain password, and the guest-login flag is set. A mismatch gives a toast instead.
 */
package com.ralverix.app.startupauth;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralverix.app.R;
import com.ralverix.app.activity.MainActivity;
import com.ralverix.app.activity.PwdRegisterActivity;
import com.ralverix.app.lib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A plain account with password (kept on the device), entered as the guest account. */
@RunWith(RobolectricTestRunner.class)
public class PwdRegisterTest extends StartupAuthTests {

    private static PwdRegisterActivity fill(String account, String pwd, String pwd2) {
        // what the login screen's register dialog sends (tvAccountRegister)
        PwdRegisterActivity page = open(PwdRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PwdRegisterActivity.class).putExtra("isRegister", true));
        ((EditText) page.findViewById(R.id.edit_phone)).setText(account);
        ((EditText) page.findViewById(R.id.edit_pwd)).setText(pwd);
        ((EditText) page.findViewById(R.id.edit_pwd_2)).setText(pwd2);
        ((CheckBox) page.findViewById(R.id.cb_permiss)).setChecked(true);
        page.findViewById(R.id.bt_submit).performClick();
        // settle lets the submit's request run before the caller checks anything.
        settle();
        return page;
    }

    @Test
    public void aNewAccountIsKeptAndSignedIn() {
        PwdRegisterActivity page = fill("reader2024", "secret88", "secret88");
        passCaptcha();
        started(page, MainActivity.class);
        Set<String> kept = SpUtil.getStringSet("tempRegister");
        // Only the first entry is checked; it starts with the account and the ::! separator, and
        // the next assert shows that what follows is not the plain password.
        assertTrue(kept.iterator().next().startsWith("reader2024::!"));
        assertFalse(kept.toString().contains("secret88"));
        assertTrue(SpUtil.getBoolean("is_visitor_login"));
    }

    @Test
    public void differingPasswordsAreRefused() {
        // The mismatch is refused without any captcha step, and only the toast is checked.
        fill("reader2024", "secret88", "secret89");
        assertEquals("两次密码不一致", toast());
    }
}
