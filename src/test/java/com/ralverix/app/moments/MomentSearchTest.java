/*
 * Opens the moment search screen with type 1 and drives its two tabs. Each tab is a resumed
 * fragment with its own keyword field, search button and result list: the content tab searches
 * moments, the users tab searches nicknames. Views are read from the fragment found after each
 * switch, because fragment() returns only resumed fragments. Further tests check the toast for an
 * empty keyword, and that deleting a comment under one moment result updates that result's row and
 * leaves the other rows alone.
 */
package com.ralverix.app.moments;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.reversion.MomentSearchActivity;
import com.ralverix.app.reversion.MomentSearchContentFragment;
import com.ralverix.app.reversion.MomentSearchUserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Tab 2's search (type 1) finds moments by keyword, and users by name to follow. */
@RunWith(RobolectricTestRunner.class)
public class MomentSearchTest extends MomentsTests {

    @Test
    public void searchFindsMomentsAndUsers() {
        signIn("10001");
        MomentSearchActivity page = open(MomentSearchActivity.class, intent(MomentSearchActivity.class).putExtra("type", 1));
        View content = fragment(page.getSupportFragmentManager(), MomentSearchContentFragment.class).getView();
        ((EditText) content.findViewById(R.id.et)).setText("招商");
        content.findViewById(R.id.tv_search).performClick();
        await();
        // itemTexts reads every adapter item, so a second matching moment would fail this just as
        // a missing one would.
        assertEquals(Arrays.asList("招商会下周三举行，名额有限。"), itemTexts(content.findViewById(R.id.rv), R.id.tv_content));

        // The tab is switched by clicking its label text; click() climbs to the nearest parent
        // that takes clicks.
        click(page.getWindow().getDecorView(), "用户");
        View users = fragment(page.getSupportFragmentManager(), MomentSearchUserFragment.class).getView();
        ((EditText) users.findViewById(R.id.et)).setText("星河");
        users.findViewById(R.id.tv_search).performClick();
        await();
        RecyclerView rv = users.findViewById(R.id.rv);
        assertNotNull(find(rv, "星河贸易", false));
    }

    @Test
    public void anEmptyKeywordIsAskedFor() {
        signIn("10001");
        MomentSearchActivity page = open(MomentSearchActivity.class, intent(MomentSearchActivity.class).putExtra("type", 1));
        View content = fragment(page.getSupportFragmentManager(), MomentSearchContentFragment.class).getView();
        // Search is tapped with the keyword field left empty.
        content.findViewById(R.id.tv_search).performClick();
        await();
        assertEquals("请输入搜索内容", toast());
    }

    /** A comment deleted under one result, after the comment box was opened on another, leaves that result's row. */
    @Test
    public void deletingACommentUpdatesItsOwnRow() {
        signIn("10001");
        MomentSearchActivity page = open(MomentSearchActivity.class, intent(MomentSearchActivity.class).putExtra("type", 1));
        View content = fragment(page.getSupportFragmentManager(), MomentSearchContentFragment.class).getView();
        ((EditText) content.findViewById(R.id.et)).setText("新品");
        content.findViewById(R.id.tv_search).performClick();
        await();
        RecyclerView rv = content.findViewById(R.id.rv);
        // Rows are found by their text, not their position, and are looked up again after each
        // request.
        row(rv, "#春季新品").findViewById(R.id.iv_comment).performClick();
        await();
        Dialog input = latestDialog();
        ((EditText) input.findViewById(R.id.et)).setText("什么时候补货");
        input.findViewById(R.id.tv_send).performClick();
        await();
        // The comment box is opened on a second row and dismissed, so the last row it was used on
        // is not the one whose comment is deleted below.
        row(rv, "新品到货了").findViewById(R.id.iv_comment).performClick();
        await();
        latestDialog().dismiss();

        find(row(rv, "#春季新品"), "什么时候补货", true).performLongClick();
        await();
        click(latestDialog().getWindow().getDecorView(), "删除");
        // The deleted comment must be gone from the first row, and 颜色很好看, a comment shown on
        // moment 311's detail, must not turn up in the other row.
        assertNull(find(row(rv, "#春季新品"), "什么时候补货", true));
        assertNull(find(row(rv, "新品到货了"), "颜色很好看", true));
    }
}
