/*
 * Exercises the moment detail screen's comment flows against seeded articles: listing comments and
 * replies, replying to a reply, the expand control that five comments bring up, deleting a comment
 * by long press, and closing when no articleId is given. Dialogs are reached through
 * latestDialog(), so each one is read right after the await() that follows the tap opening it.
 * Comments added here are checked in the server's comments table as well as on screen.
 */
package com.ralverix.app.moments;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.MomentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A moment's detail (as a list item or push ARTICLE003 opens it) shows its comments; a reply is added. */
@RunWith(RobolectricTestRunner.class)
public class MomentDetailTest extends MomentsTests {

    @Test
    public void detailShowsTheCommentsAndTakesAReply() {
        signIn("10001");
        MomentDetailActivity detail = open(MomentDetailActivity.class, intent(MomentDetailActivity.class).putExtra("articleId", "311"));
        RecyclerView rv = detail.findViewById(R.id.rv);
        assertNotNull(find(rv, "春季新品到店，欢迎各位伙伴来门店体验！", false));
        assertNotNull(find(rv, "颜色很好看！", true));
        assertNotNull(find(rv, "谢谢支持", true));

        // reply to 星河贸易's reply
        find(rv, "谢谢支持", true).performClick();
        await();
        // Tapping the reply opens the input dialog; the text and the send button are that dialog's
        // own views.
        Dialog input = latestDialog();
        ((EditText) input.findViewById(R.id.et)).setText("下周去店里看看");
        input.findViewById(R.id.tv_send).performClick();
        await();
        // The stored reply must point at parent comment 612, the reply it answers, not only at the
        // moment.
        assertEquals("612", records("comments", "content", "下周去店里看看").get(0).get("parentCommentId").getAsString());
        // A reply to a reply shows as "<replier> 回复 <replied-to>:<text>", with the signed-in
        // user's nickname first.
        assertNotNull(find(rv, "张三 回复 星河贸易:下周去店里看看", false));
    }

    @Test
    public void fiveCommentsOpenTheWholeListInADialog() {
        signIn("10001");
        // Five comments on article 313 by the signed-in user, with createTimes one minute apart; i
        // stays single-digit, so "09:0" + i is a valid minute (i = 10 would give 09:010).
        for (int i = 1; i <= 5; i++) {
            JsonObject comment = new JsonObject();
            comment.addProperty("articleId", "313");
            comment.addProperty("userId", "10001");
            comment.addProperty("toUserId", "");
            comment.addProperty("parentCommentId", "");
            comment.addProperty("content", "第" + i + "条留言");
            comment.addProperty("createTime", "2024-03-12 09:0" + i + ":00");
            comment.addProperty("isRead", 1);
            server.store.insert("comments", "commentId", comment);
        }
        MomentDetailActivity detail = open(MomentDetailActivity.class, intent(MomentDetailActivity.class).putExtra("articleId", "313"));
        RecyclerView rv = detail.findViewById(R.id.rv);
        // Laid out before reading child 0, because the expand control is looked up in the first
        // row.
        layOut(rv);
        View more = rv.getChildAt(0).findViewById(R.id.tv_zk_comment);
        // With five comments the expand control must be visible; it opens a dialog whose own list
        // must hold the fifth comment.
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        await();
        Dialog all = latestDialog();
        assertTrue(all.isShowing());
        assertNotNull(find(all.findViewById(R.id.rv), "第5条留言", true));
    }

    /** Deleting the only comment of a moment (the commenter's long press) brings its count back to 0. */
    @Test
    public void deletingTheOnlyCommentZeroesTheCount() {
        signIn("10001");
        MomentDetailActivity detail = open(MomentDetailActivity.class, intent(MomentDetailActivity.class).putExtra("articleId", "312"));
        RecyclerView rv = detail.findViewById(R.id.rv);
        // The first row's comment icon opens the input dialog; moment 312 is expected to start
        // with no comments, so one sent comment makes the count "1".
        rv.getChildAt(0).findViewById(R.id.iv_comment).performClick();
        await();
        Dialog input = latestDialog();
        ((EditText) input.findViewById(R.id.et)).setText("活动照片稍后补上");
        input.findViewById(R.id.tv_send).performClick();
        await();
        assertEquals("1", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_comment)).getText().toString());

        // A long press on the user's own comment offers a delete entry; choosing it must remove
        // the record and bring the count back to "0".
        find(rv, "活动照片稍后补上", true).performLongClick();
        await();
        click(latestDialog().getWindow().getDecorView(), "删除");
        assertTrue(records("comments", "content", "活动照片稍后补上").isEmpty());
        assertEquals("0", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void aDetailWithoutArticleIdCloses() {
        signIn("10001");
        MomentDetailActivity detail = open(MomentDetailActivity.class, intent(MomentDetailActivity.class));
        // Without the articleId extra the screen finishes during setup and toasts that the id is
        // missing.
        assertTrue(detail.isFinishing());
        assertEquals("articleId id不能为空", toast());
    }
}
