/*
 * Seeds videoViews rows for the signed-in user and opens the history list through the tab-0 icon.
 * The tests check that views are grouped into a today section and an earlier section, each with a
 * watched percentage, and that tapping a row opens the course details. They also check that a page
 * added through the adapter after today's rows gets only its own earlier section, and that an
 * empty history shows the empty layout.
 */
package com.ralverix.app.vschoolcourses;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.CourseHistoryActivity;
import com.ralverix.app.activity.VClassCourseDetailsActivity;
import com.ralverix.app.adapter.CourseHistoryListAdapter;
import com.ralverix.app.bean.History;
import com.ralverix.app.fragment.HistoryListFragment;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.reversion.school.MeSchoolFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static com.ralverix.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;

/** The history icon of tab 0 lists the courses watched today and earlier; a course reopens from there. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends VSchoolTests {

    private HistoryListFragment historyFromTab0() {
        ReversionMainActivity main = open(ReversionMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReversionMainActivity.class));
        MeSchoolFragment school = fragment(main.getSupportFragmentManager(), MeSchoolFragment.class);
        // Clearing started intents first means follow picks up the CourseHistoryActivity that the
        // ivStudy click starts.
        clearStarted();
        school.getView().findViewById(R.id.ivStudy).performClick();
        CourseHistoryActivity history = follow(CourseHistoryActivity.class);
        return fragment(history.getSupportFragmentManager(), HistoryListFragment.class);
    }

    @Test
    public void watchedCoursesAreListedByDay() {
        JsonObject user = signIn("1000", 100, 0);
        String userId = user.get("userId").getAsString();
        DateTimeFormatter time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Five minutes ago falls in today's section, and 90 seconds of the three-minute course
        // shows as 50%, since 90/180 = 0.5.
        server.store.insert("videoViews", "id", obj("userId", userId, "videoId", "107", "lastLocation", 90, "viewDuration", 90,
                "isEnd", 0, "createTime", LocalDateTime.now().minusMinutes(5).format(time)));
        // Three days back falls under 更早, and isEnd is 1 here; 100% is expected even though 240
        // against a duration of 300 reads 80% in the next test.
        server.store.insert("videoViews", "id", obj("userId", userId, "videoId", "104", "lastLocation", 240, "viewDuration", 240,
                "isEnd", 1, "createTime", LocalDate.now().minusDays(3) + " 20:15:00"));

        HistoryListFragment history = historyFromTab0();
        assertShows(history.getView(), "今天", "公司简介与发展历程", "观看至50%", "更早", "与顾客沟通的开场白", "观看至100%");
        RecyclerView list = history.getView().findViewById(R.id.course_list);
        // Position 0 is the 今天 header, so position 1 is the first course row, and its click must
        // start the details page for 107.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.history_item).performClick();
        assertEquals("107", started(VClassCourseDetailsActivity.class).getStringExtra("extra_video_id"));
    }

    @Test
    public void anEarlierPageAfterTodayOnlyGetsItsOwnSection() {
        JsonObject user = signIn("1000", 100, 0);
        server.store.insert("videoViews", "id", obj("userId", user.get("userId").getAsString(), "videoId", "107",
                "lastLocation", 90, "viewDuration", 90, "isEnd", 0, "createTime", LocalDateTime.now().minusMinutes(5)
                        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        HistoryListFragment history = historyFromTab0();
        RecyclerView list = history.getView().findViewById(R.id.course_list);
        List<History> page = new ArrayList<>();
        // The History bean is built with Gson from a JSON object; 240 of 300 seconds is 80%, the
        // percentage expected below.
        page.add(new Gson().fromJson(obj("videoId", "104", "title", "与顾客沟通的开场白", "duration", 300, "lastLocation", 240), History.class));
        ((CourseHistoryListAdapter) list.getAdapter()).addData(page);
        settle();
        assertShows(history.getView(), "今天", "公司简介与发展历程", "更早", "与顾客沟通的开场白", "观看至80%");
    }

    @Test
    public void withNothingWatchedTheEmptyPageShows() {
        signIn("1000", 100, 0);
        HistoryListFragment history = historyFromTab0();
        // With no views seeded, the empty layout must be visible, not just the list empty.
        assertEquals(View.VISIBLE, history.getView().findViewById(R.id.layout_none).getVisibility());
        assertShows(history.getView(), "暂无记录");
    }
}
