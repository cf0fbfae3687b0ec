/*
 * Opens this month's expected-profit fragment for agent 18004 and checks the money and counts by
 * status against the seeded orders. Tapping the success count starts the type list with
 * orderStatus "success". The second test taps a row while the type list reloads after a pause and
 * resume. After settling, tapping the reloaded row must open the dialog.
 */
package com.ralverix.app.wmpdorders;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.wmpd.activity.expect.ExpectProfitAllListActivity;
import com.ralverix.app.wmpd.activity.expect.ExpectProfitTypeActivity;
import com.ralverix.app.wmpd.fragment.ExpectProfitFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** This month's expected profit: money and counts by status, and a status's list. */
@RunWith(RobolectricTestRunner.class)
public class ExpectProfitTest extends WmpdTests {

    @Test
    public void thisMonthsProfitAndCountsAreShown() {
        signIn("18004");
        ExpectProfitAllListActivity screen = open(ExpectProfitAllListActivity.class, new Intent());
        View month = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The screen holds several ExpectProfitFragments; the one whose "type" argument is
            // "month" is this month's, and its view is the one checked.
            if (f instanceof ExpectProfitFragment && "month".equals(f.getArguments().getString("type"))) {
                month = f.getView();
            }
        }
        // These figures follow from agent 18004's seeded orders: 150.50 in money, and one each
        // ongoing and being evaluated.
        assertEquals("150.50", text(month, R.id.tv_money));
        assertEquals("1", text(month, R.id.tv_going_order));
        assertEquals("1", text(month, R.id.tv_evaluate_order));
        assertEquals("0", text(month, R.id.tv_fial_order));

        month.findViewById(R.id.ll_success_order).performClick();
        Intent type = started(screen, ExpectProfitTypeActivity.class);
        assertEquals("success", type.getStringExtra("orderStatus"));
    }

    @Test
    public void aRowTappedWhileTheListReloadsOpensOnceLoaded() {
        signIn("18004");
        ActivityController<ExpectProfitTypeActivity> screen = Robolectric.buildActivity(ExpectProfitTypeActivity.class,
                new Intent().putExtra("type", "month").putExtra("orderStatus", "success")).setup().visible();
        settle();
        RecyclerView rv = screen.get().findViewById(R.id.recyclerView);
        View row = row(rv, "韩女士");

        // back on the screen, the list reloads; its old rows are still shown until the answer comes
        screen.pause().resume();
        // The tap lands on a row from before the reload, while the answer is still pending.
        row.findViewById(R.id.ivDown).performClick();
        settle();
        // The row is looked up again after settling, since the list has been rebuilt. Its tap must
        // now open the dialog holding tv_report.
        row(rv, "韩女士").findViewById(R.id.ivDown).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_report));
    }
}
