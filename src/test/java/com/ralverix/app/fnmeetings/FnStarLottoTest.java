/*
 * Opens the lotto page from the FN home's img_nd icon and checks the state extra it is started
 * with. It then calls the page's JavaScript bridge the way the web page would, and checks the
 * jackpot screen that call opens.
 */
package com.ralverix.app.fnmeetings;

import android.content.Intent;
import android.webkit.WebView;

import com.ralverix.app.R;
import com.ralverix.app.activity.FNMeetingMainActivity;
import com.ralverix.app.activity.StarLottoActivity;
import com.ralverix.app.activity.StarLottoJackpotActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The FN home's lotto icon opens the lotto page of the current state; the jackpot lists my numbers. */
@RunWith(RobolectricTestRunner.class)
public class FnStarLottoTest extends FnTests {

    @Test
    public void lottoAndJackpotShowMyNumbers() throws ReflectiveOperationException, IOException {
        signIn("13003");
        FNMeetingMainActivity main = homeFromStart();
        clearStarted();
        main.findViewById(R.id.img_nd).performClick();
        await();
        Intent lotto = started(StarLottoActivity.class);
        // After the home reached from the start, the lotto page is started with state "no".
        assertEquals("no", lotto.getStringExtra("state"));
        StarLottoActivity page = open(StarLottoActivity.class, lotto);

        // the page's "我的号码" button calls the app's bridge
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("WebViewJavascriptBridge");
        // The bridge's class is not visible to this test, so callHandler is found by reflection.
        // setAccessible lets invoke succeed even when that class is not public.
        java.lang.reflect.Method callHandler = bridge.getClass().getMethod("callHandler", String.class, String.class, Object.class);
        callHandler.setAccessible(true);
        // The handler name toMyLottery is called with empty data and no callback, which must start
        // the jackpot screen.
        callHandler.invoke(bridge, "toMyLottery", "", null);
        StarLottoJackpotActivity jackpot = open(StarLottoJackpotActivity.class, started(StarLottoJackpotActivity.class));
        assertTrue(shows(jackpot, "2020-01期乐透抽奖"));
        assertTrue(shows(jackpot, "已中奖，查看奖品"));
    }
}
