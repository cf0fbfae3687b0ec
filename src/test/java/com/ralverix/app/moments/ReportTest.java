/*
 * Robolectric tests of reporting a moment, judged by the toast, by the stored "reports" records
 * and by whether the report screen closes. The first test goes from the moment detail's report
 * icon through the dialog into ReportActivity. There it picks the last reason, is refused while
 * the text is empty, and then sends a typed reason. The second opens ReportActivity directly and
 * sends without touching the reason list.
 */
package com.ralverix.app.moments;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.MomentDetailActivity;
import com.ralverix.app.activity.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Another user's moment is reported with a reason typed under "其他". */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends MomentsTests {

    @Test
    public void aMomentIsReportedWithATypedReason() {
        signIn("10001");
        MomentDetailActivity detail = open(MomentDetailActivity.class, intent(MomentDetailActivity.class).putExtra("articleId", "313"));
        RecyclerView rv = detail.findViewById(R.id.rv);
        // Cleared right before the click chain, so the started(ReportActivity) lookup below can
        // only match an intent launched by these clicks.
        clearStarted();
        rv.getChildAt(0).findViewById(R.id.iv_jb).performClick();
        await();
        latestDialog().findViewById(R.id.tv_report).performClick();
        Intent next = started(ReportActivity.class);

        // The activity is opened with the exact intent the dialog launched, so its extras, such as
        // the moment id, come from the detail screen and not from the test.
        ReportActivity report = open(ReportActivity.class, next);
        ListView reasons = report.findViewById(R.id.lvContent);
        // Position getCount() - 1 selects the last reason, the one that needs typed text. No row
        // view is passed, only the position.
        reasons.performItemClick(null, reasons.getCount() - 1, 0);
        report.findViewById(R.id.tvCommit).performClick();
        await();
        assertEquals("请输入举报内容", toast());
        // Refusal is checked both by the toast and by the absence of any report for id 313, so a
        // submit that warned but still sent would fail here.
        assertTrue(records("reports", "typeId", "313").isEmpty());

        ((EditText) report.findViewById(R.id.edtContent)).setText("盗用他人图片");
        report.findViewById(R.id.tvCommit).performClick();
        await();
        // The record is looked up by its content and index 0 is taken, so if nothing was stored
        // this line throws instead of asserting.
        JsonObject sent = records("reports", "content", "盗用他人图片").get(0);
        assertEquals("313", sent.get("typeId").getAsString());
        // The test never sets "article": the value reaches the report from the intent the detail
        // screen built.
        assertEquals("article", sent.get("type").getAsString());
        assertEquals("盗用他人图片", sent.get("content").getAsString());
        assertEquals("提交举报成功", toast());
        assertTrue(report.isFinishing());
    }

    /** Sent without a tap on a reason, the report carries the reason shown checked: the first. */
    @Test
    public void anUntouchedReportSendsTheCheckedReason() {
        signIn("10001");
        // Here the test sets the "type" and "id" extras itself, skipping the detail screen and the
        // dialog.
        ReportActivity report = open(ReportActivity.class, intent(ReportActivity.class).putExtra("type", "article").putExtra("id", "311"));
        ListView reasons = report.findViewById(R.id.lvContent);
        assertEquals(0, reasons.getCheckedItemPosition());
        report.findViewById(R.id.tvCommit).performClick();
        await();
        // The expected content is read from the list's item 0 rather than written out, so the test
        // follows whatever text the first reason has.
        assertEquals(reasons.getItemAtPosition(0), records("reports", "typeId", "311").get(0).get("content").getAsString());
    }
}
