/*
 * Exercises the agent's contract screens under Robolectric. It covers DaiLiHtActivity's sub-agent
 * list and own-contract list, the PDF reader reached from an own contract, and the paging of the
 * own list. It also covers DaiLiHTSignActivity's sequence of real-name check, agreement signing
 * and submission. Each test signs in as a different user and checks both the views and the server
 * store, the latter through agentData. signAt pauses and resumes the activity around the signing
 * result, so the screen's reload runs the way it does after returning from another activity.
 */
package com.ralverix.app.agententerprise;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.activity.DaiLiHTSignActivity;
import com.ralverix.app.activity.DaiLiHTSignSuccessActivity;
import com.ralverix.app.activity.DaiLiHtActivity;
import com.ralverix.app.activity.HeTongReadActivity;
import com.ralverix.app.activity.HeTongSignActivity;
import com.ralverix.app.fragment.DaiLiHtFragment;
import com.ralverix.app.fragment.DaiLiMyHtFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agent's contract lists, reading a contract (PDF) and e-signing at the signing service. */
@RunWith(RobolectricTestRunner.class)
public class ContractsTest extends AgentTests {

    @Test
    public void theAgentReadsItsOwnContractAndSeesItsSubAgents() throws Exception {
        signIn("30001");
        // as the agent centre's contract entry (and push AGENT002) opens it
        DaiLiHtActivity lists = open(DaiLiHtActivity.class, new Intent(RuntimeEnvironment.getApplication(), DaiLiHtActivity.class).putExtra("type", 0));
        assertEquals("协议", text(lists, R.id.tv_title));

        // Sub-agent rows show their signing state in tv_jl. An unsigned agent reads as pending,
        // and a signed one offers to view the agreement.
        RecyclerView subAgents = fragment(lists, DaiLiHtFragment.class).getView().findViewById(R.id.rv);
        assertEquals("待签署", text(row(subAgents, "孙悦"), R.id.tv_jl));
        assertEquals("查看协议", text(row(subAgents, "周杰"), R.id.tv_jl));

        Fragment mine = fragment(lists, DaiLiMyHtFragment.class);
        RecyclerView own = mine.getView().findViewById(R.id.rv);
        assertNotNull(find(own, "经销商入驻星桥平台协议"));
        // Tapping the own contract's button starts the reader for result. The test takes that
        // intent and opens the reader itself.
        row(own, "经销商协议").findViewById(R.id.tv_qianshu).performClick();
        ShadowActivity.IntentForResult read = shadowOf(lists).getNextStartedActivityForResult();
        assertEquals(HeTongReadActivity.class.getName(), read.intent.getComponent().getClassName());

        HeTongReadActivity reader = open(HeTongReadActivity.class, read.intent);
        assertEquals("协议查看", text(reader, R.id.tv_title));
        // The reader writes the downloaded contract to temp.pdf in its cache directory. ISO-8859-1
        // maps each byte to one char, so the binary file can be searched for the %PDF header and
        // for the contract and agent ids.
        File pdf = new File(reader.getCacheDir(), "temp.pdf");
        String content = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(content.startsWith("%PDF"));
        assertTrue(content.contains("HT-5001"));
        assertTrue(content.contains("VMS-30001"));
    }

    @Test
    public void tenOwnContractsShowOnceWhenTheListIsScrolledToItsEnd() {
        signIn("30003");
        // Nine more own contracts are added for user 30003, each with a distinct time. Together
        // with the one already stored, the assertion below expects ten.
        for (int i = 1; i <= 9; i++) {
            com.google.gson.JsonObject h = new com.google.gson.JsonObject();
            h.addProperty("userId", "30003");
            h.addProperty("type", "agent");
            h.addProperty("time", "2024-01-0" + i + " 10:00:00");
            server.store.insert("hetongs", "id", h);
        }
        DaiLiHtActivity lists = open(DaiLiHtActivity.class, new Intent(RuntimeEnvironment.getApplication(), DaiLiHtActivity.class).putExtra("type", 0));
        RecyclerView own = fragment(lists, DaiLiMyHtFragment.class).getView().findViewById(R.id.rv);
        layOut(own); // the list's end (its load-more row) comes into view
        settle();
        // Ten rows after the list has reached its end means the load-more pass added no contract a
        // second time.
        assertEquals(10, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) own.getAdapter()).getData().size());
    }

    @Test
    public void theAgentPassesTheRealNameCheckSignsTheAgreementAndFinishes() {
        signIn("30020");
        ActivityController<DaiLiHTSignActivity> controller = start(DaiLiHTSignActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DaiLiHTSignActivity.class).putExtra("fromType", 2));
        DaiLiHTSignActivity sign = controller.get();
        assertEquals("完成实名认证", text(sign, R.id.tvReallyHint));
        // The agreement button stays disabled until the real-name check has passed.
        assertTrue(!sign.findViewById(R.id.btnHeTong2).isEnabled());

        // finishing before the real-name check is refused
        sign.findViewById(R.id.btnFinish).performClick();
        assertEquals("请先完成实名认证", text(dialog().getWindow().getDecorView(), R.id.tv_title));
        dialog().dismiss();
        settle();

        // Besides the title, signAt checks that the signing page's answer contains the done text.
        signAt(controller, R.id.btnHeTong1, "完成实名认证", "认证完成");
        assertEquals(1, agentData("30020").get("isAgentUserReal").getAsInt());
        assertEquals("已认证", text(sign, R.id.tvHeTong1));
        assertEquals(View.GONE, sign.findViewById(R.id.btnHeTong1).getVisibility());

        // the agent agreement can now be signed
        assertTrue(sign.findViewById(R.id.btnHeTong2).isEnabled());
        signAt(controller, R.id.btnHeTong2, "签署经销商协议", "签署完成");
        assertEquals(1, agentData("30020").get("isHetong2").getAsInt());
        assertEquals(View.VISIBLE, sign.findViewById(R.id.tvHeTong2).getVisibility());
        assertEquals(View.GONE, sign.findViewById(R.id.btnHeTong2).getVisibility());

        sign.findViewById(R.id.btnFinish).performClick();
        settle();
        // Finish submits the agent for review. isAudit becomes 1 and the success screen is
        // started.
        assertEquals(1, agentData("30020").get("isAudit").getAsInt());
        Activity success = open(DaiLiHTSignSuccessActivity.class, started(sign, DaiLiHTSignSuccessActivity.class));
        assertEquals("提交成功，系统已通知您的上级，请耐心等待审核", text(success, R.id.tvHint));
    }

    /** Taps the step's button, completes the signing service's page it opens, and comes back to the screen. */
    private static void signAt(ActivityController<DaiLiHTSignActivity> controller, int button, String title, String done) {
        DaiLiHTSignActivity sign = controller.get();
        sign.findViewById(button).performClick();
        settle();
        ShadowActivity.IntentForResult web = shadowOf(sign).getNextStartedActivityForResult();
        assertEquals(HeTongSignActivity.class.getName(), web.intent.getComponent().getClassName());
        assertEquals(title, web.intent.getStringExtra("title"));
        assertTrue(completeSignPage(web.intent.getStringExtra("url")).contains(done));
        // back from the signing page: the screen reloads the agent's state
        controller.pause();
        // The result is delivered while the activity is paused, as Android does when returning
        // from another activity, and the resume that follows runs the screen's reload.
        shadowOf(sign).receiveResult(web.intent, 111, null);
        controller.resume();
        settle();
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F fragment(DaiLiHtActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
