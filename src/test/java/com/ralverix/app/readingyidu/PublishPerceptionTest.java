/*
 * Robolectric test of publishing a perception from the reading page's "发布感悟" link. It checks the
 * period's four books are listed. Sending an empty text on a book's row must give a toast and
 * store nothing for the reader. A typed text is then stored under that book's article id, the
 * input is cleared, and the success dialog's confirm opens the book detail at its comments.
 */
package com.ralverix.app.readingyidu;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.ReadDetailActivity;
import com.ralverix.app.activity.ReadPublishActivity;
import com.ralverix.app.reversion.school.activity.YdFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 发布感悟 lists the period's books; a perception on one is stored, an empty one refused. */
@RunWith(RobolectricTestRunner.class)
public class PublishPerceptionTest extends ReadingTests {

    @Test
    public void perceptionOnABookIsStored() {
        JsonObject me = signIn("童欣");
        String userId = me.get("userId").getAsString();
        YdFragment page = readingPage();
        page.getView().findViewById(R.id.tvSendGw).performClick();
        ReadPublishActivity publish = follow(ReadPublishActivity.class);
        RecyclerView books = publish.findViewById(R.id.rv);
        assertShows(books, "把时间当作朋友", "影响力", "高效能人士的七个习惯", "原则");

        // The row is kept and reused for the input, the counter and both sends, so all of them act
        // on the same book.
        View row = row(books, "高效能人士的七个习惯");
        row.findViewById(R.id.tv_sure).performClick();
        settle();
        assertEquals("请发表对于这本书的感悟", toast());
        // Counted by the reader's userId, which signIn made fresh, so any row found here could
        // only come from this send.
        assertEquals(0, rows("meComments", "userId", userId).size());

        EditText input = row.findViewById(R.id.et_content);
        input.setText("先处理重要不紧急的事");
        // The counter shows the typed length over 200: "先处理重要不紧急的事" is 10 characters, giving
        // "10/200".
        assertEquals("10/200", text(row, R.id.tv_content_count));
        row.findViewById(R.id.tv_sure).performClick();
        settle();
        JsonObject stored = rows("meComments", "userId", userId).get(0);
        // 16103 is the article id behind "高效能人士的七个习惯", the row that was used.
        assertEquals("16103", stored.get("articleId").getAsString());
        assertEquals("先处理重要不紧急的事", stored.get("content").getAsString());
        assertEquals("", input.getText().toString());

        // the success dialog leads to the book's comments
        dialog().findViewById(R.id.tv_ok).performClick();
        // The extra asked for is "jumpToComment"; a missing extra reads as false and fails the
        // assert.
        assertTrue(started(ReadDetailActivity.class).getBooleanExtra("jumpToComment", false));
    }
}
