/*
 * Drives the staff quit flow in Robolectric against the in-process test server. In the first test,
 * a signed-in staff member sees a refusal on the quit screen and sends a new request. In the
 * second, the company side accepts a pending request from its list. Both tests open
 * DaiLiJYActivity with the extras its callers pass. After settle() lets requests answer, they
 * check the stored quits and users rows.
 */
package com.ralverix.app.agententerprise;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.DaiLiHtActivity;
import com.ralverix.app.activity.DaiLiJYActivity;
import com.ralverix.app.bean.DaiLiJYBean;
import com.ralverix.app.fragment.DaiLiHtFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A staff member's quit request (Me it7) and the company's answer to it (agent centre, 员工解约申请). */
@RunWith(RobolectricTestRunner.class)
public class StaffQuitTest extends AgentTests {

    @Test
    public void aRefusedStaffMemberAppliesAgain() {
        signIn("30011");
        // as Me it7 opens it: DaiLiJYActivity.start(context, 3, null)
        DaiLiJYActivity quit = open(DaiLiJYActivity.class, new Intent(RuntimeEnvironment.getApplication(), DaiLiJYActivity.class)
                .putExtra("type", 3).putExtra("data", (DaiLiJYBean.YGJY) null));
        assertEquals("员工解约申请", text(quit, R.id.tv_title));
        assertEquals("合同期未满，请再考虑", text(quit, R.id.tv_result_3));
        assertEquals("重新申请", text(quit, R.id.btn_false));

        // The first click on btn_false only turns the screen into an editable form and relabels
        // the same button. The second click, with the reason still empty, is stopped by a toast
        // before any request is sent.
        quit.findViewById(R.id.btn_false).performClick();
        assertEquals("提交解约申请", text(quit, R.id.btn_false));
        quit.findViewById(R.id.btn_false).performClick();
        assertEquals("请填写退出原因", toast());

        ((EditText) quit.findViewById(R.id.edt_reason)).setText("准备自主创业");
        // With a reason filled in, the same button submits. settle() lets the request answer
        // before the result views and the stored row are read.
        quit.findViewById(R.id.btn_false).performClick();
        settle();
        assertEquals("审核中...", text(quit, R.id.tv_result_1));
        assertEquals("准备自主创业", text(quit, R.id.tv_reson_3));
        // Exactly one auditing row for user 30011 shows the new request was stored once.
        assertEquals(1, server.store.where("quits", q -> "30011".equals(q.get("userId").getAsString())
                && "auditing".equals(q.get("status").getAsString())).size());
    }

    @Test
    public void theCompanyAcceptsAQuitRequest() {
        signIn("30010");
        // as the agent centre's 员工解约申请 entry opens it: DaiLiHtActivity.start(this, 1)
        DaiLiHtActivity lists = open(DaiLiHtActivity.class, new Intent(RuntimeEnvironment.getApplication(), DaiLiHtActivity.class).putExtra("type", 1));
        assertEquals("员工解约申请", text(lists, R.id.tv_title));
        // The pending list sits in a DaiLiHtFragment inside the activity. ContractsTest's helper
        // finds that fragment, and its rv holds the rows.
        RecyclerView pending = ContractsTest.fragment(lists, DaiLiHtFragment.class).getView().findViewById(R.id.rv);
        // Tapping the row's tv_qianshu starts DaiLiJYActivity. started() hands that intent to
        // open(), so the answer screen gets the extras the list sent.
        row(pending, "李雷").findViewById(R.id.tv_qianshu).performClick();

        DaiLiJYActivity answer = open(DaiLiJYActivity.class, started(lists, DaiLiJYActivity.class));
        assertEquals("是否同意解约", text(answer, R.id.tv_title));
        assertEquals("解约原因：家中有事，需回老家发展", text(answer, R.id.tv_sqReason));

        // refusing needs a reason
        answer.findViewById(R.id.ll_jujue).performClick();
        // Choosing refuse and confirming with no reason is stopped locally with a toast.
        answer.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写拒绝原因", toast());

        // Switching to accept and confirming sends the answer. After the success toast the
        // activity is finishing.
        answer.findViewById(R.id.ll_jieshou).performClick();
        answer.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals("操作成功", toast());
        assertTrue(answer.isFinishing());
        assertEquals("success", server.store.find("quits", "quitId", "Q-1").get("status").getAsString());
        // Accepting Q-1 removes companyId from staff 30012's user row, which is how the test sees
        // that person leave the company.
        JsonObject staff = server.store.find("users", "userId", "30012");
        assertFalse(staff.has("companyId"));
    }
}
