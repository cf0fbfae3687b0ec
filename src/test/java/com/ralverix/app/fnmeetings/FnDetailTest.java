package com.ralverix.app.fnmeetings;

import com.ralverix.app.R;
import com.ralverix.app.activity.FNMeetingDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An ended meeting's detail (from the start, through a perception post's meeting strip) shows its info and the perception tab; following it is stored. */
@RunWith(RobolectricTestRunner.class)
public class FnDetailTest extends FnTests {

    @Test
    public void endedMeetingShowsItsInfoAndCanBeFollowed() {
        signIn("13004");
        FNMeetingDetailActivity detail = meetingFromStart();
        assertTrue(shows(detail, "冬季总结会"));
        assertTrue(shows(detail, "举办成功"));
        assertTrue(shows(detail, "活动编号：FN13104"));
        assertTrue(shows(detail, "参会名额：3/300"));
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) detail.findViewById(R.id.tabLayout)).getTabCount());

        detail.findViewById(R.id.tv_gz).performClick();
        await();
        assertToast("关注成功");
        assertEquals(1, records("fnFollows", "activityId", "13104").size());
    }
}
