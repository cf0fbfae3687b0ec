package com.ralverix.app.wmpdorders;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralverix.app.R;
import com.ralverix.app.wmpd.activity.expect.ExpectProfitAllListActivity;
import com.ralverix.app.wmpd.activity.expect.ExpectProfitTypeActivity;
import com.ralverix.app.wmpd.fragment.ExpectProfitFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 6: this month's expected profit: money and counts by status, and a status's list. */
@RunWith(RobolectricTestRunner.class)
public class ExpectProfitTest extends WmpdTests {

    @Test
    public void thisMonthsProfitAndCountsAreShown() {
        signIn("18004");
        ExpectProfitAllListActivity screen = open(ExpectProfitAllListActivity.class, new Intent());
        View month = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExpectProfitFragment && "month".equals(f.getArguments().getString("type"))) {
                month = f.getView();
            }
        }
        assertEquals("150.50", text(month, R.id.tv_money));
        assertEquals("1", text(month, R.id.tv_going_order));
        assertEquals("1", text(month, R.id.tv_evaluate_order));
        assertEquals("0", text(month, R.id.tv_fial_order));

        month.findViewById(R.id.ll_success_order).performClick();
        Intent type = started(screen, ExpectProfitTypeActivity.class);
        assertEquals("success", type.getStringExtra("orderStatus"));
    }
}
