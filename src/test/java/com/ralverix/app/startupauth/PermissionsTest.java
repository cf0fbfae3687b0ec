/*
 * Covers the permissions screen on a first run with consent already stored. The splash starts that
 * screen for a result with request code 1001. The screen finishes with result 1002 once its box is
 * ticked and the permissions are granted. That result, sent back to the splash, leads on to the
 * welcome screen. A second test checks that submitting without the box ticked only shows a toast
 * and keeps the screen open.
 */
package com.ralverix.app.startupauth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.ralverix.app.R;
import com.ralverix.app.activity.PermissionsActivity;
import com.ralverix.app.activity.SplashActivity;
import com.ralverix.app.activity.WelcomeActivity;
import com.ralverix.app.lib.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the first run (after consent) the permissions screen comes first, then the start goes on. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest extends StartupAuthTests {

    @Before
    public void agreed() {
        // Consent is stored before each test, so the splash skips the agreement dialog and goes
        // straight to the permissions request.
        SpUtil.putBoolean("is_first_agree_user_xy", true);
    }

    @Test
    public void grantingGoesOnToTheGuidePages() {
        SplashActivity splash = open(SplashActivity.class, null);
        ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), request.intent.getComponent().getClassName());
        // 1001 is the request code the result is later matched against; 1002, below, is the result
        // code the screen returns.
        assertEquals(1001, request.requestCode);

        PermissionsActivity permissions = open(PermissionsActivity.class, request.intent);
        ((CheckBox) permissions.findViewById(R.id.checkbox)).setChecked(true);
        // what the system's permission dialog grants
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The box is ticked and all three permissions are already granted, so the screen is
        // finishing with 1002 as soon as the click returns.
        permissions.findViewById(R.id.tv_submit).performClick();
        assertTrue(permissions.isFinishing());
        assertEquals(1002, shadowOf(permissions).getResultCode());

        // The result is delivered by hand, as the framework would on return, and settle runs what
        // the splash does next.
        shadowOf(splash).receiveResult(request.intent, 1002, null);
        settle();
        started(splash, WelcomeActivity.class);
    }

    @Test
    public void nothingIsAskedBeforeTheAgreementIsTicked() {
        // A blank intent is enough here, because the screen is opened without the splash.
        PermissionsActivity permissions = open(PermissionsActivity.class, new Intent());
        permissions.findViewById(R.id.tv_submit).performClick();
        assertEquals("请先阅读用户协议和隐私协议后勾选选项", toast());
        // The screen stays open after the refusal.
        assertFalse(permissions.isFinishing());
    }
}
