/*
 * Robolectric tests of the book detail reached from the reading page's month list. The first
 * checks the header's name, author and tags. It then collects the book, with a toast, the count
 * shown and a "meMarks" row for reader and article. On the comments page an empty send is refused
 * and a typed one is stored under 16102 and shown. The second checks that a collect followed by a
 * comment leaves the total comment label equal to the stored comment count.
 */
package com.ralverix.app.readingyidu;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.ReadDetailActivity;
import com.ralverix.app.reversion.school.activity.YdFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A book of the reading page opens with its explanation and comments; it is collected and commented on. */
@RunWith(RobolectricTestRunner.class)
public class ReadDetailTest extends ReadingTests {

    @Test
    public void bookOpensTakesACollectionAndAComment() {
        JsonObject me = signIn("罗晨");
        String userId = me.get("userId").getAsString();
        YdFragment page = readingPage();
        // The page title carries the current period, the same period the other reading tests
        // expect.
        assertEquals("每月陪你读四本书（2024年6期）", text(page.getView(), R.id.tvTitle));
        RecyclerView month = page.getView().findViewById(R.id.recyclerViewYdTop);
        row(month, "影响力").findViewById(R.id.llYdTop).performClick();
        ReadDetailActivity detail = follow(ReadDetailActivity.class);
        assertEquals("影响力", text(detail.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("罗伯特·西奥迪尼", text(detail.getWindow().getDecorView(), R.id.tv_author));
        assertShows(detail.findViewById(R.id.tfl_tag), "沟通", "销售");

        // collect the book
        detail.findViewById(R.id.ll_collection_num).performClick();
        settle();
        assertEquals("收藏成功", toast());
        // The count shown after the click. The store query that follows checks that the click
        // saved a collection for this reader on 16102, the id behind "影响力".
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.tv_collect_num));
        assertEquals(1, server.store.where("meMarks", m -> m.get("userId").getAsString().equals(userId)
                && m.get("articleId").getAsString().equals("16102")).size());

        // the comments page: the earlier comment; an empty one is refused, a typed one stored and shown
        ((ViewPager) detail.findViewById(R.id.vp)).setCurrentItem(1);
        settle();
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        assertShows(comments, "互惠原理在门店里天天都用得上");
        detail.findViewById(R.id.tv_send).performClick();
        settle();
        assertEquals("请输入评论内容", toast());
        // Counted by the fresh reader's userId, so zero proves the empty send reached the store
        // with nothing.
        assertEquals(0, rows("meComments", "userId", userId).size());
        ((EditText) detail.findViewById(R.id.et)).setText("稀缺原理讲得透彻");
        detail.findViewById(R.id.tv_send).performClick();
        settle();
        assertEquals("评论成功", toast());
        assertEquals("16102", rows("meComments", "content", "稀缺原理讲得透彻").get(0).get("articleId").getAsString());
        // The new comment must also appear in the same list instance, without the page being
        // reopened.
        assertShows(comments, "稀缺原理讲得透彻");
    }

    /** Collecting a book leaves its comment count as it is. */
    @Test
    public void collectingKeepsTheCommentCount() {
        signIn("罗夕");
        ReadDetailActivity detail = open(ReadDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadDetailActivity.class).putExtra("articleId", "16104"));
        detail.findViewById(R.id.ll_collection_num).performClick();
        settle();
        ((ViewPager) detail.findViewById(R.id.vp)).setCurrentItem(1);
        settle();
        ((EditText) detail.findViewById(R.id.et)).setText("值得再读一遍");
        detail.findViewById(R.id.tv_send).performClick();
        settle();
        // The expected label is built from the store's comment count for 16104. The assert passes
        // regardless of how many comments the seed has, but fails if collecting altered the count
        // shown.
        assertEquals(rows("meComments", "articleId", "16104").size() + "条评论",
                text(detail.getWindow().getDecorView(), R.id.tv_total_comment));
    }
}
