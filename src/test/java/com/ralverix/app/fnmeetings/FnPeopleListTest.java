/*
 * The publisher signs in, opens a meeting's detail from home, and taps its count to open the
 * people list, which shows the enrolled people. The test reads the first row's nickname, taps that
 * row's delete button and confirms in the popup. Afterwards one enrollment remains in the store
 * and the removed name no longer shows.
 */
package com.ralverix.app.fnmeetings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.activity.FNMeetingDetailActivity;
import com.ralverix.app.activity.FNMeetingPeopleListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The publisher opens the people list from the detail's count and takes one person off it. */
@RunWith(RobolectricTestRunner.class)
public class FnPeopleListTest extends FnTests {

    @Test
    public void publisherSeesAndRemovesPeople() throws IOException {
        signIn("13006");
        FNMeetingDetailActivity detail = findMeeting(homeFromStart(), "门店经验交流会");
        clearStarted();
        detail.findViewById(R.id.tv_num).performClick();
        FNMeetingPeopleListActivity people = open(FNMeetingPeopleListActivity.class, started(FNMeetingPeopleListActivity.class));
        assertTrue(shows(people, "林参会"));
        assertTrue(shows(people, "赵学员"));

        RecyclerView list = people.findViewById(R.id.mRecyclerView);
        // Reads the first child row, which exists after the list has loaded.
        View row = list.getChildAt(0);
        String first = ((android.widget.TextView) row.findViewById(R.id.tv_user_nick)).getText().toString();
        // The delete only takes effect after the popup's confirm choice.
        row.findViewById(R.id.img_del).performClick();
        await();
        pickInPopup("确定");
        // One enrollment is left for meeting 13107 after the removal.
        assertEquals(1, records("fnEnrolls", "activityId", "13107").size());
        // The removed person's nickname must no longer appear anywhere on the screen.
        assertTrue(!shows(people, first));
    }
}
