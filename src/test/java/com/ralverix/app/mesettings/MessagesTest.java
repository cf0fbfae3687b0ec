/*
 * Covers three message lists, each opened through InitFragmentForActivity as user 10101. In the
 * fans list, following back a fan writes one subscribes record and turns the button to the
 * mutual-follow label. The likes-and-collections list marks shown entries as read in the store.
 * The received-comments list is opened directly with fragmentType 2, and replying through two
 * dialogs stores a child comment and shows a toast.
 */
package com.ralverix.app.mesettings;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.InitFragmentForActivity;
import com.ralverix.app.reversion.ReversionMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message lists: new fans (following back), likes and collections, received comments (replying). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends MeTests {

    @Test
    public void aNewFanIsFollowedBack() {
        signIn("10101");
        ReversionMainActivity main = open(ReversionMainActivity.class, new Intent().putExtra("tabPosition", 4));
        meTab(main).findViewById(R.id.tv_fs).performClick();
        InitFragmentForActivity fans = open(InitFragmentForActivity.class, started(main, InitFragmentForActivity.class));
        assertEquals("我的粉丝", text(fans, R.id.tv_title));
        RecyclerView list = fans.findViewById(R.id.rv);
        // Rows follow the store's order, with user 10103 at position 0. row() idles the main
        // looper for 100 ms so the holders exist before they are read.
        assertEquals("韩梅", text(row(list, 0), R.id.tv_title));
        assertEquals("李雷", text(row(list, 1), R.id.tv_title));
        assertEquals("+ 关注", text(row(list, 0), R.id.tv_subscribe));

        row(list, 0).findViewById(R.id.tv_subscribe).performClick();
        settle();
        // The count must be exactly one: the click writes a single follow from 10101 to the first
        // row's user, 10103.
        assertEquals(1, server.store.where("subscribes", r -> "10101".equals(r.get("userId").getAsString())
                && "10103".equals(r.get("toUserId").getAsString())).size());
        // row() is called again so the label is read from whatever holder now sits at position 0.
        assertEquals("互相关注", text(row(list, 0), R.id.tv_subscribe));
    }

    @Test
    public void likesAndCollectionsOfMyContents() {
        signIn("10101");
        ReversionMainActivity main = open(ReversionMainActivity.class, new Intent().putExtra("tabPosition", 4));
        meTab(main).findViewById(R.id.tv_sc).performClick();
        InitFragmentForActivity marks = open(InitFragmentForActivity.class, started(main, InitFragmentForActivity.class));
        assertEquals("我的赞与收藏", text(marks, R.id.tv_title));
        RecyclerView list = marks.findViewById(R.id.rv);
        assertEquals("李雷 赞了你的内容", text(row(list, 0), R.id.tv_title));
        assertEquals("韩梅 收藏了你的内容", text(row(list, 1), R.id.tv_title));
        // what was shown is read now
        assertTrue(server.store.where("marks", m -> "976".equals(m.get("markId").getAsString())).get(0).get("isRead").getAsInt() == 1);
    }

    @Test
    public void aReceivedCommentIsAnswered() {
        signIn("10101");
        // the push MSG002 opens the received comments
        InitFragmentForActivity comments = open(InitFragmentForActivity.class, new Intent().putExtra("fragmentType", 2));
        assertEquals("收到的评论", text(comments, R.id.tv_title));
        RecyclerView list = comments.findViewById(R.id.rv);
        assertEquals("礼品已经寄出，请查收", text(row(list, 0), R.id.tv_content));

        // Tapping the row opens an action dialog, and its reply entry opens a second dialog. That
        // is why getLatestDialog is read twice, each time right after the click that shows the
        // dialog.
        row(list, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reply).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_commend)).setText("不客气");
        input.findViewById(R.id.tv_send).performClick();
        settle();
        List<JsonObject> mine = server.store.where("comments", c -> "不客气".equals(c.get("content").getAsString()));
        assertEquals(1, mine.size());
        // The reply is tied to the tapped comment, 986, and addressed to that comment's author,
        // 10102, not to the signed-in user.
        assertEquals("986", mine.get(0).get("parentCommentId").getAsString());
        assertEquals("10102", mine.get(0).get("toUserId").getAsString());
        assertEquals("回复成功", toast());
    }
}
