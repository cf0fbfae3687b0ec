/*
 * Opens TopManActivity with a serializable MePeriodBean and a position, as a push would. It checks
 * the period's contribution square and, after the view_squre switch, the people list, both against
 * backend store rows. Two tests host TopManWrapperFragment in a bare AppCompatActivity: one with
 * the period table emptied, to check the toast and a search tap that starts nothing, and one
 * destroying the host before the periods answer, with RxJava errors collected. Any test that
 * clears a table or installs a global error handler restores it in finally, so later tests see the
 * shared store and plugins unchanged.
 */
package com.ralverix.app.vmepeople;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.activity.TopManActivity;
import com.ralverix.app.bean.MePeriodBean;
import com.ralverix.app.fragment.MEInstitutionsPresonFragment;
import com.ralverix.app.fragment.MEInstitutionsPresonListFragment;
import com.ralverix.app.fragment.TopManWrapperFragment;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.ralverix.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The top-man pages as push VME001 opens them: a period's contributions, then its people profiles. */
@RunWith(RobolectricTestRunner.class)
public class TopManTest extends VmeTests {

    @Test
    public void aPeriodsContributionsAndProfiles() {
        signIn("吴桐");
        // Only periodId and periodAlias are set on the bean; the alias "11" is what the people
        // page later shows as "11期".
        MePeriodBean bean = new MePeriodBean();
        bean.periodId = "P11";
        bean.periodAlias = "11";
        Bundle extras = new Bundle();
        extras.putSerializable("bean", bean);
        extras.putInt("position", 1);
        TopManActivity page = open(TopManActivity.class, new Intent(RuntimeEnvironment.getApplication(), TopManActivity.class).putExtras(extras));

        // The square is the fragment first shown by the activity, so it is checked without any tab
        // click.
        MEInstitutionsPresonFragment square = fragment(page.getSupportFragmentManager(), MEInstitutionsPresonFragment.class);
        assertShows(square.getView().findViewById(R.id.mRecyclerView), "带队第一年");
        assertNotShown(square.getView().findViewById(R.id.mRecyclerView), "和顾客做朋友");

        // view_squre swaps the square for the people-list fragment in the same fragment manager.
        page.findViewById(R.id.view_squre).performClick();
        settle();
        MEInstitutionsPresonListFragment people = fragment(page.getSupportFragmentManager(), MEInstitutionsPresonListFragment.class);
        assertShows(people.getView(), "11期");
        // the profiles of the other periods, in rows of three
        assertShows(people.getView().findViewById(R.id.mRecyclerView), "赵婷", "晓梅", "立军");
        // One profile is expected to be absent, so the list is not simply every profile in the
        // store.
        assertNotShown(people.getView().findViewById(R.id.mRecyclerView), "海燕");

        // one who already submitted to the open period is asked before replacing it
        server.store.insert("meArticles", "articleId", obj("kind", "deliver", "periodId", "P12",
                "userId", SpUtil.getString("userId"), "title", "我的门店"));
        // The deliver row above uses the userId that signIn put into SpUtil, so the add tap finds
        // an existing entry for P12 and asks before going on.
        page.findViewById(R.id.iv_add).performClick();
        settle();
        // The dialog's text is searched through its decor view, because the dialog is not part of
        // the activity's view tree.
        assertShows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已报名参与本期人物志");
    }

    @Test
    public void aTagPickedAfterTheSecondPageListsItsOwnFirstPage() {
        signIn("吴桐");
        // One row carries label L102 and is older than the ten L101 rows added next.
        server.store.insert("meArticles", "articleId", obj("kind", "deliver", "periodId", "P10", "userId", "14001",
                "title", "带队心得", "labels", "L102", "createTime", "2024-01-01 09:00:00"));
        // The suffix i gives each of the ten rows a different, later createTime, so together with
        // the row above there are eleven rows for P10.
        for (int i = 0; i < 10; i++) {
            server.store.insert("meArticles", "articleId", obj("kind", "deliver", "periodId", "P10", "userId", "14001",
                    "title", "门店日记" + i, "labels", "L101", "createTime", "2024-01-1" + i + " 09:00:00"));
        }
        MePeriodBean bean = new MePeriodBean();
        bean.periodId = "P10";
        bean.periodAlias = "10";
        Bundle extras = new Bundle();
        extras.putSerializable("bean", bean);
        extras.putInt("position", 1);
        TopManActivity page = open(TopManActivity.class, new Intent(RuntimeEnvironment.getApplication(), TopManActivity.class).putExtras(extras));
        MEInstitutionsPresonFragment square = fragment(page.getSupportFragmentManager(), MEInstitutionsPresonFragment.class);
        RecyclerView list = square.getView().findViewById(R.id.mRecyclerView);
        // Loading more directly, before any tag is picked, brings in the second page; both the
        // newest diary and the older single row are then expected.
        square.onLoadMoreRequested();
        settle();
        assertShows(list, "门店日记9", "带队心得");

        // Each child of the tag layout wraps the clickable tag as its first child, and the loop
        // clicks the one whose text contains the wanted label.
        ViewGroup tags = square.getView().findViewById(R.id.layout);
        for (int i = 0; i < tags.getChildCount(); i++) {
            View tag = ((ViewGroup) tags.getChildAt(i)).getChildAt(0);
            if (texts(tag).contains("团队带头人")) {
                tag.performClick();
            }
        }
        settle();
        // After the tag pick the list must restart from that tag's first page: only the single
        // matching row shows, and none of the diary rows loaded earlier remain.
        assertShows(list, "带队心得");
        assertNotShown(list, "门店日记");
    }

    /** With no periods yet the people page says so, and its search icon opens nothing. */
    @Test
    public void noPeriodsYetAndSearchTapped() {
        signIn("吴桐");
        // The periods are copied into a new list because the table is cleared next, and this copy
        // is what finally puts back.
        List<JsonObject> periods = new ArrayList<>(server.store.table("mePeriods"));
        server.store.table("mePeriods").clear();
        try {
            // A plain AppCompatActivity hosts the wrapper fragment alone, without the main
            // activity around it.
            AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
            TopManWrapperFragment people = new TopManWrapperFragment();
            // commitNow attaches the fragment right away, so its view and its period request exist
            // before settle.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, people).commitNow();
            settle();
            assertEquals("暂未获取到期数数据", ShadowToast.getTextOfLatestToast());
            people.getView().findViewById(R.id.tv_search).performClick();
            // A null next-started activity shows that the search tap started nothing while no
            // periods exist.
            assertNull(shadowOf(host).getNextStartedActivity());
        } finally {
            server.store.table("mePeriods").addAll(periods);
        }
    }

    /** Leaving the people page before its periods answer is quiet. */
    @Test
    public void leavingBeforeThePeriodsAnswer() {
        signIn("吴桐");
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible();
        List<Throwable> errors = new ArrayList<>();
        // Errors that RxJava cannot deliver go to this handler; collecting them shows whether a
        // response arriving after destroy caused one.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TopManWrapperFragment()).commitNow();
            // The host is destroyed before settle, so any period response can only arrive after
            // the fragment is gone.
            host.pause().stop().destroy();
            settle();
            assertTrue(errors.toString(), errors.isEmpty());
        } finally {
            // Passing null puts back RxJava's default error handling, so the collecting handler
            // does not leak into later tests.
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}
