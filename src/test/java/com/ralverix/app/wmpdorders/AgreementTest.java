/*
 * Agent 18001 opens the WMPD home, is sent to the agreement screen, and the home finishes. Tapping
 * agree sets the agent's joinStatus to "yes" in the store, starts the WMPD home again and finishes
 * the agreement.
 */
package com.ralverix.app.wmpdorders;

import android.content.Intent;

import com.ralverix.app.R;
import com.ralverix.app.wmpd.WmpdMainActivity;
import com.ralverix.app.wmpd.WmpdUserXyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An agent new to WMPD is sent to the agreement, signs it and comes back to the WMPD home. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest extends WmpdTests {

    @Test
    public void signingTheAgreementOpensTheWmpdHome() {
        signIn("18001");
        WmpdMainActivity home = open(WmpdMainActivity.class, new Intent());
        Intent toAgreement = started(home, WmpdUserXyActivity.class);
        assertTrue(home.isFinishing());

        WmpdUserXyActivity agreement = open(WmpdUserXyActivity.class, toAgreement);
        // The content is the failure message, so a missing party name shows what was rendered.
        assertTrue(text(agreement, R.id.tv_content), text(agreement, R.id.tv_content).contains("乙方：韩梅"));
        agreement.findViewById(R.id.iv_sure).performClick();
        settle();

        assertEquals("yes", agent("18001").get("joinStatus").getAsString());
        startedFromApp(WmpdMainActivity.class);
        assertTrue(agreement.isFinishing());
    }
}
