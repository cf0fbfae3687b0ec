/*
 * Seeds three credit log rows, one three days back and two for today, and opens the credit screen.
 * That screen shows per-day totals in one list and the lines of one day in the other. The test
 * checks that the newest day's lines show first. It then taps the older day and checks the shown
 * lines and that the detail request carried that day's date.
 */
package com.ralverix.app.creditsgifts;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.MineCreditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static com.ralverix.server.BackendServer.obj;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The credit screen sums the credit lines by day, shows the newest day's lines, and a tapped day's lines. */
@RunWith(RobolectricTestRunner.class)
public class MineCreditTest extends CreditsTests {

    @Test
    public void creditsByDayAndTheLinesOfADay() {
        // The user starts with 107 credits, which matches the balance of the last log row (100 + 5
        // + 2).
        JsonObject user = signIn(107);
        // Both dates come from the current clock, so today is always the newest day and the other
        // is three days before it.
        String today = LocalDate.now().toString(), earlier = LocalDate.now().minusDays(3).toString();
        server.store.insert("integralLog", "id", obj("userId", userId(user), "integral", 100, "remark", "完成课程",
                "balance", 100, "createTime", earlier + " 10:00:00"));
        server.store.insert("integralLog", "id", obj("userId", userId(user), "integral", 5, "remark", "每日签到",
                "balance", 105, "createTime", today + " 08:00:00"));
        server.store.insert("integralLog", "id", obj("userId", userId(user), "integral", 2, "remark", "首次评论课程",
                "balance", 107, "createTime", today + " 09:30:00"));

        MineCreditActivity credit = open(MineCreditActivity.class);
        RecyclerView days = credit.findViewById(R.id.rv_control);
        // Today's total is 5 + 2 = +7, shown above the earlier day's +100.
        assertShows(days, today, "+7", earlier, "+100");
        RecyclerView lines = credit.findViewById(R.id.rv_detail);
        assertShows(lines, "每日签到", "+5", "首次评论课程", "+2");

        // Position 1 is the earlier day, because the newest day sits at position 0.
        click(days.findViewHolderForAdapterPosition(1).itemView);
        assertShows(lines, "完成课程", "+100", earlier + " 10:00:00");
        // The earlier day's lines replace today's; they are not added to them.
        assertFalse(texts(lines).contains("每日签到"));
        // The detail list request must carry the tapped day as its createDate parameter.
        assertTrue(server.received.stream().anyMatch(c -> c.path.equals("api-vlook/integral/detail/list")
                && earlier.equals(c.param("createDate"))));
    }
}
