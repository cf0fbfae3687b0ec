/*
 * Opens tab 0's growth entry, with the intro flag already set, and checks the dialog that
 * XrczActivity shows. The two tests differ only in the second signIn argument, 25 or 40. One
 * applies for a renewal: the toast shows, the dialog closes and the activity stays open, with an
 * applied row stored. The other shows the closed message, and confirming it finishes the activity.
 */
package com.ralverix.app.vschoolcourses;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.reversion.school.MeSchoolFragment;
import com.ralverix.app.reversion.school.xrcz.XrczActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Past the 20 study days, the newcomer asks the superior for 10 more days; past 30 the course is closed. */
@RunWith(RobolectricTestRunner.class)
public class RenewalTest extends VSchoolTests {

    /** Tab 0's growth entry, after the intro was seen once. */
    private XrczActivity growthFromTab0() {
        // Setting this flag first lets the entry open XrczActivity directly instead of the intro.
        SpUtil.putBoolean("has_enter_xrcz", true);
        ReversionMainActivity main = open(ReversionMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReversionMainActivity.class));
        View entry = fragment(main.getSupportFragmentManager(), MeSchoolFragment.class).getView().findViewById(R.id.tvEnterXrcz);
        // Clearing started intents before the touch makes follow find the XrczActivity intent the
        // entry starts.
        clearStarted();
        long now = SystemClock.uptimeMillis();
        // The entry is driven with raw touch events rather than performClick: a DOWN and then an
        // UP at the same point, 50 ms apart, read as a single tap.
        entry.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        entry.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        return follow(XrczActivity.class);
    }

    @Test
    public void afterTwentyDaysTheNewcomerAsksForMoreTime() {
        JsonObject user = signIn("1100", 25, 0);
        XrczActivity xrcz = growthFromTab0();
        Dialog ask = dialog();
        assertShows(ask.getWindow().getDecorView(), "您的学习时长已超过20天", "立即申请");
        // Confirming applies for the extra days; the toast, the closed dialog and the stored
        // renewal row are all checked after settle.
        ask.findViewById(R.id.tv_ok).performClick();
        settle();
        assertEquals("续签成功", toast());
        assertFalse(ask.isShowing());
        assertFalse(xrcz.isFinishing());
        JsonObject renewal = rows("xrczRenewals", user.get("userId").getAsString()).get(0);
        // The renewal row is stored under the user's id with status "applied".
        assertEquals("applied", renewal.get("status").getAsString());
    }

    @Test
    public void pastThirtyDaysTheCourseIsClosed() {
        signIn("1100", 40, 0);
        XrczActivity xrcz = growthFromTab0();
        Dialog closed = dialog();
        assertShows(closed.getWindow().getDecorView(), "未按时完成所有课程答题");
        closed.findViewById(R.id.tv_ok).performClick();
        // Confirming the closed message finishes XrczActivity, so the user cannot stay on the
        // course.
        assertTrue(xrcz.isFinishing());
    }
}
