/*
 * Covers newcomer growth. A level-1100 user who joined 3 days ago sees the entry on the school
 * fragment, taps it and passes the splash into XrczActivity, whose ViewPager holds one course
 * fragment per part. Videos must be watched in order, and watching the first to its end writes an
 * xrczStudies row with isEnd 1. A part's exam goes from single-choice to multiple-choice questions
 * and stores an xrczExams row. The last test checks that an open exam start page, given a new
 * intent, starts the new business's exam.
 */
package com.ralverix.app.vschoolcourses;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.certificate.ExamActivity;
import com.ralverix.app.certificate.bean.StartExamInfoBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.reversion.school.MeSchoolFragment;
import com.ralverix.app.reversion.school.xrcz.XrczActivity;
import com.ralverix.app.reversion.school.xrcz.XrczClassCourseDetailsActivity;
import com.ralverix.app.reversion.school.xrcz.XrczCourseFragment;
import com.ralverix.app.reversion.school.xrcz.XrczExamActivity;
import com.ralverix.app.reversion.school.xrcz.XrczExamResultActivity;
import com.ralverix.app.reversion.school.xrcz.XrczSplashActivity;
import com.ralverix.app.reversion.school.xrcz.XrczStartExamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.HashMap;

import static com.ralverix.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A newcomer enters growth from tab 0, watches the first video in order, passes a part's exam. */
@RunWith(RobolectricTestRunner.class)
public class XrczTest extends VSchoolTests {

    private static XrczCourseFragment page(XrczActivity xrcz, int index) {
        ViewPager vp = xrcz.findViewById(R.id.vp);
        // The test reads getView() from this fragment, so it relies on getItem handing back the
        // instance the pager already shows; a freshly made fragment would have no view.
        return (XrczCourseFragment) ((androidx.fragment.app.FragmentStatePagerAdapter) vp.getAdapter()).getItem(index);
    }

