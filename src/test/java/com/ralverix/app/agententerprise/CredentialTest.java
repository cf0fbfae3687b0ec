/*
 * Opens the credential screen with FLAG_ACTIVITY_NEW_TASK and checks two things: that the
 * certificate text names the signed-in agent, and that the issue line ends with today's date in
 * yyyy年MM月dd日 form.
 */
package com.ralverix.app.agententerprise;

import android.content.Intent;

import com.ralverix.app.R;
import com.ralverix.app.activity.CredentialDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The newcomer credential (push XRCZ002) carries the agent's name and today's date. */
@RunWith(RobolectricTestRunner.class)
public class CredentialTest extends AgentTests {

    @Test
    public void theCredentialNamesTheAgent() {
        signIn("30003");
        CredentialDetailActivity credential = open(CredentialDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CredentialDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertEquals("恭喜周杰完成新人成长计划全部课程与考核，特发此证，以资鼓励。", text(credential, R.id.tv_content));
        // Today's date is taken from the device clock when the test runs, so the expected text
        // follows the run date.
        String today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        // The shown time line is the failure message, so a mismatch prints the whole line.
        assertTrue(text(credential, R.id.tv_time), text(credential, R.id.tv_time).endsWith(today));
    }
}
