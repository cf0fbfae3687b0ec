/*
 * Seeds two viewing records for a new user on the server, one from now and one from a fixed past
 * time. The test then opens the contest and checks that round one saved an entry in the local
 * database. From round one's history button, it reads the TYPE_ALL list, expecting section headers
 * and each entry's texts in order. Last, it checks the detail intent a row click starts.
 */
package com.ralverix.app.bestvoice;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.activity.BestVoiceActivity;
import com.ralverix.app.activity.BestVoiceDetailActivity;
import com.ralverix.app.activity.BvViewHistoryActivity;
import com.ralverix.app.bean.BvViewHistoryBean;
import com.ralverix.app.db.DbManager;
import com.ralverix.app.fragment.BestVoiceRoundOneFragment;
import com.ralverix.app.fragment.BvViewHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.ralverix.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The viewing history (round one's history button), and the entries round one keeps in the local database. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends BvTests {

    @Test
    public void historyShowsTodayAndEarlier() {
        String me = signIn("看客");
        // This view is stamped with the current time so it lands under 今日; the second record's
        // fixed past time puts it under 更早.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        server.store.insert("zqyViews", "viewId", obj("userId", me, "articleId", "15106", "isEnd", 0, "lastLocation", 60, "viewTime", now));
        server.store.insert("zqyViews", "viewId", obj("userId", me, "articleId", "15101", "isEnd", 1, "lastLocation", 120,
                "viewTime", "2024-03-10 10:00:00"));
        BestVoiceActivity contest = contestFromStart();
        // After the contest opens, the local database holds an entry for this user and article
        // 15105 with nickname 何静.
        BvViewHistoryBean kept = DbManager.getInstance(contest).getBestVoiceHistoryDao().getHistory(me, "15105");
        assertNotNull(kept);
        assertEquals("何静", kept.nickname);

        fragment(contest, BestVoiceRoundOneFragment.class).getView().findViewById(R.id.iv_view_history).performClick();
        BvViewHistoryActivity history = follow(BvViewHistoryActivity.class);
        RecyclerView all = null;
        // The history screen holds several BvViewHistoryFragment pages told apart by their type
        // argument; only the TYPE_ALL one is read.
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (f instanceof BvViewHistoryFragment && f.getArguments().getInt("type") == BvViewHistoryFragment.TYPE_ALL) {
                all = f.getView().findViewById(R.id.rv);
            }
        }
        layOut(all);
        List<String> shown = texts(all);
        // The expected order is a section header and then, for each entry, name, team, title and
        // progress. The unfinished view reads 观看50% and the finished one 观看100%.
        assertEquals(Arrays.asList("今日", "马骏", "远航队", "守望者", "观看50%", "更早", "林晓", "星光队", "用声音点亮梦想", "观看100%"), shown);

        // an entry opens with the round kept for it locally (round one)
        row(all, "马骏").performClick();
        // The intent is checked without opening the detail screen. It must carry article 15106 and
        // round 1.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BestVoiceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("15106", next.getStringExtra(BestVoiceDetailActivity.BUNDLE_articleId));
        assertEquals(1, next.getIntExtra(BestVoiceDetailActivity.BUNDLE_ROUND, 0));
    }
}
