package com.ralverix.app.wmpdorders;

import android.content.Intent;
import android.widget.EditText;

import com.ralverix.app.R;
import com.ralverix.app.wmpd.TxActivity;
import com.ralverix.app.wmpd.activity.reward.RewardOrderAllListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** With a bound Flag wallet the agent withdraws part of the balance; an empty amount is refused. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends WmpdTests {

    @Test
    public void withdrawingPartOfTheBalance() {
        signIn("18005");
        RewardOrderAllListActivity rewards = open(RewardOrderAllListActivity.class, new Intent());
        assertEquals("150.00", text(rewards, R.id.tv_get_money));
        rewards.findViewById(R.id.tv_add_bank_card).performClick();
        settle();
        TxActivity tx = open(TxActivity.class, started(rewards, TxActivity.class));

        tx.findViewById(R.id.tv_tx).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

        ((EditText) tx.findViewById(R.id.et_money)).setText("100");
        tx.findViewById(R.id.tv_tx).performClick();
        settle();
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertTrue(tx.isFinishing());
        assertEquals(1, server.store.where("wmpdWithdraws", w -> "18005".equals(w.get("userId").getAsString())
                && "100.00".equals(w.get("money").getAsString())).size());
        // the balance on the reward screen follows
        assertEquals("50.00", text(rewards, R.id.tv_get_money));
    }
}