    /** A tap as a finger gives it (the floating entry reacts to touches only). */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP 50 ms later at (5, 5) in the view's own coordinates; performClick
        // would not reach a listener that reacts to touches only.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
    }

    @Test
    public void aNewcomerEntersFromTab0AndWatchesTheFirstVideo() {
        // Level "1100", joined 3 days ago, is the user for whom the entry is asserted visible
        // below.
        JsonObject user = signIn("1100", 3, 0);
        ReversionMainActivity main = open(ReversionMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReversionMainActivity.class));
        MeSchoolFragment school = fragment(main.getSupportFragmentManager(), MeSchoolFragment.class);
        View entry = school.getView().findViewById(R.id.tvEnterXrcz);
        assertEquals(View.VISIBLE, entry.getVisibility());
        clearStarted();
        tap(entry);
        follow(XrczSplashActivity.class).findViewById(R.id.tvEnter).performClick();
        XrczActivity xrcz = follow(XrczActivity.class);

        View all = page(xrcz, 0).getView();
        assertShows(all, "全部视频", "认识我们的公司", "企业文化与价值观");
        RecyclerView videos = all.findViewById(R.id.rv);
        // Tapping the second video before the first has been watched brings up the "watch in
        // order" dialog.
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertShows(dialog().getWindow().getDecorView(), "请按顺序解锁视频");
        dialog().findViewById(R.id.tv_ok).performClick();

        JsonObject first = server.store.find("xrczVideos", "videoId", "801");
        // Robolectric's retriever knows no duration unless one is registered for the exact source.
        // The key is the m3u8 URL built through AppUtils.getMediaUrl, and the duration is 240000
        // ms, which is 240 s.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(AppUtils.getMediaUrl(first.get("source").getAsString(), "m3u8"),
                new HashMap<>()), MediaMetadataRetriever.METADATA_KEY_DURATION, "240000");
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        follow(XrczClassCourseDetailsActivity.class);
        dialog().findViewById(R.id.tv_confirm).performClick();  // not on Wi-Fi: play anyway
        settle();
        // Advancing the main looper by 241 s passes the registered 240 s, so playback runs to its
        // end and the study row is written with isEnd 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(241));
        settle();
        JsonObject study = rows("xrczStudies", user.get("userId").getAsString()).get(0);
        assertEquals("801", study.get("videoId").getAsString());
        assertEquals(1, study.get("isEnd").getAsInt());
    }

    private static void choose(XrczExamActivity exam, int question, int option) {
        RecyclerView questions = exam.findViewById(R.id.rv);
        RecyclerView options = questions.findViewHolderForAdapterPosition(question).itemView.findViewById(R.id.rv);
        options.findViewHolderForAdapterPosition(option).itemView.findViewById(R.id.cl).performClick();
        settle();
    }

    @Test
    public void aPartsExamIsPassedOnceItsVideosAreWatched() {
        JsonObject user = signIn("1100", 3, 0);
        String userId = user.get("userId").getAsString();
        // Both videos are seeded as fully watched (isEnd 1, 100 percent) so the part's challenge
        // opens the exam.
        for (String videoId : new String[]{"801", "802"}) {
            server.store.insert("xrczStudies", "id", obj("userId", userId, "videoId", videoId, "isEnd", 1, "percentage", 100));
        }
        XrczActivity xrcz = open(XrczActivity.class, new Intent(RuntimeEnvironment.getApplication(), XrczActivity.class));
        click(xrcz.findViewById(R.id.mc), "公司介绍");
        View part = page(xrcz, 1).getView();
        assertShows(part, "公司介绍", "挑战答题");
        click(part, "挑战答题");
        XrczExamActivity exam = follow(XrczExamActivity.class);

        // the multiple-choice page waits for every single-choice answer
        exam.findViewById(R.id.tv_next_step).performClick();
        // With no single-choice answer given, the next step is refused with this toast.
        assertEquals("请先完成所有单选题目", toast());
        choose(exam, 0, 0);
        exam.findViewById(R.id.tv_next_step).performClick();
        settle();
        // After moving to the multiple-choice page, its first question gets options 0 and 1.
        choose(exam, 0, 0);
        choose(exam, 0, 1);
        exam.findViewById(R.id.tv_commit).performClick();
        settle();

        XrczExamResultActivity result = follow(XrczExamResultActivity.class);
        // Both questions answered as chosen count as two right, and the stored exam row carries
        // type "1301".
        assertEquals("正确：2个", ((TextView) result.findViewById(R.id.tv_suc)).getText().toString());
        assertEquals("1301", rows("xrczExams", userId).get(0).get("type").getAsString());
    }

    /** The exam start page is open once; opened again for another business it starts that business's exam. */
    @Test
    public void theOpenExamStartPageTakesTheBusinessItIsOpenedAgainFor() {
        signIn("1100", 3, 0);
        ActivityController<XrczStartExamActivity> page = Robolectric.buildActivity(XrczStartExamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XrczStartExamActivity.class)
                        .putExtra("businessCode", "2C-JKGLS").putExtra("level", 1)).setup().visible();
        settle();
        // newIntent delivers the second intent to the same instance, which must now take the
        // 2C-GGYYS business and not keep 2C-JKGLS.
        page.newIntent(new Intent(RuntimeEnvironment.getApplication(), XrczStartExamActivity.class)
                .putExtra("businessCode", "2C-GGYYS").putExtra("level", 1));
        settle();
        // Earlier starts are cleared so started() finds only the exam opened by the tap below.
        clearStarted();

        page.get().findViewById(R.id.iv_go_ml).performClick();
        Intent exam = started(ExamActivity.class);
        assertEquals("2C-GGYYS", exam.getStringExtra("businessCode"));
        // The bean's videoType must be the one that goes with the second business, 2101.
        assertEquals(2101, ((StartExamInfoBean) exam.getSerializableExtra("bean")).videoType);
    }
}
