/*
 * Covers the business-licence upload. The centre's tile starts the upload form with a 15-day
 * deadline. An empty submit is refused, and one picked photo is then submitted, which moves the
 * stored yyzzMap to waiting. The detail screen then shows the state timeline. A second test opens
 * the photo wall twice to check that a photo unticked there is not sent.
 */
package com.ralverix.app.agententerprise;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.EnterPriseManageActivity;
import com.ralverix.app.activity.ZhiZhaoActivity;
import com.ralverix.app.activity.ZhiZhaoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A company agent uploads its business licence from the agent centre and sees the upload's state. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest extends AgentTests {

    @Test
    public void theLicenceIsUploadedAndAwaitsReview() {
        signIn("30010");
        EnterPriseManageActivity centre = open(EnterPriseManageActivity.class, new Intent());
        // The tile label includes a line break, and the row is matched on that exact text.
        row(centre.findViewById(R.id.recyclerView_dl), "上传营业\n执照").performClick();
        Intent upload = started(centre, ZhiZhaoActivity.class);
        // -1 is only the fallback for a missing extra, so getting 15 proves the deadline was
        // passed.
        assertEquals(15, upload.getIntExtra("day", -1));

        ZhiZhaoActivity form = open(ZhiZhaoActivity.class, upload);
        assertTrue(text(form, R.id.tv_time).contains("15天内完成上传"));
        form.findViewById(R.id.bt_submit).performClick();
        assertEquals("请先选择图片", toast());

        form.findViewById(R.id.addPic).performClick();
        ShadowActivity.IntentForResult wall = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(wall.intent, Activity.RESULT_OK, picked("licence.png"));
        // The counter shows picked photos over the maximum of five.
        assertEquals("1/5", text(form, R.id.tv_imgNum));
        form.findViewById(R.id.bt_submit).performClick();
        settleLong();
        assertEquals("提交成功", toast());

        JsonObject yyzzMap = server.store.find("users", "userId", "30010").getAsJsonObject("agentInfo").getAsJsonObject("yyzzMap");
        assertEquals("waiting", yyzzMap.get("status").getAsString());
        // the result screen (also what push AGENT004 opens with the licence id)
        Intent result = started(form, ZhiZhaoDetailActivity.class);
        // The result screen gets the yyzzId stored in yyzzMap as its id extra.
        assertEquals(yyzzMap.get("yyzzId").getAsString(), result.getStringExtra("id"));
        ZhiZhaoDetailActivity detail = open(ZhiZhaoDetailActivity.class, result);
        RecyclerView states = detail.findViewById(R.id.rv_time);
        // The timeline lists the newest state first: pending review, then submitted.
        assertEquals("待审核", text(item(states, 0), R.id.tv_state));
        assertEquals("已提交", text(item(states, 1), R.id.tv_state));
        assertEquals("返回经销商管理中心", text(detail, R.id.bt_submit));
    }

    @Test
    public void aPhotoTakenOutAtThePickerIsNotSent() {
        signIn("30010");
        ZhiZhaoActivity form = open(ZhiZhaoActivity.class, new Intent(RuntimeEnvironment.getApplication(), ZhiZhaoActivity.class).putExtra("day", 15));
        // The two pictures get different sizes, so the wall sees two distinct files.
        File licence = picture("licence.png", 60, 40);
        File other = picture("other.png", 40, 60);
        form.findViewById(R.id.addPic).performClick();
        pickFromWall(form, licence, other);
        assertEquals("2/5", text(form, R.id.tv_imgNum));
        // the wall is opened again and the second photo unticked there
        form.findViewById(R.id.addPic).performClick();
        // The second wall pass returns only the first photo, and the form's selection follows it,
        // so the counter drops to 1/5.
        pickFromWall(form, licence);
        assertEquals("1/5", text(form, R.id.tv_imgNum));
        form.findViewById(R.id.bt_submit).performClick();
        settleLong();

        String yyzzId = server.store.find("users", "userId", "30010").getAsJsonObject("agentInfo").getAsJsonObject("yyzzMap").get("yyzzId").getAsString();
        // source holds comma-separated picture references. A single element means the unticked
        // photo was not uploaded.
        assertEquals(1, server.store.find("yyzzs", "yyzzId", yyzzId).get("source").getAsString().split(",").length);
    }
}
