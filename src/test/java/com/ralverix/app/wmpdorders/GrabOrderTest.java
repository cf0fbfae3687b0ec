/*
 * Checks the WMPD home against the backend store for agent 18002. The expected waiting count comes
 * from the pool rows that have no grabbedBy field, so the check holds for whatever the seed
 * contains. A click on the grab image must store exactly one grab for the agent and show a success
 * dialog. The reloaded home must then show one customer fewer.
 */
package com.ralverix.app.wmpdorders;

import android.content.Intent;

import com.ralverix.app.R;
import com.ralverix.app.wmpd.WmpdMainActivity;
import com.ralverix.app.wmpd.dialog.WmpdSuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The WMPD home shows the waiting customers and the drawer; grabbing takes the first one. */
@RunWith(RobolectricTestRunner.class)
public class GrabOrderTest extends WmpdTests {

    @Test
    public void grabbingTakesTheFirstWaitingCustomer() {
        signIn("18002");
        WmpdMainActivity home = open(WmpdMainActivity.class, new Intent());
        // Counting from the store instead of using a fixed number keeps the check valid if the
        // seed changes, e.g. five unclaimed rows must read "5".
        int waiting = server.store.where("wmpdPool", p -> !p.has("grabbedBy")).size();
        assertEquals(String.valueOf(waiting), text(home, R.id.tv_count));
        assertEquals("二级侦探", text(home, R.id.tv_level));
        assertEquals("4.5", text(home, R.id.tv_star));

        home.findViewById(R.id.iv).performClick();
        settle();

        assertEquals(1, server.store.where("wmpdGrabs", g -> "18002".equals(g.get("userId").getAsString())).size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof WmpdSuccessDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the home reloads: one waiting customer less, one dispatch more in the drawer
        assertEquals(String.valueOf(waiting - 1), text(home, R.id.tv_count));
        // The drawer reads 1 because the grab count asserted above is exactly one, so the agent
        // had no earlier grab.
        assertEquals("1", text(home, R.id.tv_my_history_3_money));
    }
}
