/*
 * Robolectric test of ReadActivity opened at page 1, walking its three tabs. The books tab shows
 * the period, titles and four book rows, and a row opens its detail. The cl2 tab lists the
 * period's good comments. The cl3 tab holds the reader's own perceptions and, on its second page,
 * the reader's collections. Data the tabs need, a perception and a collection mark, is stored
 * before the activity opens. A second, unlabelled book is added mid-test to check that labels stay
 * on their own rows.
 */
package com.ralverix.app.readingyidu;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.ReadActivity;
import com.ralverix.app.activity.ReadDetailActivity;
import com.ralverix.app.fragment.ReadOneFragment;
import com.ralverix.app.fragment.YiDuBestCommentFragment;
import com.ralverix.app.fragment.YiDuMineCollectFragment;
import com.ralverix.app.fragment.YiDuMineCommentFragment;
import com.ralverix.app.fragment.YiDuMineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ralverix.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;

/** The reading home (push YD001's page 1): the period's books, the good comments, the reader's own. */
@RunWith(RobolectricTestRunner.class)
public class ReadHomeTest extends ReadingTests {

    @Test
    public void periodBooksGoodCommentsAndMine() {
        JsonObject me = signIn("沈悦");
        // The reader's own perception on 16104, which the cl3 tab must list with its book's
        // author.
        perception(me, "16104", "原则就是把经验写下来反复用。", "2024-06-08 08:00:00");
        String id = me.get("userId").getAsString();
        // A collection of 16102 ("影响力") is written to "meMarks" directly, before the activity
        // opens, so the collections page has a labelled book to show.
        server.store.insert("meMarks", "markId", obj("userId", id, "type", "collection", "articleId", "16102", "createTime", "2024-06-01 08:00:00"));
        ReadActivity read = open(ReadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class).putExtra("page", 1));

        // the current period's recommended books and its book list
        View one = fragment(read.getSupportFragmentManager(), ReadOneFragment.class).getView();
        assertEquals("2024年第6期推荐书籍", text(one, R.id.tv_recommend));
        assertEquals("2024年第6期", text(one, R.id.tv_time));
        assertShows(one.findViewById(R.id.rv_title), "把时间当作朋友", "影响力", "原则");
        RecyclerView books = one.findViewById(R.id.rv_book);
        // Four rows are expected, one for each book of the period.
        assertEquals(4, books.getAdapter().getItemCount());
        assertShows(books, "史蒂芬·柯维", "沟通");
        row(books, "影响力").performClick();
        assertEquals("16102", started(ReadDetailActivity.class).getStringExtra("articleId"));

        // the period's good comments: the liked perceptions, most liked first
        read.findViewById(R.id.cl2).performClick();
        settle();
        View best = fragment(read.getSupportFragmentManager(), YiDuBestCommentFragment.class).getView();
        assertEquals("2024年第6期", text(best, R.id.tv_num));
        RecyclerView good = best.findViewById(R.id.mRecyclerView);
        assertShows(good, "互惠原理在门店里天天都用得上", "每天记录时间开销");
        // Only some perceptions count as good comments; "以终为始" must be left out.
        assertNotShown(good, "以终为始");

        // the reader's own perceptions
        read.findViewById(R.id.cl3).performClick();
        settle();
        YiDuMineFragment mine = fragment(read.getSupportFragmentManager(), YiDuMineFragment.class);
        // The reader's comments live in a child fragment of YiDuMineFragment, so it is looked up
        // through that fragment's child manager.
        View comments = fragment(mine.getChildFragmentManager(), YiDuMineCommentFragment.class).getView();
        assertShows(comments.findViewById(R.id.rv), "原则就是把经验写下来反复用", "瑞·达利欧");
        // Another reader's perception must not show among this reader's own.
        assertNotShown(comments.findViewById(R.id.rv), "互惠原理");

        // the reader's collections: a book without labels, collected later, shows none of the labelled one's
        ((ViewPager) mine.getView().findViewById(R.id.viewPager)).setCurrentItem(1);
        settle();
        YiDuMineCollectFragment collect = fragment(mine.getChildFragmentManager(), YiDuMineCollectFragment.class);
        RecyclerView collected = collect.getView().findViewById(R.id.rv);
        assertShows(row(collected, "影响力"), "沟通");
        server.store.insert("meArticles", "articleId", obj("articleId", "16199", "kind", "yd", "articleName", "无标签的书", "author", "佚名"));
        // The second collection is dated after the first (06-02 against 06-01) and its book has no
        // labels.
        server.store.insert("meMarks", "markId", obj("userId", id, "type", "collection", "articleId", "16199", "createTime", "2024-06-02 08:00:00"));
        collect.onRefresh();
        settle();
        // After onRefresh the unlabelled book's row must show no label of "影响力", and the labelled
        // row must still show both, so labels stay with their own row.
        assertNotShown(row(collected, "无标签的书"), "沟通");
        assertShows(row(collected, "影响力"), "沟通", "销售");
    }
}
