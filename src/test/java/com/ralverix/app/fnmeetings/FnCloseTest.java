/*
 * A publisher signs in, reaches a named meeting's detail from the home screen, and opens the
 * cancel page from it. Submitting without a reason gives a prompt toast. With a reason, picking
 * the cancel choice in the popup cancels the meeting, leads to the main screen, and stores the
 * closed status and the reason on the meeting row.
 */
package com.ralverix.app.fnmeetings;

import android.widget.EditText;

import com.ralverix.app.R;
import com.ralverix.app.activity.FNMeetingCloseActivity;
import com.ralverix.app.activity.FNMeetingDetailActivity;
import com.ralverix.app.activity.FNMeetingMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;

/** The publisher cancels a meeting from its detail with a reason; an empty reason is refused. */
@RunWith(RobolectricTestRunner.class)
public class FnCloseTest extends FnTests {

    @Test
    public void publisherCancelsWithReason() throws IOException {
        signIn("13006");
        FNMeetingDetailActivity detail = findMeeting(homeFromStart(), "秋季沙龙");
        clearStarted();
        click(detail, "取消活动");
        FNMeetingCloseActivity close = open(FNMeetingCloseActivity.class, started(FNMeetingCloseActivity.class));

        // await follows each click so the request and its toast settle before the check.
        close.findViewById(R.id.btn_next).performClick();
        await();
        assertToast("请输入取消活动的原因");

        ((EditText) close.findViewById(R.id.edt_desc)).setText("场地临时不可用");
        close.findViewById(R.id.btn_next).performClick();
        await();
        // The reason alone does not cancel; the popup's cancel choice must be picked as well.
        pickInPopup("取消活动");
        assertToast("取消成功");
        // Requires that cancelling started the main screen.
        started(FNMeetingMainActivity.class);
        // Row 13106 is the meeting just cancelled; its status and remark are read back from the
        // store.
        assertEquals("closed", meeting("13106").get("status").getAsString());
        assertEquals("场地临时不可用", meeting("13106").get("remark").getAsString());
    }
}
