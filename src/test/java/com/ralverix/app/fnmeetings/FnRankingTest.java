/*
 * Follows the FN home's img_fnzx icon to the ranking list and then to one ranking's detail, for
 * signed-in user 13001. The list entry must pass pingxuanId 1 in the detail's intent. The detail's
 * counts are matched as whole texts, with the label and its number joined by a newline.
 */
package com.ralverix.app.fnmeetings;

import com.ralverix.app.R;
import com.ralverix.app.activity.FNMeetingMainActivity;
import com.ralverix.app.activity.FNMeetingRankingDetailActivity;
import com.ralverix.app.activity.FNMeetingRankingListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** From the FN home's ranking icon to a ranking, which counts the caller's ended meetings by size. */
@RunWith(RobolectricTestRunner.class)
public class FnRankingTest extends FnTests {

    @Test
    public void rankingCountsHeldMeetings() throws IOException {
        signIn("13001");
        FNMeetingMainActivity main = homeFromStart();
        clearStarted();
        main.findViewById(R.id.img_fnzx).performClick();
        FNMeetingRankingListActivity list = open(FNMeetingRankingListActivity.class, started(FNMeetingRankingListActivity.class));
        click(list, "年度赋能之星");
        android.content.Intent next = started(FNMeetingRankingDetailActivity.class);
        // A default of 0 makes a missing extra fail the check rather than pass it.
        assertEquals(1, next.getIntExtra("pingxuanId", 0));

        FNMeetingRankingDetailActivity detail = open(FNMeetingRankingDetailActivity.class, next);
        // shows() matches a TextView's entire text, so the label, the newline and the count must
        // all agree: one large meeting and no medium one.
        assertTrue(shows(detail, "大型赋能会\n1"));
        assertTrue(shows(detail, "中型赋能会\n0"));
        assertTrue(shows(detail, "参与人数\n3"));  // the three who signed in to 冬季总结会
    }
}
