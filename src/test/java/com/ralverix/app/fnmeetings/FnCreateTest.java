/*
 * Walks the meeting create page through its three steps and checks the stored meeting. It also
 * checks that backing out of an edit leaves the next create page empty. Step one sets the name and
 * the first offered size. Step two picks the main picture through a popup and the photo wall. Step
 * three takes the first offered start and end times, a place typed on the map page with the
 * geocoder turned off, and a place detail. Results between pages are passed by hand, and bounded
 * loops of await wait for a page to finish or a record to appear.
 */
package com.ralverix.app.fnmeetings;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.FNMeetingCreateActivity;
import com.ralverix.app.activity.FNMeetingDetailActivity;
import com.ralverix.app.activity.FNMeetingMainActivity;
import com.ralverix.app.activity.FNMeetingMapSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A meeting made through the three steps (name and size, a picked main picture, time and place) is published. */
@RunWith(RobolectricTestRunner.class)
public class FnCreateTest extends FnTests {

    @Test
    public void threeStepsPublishAMeeting() throws IOException {
        signIn("13003");
        FNMeetingMainActivity main = homeFromStart();
        clearStarted();
        main.findViewById(R.id.layout_creat).performClick();
        FNMeetingCreateActivity page = open(FNMeetingCreateActivity.class, started(FNMeetingCreateActivity.class));
        ((EditText) page.findViewById(R.id.edt_name)).setText("暑期团队训练营");
        page.findViewById(R.id.tv_num).performClick();
        confirmPicker();
        // The first offered size is 30 people, so confirming the picker unchanged gives 30.
        assertTrue(shows(page, "30人"));
        page.findViewById(R.id.btn_next).performClick();
        await();

        // step 2: the main picture, from the photo wall
        page.findViewById(R.id.addPic).performClick();
        await();
        // The popup's picture choice leads to the photo wall, where the test picture is picked.
        pickInPopup("图片");
        pickFromWall(page, picture("fn-main.png"));
        await();
        page.findViewById(R.id.btn_next).performClick();
        await();

        // step 3: start (the earliest offered), end, the place on the place page, its detail
        page.findViewById(R.id.tv_meetStartTime).performClick();
        confirmPicker();
        page.findViewById(R.id.tv_meetEndTime).performClick();
        confirmPicker();
        ShadowGeocoder.setIsPresent(false); // no map service here: the place is kept as text
        page.findViewById(R.id.tv_meetAddr).performClick();
        // The map page is started for a result. Its intent is kept so that the result can be
        // delivered back by hand.
        ShadowActivity.IntentForResult place = shadowOf(page).getNextStartedActivityForResult();
        FNMeetingMapSelectActivity map = open(FNMeetingMapSelectActivity.class, place.intent);
        ((EditText) map.findViewById(R.id.et_city)).setText("杭州");
        ((EditText) map.findViewById(R.id.et_addr)).setText("西湖区文三路90号");
        map.findViewById(R.id.tv_confirm).performClick();
        // Waits at most ten rounds for the map page to finish after confirming the place.
        for (int i = 0; i < 10 && !map.isFinishing(); i++) {
            await();
        }
        // Robolectric does not pass the result on by itself, so the map page's result code and
        // intent are given to the create page.
        shadowOf(page).receiveResult(place.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        ((EditText) page.findViewById(R.id.edt_addr_desc)).setText("3楼 会议室");
        page.findViewById(R.id.btn_next).performClick();
        // Polls the store for the meeting's name for at most ten rounds, then waits once more so
        // the page can show its outcome.
        for (int i = 0; i < 10 && records("fnActivities", "name", "暑期团队训练营").isEmpty(); i++) {
            await();
        }
        await();

        List<JsonObject> made = records("fnActivities", "name", "暑期团队训练营");
        assertEquals(1, made.size());
        JsonObject meeting = made.get(0);
        assertEquals("13003", meeting.get("userId").getAsString());
        assertEquals(30, meeting.get("limitNumber").getAsInt());
        // The stored address joins the typed street and the place detail with one space, and the
        // space typed inside the detail is gone.
        assertEquals("西湖区文三路90号 3楼会议室", meeting.get("address").getAsString());
        assertEquals("杭州", meeting.get("city").getAsString());
        // The stored source value for the picked picture must match this string exactly.
        assertEquals("dd7b87db6bca8ae1494dd88c7b6e8695|73|4x3|png", meeting.get("source").getAsString());
        assertTrue(shows(page, "发布成功"));
        // The success page must show the meeting number stored on the new row.
        assertTrue(shows(page, "活动编号：" + meeting.get("activityNo").getAsString()));
    }

    @Test
    public void leavingAnEditByTheBackKeyLeavesNoDraft() throws IOException {
        signIn("13006");
        // The main screen is opened with the intent that posting a perception from a meeting
        // detail produces.
        FNMeetingMainActivity main = open(FNMeetingMainActivity.class, postPerception(meetingFromStart(), "冬季总结会感想", "复盘门店数据。"));
        FNMeetingDetailActivity detail = findMeeting(main, "门店经验交流会");
        clearStarted();
        click(detail, "编辑活动");
        FNMeetingCreateActivity edit = open(FNMeetingCreateActivity.class, started(FNMeetingCreateActivity.class));
        // The back key arrives as a key-up. The page then shows an exit popup, and only picking
        // the exit choice finishes it.
        edit.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        await();
        pickInPopup("退出编辑");
        assertTrue(edit.isFinishing());

        // the next meeting made starts empty, not as an edit of that one
        clearStarted();
        main.findViewById(R.id.layout_creat).performClick();
        FNMeetingCreateActivity page = open(FNMeetingCreateActivity.class, started(FNMeetingCreateActivity.class));
        assertTrue(shows(page, "创建活动"));
        assertEquals("", ((EditText) page.findViewById(R.id.edt_name)).getText().toString());
    }

    /** Confirms the picker dialog just shown with its first offered value. */
    private static void confirmPicker() {
        // Waits so the dialog is shown, confirms without touching the picker, and waits again so
        // the page takes the value.
        await();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        await();
    }
}
