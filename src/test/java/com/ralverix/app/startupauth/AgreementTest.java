/*
 * Drives the first launch: with no stored consent, opening the splash screen shows the agreement
 * dialog. The dialog's first clickable span opens the user-agreement page, its OK button stores
 * consent under is_first_agree_user_xy and starts the permissions screen for a result, and its
 * cancel button finishes the splash without storing consent. Both tests read the flag through
 * SpUtil right after the click with no settle, so the button handlers have to write it before they
 * return.
 */
package com.ralverix.app.startupauth;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ralverix.app.R;
import com.ralverix.app.activity.PermissionsActivity;
import com.ralverix.app.activity.SplashActivity;
import com.ralverix.app.activity.UserPolicyActivity;
import com.ralverix.app.lib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On the first launch the agreement dialog stands until accepted; its links open the texts. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest extends StartupAuthTests {

    @Test
    public void firstLaunchAsksForConsentAndShowsTheAgreement() {
        SplashActivity splash = open(SplashActivity.class, null);
        // The dialog is taken as the latest one Robolectric recorded, so nothing else may show a
        // dialog while the splash is being created.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // the link 《用户协议》 in the dialog's text
        TextView content = dialog.findViewById(R.id.tv_content);
        // Spans are collected over the whole text, and index 0 is taken as the user-agreement
        // link, so reordering the links in the dialog text changes which page opens.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        Intent policy = started(splash, UserPolicyActivity.class);
        UserPolicyActivity page = open(UserPolicyActivity.class, policy);
        assertEquals("用户协议", text(page, R.id.tv_title));
        assertTrue(text(page, R.id.tv_part_two).contains("账户由本人保管"));

        // OK has to start the permissions screen with startActivityForResult, because only such a
        // start shows up in getNextStartedActivityForResult.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(SpUtil.getBoolean("is_first_agree_user_xy"));
        assertEquals(PermissionsActivity.class.getName(),
                shadowOf(splash).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void decliningClosesTheAppAndAsksAgainNextTime() {
        SplashActivity splash = open(SplashActivity.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(SpUtil.getBoolean("is_first_agree_user_xy"));
        // isFirst() is still true after declining, which is what makes the next launch ask again.
        assertTrue(SplashActivity.isFirst());
    }
}
