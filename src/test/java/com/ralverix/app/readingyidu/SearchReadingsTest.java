/*
 * Robolectric tests of ReadSearchActivity. The first reaches it from the main screen's activity
 * tab and checks that an empty search is refused with a toast. A search for "沟通" must then find
 * exactly one book, show the word in the history tags and send it as the "keyword" parameter. The
 * found row opens its detail. The second checks that a later search with no hits leaves the result
 * list empty rather than keeping the old hits.
 */
package com.ralverix.app.readingyidu;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.activity.ReadDetailActivity;
import com.ralverix.app.activity.ReadSearchActivity;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.reversion.school.MeSchoolFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Tab 0 > 活动 > search finds books by a word of their name, author or synopsis. */
@RunWith(RobolectricTestRunner.class)
public class SearchReadingsTest extends ReadingTests {

    @Test
    public void keywordFindsBooksAndKeepsHistory() {
        signIn("方圆");
        ReversionMainActivity main = open(ReversionMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReversionMainActivity.class));
        MeSchoolFragment school = fragment(main.getSupportFragmentManager(), MeSchoolFragment.class);
        school.getView().findViewById(R.id.tvActivity).performClick();
        settle();
        // Cleared before the search icon is clicked so follow(ReadSearchActivity) picks up the
        // intent this click launched.
        clearStarted();
        school.getView().findViewById(R.id.ivSearch).performClick();
        ReadSearchActivity search = follow(ReadSearchActivity.class);

        search.findViewById(R.id.tv_search).performClick();
        settle();
        // Only the toast is checked here; the store has nothing to record for a search.
        assertEquals("请输入搜索内容", toast());

        ((EditText) search.findViewById(R.id.et)).setText("沟通");
        search.findViewById(R.id.tv_search).performClick();
        settle();
        RecyclerView books = search.findViewById(R.id.rv_book);
        assertEquals(1, books.getAdapter().getItemCount());
        assertShows(books, "非暴力沟通", "马歇尔·卢森堡");
        assertShows(search.findViewById(R.id.tfl), "沟通");
        // The last request the fake server received must carry "沟通" as its keyword parameter.
        assertEquals("沟通", server.received.get(server.received.size() - 1).param("keyword"));

        row(books, "非暴力沟通").performClick();
        // 16105 is the article id behind "非暴力沟通".
        assertEquals("16105", started(ReadDetailActivity.class).getStringExtra("articleId"));
    }

    /** A later word that finds nothing empties the list rather than keeping the last finds. */
    @Test
    public void aSearchWithoutFindsEmptiesTheList() {
        signIn("方正");
        // Opened directly, so this test does not rely on the main screen.
        ReadSearchActivity search = open(ReadSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReadSearchActivity.class));
        RecyclerView books = search.findViewById(R.id.rv_book);
        ((EditText) search.findViewById(R.id.et)).setText("沟通");
        search.findViewById(R.id.tv_search).performClick();
        settle();
        assertEquals(1, books.getAdapter().getItemCount());
        ((EditText) search.findViewById(R.id.et)).setText("火星");
        search.findViewById(R.id.tv_search).performClick();
        settle();
        // The same adapter instance is read, so zero means its items were replaced, not left over
        // from the first search.
        assertEquals(0, books.getAdapter().getItemCount());
    }
}
