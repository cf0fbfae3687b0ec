/*
 * Walks picture material from the chooser to the stored article. The chooser starts the picture
 * publish page for a result; the page takes a picked picture, a title and content, asks for a
 * label in a dialog, then starts the publish service and finishes. Robolectric records a started
 * service without running it, so the test builds and starts the service itself and waits for the
 * titled article to reach the server.
 */
package com.ralverix.app.moments;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.ChosePublishPicOrVideoActivity;
import com.ralverix.app.activity.PublishPicActivity;
import com.ralverix.app.service.PublishPicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picture material (from the resource detail's publish button) is published under a material label. */
@RunWith(RobolectricTestRunner.class)
public class PublishMaterialTest extends MomentsTests {

    @Test
    public void pictureMaterialWithALabelIsPublished() throws IOException {
        signIn("10001");
        ChosePublishPicOrVideoActivity chooser = open(ChosePublishPicOrVideoActivity.class, intent(ChosePublishPicOrVideoActivity.class));
        chooser.findViewById(R.id.ll_pic).performClick();
        Intent next = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(PublishPicActivity.class.getName(), next.getComponent().getClassName());

        PublishPicActivity page = open(PublishPicActivity.class, next);
        pickFromWall(page, picture("material.png"));
        await();

        ((EditText) page.findViewById(R.id.et_head)).setText("新品海报");
        page.findViewById(R.id.tv_publish).performClick();
        // With a title but no content, publishing stops at a toast and the label dialog does not
        // open.
        assertEquals("请填写内容", toast());
        ((EditText) page.findViewById(R.id.et_content)).setText("春季新品海报，可直接转发");
        page.findViewById(R.id.tv_publish).performClick();
        await();
        click(latestDialog().getWindow().getDecorView(), "#产品图");
        clearStarted();
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PublishPicService.class.getName(), service.getComponent().getClassName());
        assertTrue(page.isFinishing());

        // startCommand(0, 1) delivers the recorded intent with no flags as start id 1.
        Robolectric.buildService(PublishPicService.class, service).create().startCommand(0, 1);
        // Each await() runs 2 s of main-looper time (40 × 50 ms) and sleeps 1 s, so up to 10
        // rounds give the upload about 20 s of app time before the count check below.
        for (int i = 0; i < 10 && records("articles", "title", "新品海报").isEmpty(); i++) {
            await();
        }
        List<JsonObject> posted = records("articles", "title", "新品海报");
        assertEquals(1, posted.size());
        assertEquals("春季新品海报，可直接转发", posted.get(0).get("content").getAsString());
        assertEquals("pic", posted.get(0).get("type").getAsString());
        // "11" is the value stored for the #产品图 label chosen above.
        assertEquals("11", posted.get(0).get("labels").getAsString());
        // Only the first two |-separated fields of source are fixed here.
        assertTrue(posted.get(0).get("source").getAsString().startsWith("dd7b87db6bca8ae1494dd88c7b6e8695|73|"));
    }
}
