/*
 * Robolectric test of the reading page's two links. One opens the period's good comments and
 * checks that exactly two are listed and that the reader's fresh perception is not among them. The
 * other opens the reader's own perceptions. One of these is deleted through its row and a confirm
 * dialog, and the "meComments" store must then lose only that comment.
 */
package com.ralverix.app.readingyidu;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.reversion.school.activity.YdFragment;
import com.ralverix.app.reversion.school.yd.GoodCommentActivity;
import com.ralverix.app.reversion.school.yd.MyPerceptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The reading page's good comments of the period, and the reader's perceptions, one deleted. */
@RunWith(RobolectricTestRunner.class)
public class GoodCommentsAndMineTest extends ReadingTests {

    @Test
    public void goodCommentsAndMyPerceptions() {
        JsonObject me = signIn("宋佳");
        // Two perceptions are stored before the page opens. The one kept is the control that
        // proves the delete removes a single comment.
        JsonObject kept = perception(me, "16101", "时间记录法我坚持了一个月。", "2024-06-10 08:00:00");
        JsonObject dropped = perception(me, "16105", "说出需要比指责有用。", "2024-06-11 08:00:00");
        YdFragment page = readingPage();
        assertShows(page.getView().findViewById(R.id.recyclerViewEvaluate), "互惠原理在门店里天天都用得上");

        page.getView().findViewById(R.id.tvAllComment).performClick();
        GoodCommentActivity good = follow(GoodCommentActivity.class);
        assertEquals("2024年第6期", text(good.findViewById(android.R.id.content), R.id.tv_num));
        RecyclerView list = good.findViewById(R.id.mRecyclerView);
        // Exactly two entries are expected. The reader's perception is created with an empty likes
        // array and must not appear.
        assertEquals(2, list.getAdapter().getItemCount());
        assertShows(list, "文静", "影响力", "志远", "把时间当作朋友");
        assertNotShown(list, "时间记录法");

        page.getView().findViewById(R.id.tvMyGw).performClick();
        MyPerceptionActivity mine = follow(MyPerceptionActivity.class);
        RecyclerView perceptions = mine.findViewById(R.id.rv);
        // Each row shows its book's name as well; "非暴力沟通" is the book behind article 16105.
        assertShows(perceptions, "时间记录法我坚持了一个月", "说出需要比指责有用", "非暴力沟通");
        row(perceptions, "说出需要比指责有用").findViewById(R.id.img_del).performClick();
        dialog().findViewById(R.id.tv_ok).performClick();
        // Settled after the confirm so the delete request has been handled before the store is
        // queried.
        settle();
        assertEquals(0, rows("meComments", "commentId", dropped.get("commentId").getAsString()).size());
        // Looked up by commentId, so other readers' comments with the same text cannot affect the
        // counts.
        assertEquals(1, rows("meComments", "commentId", kept.get("commentId").getAsString()).size());
        assertNotShown(perceptions, "说出需要比指责有用");
    }
}
