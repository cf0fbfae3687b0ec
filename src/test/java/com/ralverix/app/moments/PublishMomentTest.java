/*
 * Publishes moments through PublishMomentActivity and PublishMomentService. compose() opens the
 * page with text typed and the add cell tapped; the test picks pictures or a video, a label and a
 * topic, and publishing starts the service and finishes the page. Robolectric only records the
 * started service, so runUntilStopped() builds it from that intent and runs it until it calls
 * stopSelf, after which the article is read from the server's articles table. The stored source
 * holds one entry per file, separated by ',', each made of md5|size|WxH|extension, with the
 * dimensions left empty for a video.
 */
package com.ralverix.app.moments;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.PlayVideoActivity;
import com.ralverix.app.activity.PublishMomentActivity;
import com.ralverix.app.bean.PublishMomentInfoBean;
import com.ralverix.app.fragment.MomentFragment;
import com.ralverix.app.lib.uploadfile.Md5Utils;
import com.ralverix.app.lib.video_selector.ui.VideoShowActivity;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.service.PublishMomentService;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A moment with picked pictures (or a video), a label and a topic is uploaded and published in the background. */
@RunWith(RobolectricTestRunner.class)
public class PublishMomentTest extends MomentsTests {

    /** A signed-in user's publish page with the text typed and the "+" cell tapped (its picture/video choice shows). */
    private static PublishMomentActivity compose(String content) {
        signIn("10001");
        // Storage and location permissions are granted up front so the page does not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        PublishMomentActivity page = open(PublishMomentActivity.class, intent(PublishMomentActivity.class));
        ((EditText) page.findViewById(R.id.et_content)).setText(content);
        ((RecyclerView) page.findViewById(R.id.rv_add_image)).getChildAt(0).findViewById(R.id.cl).performClick();
        await();
        return page;
    }

    /** Runs the publish service the page started until it stops itself (its files uploaded and the moment posted). */
    private static void runUntilStopped(Intent service) {
        // get() keeps the service instance so that its stopped state can be polled below.
        PublishMomentService running = Robolectric.buildService(PublishMomentService.class, service).create().startCommand(0, 1).get();
        // Up to 10 awaits, about 20 s of app time, for the uploads and the post to finish; the
        // loop ends early once the service has stopped itself.
        for (int i = 0; i < 10 && !shadowOf(running).isStoppedBySelf(); i++) {
            await();
        }
    }

    @Test
    public void aMomentWithTwoPicturesALabelAndATopicIsPublished() throws IOException {
        PublishMomentActivity page = compose("新到的样品，欢迎来看");
        // pictures, from the photo wall
        click(latestDialog().getWindow().getDecorView(), "图片");
        // The 6 and 5 passed here reappear as 6x5 in the expected source.
        File other = picture("other.png", 6, 5);
        pickFromWall(page, picture("sample.png"), other);
        await();

        View root = page.getWindow().getDecorView();
        // Labels and topics are chosen by tapping their texts; 零售 is stored as label "2" and 春季新品
        // as topic "201".
        click(root, "零售");
        click(root, "春季新品");
        clearStarted();
        page.findViewById(R.id.tv_publish).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PublishMomentService.class.getName(), service.getComponent().getClassName());
        // The page finishes as soon as the service is started, before any upload completes.
        assertTrue(page.isFinishing());

