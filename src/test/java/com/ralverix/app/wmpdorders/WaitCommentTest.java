/*
 * Both tests use agent 18004, who has two waitScore orders in the store. The first test reaches
 * the list from the drawer's count and checks that each customer has a row. The second test
 * switches those store rows to success, triggers a pull-to-refresh and expects an empty list with
 * the empty view shown.
 */
package com.ralverix.app.wmpdorders;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.wmpd.WaitCommentActivity;
import com.ralverix.app.wmpd.WmpdMainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's "to comment" count opens the orders waiting for the customer's score. */
@RunWith(RobolectricTestRunner.class)
public class WaitCommentTest extends WmpdTests {

    @Test
    public void ordersWaitingForAScoreAreListed() {
        signIn("18004");
        WmpdMainActivity home = open(WmpdMainActivity.class, new Intent());
        assertEquals("待评价：2笔", text(home, R.id.tv_dpj));
        home.findViewById(R.id.tv_dpj).performClick();
        WaitCommentActivity list = open(WaitCommentActivity.class, started(home, WaitCommentActivity.class));

        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        row(rv, "沈先生");
        row(rv, "朱女士");
    }

    @Test
    public void aRefreshAfterEveryOrderIsScoredShowsTheEmptyView() {
        signIn("18004");
        WaitCommentActivity list = open(WaitCommentActivity.class, new Intent());
        RecyclerView rv = list.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());

        // the customers score both orders in WeChat, then the agent pulls to refresh
        List<JsonObject> waiting = server.store.where("wmpdOrders", o -> "18004".equals(o.get("userId").getAsString())
                && "waitScore".equals(o.get("orderStatus").getAsString()));
        // The test relies on where returning the stored rows themselves: they are changed in
        // place, and the refresh's request then sees the new status.
        waiting.forEach(o -> o.addProperty("orderStatus", "success"));
        try {
            ((SmartRefreshLayout) list.findViewById(R.id.srl)).autoRefresh();
            // autoRefresh does not load at once, so the main looper's clock is advanced two
            // seconds to start the load, and settle then lets the response arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            settle();
            assertEquals(0, rv.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, list.findViewById(R.id.cl_empty).getVisibility());
        } finally {
            // The rows are restored in finally because the store is shared, and the other tests
            // using 18004 expect two waiting orders.
            waiting.forEach(o -> o.addProperty("orderStatus", "waitScore"));
        }
    }
}
