/*
 * Opens VClassCourseDetailsActivity for video 107, with a faked media duration of 180000 ms, and
 * works through its tabs. Playing past the end records one finished videoViews row and the user's
 * integral. The rating dialog either posts a scored comment or refuses one with no text. The
 * exchange tab shows messages that arrive later and sends the user's own. The attachment tab
 * downloads the course PDF into the cache. The audio button starts VClassAudioActivity with the
 * course title. The chat test that empties videoIms puts its rows back in finally.
 */
package com.ralverix.app.vschoolcourses;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.VClassAudioActivity;
import com.ralverix.app.activity.VClassCourseDetailsActivity;
import com.ralverix.app.fragment.VClassCourseAttachFragment;
import com.ralverix.app.fragment.VClassCourseCommentsFragment;
import com.ralverix.app.fragment.VClassCourseExchangeFragment;
import com.ralverix.app.lib.utils.AppUtils;

import es.voghdev.pdfviewpager.library.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import static com.ralverix.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A course opened from the study tab plays to its end, takes a comment and a chat message, shows its files. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest extends VSchoolTests {

    /** The course 公司简介与发展历程 (3 minutes) as the study pages open it. */
    private VClassCourseDetailsActivity openCourse() {
        // The media source comes from the store row, so the metadata below is keyed to the same
        // URL the activity builds from it.
        String source = server.store.find("videos", "videoId", "107").get("source").getAsString();
        // The shadow retriever returns metadata only for an exactly matching data source, so the
        // URL must be the m3u8 media URL the player uses, with empty headers.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(AppUtils.getMediaUrl(source, "m3u8"), new HashMap<>()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "180000");
        return open(VClassCourseDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), VClassCourseDetailsActivity.class)
                .putExtra("extra_video_id", "107"));
    }

    @Test
    public void aCoursePlaysToItsEndAndTakesAComment() {
        JsonObject user = signIn("1000", 100, 0);
        String userId = user.get("userId").getAsString();
        VClassCourseDetailsActivity course = openCourse();
        // All four tab labels must be present before any tab is clicked.
        assertShows(course.findViewById(R.id.details_xTab), "大纲", "评价", "互动", "课件");

        // not on Wi-Fi: the player asks first; then the course plays to its end
        assertShows(dialog().getWindow().getDecorView(), "当前为非WiFi网络", "确定", "取消");
        // Confirming the non-Wi-Fi prompt is what lets playback start; without it the clock below
        // would play nothing.
        dialog().findViewById(R.id.tv_confirm).performClick();
        settle();
        // 181 seconds is one second past the 180000 ms duration, so playback reaches its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
        settle();
        List<JsonObject> views = rows("videoViews", userId);
        assertEquals(1, views.size());
        // One row with isEnd 1 shows the view was recorded as finished, not as a partial watch.
        assertEquals(1, views.get(0).get("isEnd").getAsInt());
        assertEquals(5, server.store.find("users", "userId", userId).get("integral").getAsInt());

        // the comments: the others', then the user's own with four stars
        click(course.findViewById(R.id.details_xTab), "评价");
        VClassCourseCommentsFragment comments = fragment(course.getSupportFragmentManager(), VClassCourseCommentsFragment.class);
        assertShows(comments.getView(), "全部评价（2）", "制度讲得很清楚，新人必看。");
        RecyclerView list = comments.getView().findViewById(R.id.comment_list);
        // The mark control on the first comment row opens the rating dialog.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mark_layout).performClick();
        Dialog dialog = dialog();
        // mark4 picks four stars, which is the score checked in the stored comment.
        dialog.findViewById(R.id.mark4).performClick();
        ((EditText) dialog.findViewById(R.id.content)).setText("讲得很清楚，例子再多一些更好");
        dialog.findViewById(R.id.confirm).performClick();
        settle();
        // Other users' comments already exist, so the user's own comment is found by userId
        // instead of by position.
        JsonObject mine = server.store.where("videoComments", c -> userId.equals(c.get("userId").getAsString())).get(0);
        assertEquals(4, mine.get("score").getAsInt());
        assertShows(comments.getView(), "讲得很清楚，例子再多一些更好");
    }

    @Test
    public void aCommentWithoutTextIsNotSent() {
        JsonObject user = signIn("1000", 100, 0);
        VClassCourseDetailsActivity course = openCourse();
        click(course.findViewById(R.id.details_xTab), "评价");
        VClassCourseCommentsFragment comments = fragment(course.getSupportFragmentManager(), VClassCourseCommentsFragment.class);
        RecyclerView list = comments.getView().findViewById(R.id.comment_list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mark_layout).performClick();
        Dialog dialog = dialog();
        dialog.findViewById(R.id.mark5).performClick();
        dialog.findViewById(R.id.confirm).performClick();
        settle();
        // With a score but no text, a toast is shown, the dialog stays open and no comment row is
        // stored.
        assertEquals("请填写评价内容", toast());
        assertTrue(dialog.isShowing());
        assertTrue(rows("videoComments", user.get("userId").getAsString()).isEmpty());
    }

    @Test
    public void aChatWithoutMessagesShowsOnesThatArrive() {
        signIn("1000", 100, 0);
        // The course's existing messages are saved before deleting them, so the chat opens empty
        // and finally can restore them.
        List<JsonObject> earlier = server.store.where("videoIms", m -> "107".equals(m.get("videoId").getAsString()));
        server.store.delete("videoIms", "videoId", "107");
        try {
            VClassCourseDetailsActivity course = openCourse();
            click(course.findViewById(R.id.details_xTab), "互动");
            VClassCourseExchangeFragment chat = fragment(course.getSupportFragmentManager(), VClassCourseExchangeFragment.class);
            // The message is inserted after the chat fragment has loaded, so it can only appear
            // through a later fetch.
            server.store.insert("videoIms", "imId", obj("videoId", "107", "type", 0, "userId", "10001", "userName", "张三",
                    "userAvatar", "", "content", "今天的课大家都看了吗", "createTime", "2024-03-06 09:00:00"));
            // Six idle seconds on the main looper let a timed reload of the chat run before the
            // check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            settle();
            assertShows(chat.getView(), "今天的课大家都看了吗");
        } finally {
            // Deleting again also removes the message inserted above, and then the saved messages
            // are added back.
            server.store.delete("videoIms", "videoId", "107");
            server.store.table("videoIms").addAll(earlier);
        }
    }

    @Test
    public void theChatTakesAMessageAndTheFilesShowAndAudioOpens() throws Exception {
        JsonObject user = signIn("1000", 100, 0);
        VClassCourseDetailsActivity course = openCourse();

        click(course.findViewById(R.id.details_xTab), "互动");
        VClassCourseExchangeFragment chat = fragment(course.getSupportFragmentManager(), VClassCourseExchangeFragment.class);
        // A message already in the store for this course shows first, before the user sends one.
        assertShows(chat.getView(), "收到，谢谢分享");
        ((EditText) chat.getView().findViewById(R.id.edit_exchange)).setText("请问课件在哪里看？");
        chat.getView().findViewById(R.id.send).performClick();
        settle();
        // The sent text must reach the store under the user's id as well as appear in the chat
        // view.
        assertEquals("请问课件在哪里看？", rows("videoIms", user.get("userId").getAsString()).get(0).get("content").getAsString());
        assertShows(chat.getView(), "请问课件在哪里看？");

        // the attachment: the course's PDF, fetched from the media server into the pager
        click(course.findViewById(R.id.details_xTab), "课件");
        VClassCourseAttachFragment files = fragment(course.getSupportFragmentManager(), VClassCourseAttachFragment.class);
        settle();
        FrameLayout pages = files.getView().findViewById(R.id.layout_attachment);
        // One child in the attachment frame means the PDF view was added after the download.
        assertEquals(1, pages.getChildCount());
        String attachment = server.store.find("videos", "videoId", "107").getAsJsonArray("attachments").get(0)
                .getAsJsonObject().get("source").getAsString();
        // The cached file name is taken from the attachment's pdf media URL, the same way the
        // downloader is expected to name it.
        File pdf = new File(course.getCacheDir(), FileUtil.extractFileNameFromURL(AppUtils.getMediaUrl(attachment, "pdf")));
        // Reading the first bytes as ASCII and checking for %PDF confirms a real PDF was saved,
        // not an error page.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII).startsWith("%PDF"));

        course.findViewById(R.id.audio_video).performClick();
        // The audio button only starts an intent; the activity is then opened from that intent so
        // it gets the same extras.
        Intent audio = started(VClassAudioActivity.class);
        assertEquals("公司简介与发展历程", audio.getStringExtra("extra_video_title"));
        // The media-info provider must be set before the audio activity opens, so its player sees
        // a 180000 ms track with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        VClassAudioActivity listen = open(VClassAudioActivity.class, audio);
        assertShows(listen.findViewById(R.id.audio_title), "公司简介与发展历程");
    }
}