        // the two pictures upload side by side; the publish ends (the service stops itself) once both are stored
        runUntilStopped(service);
        List<JsonObject> posted = records("articles", "content", "新到的样品，欢迎来看");
        assertEquals(1, posted.size());
        assertEquals("moments", posted.get(0).get("articleType").getAsString());
        assertEquals("pic", posted.get(0).get("type").getAsString());
        assertEquals("2", posted.get(0).get("labels").getAsString());
        assertEquals("201", posted.get(0).get("topicId").getAsString());
        // Entries keep the order in which the pictures were picked: the first entry is given as a
        // fixed string, the second is computed from the file.
        assertEquals("dd7b87db6bca8ae1494dd88c7b6e8695|73|4x3|png," + Md5Utils.getFileMd5(other) + "|" + other.length() + "|6x5|png",
                posted.get(0).get("source").getAsString());
    }

    /** Jobs 2 and 7: a video moment is published; the feed shows its cover, and a tap on it plays the video. */
    @Test
    public void aVideoMomentShowsACoverThatPlaysIt() throws IOException {
        PublishMomentActivity page = compose("门店新品的小视频");
        click(latestDialog().getWindow().getDecorView(), "视频");
        // Choosing video starts VideoShowActivity for a result instead of the picture wall; the
        // test answers that request itself below.
        Intent videos = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(VideoShowActivity.class.getName(), videos.getComponent().getClassName());
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        // The file only needs bytes to hash and a length to report.
        Files.write(clip.toPath(), "ftypisom 门店新品的小视频".getBytes(StandardCharsets.UTF_8));
        // Registers a 15000 ms duration for the path; the article stores whole seconds, 15000 /
        // 1000 = 15.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        // receiveResult delivers the picked path as if VideoShowActivity had returned it.
        shadowOf(page).receiveResult(videos, Activity.RESULT_OK, new Intent().putExtra("path", clip.getPath()));
        await();
        click(page.getWindow().getDecorView(), "零售");
        page.findViewById(R.id.tv_publish).performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        runUntilStopped(service);
        JsonObject posted = records("articles", "content", "门店新品的小视频").get(0);
        assertEquals("video", posted.get("type").getAsString());
        assertEquals("15", posted.get("duration").getAsString());
        String md5 = Md5Utils.getFileMd5(clip);
        // A video entry has no dimensions, hence the empty field between the two '|' before mp4.
        assertEquals(md5 + "|" + clip.length() + "||mp4", posted.get("source").getAsString());

        ReversionMainActivity main = open(ReversionMainActivity.class, intent(ReversionMainActivity.class));
        // cl_moment switches the main screen to the moments tab, whose MomentFragment holds the
        // feed.
        main.findViewById(R.id.cl_moment).performClick();
        await();
        RecyclerView feed = fragment(main.getSupportFragmentManager(), MomentFragment.class).getView().findViewById(R.id.rv);
        ViewGroup cover = row(feed, R.id.tv_content, "门店新品的小视频").findViewById(R.id.rv_img);
        assertEquals(View.VISIBLE, cover.getVisibility());
        clearStarted();
        // The first child of rv_img is the cover; tapping it must start PlayVideoActivity with the
        // media URL that asks for mp4.
        cover.getChildAt(0).performClick();
        Intent play = started(PlayVideoActivity.class);
        assertTrue(play.getStringExtra("path").contains("media/" + md5 + "?format=mp4"));
        PlayVideoActivity player = open(PlayVideoActivity.class, play);
        // The player must already be in the playing state once the activity is open.
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, ((GSYVideoPlayer) player.findViewById(R.id.player)).getCurrentState());
    }

    /** A video whose file carries no duration is still published, with a duration of 0. */
    @Test
    public void aVideoWithoutDurationIsPublished() throws IOException {
        PublishMomentActivity page = compose("没有时长信息的视频");
        click(latestDialog().getWindow().getDecorView(), "视频");
        Intent videos = shadowOf(page).getNextStartedActivityForResult().intent;
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bare.mp4");
        // No metadata is registered for this file, so no duration is found and the stored value
        // must be "0".
        Files.write(clip.toPath(), "ftypisom 没有时长信息".getBytes(StandardCharsets.UTF_8));
        shadowOf(page).receiveResult(videos, Activity.RESULT_OK, new Intent().putExtra("path", clip.getPath()));
        await();
        click(page.getWindow().getDecorView(), "零售");
        page.findViewById(R.id.tv_publish).performClick();
        runUntilStopped(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals("0", records("articles", "content", "没有时长信息的视频").get(0).get("duration").getAsString());
    }

    /** A picture the uploader doesn't take (an upper-case extension) fails the publish instead of holding it: the user is told. */
    @Test
    public void aPictureThatFailsToUploadFailsThePublish() throws IOException {
        signIn("10001");
        PublishMomentInfoBean bean = new PublishMomentInfoBean();
        bean.articleType = "moments";
        bean.content = "相机里的新品照片";
        bean.isPic = true;
        // The source lists paths, each followed by a comma; totalFileCount 1 matches the single
        // path, and its upper-case .JPG extension is the one the upload refuses.
        bean.source = picture("IMG_0001.JPG", 4, 4).getPath() + ",";
        bean.totalFileCount = 1;
        PublishMomentService running = Robolectric.buildService(PublishMomentService.class,
                intent(PublishMomentService.class).putExtra(PublishMomentService.BUNDLE_BEAN, bean)).create().startCommand(0, 1).get();
        for (int i = 0; i < 5 && !shadowOf(running).isStoppedBySelf(); i++) {
            await();
        }
        // After the failure the service must stop itself, post a notification with the upload
        // error, and store no article.
        assertTrue(shadowOf(running).isStoppedBySelf());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertEquals("文件上传失败:不是图片或者视频文件类型",
                shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(records("articles", "content", "相机里的新品照片").isEmpty());
    }

    @Test
    public void aMomentWithoutTextIsNotPublished() {
        signIn("10001");
        PublishMomentActivity page = open(PublishMomentActivity.class, intent(PublishMomentActivity.class));
        page.findViewById(R.id.tv_publish).performClick();
        assertEquals("请输入正文", toast());
        // Missing text stops the publish at the toast, and the page stays open.
        assertTrue(!page.isFinishing());
    }
}
