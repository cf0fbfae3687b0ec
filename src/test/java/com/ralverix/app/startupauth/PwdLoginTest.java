/*
 * Tests password sign-in. The image code the screen needs is read from the test server's store
 * under a key built from this device's id, so the page must have loaded it before the test reads
 * it. Success is seen as MainActivity being started and the user id and level being saved in
 * SpUtil. A wrong password gives a toast and starts nothing, and an empty image code is refused
 * without a settle. One test first seeds an account kept under tempRegister and checks that its
 * plain password is gone after sign-in.
 */
package com.ralverix.app.startupauth;

import android.widget.CheckBox;
import android.widget.EditText;

import com.ralverix.app.R;
import com.ralverix.app.activity.LoginActivity;
import com.ralverix.app.activity.MainActivity;
import com.ralverix.app.activity.PwdLoginActivity;
import com.ralverix.app.lib.utils.DeviceInfo;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.server.AuthHandlers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Sign in with account, password and the image code the stand-in drew. */
@RunWith(RobolectricTestRunner.class)
public class PwdLoginTest extends StartupAuthTests {

    @Test
    public void accountPasswordAndImageCodeSignIn() {
        LoginActivity login = open(LoginActivity.class, null);
        ((CheckBox) login.findViewById(R.id.cb_permiss)).setChecked(true);
        login.findViewById(R.id.tv_pwd_login).performClick();
        PwdLoginActivity page = open(PwdLoginActivity.class, started(login, PwdLoginActivity.class));
        // The key ties the code to DeviceInfo.getDeviceID(page), so the page and this lookup must
        // use the same device id; null here means no image code was loaded.
        String code = server.store.code(AuthHandlers.imageCodeKey(DeviceInfo.getDeviceID(page)));
        assertNotNull("the image code was not loaded", code);

        ((EditText) page.findViewById(R.id.edit_phone)).setText("vms10001");
        ((EditText) page.findViewById(R.id.edit_pwd)).setText("pass1234");
        ((EditText) page.findViewById(R.id.edit_yzm)).setText(code);
        ((CheckBox) page.findViewById(R.id.cb_permiss)).setChecked(true);
        page.findViewById(R.id.bt_submit).performClick();
        settle();
        started(page, MainActivity.class);
        // In the server's data, account vms10001 is user 10001 at level 1000.
        assertEquals("10001", SpUtil.getString("userId"));
        assertEquals("1000", SpUtil.getString("level"));
    }

    @Test
    public void anAccountKeptOnTheDeviceSignsInAndItsPasswordIsNoLongerKept() {
        // Seeds one kept entry made of the account, the ::! separator and the plain password.
        SpUtil.putStringSet("tempRegister", java.util.Collections.singleton("reader2024::!secret88"));
        PwdLoginActivity page = submit("reader2024", "secret88");
        // This sign-in needs a captcha after submit, which the vms10001 sign-in above does not.
        passCaptcha();
        started(page, MainActivity.class);
        // After sign-in, the set's text no longer holds the plain password.
        assertFalse(SpUtil.getStringSet("tempRegister").toString().contains("secret88"));
    }

    @Test
    public void aWrongPasswordIsRefused() {
        PwdLoginActivity page = submit("vms10001", "wrong");
        assertEquals("用户名或密码错误", toast());
        assertEquals("", SpUtil.getString("token"));
        // No screen is started after the refusal.
        assertNull(org.robolectric.Shadows.shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void anEmptyImageCodeIsAskedFor() {
        PwdLoginActivity page = open(PwdLoginActivity.class, null);
        ((EditText) page.findViewById(R.id.edit_phone)).setText("vms10001");
        ((EditText) page.findViewById(R.id.edit_pwd)).setText("pass1234");
        ((CheckBox) page.findViewById(R.id.cb_permiss)).setChecked(true);
        // No settle is needed here: the empty code is refused before any request, and the toast is
        // already showing.
        page.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入验证码", toast());
    }

    /** Opens the password sign-in, fills in account, password and the image code, agrees and submits. */
    private PwdLoginActivity submit(String account, String pwd) {
        PwdLoginActivity page = open(PwdLoginActivity.class, null);
        ((EditText) page.findViewById(R.id.edit_phone)).setText(account);
        ((EditText) page.findViewById(R.id.edit_pwd)).setText(pwd);
        ((EditText) page.findViewById(R.id.edit_yzm)).setText(server.store.code(AuthHandlers.imageCodeKey(DeviceInfo.getDeviceID(page))));
        ((CheckBox) page.findViewById(R.id.cb_permiss)).setChecked(true);
        page.findViewById(R.id.bt_submit).performClick();
        // settle runs the sign-in request, so callers can check its toast or the started activity
        // right away.
        settle();
        return page;
    }
}
