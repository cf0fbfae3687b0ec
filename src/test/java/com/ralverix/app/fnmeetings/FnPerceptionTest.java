package com.ralverix.app.fnmeetings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.ChosePerceptionPicOrVideoActivity;
import com.ralverix.app.activity.FNMeetingDetailActivity;
import com.ralverix.app.activity.FNMeetingMainActivity;
import com.ralverix.app.activity.PerceptionPicActivity;
import com.ralverix.app.activity.PerceptionVideoActivity;
import com.ralverix.app.activity.StarLottoActivity;
import com.ralverix.app.widget.photopick.model.PicMediaEntity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: an attendee of an ended meeting posts a perception with a picked picture (uploaded in chunks), and is offered the star-lotto draw back on the FN home. */
@RunWith(RobolectricTestRunner.class)
public class FnPerceptionTest extends FnTests {


    @Test
    public void attendeePostsAPicturePerception() throws IOException, PackageManager.NameNotFoundException {
        signIn("13003");
        ActivityController<FNMeetingMainActivity> main = Robolectric.buildActivity(FNMeetingMainActivity.class, intent(FNMeetingMainActivity.class)).setup();
        await();
        FNMeetingDetailActivity detail = open(FNMeetingDetailActivity.class,
                intent(FNMeetingDetailActivity.class).putExtra("activityId", "13104"));
        clearStarted();
        click(detail, "发表感悟");
        ChosePerceptionPicOrVideoActivity chooser = open(ChosePerceptionPicOrVideoActivity.class, started(ChosePerceptionPicOrVideoActivity.class));
        chooser.findViewById(R.id.ll_pic).performClick();
        PerceptionPicActivity page = open(PerceptionPicActivity.class, started(PerceptionPicActivity.class));

        ((EditText) page.findViewById(R.id.et_head)).setText("冬季总结会有感");
        ((EditText) page.findViewById(R.id.et_content)).setText(new String(new char[20]).replace("\0", "复盘门店数据。"));  // over 100 characters: a lotto chance
        page.findViewById(R.id.addPic).performClick();
        ShadowActivity.IntentForResult wall = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PhotoWallActivity.class.getName(), wall.intent.getComponent().getClassName());
        PicMediaEntity picked = new PicMediaEntity();
        picked.setLocalPath(picture("perception.png").getPath());
        ArrayList<PicMediaEntity> imgList = new ArrayList<>();
        imgList.add(picked);
        shadowOf(page).receiveResult(wall.intent, Activity.RESULT_OK, new Intent().putExtra("imgList", imgList));
        await();

        // publishing asks for labels first; confirming them uploads the picture and posts
        page.findViewById(R.id.tv_publish).performClick();
        await();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        for (int i = 0; i < 10 && records("articles", "title", "冬季总结会有感").isEmpty(); i++) {
            await();
        }
        await();

        List<JsonObject> posted = records("articles", "title", "冬季总结会有感");
        assertEquals(1, posted.size());
        assertEquals("activity", posted.get(0).get("articleType").getAsString());
        assertEquals("13104", posted.get(0).get("activityId").getAsString());
        assertEquals("13003", posted.get(0).get("userId").getAsString());
        assertEquals("pic", posted.get(0).get("type").getAsString());
        assertEquals("dd7b87db6bca8ae1494dd88c7b6e8695|73|4x3|png", posted.get(0).get("source").getAsString());
        assertToast("积分+300");

        // back on the FN home already open (one instance), which offers the star-lotto draw
        Intent home = started(FNMeetingMainActivity.class);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(home.getComponent(), 0).launchMode);
        main.newIntent(home);
        await();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_cq).performClick();
        await();
        started(StarLottoActivity.class);
    }

    @Test
    public void aVideoPerceptionAsksForItsVideo() {
        signIn("13003");
        // as "my meetings" opens the chooser for a meeting
        ChosePerceptionPicOrVideoActivity chooser = open(ChosePerceptionPicOrVideoActivity.class,
                intent(ChosePerceptionPicOrVideoActivity.class).putExtra("activityId", "13104"));
        clearStarted();
        chooser.findViewById(R.id.ll_video).performClick();
        PerceptionVideoActivity page = open(PerceptionVideoActivity.class, started(PerceptionVideoActivity.class));

        ((EditText) page.findViewById(R.id.et_head)).setText("冬季总结会有感");
        ((EditText) page.findViewById(R.id.et_content)).setText("复盘门店数据。");
        page.findViewById(R.id.tv_publish).performClick();
        assertToast("请选择视频");
    }
}
