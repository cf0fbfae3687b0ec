/*
 * Seeds three finished views so voting opens, then taps an entry's vote button in the open step to
 * reach BvEnrollActivity. There the test tries a same-team pick and an early submit, each answered
 * by a tip dialog, before adding two more picks and submitting. Success is checked in the dialog,
 * in the stored zqyVotes rows, and by the screen finishing after delayed messages run.
 */
package com.ralverix.app.bestvoice;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.activity.BestVoiceActivity;
import com.ralverix.app.activity.BvEnrollActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;
import java.util.stream.Collectors;

import static com.ralverix.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Vote for three entries of the open step (BvEnrollActivity, from the step's vote button). */
@RunWith(RobolectricTestRunner.class)
public class VoteTest extends BvTests {

    @Test
    public void threeVotesForThreeTeamsAreKept() {
        String me = signIn("投票人");
        // voting opens once three of the step's videos were watched to the end
        for (String id : new String[]{"15105", "15106", "15107"}) {
            server.store.insert("zqyViews", "viewId", obj("userId", me, "articleId", id, "isEnd", 1, "lastLocation", 120,
                    "viewTime", "2024-03-10 10:00:00"));
        }
        BestVoiceActivity contest = contestFromStart();
        RecyclerView steps = step(contest, 15012).getView().findViewById(R.id.rv);
        layOut(steps);
        row(steps, "何静").findViewById(R.id.tv_tp).performClick();
        BvEnrollActivity enroll = follow(BvEnrollActivity.class);
        RecyclerView list = enroll.findViewById(R.id.rv);
        layOut(list);

        // 杜鹏 is of 何静's team: refused; two votes can't be sent
        row(list, "杜鹏").findViewById(R.id.iv_tp).performClick();
        // Refusals appear in a dialog; dialogText reads from the latest one shown.
        assertEquals("温馨提示，不能投给同一个团队哦！", dialogText(R.id.tv_tip));
        enroll.findViewById(R.id.tv_submit).performClick();
        assertEquals("温馨提示，必须投出三票哦！", dialogText(R.id.tv_tip));

        row(list, "马骏").findViewById(R.id.iv_tp).performClick();
        row(list, "韩雪").findViewById(R.id.iv_tp).performClick();
        enroll.findViewById(R.id.tv_submit).performClick();
        settle();
        // Success is shown in the dialog's title view rather than its tip view.
        assertEquals("投票成功！", dialogText(R.id.tv_title));
        Set<String> votes = server.store.where("zqyVotes", v -> me.equals(v.get("userId").getAsString())).stream()
                .map(v -> v.get("articleId").getAsString()).collect(Collectors.toSet());
        // The vote screen was opened from 何静's entry, which earlier tests keep as article 15105.
        // With 马骏 and 韩雪 added, the votes make exactly the three seeded articles.
        assertEquals(Set.of("15105", "15106", "15107"), votes);
        // settleLong runs delayed messages so the screen's close happens, after which it is
        // finishing.
        settleLong();
        assertTrue(enroll.isFinishing());
    }

    /**
     * Reads a TextView from the most recent dialog Robolectric recorded.
     */
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
