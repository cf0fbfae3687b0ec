package com.ralverix.app.wmpdorders;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.wmpd.WaitCommentActivity;
import com.ralverix.app.wmpd.WmpdMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 5: the drawer's "to comment" count opens the orders waiting for the customer's score. */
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
}
