package com.ralverix.app.fnmeetings;

import android.widget.EditText;

import com.ralverix.app.R;
import com.ralverix.app.activity.FNMeetingDetailActivity;
import com.ralverix.app.activity.FNMeetingSignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: signing up for an invite-only meeting from its detail; no code is refused, the right code is stored. */
@RunWith(RobolectricTestRunner.class)
public class FnSignUpTest extends FnTests {

    @Test
    public void signUpWithInviteCode() throws IOException {
        signIn("13003");
        FNMeetingDetailActivity detail = findMeeting(homeFromStart(), "新品品鉴会");
        assertTrue(shows(detail, "报名中"));
        clearStarted();
        click(detail, "立即报名");
        FNMeetingSignUpActivity signUp = open(FNMeetingSignUpActivity.class, started(FNMeetingSignUpActivity.class));
        assertTrue(shows(signUp, "新品品鉴会"));

        signUp.findViewById(R.id.btn_true).performClick();
        await();
        assertToast("请输入邀请码!");
        assertTrue(records("fnEnrolls", "activityId", "13102").isEmpty());

        ((EditText) signUp.findViewById(R.id.edit)).setText("246810");
        signUp.findViewById(R.id.btn_true).performClick();
        await();
        assertTrue(shows(signUp, "报名成功"));
        assertEquals("13003", records("fnEnrolls", "activityId", "13102").get(0).get("userId").getAsString());
    }
}
