package com.ralverix.app.fnmeetings;

import android.content.Intent;

import com.ralverix.app.R;
import com.ralverix.app.activity.FNMeetingMainActivity;
import com.ralverix.app.activity.StarLottoActivity;
import com.ralverix.app.activity.StarLottoJackpotActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 9: the FN home's lotto icon opens the lotto page of the current state; the jackpot lists my numbers. */
@RunWith(RobolectricTestRunner.class)
public class FnStarLottoTest extends FnTests {

    @Test
    public void lottoAndJackpotShowMyNumbers() {
        signIn("13003");
        FNMeetingMainActivity main = open(FNMeetingMainActivity.class, intent(FNMeetingMainActivity.class));
        clearStarted();
        main.findViewById(R.id.img_nd).performClick();
        await();
        Intent lotto = started(StarLottoActivity.class);
        assertEquals("no", lotto.getStringExtra("state"));
        open(StarLottoActivity.class, lotto);

        StarLottoJackpotActivity jackpot = open(StarLottoJackpotActivity.class, intent(StarLottoJackpotActivity.class));
        assertTrue(shows(jackpot, "2020-01期乐透抽奖"));
        assertTrue(shows(jackpot, "已中奖，查看奖品"));
    }
}
