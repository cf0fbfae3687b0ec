/*
 * Opens the contributions screen directly after sign-in and checks that it shows the open period's
 * label and only that period's entries. It then follows the search button. The search screen gets
 * the period id P12, refuses an empty query with a toast, and for a word shows the matching entry
 * but not the others.
 */
package com.ralverix.app.vmepeople;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.activity.TopManSearchActivity;
import com.ralverix.app.reversion.school.rwz.VMEContributionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** RwzFragment's 全部 opens the open period's contributions; its search finds them by word. */
@RunWith(RobolectricTestRunner.class)
public class ContributionsTest extends VmeTests {

    @Test
    public void contributionsOfTheOpenPeriodAndTheirSearch() {
        signIn("宋雨");
        clearStarted();
        VMEContributionActivity all = open(VMEContributionActivity.class, new Intent(RuntimeEnvironment.getApplication(), VMEContributionActivity.class));
        assertEquals("12期", text(all, R.id.tv_time));
        RecyclerView list = all.findViewById(R.id.mRecyclerView);
        assertShows(list, "和顾客做朋友", "社群里的三百位妈妈", "我的第一家门店");
        // An entry from another period must not appear in the list.
        assertNotShown(list, "带队第一年");

        all.findViewById(R.id.tv_search).performClick();
        Intent search = started(TopManSearchActivity.class);
        // The search is scoped to the period by its id in the meId extra.
        assertEquals("P12", search.getStringExtra("meId"));
        TopManSearchActivity page = open(TopManSearchActivity.class, search);
        page.findViewById(R.id.tv_search).performClick();
        // No settle comes before reading the toast, so the empty query is refused on the click
        // without any request.
        assertEquals("请输入搜索内容", toast());

        ((EditText) page.findViewById(R.id.et)).setText("顾客");
        page.findViewById(R.id.tv_search).performClick();
        settle();
        RecyclerView found = page.findViewById(R.id.mRecyclerView);
        assertShows(found, "和顾客做朋友");
        // A second entry of the same period is absent, which shows the list was filtered by the
        // word rather than left whole.
        assertNotShown(found, "社群里的三百位妈妈");
    }
}
