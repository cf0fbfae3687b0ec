/*
 * Drives the law service screens against the server's seeded data: notice lists by category, a
 * case's progress, search, applying with a picture, history and withdrawal. Each screen is opened
 * with open() from the intent that the previous screen started, so every step depends on the tap
 * before it. Tests that add to or change server.store tables undo the change in a finally block,
 * so other tests still see the seeded rows.
 */
package com.ralverix.app.fortunetools;

import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.law.LawActivity;
import com.ralverix.app.law.LawHistoryActivity;
import com.ralverix.app.law.LawListActivity;
import com.ralverix.app.law.LawProgressDetailActivity;
import com.ralverix.app.law.LawSearchActivity;
import com.ralverix.app.law.SqActivity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The law service: notices by category, a case's progress, search, applying, history, giving up. */
@RunWith(RobolectricTestRunner.class)
public class LawServiceTest extends FortuneToolsTests {

    @Test
    public void noticesByCategoryProgressAndSearch() {
        LawActivity law = open(LawActivity.class, null);
        // clickText finds the first view under rv showing this text, climbs to the nearest
        // ancestor with a click listener, clicks it, and runs the main looper for about a second
        // so the category request can answer.
        clickText(law.findViewById(R.id.rv), "维权案例");
        LawListActivity list = open(LawListActivity.class, started(law, LawListActivity.class));
        assertEquals("维权案例", text(list, R.id.tv_title));
        assertNotNull(withText(list.findViewById(R.id.vp), "如何识别正品防伪码"));
        // The notice is clicked inside the pager, so the progress screen is started from the list
        // and not from the law screen.
        clickText(list.findViewById(R.id.vp), "某电商平台售假案件进展");
        LawProgressDetailActivity progress = open(LawProgressDetailActivity.class, started(list, LawProgressDetailActivity.class));
        assertEquals("某电商平台售假案件进展", text(progress, R.id.tv_title));
        assertNotNull(withText(progress.findViewById(R.id.rv), "法院已受理"));

        click(law, R.id.view_1);
        LawSearchActivity search = open(LawSearchActivity.class, started(law, LawSearchActivity.class));
        ((EditText) search.findViewById(R.id.et_search)).setText("团购");
        click(search, R.id.tv_search);
        assertNotNull(withText(search.findViewById(R.id.vp), "团购平台低价乱价处理结果"));
        // A notice without the search word must be missing, so the search filters the results and
        // does not list everything.
        assertNull(withText(search.findViewById(R.id.vp), "如何识别正品防伪码"));
    }

    @Test
    public void searchInACategoryWithoutSubcategoriesKeepsItsListOpen() {
        // A category with an empty childList is added, giving a list screen that has no
        // subcategories; finally removes this same object so the table is as seeded.
        JsonObject bare = new JsonObject();
        bare.addProperty("name", "政策解读");
        bare.add("childList", new JsonArray());
        server.store.table("lawCategories").add(bare);
        try {
            LawActivity law = open(LawActivity.class, null);
            clickText(law.findViewById(R.id.rv), "政策解读");
            LawListActivity list = open(LawListActivity.class, started(law, LawListActivity.class));
            // Tapping search on this list must leave it open with its title, which is what the
            // assertion reads.
            click(list, R.id.tv_search);
            assertEquals("政策解读", text(list, R.id.tv_title));
        } finally {
            server.store.table("lawCategories").remove(bare);
        }
    }

    @Test
    public void applyForAStatementThenGiveItUp() throws IOException {
        LawActivity law = open(LawActivity.class, null);
        click(law, R.id.iv_sq);
        SqActivity apply = open(SqActivity.class, started(law, SqActivity.class));
        ((EditText) apply.findViewById(R.id.et_name)).setText("拼多多");
        ((EditText) apply.findViewById(R.id.et_bz)).setText("店铺低价销售");
        // Clicks the first picture slot inside rv, which is expected to start PhotoWallActivity;
        // CertificateTest.pickPicture then hands a picture back to the apply screen.
        apply.findViewById(R.id.rv).findViewById(R.id.cl).performClick();
        CertificateTest.pickPicture(apply, started(apply, PhotoWallActivity.class));
        click(apply, R.id.tv_commit);
        // A second settle after click's own settle lets the work queued by the submit run before
        // the toast and the title are read.
        settle();
        assertEquals("提交成功", toast());
        assertEquals("正在审核中…", text(apply, R.id.tv_title));
        // Filters lawApplies by this agent's userId; there must be exactly one record, the one
        // just submitted.
        List<JsonObject> mine = server.store.where("lawApplies", a -> "10001".equals(a.get("userId").getAsString()));
        assertEquals(1, mine.size());
        assertEquals("拼多多", mine.get(0).get("businessSubject").getAsString());
        // The stored proof must end with "|jpg", the suffix the picked picture gives it.
        assertTrue(mine.get(0).get("zjSource").getAsString().endsWith("|jpg"));

        // The law screen is still alive under the apply screen, so history is opened from it.
        click(law, R.id.tv_history);
        LawHistoryActivity history = open(LawHistoryActivity.class, started(law, LawHistoryActivity.class));
        assertNotNull(withText(history.findViewById(R.id.rv), "拼多多"));

        // still in review: the applicant gives it up
        click(apply, R.id.tv_give_up);
        assertEquals("撤销申请成功", toast());
        assertTrue(apply.isFinishing());
        // Withdrawing must delete the record from the store and not just mark it.
        assertTrue(server.store.where("lawApplies", a -> "10001".equals(a.get("userId").getAsString())).isEmpty());
    }

    @Test
    public void anEmptyPlatformNameIsAskedFor() {
        // A null intent opens the form empty, so commit is tapped with no platform name.
        SqActivity apply = open(SqActivity.class, null);
        click(apply, R.id.tv_commit);
        assertEquals("团购平台必须填写平台名称", toast());
    }
}
