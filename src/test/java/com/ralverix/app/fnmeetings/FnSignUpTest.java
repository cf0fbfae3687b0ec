package com.ralverix.app.fnmeetings;

import android.content.Intent;
import android.widget.EditText;

import com.ralverix.app.R;
import com.ralverix.app.activity.FNMeetingDetailActivity;
import com.ralverix.app.activity.FNMeetingMainActivity;
import com.ralverix.app.activity.FNMeetingSignInActivity;
import com.ralverix.app.activity.FNMeetingSignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing up for an invite-only meeting from its detail (no code is refused, the right code is stored); signing in to a
 * signed-up meeting within two hours of its start is stored and shown (also through the sign-in screen's own start), a
 * refused sign-in shows the server's message. */
@RunWith(RobolectricTestRunner.class)
public class FnSignUpTest extends FnTests {

    @Test
    public void signUpWithInviteCodeThenSignIn() throws IOException {
        signIn("13003");
        FNMeetingMainActivity main = homeFromStart();
        FNMeetingDetailActivity detail = findMeeting(main, "新品品鉴会");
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

        // a meeting signed up for earlier that starts within two hours: 签到 signs in, and the detail then shows it
        FNMeetingDetailActivity reading = findMeeting(main, "周末读书会");
        clearStarted();
        click(reading, "签到");
        Intent request = started(FNMeetingSignInActivity.class);
        FNMeetingSignInActivity signInPage = open(FNMeetingSignInActivity.class, request);
        assertToast("签到成功");
        assertTrue(signInPage.isFinishing());
        assertTrue(records("fnEnrolls", "activityId", "13105").get(0).get("attend").getAsBoolean());
        shadowOf(reading).receiveResult(request, shadowOf(signInPage).getResultCode(), null);
        await();
        assertTrue(shows(reading, "已签到"));

        // the same sign-in from someone not signed up is refused with the server's message
        signIn("13004");
        open(FNMeetingSignInActivity.class, request);
        assertToast("您未报名该活动");

        // the screen's own start sends the meeting it is given
        signIn("13003");
        FNMeetingSignInActivity.start(reading, "13105", "30.2741,120.1551", 2);
        assertTrue(open(FNMeetingSignInActivity.class, started(FNMeetingSignInActivity.class)).isFinishing());
    }
}
