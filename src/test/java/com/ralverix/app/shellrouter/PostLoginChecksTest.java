/*
 * Opens the shell for a signed-in user and checks the dialogs shown after sign-in. The first test
 * finds the level's popup by its title, makes sure an ended event's popup is absent, and follows
 * the popup's button to SignCalendarActivity. The second test sets the agent's isAudit to 0 before
 * opening. It then expects an audit-pending tip whose confirm opens EnterPriseManageActivity with
 * fromType 1 and hetong true, and closes the tip.
 */
package com.ralverix.app.shellrouter;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.EnterPriseManageActivity;
import com.ralverix.app.activity.SignCalendarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** After sign-in the shell checks the agent's state and shows the server's popups for the user's level. */
@RunWith(RobolectricTestRunner.class)
public class PostLoginChecksTest extends ShellTests {

    @Test
    public void theServersPopupForTheLevelShowsAndItsButtonOpensItsPage() {
        signIn("10005");
        openMain();
        assertNull("an ended popup is not shown", shownDialog(R.id.tv_versionName, "春季活动已结束"));
        Dialog popup = shownDialog(R.id.tv_versionName, "签到有礼");
        assertNotNull(popup);
        assertEquals("去签到", ((TextView) popup.findViewById(R.id.tv_confirm)).getText().toString());
        drainStarted();
        popup.findViewById(R.id.tv_confirm).performClick();
        idle();
        started(SignCalendarActivity.class);
    }

    @Test
    public void anAgentAwaitingAuditIsSentToTheEnterprisePage() {
        JsonObject agentData = signIn("10006").getAsJsonObject("agentInfo").getAsJsonObject("agentData");
        // The object returned by signIn is the record the server store found, so this edit changes
        // what the server reports. The finally sets it back to 1 for the other tests, even if
        // opening fails.
        agentData.addProperty("isAudit", 0);
        try {
            openMain();
        } finally {
            agentData.addProperty("isAudit", 1);
        }
        Dialog tip = shownDialog(R.id.txt_content, "陈新,您的资料上级正在努力审核中");
        assertNotNull(tip);
        drainStarted();
        tip.findViewById(R.id.txt_confirm).performClick();
        Intent next = started(EnterPriseManageActivity.class);
        assertEquals(1, next.getIntExtra("fromType", 0));
        assertTrue(next.getBooleanExtra("hetong", false));
        assertFalse(tip.isShowing());
    }
}
