/*
 * Drives the school tab of the main activity in Robolectric against the in-process backend store.
 * Each test signs in a new user and seeds rows for that user. It then goes through the 活动 tab and
 * the contribution tab to WdtgFragment's list. The first test withdraws the seeded submission
 * through its row control and a confirm dialog, then opens WdscFragment's tvRwz tab to see a
 * collected article. The second test pulls up once for more rows and counts the seeded title.
 * Every click that loads data is followed by settle() before views are read.
 */
package com.ralverix.app.vmepeople;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.fragment.MEInstitutionsCollectFragment;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.reversion.school.ActivityFragment;
import com.ralverix.app.reversion.school.MeSchoolFragment;
import com.ralverix.app.reversion.school.activity.WdscFragment;
import com.ralverix.app.reversion.school.activity.WdtgFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.ralverix.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Tab 0 > 活动 > 我的投稿 lists and withdraws the caller's submissions; 我的收藏 > 人物志 lists collections. */
@RunWith(RobolectricTestRunner.class)
public class MySubmissionsTest extends VmeTests {

    @Test
    public void mySubmissionsCanBeWithdrawnAndMyCollectionsAreListed() {
        JsonObject me = signIn("韩梅");
        String id = me.get("userId").getAsString();
        // The row's userId is the signed-in user's id, so after the withdraw, counting rows by
        // userId shows whether the store row itself was removed.
        server.store.insert("meArticles", "articleId", obj("kind", "deliver", "deliverKey", id + "/P12", "periodId", "P12",
                "userId", id, "userName", "韩梅", "userAvatar", "", "toUserId", id, "title", "我和我的小店", "content", "正文",
                "labels", "L124", "picSource", "", "videoSource", "", "coverSource", "", "sourceType", "pic", "status", "wait",
                "createTime", "2024-03-10 08:00:00"));
        // Article A1003 is not inserted here, so the title expected in the collection view must
        // come from an article already in the store.
        server.store.insert("meMarks", "markId", obj("userId", id, "type", "collection", "articleId", "A1003", "createTime", "2024-03-11 08:00:00"));

        // Opening the main activity shows MeSchoolFragment, and the navigation starts from its
        // view.
        ReversionMainActivity main = open(ReversionMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReversionMainActivity.class));
        MeSchoolFragment school = fragment(main.getSupportFragmentManager(), MeSchoolFragment.class);
        school.getView().findViewById(R.id.tvActivity).performClick();
        settle();
        // ActivityFragment is looked up in the school fragment's child manager only after the
        // settle, once the tvActivity click has swapped it in.
        ActivityFragment activity = fragment(school.getChildFragmentManager(), ActivityFragment.class);
        // the tab row (RwzFragment has its own llContribution inside the pager)
        ((View) activity.getView().findViewById(R.id.tvContribution).getParent()).performClick();
        settle();

        WdtgFragment mine = fragment(activity.getChildFragmentManager(), WdtgFragment.class);
        RecyclerView list = mine.getView().findViewById(R.id.rv);
        assertShows(list, "我和我的小店");
        // This title is not seeded by this test; expecting it absent checks that the list holds
        // only the caller's submissions.
        assertNotShown(list, "和顾客做朋友");
        // The choice control on the row opens a confirm dialog, and the newest dialog is the one
        // confirmed next.
        row(list, "我和我的小店").findViewById(R.id.ll_choice).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        settle();
        // One row was seeded for this user, so the count must go from 1 to 0; a list that only hid
        // the row would fail here.
        assertEquals(0, rows("meArticles", "userId", id).size());
        assertNotShown(list, "我和我的小店");

        ((View) activity.getView().findViewById(R.id.tvSave).getParent()).performClick();
        settle();
        WdscFragment saved = fragment(activity.getChildFragmentManager(), WdscFragment.class);
        saved.getView().findViewById(R.id.tvRwz).performClick();
        settle();
        // The collected list is a child of WdscFragment and exists only after the tvRwz click has
        // settled.
        MEInstitutionsCollectFragment collected = fragment(saved.getChildFragmentManager(), MEInstitutionsCollectFragment.class);
        assertShows(collected.getView(), "宝妈的副业变主业");
    }

    /** Pulling up under the caller's only submission finds no more, and the grid still shows it once. */
    @Test
    public void pullingUpAfterTheLastSubmissionAddsNoCopies() {
        JsonObject me = signIn("李雷");
        String id = me.get("userId").getAsString();
        server.store.insert("meArticles", "articleId", obj("kind", "deliver", "deliverKey", id + "/P12", "periodId", "P12",
                "userId", id, "userName", "李雷", "userAvatar", "", "toUserId", id, "title", "开店第一年", "content", "正文",
                "labels", "L124", "picSource", "", "videoSource", "", "coverSource", "", "sourceType", "pic", "status", "wait",
                "createTime", "2024-03-10 08:00:00"));

        ReversionMainActivity main = open(ReversionMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReversionMainActivity.class));
        MeSchoolFragment school = fragment(main.getSupportFragmentManager(), MeSchoolFragment.class);
        school.getView().findViewById(R.id.tvActivity).performClick();
        settle();
        ActivityFragment activity = fragment(school.getChildFragmentManager(), ActivityFragment.class);
        ((View) activity.getView().findViewById(R.id.tvContribution).getParent()).performClick();
        settle();

        WdtgFragment mine = fragment(activity.getChildFragmentManager(), WdtgFragment.class);
        ((SmartRefreshLayout) mine.getView().findViewById(R.id.srl)).autoLoadMore();
        // Idling the main looper for two seconds lets the layout's delayed load-more callbacks run
        // before the test settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        RecyclerView list = mine.getView().findViewById(R.id.rv);
        // Only one row was seeded, so the count must be exactly 1; a next page that appended the
        // first page again would make it 2.
        assertEquals(1, texts(list).stream().filter(t -> t.contains("开店第一年")).count());
    }
}
