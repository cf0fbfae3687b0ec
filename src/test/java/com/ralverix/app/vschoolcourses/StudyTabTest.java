/*
 * Exercises the study tab, which is reached through ReversionMainActivity, then MeSchoolFragment,
 * then StudyFragment; its child fragments are the recommend page and one page per category. The
 * tests check the recommend page's courses and its change button. They check a category page's
 * courses and the details it opens, and the refusal once the week's exam attempts are used. The
 * last test checks that a category page's late server answer, arriving after the shell is
 * destroyed, reaches no uncaught-exception handler.
 */
package com.ralverix.app.vschoolcourses;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.VClassCourseDetailsActivity;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.reversion.school.MeSchoolFragment;
import com.ralverix.app.reversion.school.StudyFragment;
import com.ralverix.app.reversion.school.study.GszdFragment;
import com.ralverix.app.reversion.school.study.TdglFragment;
import com.ralverix.app.reversion.school.study.TjFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.ralverix.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;

/** Tab 0 of the shell shows the study tab: the recommend page and the category pages with their courses. */
@RunWith(RobolectricTestRunner.class)
public class StudyTabTest extends VSchoolTests {

    private StudyFragment studyTab() {
        ReversionMainActivity main = open(ReversionMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReversionMainActivity.class));
        MeSchoolFragment school = fragment(main.getSupportFragmentManager(), MeSchoolFragment.class);
        // Intents started while the shell opens are dropped, so a later started(...) sees only
        // what the test itself triggers.
        clearStarted();
        return fragment(school.getChildFragmentManager(), StudyFragment.class);
    }

    @Test
    public void recommendAndCategoryPagesShowTheCourses() {
        signIn("1000", 100, 0);
        StudyFragment study = studyTab();
        assertShows(study.getView(), "首页", "公司制度", "零售技巧", "团队管理", "吸粉引流", "经销招募", "售后知识");

        // the recommend page: the stand-in's sections, the course section with its first three courses
        TjFragment tj = fragment(study.getChildFragmentManager(), TjFragment.class);
        assertShows(tj.getView(), "热门课程", "团队目标与分工", "带好新人的三个步骤", "门店陈列基础", "实用干货");
        // The tvChange button swaps the recommend page's course section to the next three courses,
        // checked after settling.
        tj.getView().findViewById(R.id.tvChange).performClick();
        settle();
        assertShows(tj.getView(), "与顾客沟通的开场白", "朋友圈内容规划", "社群活动怎么做");

        // the 公司制度 page: the category's courses; a course opens its details
        click(study.getView(), "公司制度");
        GszdFragment rules = fragment(study.getChildFragmentManager(), GszdFragment.class);
        assertShows(rules.getView(), "公司简介与发展历程", "经销商管理制度", "价格体系与窜货规定", "挑战答题");
        RecyclerView list = rules.getView().findViewById(R.id.recyclerViewVideo);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llNew).performClick();
        // The first row of the 公司制度 list opens course details for video "107".
        assertEquals("107", started(VClassCourseDetailsActivity.class).getStringExtra("extra_video_id"));
    }

    @Test
    public void theChallengeIsRefusedOnceTheWeeksAttemptsAreUsed() {
        JsonObject user = signIn("1000", 100, 0);
        // Three failed attempts of type 1004 are seeded with today's date, distinguished only by
        // the seconds 00 to 02. Today always falls in the current week, so these are enough for
        // the app to refuse the challenge with the toast.
        for (int i = 0; i < 3; i++) {
            server.store.insert("starExams", "examId", obj("userId", user.get("userId").getAsString(), "type", "1004",
                    "topicTotal", 3, "rightTotal", 1, "isPass", 0, "createTime", java.time.LocalDate.now() + " 08:00:0" + i));
        }
        StudyFragment study = studyTab();
        click(study.getView(), "公司制度");
        GszdFragment rules = fragment(study.getChildFragmentManager(), GszdFragment.class);
        click(rules.getView(), "挑战答题");
        assertEquals("提示本周考核已达上限", toast());
    }

    @Test
    public void aCategoryPageAnsweringAfterTheUserLeftIsIgnored() {
        signIn("1000", 100, 0);
        // The shell is built here with its controller kept, so the test can later drive it through
        // pause, stop and destroy.
        ActivityController<ReversionMainActivity> shell = Robolectric.buildActivity(ReversionMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReversionMainActivity.class)).setup().visible();
        settle();
        StudyFragment study = fragment(fragment(shell.get().getSupportFragmentManager(), MeSchoolFragment.class)
                .getChildFragmentManager(), StudyFragment.class);
        // 零售技巧 brings in the next page, 团队管理, which asks for its courses; the user leaves before the answer
        View tab = withText(study.getView(), "零售技巧");
        // This climbs to the tab label's clickable ancestor like click() does but does not settle
        // afterwards, so the preloaded page's course request is still pending.
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // This only asserts that the 团队管理 page exists, which means its request has been made.
        fragment(study.getChildFragmentManager(), TdglFragment.class);
        // The shell is torn down before the looper runs, so the pending answer arrives after the
        // fragment's views are gone.
        shell.pause().stop().destroy();
        // what would end the app on a device reaches the main thread's uncaught-exception handler
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler device = Thread.currentThread().getUncaughtExceptionHandler();
        // Exceptions are collected instead of handled by the default handler. The handler is
        // restored in finally, so later code keeps the original even if settle throws.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            settle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(device);
        }
        // Comparing the list's text to "[]" makes a failure print the collected exceptions.
        assertEquals("[]", crashes.toString());
    }
}
