/*
 * Drives the perception screens through Robolectric with the helpers inherited from FnTests. Each
 * test signs in a seeded user, walks from the app's start to a meeting detail, and opens the
 * picture or video page from the chooser. Posted perceptions are checked against the records the
 * server stored, and toasts and dialogs are read back through Robolectric shadows. The first test
 * delivers the returned FN home intent to the home activity it already built. The draft tests
 * reopen a page with the same intent to see what came back.
 */
package com.ralverix.app.fnmeetings;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.ChosePerceptionPicOrVideoActivity;
import com.ralverix.app.activity.FNMeetingDetailActivity;
import com.ralverix.app.activity.FNMeetingMainActivity;
import com.ralverix.app.activity.PerceptionPicActivity;
import com.ralverix.app.activity.PerceptionVideoActivity;
import com.ralverix.app.activity.StarLottoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An attendee of ended meetings posts perceptions with a picked picture (uploaded in chunks), and is offered the star-lotto draw back on the FN home. */
@RunWith(RobolectricTestRunner.class)
public class FnPerceptionTest extends FnTests {

    @Test
    public void attendeePostsAPicturePerception() throws IOException, PackageManager.NameNotFoundException {
        // Signing in first stores the token and user id that every later request and check relies
        // on.
        signIn("13003");
        // a short one on the meeting of the start's post: the app then opens the FN home
        ActivityController<FNMeetingMainActivity> main = Robolectric.buildActivity(FNMeetingMainActivity.class,
                postPerception(meetingFromStart(), "冬季总结会有感", "复盘门店数据。")).setup();
        // Lets the main looper run until the post's reply and its toast have arrived, before the
        // record and the toast are checked.
        await();
        // A perception posted on the meeting reached from the start is stored with articleType
        // "activity".
        assertEquals("activity", records("articles", "title", "冬季总结会有感").get(0).get("articleType").getAsString());
        assertToast("积分+300");

        // one over 100 characters on another meeting the user took part in: a lotto chance
        FNMeetingDetailActivity detail = findMeeting(main.get(), "夏季分享会");
        // The twenty NUL characters each become the seven-character phrase, giving 20 × 7 = 140
        // characters, which is over the 100 the case needs.
        Intent home = postPerception(detail, "夏季分享会有感", new String(new char[20]).replace("\0", "复盘门店数据。"));
        // Exactly one record shows the post was sent once, despite the repeated waits in
        // postPerception.
        List<JsonObject> posted = records("articles", "title", "夏季分享会有感");
        assertEquals(1, posted.size());
        // 13103 is the meeting that the search opened, and the user id is the one signed in above.
        assertEquals("13103", posted.get(0).get("activityId").getAsString());
        assertEquals("13003", posted.get(0).get("userId").getAsString());
        assertEquals("pic", posted.get(0).get("type").getAsString());
        // The whole source string is compared, so any change in how the picked perception.png is
        // uploaded and described fails here.
        assertEquals("dd7b87db6bca8ae1494dd88c7b6e8695|73|4x3|png", posted.get(0).get("source").getAsString());
        // This post's points toast differs from the first post's, which showed +300.
        assertToast("积分+200");

        // back on the FN home already open (one instance), which offers the star-lotto draw
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(home.getComponent(), 0).launchMode);
        // Hands the returned intent to the home instance already open, as a single-task launch
        // would, so it can raise its lotto offer.
        main.newIntent(home);
        await();
        // The latest dialog is the home's offer. Tapping img_cq must start the lotto page.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_cq).performClick();
        await();
        started(StarLottoActivity.class);
    }

    @Test
    public void aVideoPerceptionAsksForItsVideo() {
        signIn("13006");
        FNMeetingDetailActivity detail = meetingFromStart();
        // Drops the intents queued so far, so started() below finds the chooser opened by this
        // click and not an earlier screen.
        clearStarted();
        click(detail, "发表感悟");
        ChosePerceptionPicOrVideoActivity chooser = open(ChosePerceptionPicOrVideoActivity.class, started(ChosePerceptionPicOrVideoActivity.class));
        // ll_video takes the video branch, where ll_pic would take the picture one.
        chooser.findViewById(R.id.ll_video).performClick();
        PerceptionVideoActivity page = open(PerceptionVideoActivity.class, started(PerceptionVideoActivity.class));

        ((EditText) page.findViewById(R.id.et_head)).setText("冬季总结会有感");
        ((EditText) page.findViewById(R.id.et_content)).setText("复盘门店数据。");
        // Publishing with a title and text but no video is refused with the "please choose a
        // video" toast.
        page.findViewById(R.id.tv_publish).performClick();
        assertToast("请选择视频");
    }

    @Test
    public void aVideoDraftKeepsItsTopic() {
        signIn("13006");
        FNMeetingDetailActivity detail = meetingFromStart();
        clearStarted();
        click(detail, "发表感悟");
        ChosePerceptionPicOrVideoActivity chooser = open(ChosePerceptionPicOrVideoActivity.class, started(ChosePerceptionPicOrVideoActivity.class));
        chooser.findViewById(R.id.ll_video).performClick();
        // The intent is kept so that the page can be rebuilt later with the same extras, which is
        // how a saved draft is found again.
        Intent video = started(PerceptionVideoActivity.class);
        PerceptionVideoActivity page = open(PerceptionVideoActivity.class, video);
        // Selects the topic row shown as 春季新品, the state the draft must keep.
        row((RecyclerView) page.findViewById(R.id.rvContent), "春季新品").performClick();
        page.onBackPressed();
        // Leaving asks whether to keep a draft, and tv_confirm keeps it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        page = open(PerceptionVideoActivity.class, video);
        // The rebuilt page shows the join-topic mark selected, so the saved draft kept the chosen
        // topic.
        assertTrue(page.findViewById(R.id.iv_join_topic).isSelected());
    }

    @Test
    public void aDeclinedPictureDraftIsNotOfferedAgain() {
        signIn("13006");
        FNMeetingDetailActivity detail = meetingFromStart();
        clearStarted();
        click(detail, "发表感悟");
        ChosePerceptionPicOrVideoActivity chooser = open(ChosePerceptionPicOrVideoActivity.class, started(ChosePerceptionPicOrVideoActivity.class));
        chooser.findViewById(R.id.ll_pic).performClick();
        Intent pic = started(PerceptionPicActivity.class);

        // saved as a draft, it comes back; declined on leaving, it is gone
        PerceptionPicActivity page = open(PerceptionPicActivity.class, pic);
        ((EditText) page.findViewById(R.id.et_head)).setText("冬季总结会有感");
        page.onBackPressed();
        // tv_confirm saves the draft, so the next page built from the same intent must show the
        // title again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        page = open(PerceptionPicActivity.class, pic);
        assertEquals("冬季总结会有感", ((EditText) page.findViewById(R.id.et_head)).getText().toString());
        page.onBackPressed();
        // tv_cancel declines the draft when leaving. The page rebuilt next must then start with an
        // empty title.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        page = open(PerceptionPicActivity.class, pic);
        assertEquals("", ((EditText) page.findViewById(R.id.et_head)).getText().toString());
    }
}
