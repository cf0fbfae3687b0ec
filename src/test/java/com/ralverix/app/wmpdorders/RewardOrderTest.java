/*
 * Agent 18007 is seeded with reward orders worth 88.00 and has no bound Flag wallet. The first
 * test reads the balance, reports an order through its row menu and then checks that a withdraw
 * tap shows the bind-status dialog. The second test switches to the all filter before opening the
 * successful orders, so the list title must name all orders.
 */
package com.ralverix.app.wmpdorders;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.wmpd.activity.common.ReportActivity;
import com.ralverix.app.wmpd.activity.reward.RewardOrderAllListActivity;
import com.ralverix.app.wmpd.activity.reward.RewardOrderTypeActivity;
import com.ralverix.app.wmpd.dialog.FlagStatusDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reward orders with their money; reporting an order; no Flag wallet bound yet. */
@RunWith(RobolectricTestRunner.class)
public class RewardOrderTest extends WmpdTests {

    @Test
    public void rewardOrdersReportAndUnboundWallet() {
        signIn("18007");
        RewardOrderAllListActivity screen = open(RewardOrderAllListActivity.class, new Intent());
        assertEquals("88.00", text(screen, R.id.tv_get_money));
        assertEquals("1", text(screen, R.id.tv_no3));

        RecyclerView rv = screen.findViewById(R.id.rv);
        // The row's arrow opens a dialog, so its report entry is reached through the latest
        // dialog, not through the activity.
        row(rv, "许女士").findViewById(R.id.ivDown).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_report).performClick();
        settle();
        started(screen, ReportActivity.class);

        // withdrawing needs a bound Flag wallet: the app asks the agent to bind one
        screen.findViewById(R.id.tv_add_bank_card).performClick();
        settle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FlagStatusDialog);
    }

    @Test
    public void allSuccessfulOrdersAreTitledAsAll() {
        signIn("18007");
        RewardOrderAllListActivity screen = open(RewardOrderAllListActivity.class, new Intent());
        // The title check further down depends on the all filter being tapped before the success
        // block.
        screen.findViewById(R.id.tv_all).performClick();
        settle();
        screen.findViewById(R.id.ll_success).performClick();
        RewardOrderTypeActivity list = open(RewardOrderTypeActivity.class, started(screen, RewardOrderTypeActivity.class));
        assertEquals("全部已成交订单", text(list, R.id.tv_ttt));
    }
}
