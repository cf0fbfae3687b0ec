/*
 * Checks sign-in on the calendar screen. With sign rows stored for the two previous days, the
 * screen shows a total of two days, a two-day run, and no background on today's cell. One tap
 * signs today: both counts go to three, five credits are added with one log row, and today's cell
 * gets a background. Reopening shows today as signed, and a second tap is refused with no credit
 * or sign row added. Two helpers walk the calendar's view tree to find a day's cell by its text.
 */
package com.ralverix.app.creditsgifts;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.SignCalendarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static com.ralverix.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The calendar marks the signed days; signing in today gives credits and lengthens the run; once a day only. */
@RunWith(RobolectricTestRunner.class)
public class SignCalendarTest extends CreditsTests {

    @Test
    public void signingInTodayOnce() {
        // The user starts with 20 credits, so the +5 from signing gives 25.
        JsonObject user = signIn(20);
        LocalDate today = LocalDate.now();
        // Yesterday and the day before, so the run is unbroken up to today.
        for (int daysAgo = 1; daysAgo <= 2; daysAgo++) {
            server.store.insert("signs", "id", obj("userId", userId(user), "date", today.minusDays(daysAgo).toString()));
        }
        SignCalendarActivity sign = open(SignCalendarActivity.class);
        assertShows(root(sign), "已累计签到2天", "您已连续签到2天");
        View calendar = sign.findViewById(R.id.mcv);
        // An unsigned day's cell has no background drawable; after signing it gets one.
        assertNull(dayCell(calendar, today.getDayOfMonth()).getBackground());

        click(sign.findViewById(R.id.tv_sign));
        assertShows(root(sign), "已累计签到3天", "您已连续签到3天", "签到成功");
        assertEquals(25, user.get("integral").getAsInt());
        // Only the tap writes a credit log row; the seeded sign rows made none.
        assertEquals(1, rows("integralLog", user).size());
        assertNotNull(dayCell(calendar, today.getDayOfMonth()).getBackground());

        // opened again the same day: signed already; another tap is refused by the server
        sign = open(SignCalendarActivity.class);
        assertShows(root(sign), "今日已签到", "您已连续签到3天");
        click(sign.findViewById(R.id.tv_sign));
        assertEquals("今天已经签到过了", ShadowToast.getTextOfLatestToast());
        assertEquals(25, user.get("integral").getAsInt());
        // The two seeded rows plus today's make three; the refused tap added none.
        assertEquals(3, rows("signs", user).size());
    }

    /** The calendar's cell of the day of the shown month. */
    private static TextView dayCell(View calendar, int day) {
        // Keeps the last match in pre-order, not the first. If nothing matches, the assertion
        // below fails and names the day.
        TextView found = null;
        for (View v : views(calendar)) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(String.valueOf(day))) {
                found = (TextView) v;
            }
        }
        assertNotNull("no day " + day, found);
        return found;
    }

    /**
     * Flattens the tree in pre-order: the root, then the subtree of each child in child order.
     */
    private static java.util.List<View> views(View root) {
        java.util.List<View> out = new java.util.ArrayList<>();
        out.add(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }
}
