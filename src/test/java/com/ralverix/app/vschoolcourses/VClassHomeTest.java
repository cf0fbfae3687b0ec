/*
 * Covers the V-class home and what its 公司制度 star leads to. rulesCourses taps the star twice: the
 * first tap selects it and the second starts the course list with type "1004", which the helper
 * then opens from the recorded intent. The unlock tests check credits on the users row and rows in
 * videoUnlocks for the signed-in user. Another test retypes the stored videos so the list first
 * loads empty and must refill on return. The last test seeds study time and a medal and checks the
 * my-stars page.
 */
package com.ralverix.app.vschoolcourses;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.MyKnowledgeStarActivity;
import com.ralverix.app.activity.VClassCourseDetailsActivity;
import com.ralverix.app.activity.VClassCourseListActivity;
import com.ralverix.app.activity.VClassExamStartActivity;
import com.ralverix.app.activity.VclassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.List;

import static com.ralverix.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The V-class home's stars open a category's courses, a locked course is unlocked with credits; my knowledge stars. */
@RunWith(RobolectricTestRunner.class)
public class VClassHomeTest extends VSchoolTests {

    private VClassCourseListActivity rulesCourses() {
        VclassActivity home = open(VclassActivity.class, new Intent(RuntimeEnvironment.getApplication(), VclassActivity.class));
        home.findViewById(R.id.rlGongsizhiduStar).performClick();  // selects the star
        settle();
        home.findViewById(R.id.rlGongsizhiduStar).performClick();  // opens its courses
        // Robolectric only records started activities, so the list is created here from the
        // recorded intent.
        Intent list = started(VClassCourseListActivity.class);
        assertEquals("1004", list.getStringExtra("type"));
        VClassCourseListActivity courses = open(VClassCourseListActivity.class, list);
        assertEquals("公司制度星", ((TextView) courses.findViewById(R.id.title)).getText().toString());
        assertShows(courses.findViewById(R.id.course_list), "公司简介与发展历程", "经销商管理制度", "价格体系与窜货规定");
        return courses;
    }

    private static void tapCourse(VClassCourseListActivity courses, int position) {
        ((RecyclerView) courses.findViewById(R.id.course_list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        // The tap is settled so the dialog or the started activity that follows is in place before
        // the caller checks.
        settle();
    }

    @Test
    public void aLockedCourseIsUnlockedWithCredits() {
        JsonObject user = signIn("1000", 100, 15);
        String userId = user.get("userId").getAsString();
        VClassCourseListActivity courses = rulesCourses();

        // With 15 credits, the confirm dialog shows the 10-credit cost. Confirming leaves 15 − 10
        // = 5 on the users row and one videoUnlocks row for video "108".
        tapCourse(courses, 1);  // 经销商管理制度, 10 credits
        Dialog unlock = dialog();
        assertShows(unlock.getWindow().getDecorView(), "个人积分: 15", "查看该内容需要消耗您10积分是否确定?");
        unlock.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals(5, server.store.find("users", "userId", userId).get("integral").getAsInt());
        assertEquals("108", rows("videoUnlocks", userId).get(0).get("videoId").getAsString());
        assertEquals("108", started(VClassCourseDetailsActivity.class).getStringExtra("extra_video_id"));
    }

    @Test
    public void withTooFewCreditsTheCourseStaysLocked() {
        JsonObject user = signIn("1000", 100, 5);
        VClassCourseListActivity courses = rulesCourses();
        // With 5 credits against a cost of 20, the dialog offers ways to earn credits instead of a
        // confirm.
        tapCourse(courses, 2);  // 价格体系与窜货规定, 20 credits
        assertTrue(dialog().isShowing());
        assertShows(dialog().getWindow().getDecorView(), "解锁需要20积分", "去观看", "去发布", "去学习");
        assertTrue(rows("videoUnlocks", user.get("userId").getAsString()).isEmpty());
        // Besides the dialog, nothing is unlocked and no further activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void coursesThatCameWhileAwayShowOnReturn() {
        signIn("1000", 100, 0);
        VclassActivity home = open(VclassActivity.class, new Intent(RuntimeEnvironment.getApplication(), VclassActivity.class));
        home.findViewById(R.id.rlGongsizhiduStar).performClick();
        settle();
        home.findViewById(R.id.rlGongsizhiduStar).performClick();
        Intent intent = started(VClassCourseListActivity.class);
        List<JsonObject> rules = server.store.where("videos", v -> "1004".equals(v.get("type").getAsString()));
        // The store's row objects are changed in place, so while the list first loads the server
        // has no type-1004 videos and the list shows layout_none.
        rules.forEach(v -> v.addProperty("type", "1004-later"));
        ActivityController<VClassCourseListActivity> list;
        try {
            list = Robolectric.buildActivity(VClassCourseListActivity.class, intent).setup().visible();
            settle();
            assertEquals(View.VISIBLE, list.get().findViewById(R.id.layout_none).getVisibility());
        } finally {
            // The types are put back in finally, so the store holds its rows again even if the
            // empty-list check fails.
            rules.forEach(v -> v.addProperty("type", "1004"));
        }
        // A full stop and restart cycle brings the list back to the foreground. On return it
        // reloads, and now finds the courses.
        list.pause().stop().restart().start().resume();
        settle();
        assertShows(list.get().findViewById(R.id.course_list), "公司简介与发展历程", "经销商管理制度");
    }

    @Test
    public void myKnowledgeStarsShowStudyTimeAndMedals() {
        JsonObject user = signIn("1000", 100, 0);
        String userId = user.get("userId").getAsString();
        // 600 seconds logged today reads as 10 minutes both for today and for this month, since
        // today lies in the month.
        server.store.insert("studyLog", "id", obj("userId", userId, "videoId", "107", "date", LocalDate.now().toString(), "seconds", 600));
        server.store.insert("userMedals", "id", obj("userId", userId, "type", "1004", "medalId", "M1004", "lucky", 1));
        VclassActivity home = open(VclassActivity.class, new Intent(RuntimeEnvironment.getApplication(), VclassActivity.class));
        home.findViewById(R.id.ivMyStar).performClick();
        settle();
        MyKnowledgeStarActivity stars = follow(MyKnowledgeStarActivity.class);
        assertEquals("今日学习时长：10分钟", ((TextView) stars.findViewById(R.id.tvStudyTimeDay)).getText().toString());
        assertEquals("本月学习时长：10分钟", ((TextView) stars.findViewById(R.id.tvStudyTimeMonth)).getText().toString());
        RecyclerView medals = stars.findViewById(R.id.rvMedal);
        // Six medals are listed. The one at position 0 has not been won, so tapping it starts its
        // exam page with exam id "1001".
        assertEquals(6, medals.getAdapter().getItemCount());
        // a medal not yet won opens its exam
        medals.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llRoot).performClick();
        assertEquals("1001", started(VClassExamStartActivity.class).getStringExtra("examId"));
    }
}
