/*
 * Signs in an agent holding 150 credits and opens the credit screen. From there it follows the
 * rules button to its picture and the exchange button to the draw web page. A shadow WebView
 * records whether the bridge and scripting were in place when that first page started loading. The
 * page and its exchange endpoint are fetched directly, and two exchanges are made: the first buys
 * a 100-credit cup and the second is refused. Finally the bridge's myPrizeList handler is called
 * to start the gift records.
 */
package com.ralverix.app.creditsgifts;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.CreditGiftActivity;
import com.ralverix.app.activity.CreditShowRulesActivity;
import com.ralverix.app.activity.GiftRecordActivity;
import com.ralverix.app.activity.MineCreditActivity;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the credit screen, the rules picture and the draw page (its bridge there from the first page), where credits buy gifts (not beyond what one has). */
@RunWith(RobolectricTestRunner.class)
public class CreditGiftTest extends CreditsTests {

    /** Notes whether a page, when it starts loading, has the bridge and scripting to call it. */
    @Implements(WebView.class)
    public static class LoadWatch extends ShadowWebView {
        /**
         * It is static so the test can read it after the shadow has run, and it is set again on
         * every loadUrl.
         */
        static boolean bridgeAtLoad;

        @Implementation
        protected void loadUrl(String url) {
            // Both the bridge interface and JavaScript must already be set when loading starts;
            // otherwise the first page loads without them.
            bridgeAtLoad = getJavascriptInterface("WebViewJavascriptBridge") != null && getSettings().getJavaScriptEnabled();
            super.loadUrl(url);
        }
    }

    @Test
    @Config(shadows = LoadWatch.class)
    public void rulesAndExchangingCreditsForAGift() throws ReflectiveOperationException {
        // This points the app's H5 base at the test server, so the rules image and draw page URLs
        // are served there.
        HttpUrlsConstants.BaseH5Url = server.baseUrl() + "h5/";
        JsonObject user = signIn(150);
        MineCreditActivity credit = open(MineCreditActivity.class);
        // Clears starts left over from opening the screen, so started() sees only those the clicks
        // cause.
        clearStarted();

        click(credit.findViewById(R.id.iv_credit_his));
        Intent rulesIntent = started(CreditShowRulesActivity.class);
        assertEquals(server.baseUrl() + "h5/credit/rules.png", rulesIntent.getStringExtra("ruleImg"));
        assertShows(root(open(CreditShowRulesActivity.class, rulesIntent)), "积分规则");

        click(credit.findViewById(R.id.btn_exchange));
        CreditGiftActivity gift = open(CreditGiftActivity.class, started(CreditGiftActivity.class));
        WebView web = gift.findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        // The draw page URL carries the session token in its path, followed by isNew=1.
        assertEquals(server.baseUrl() + "h5/draw/" + SpUtil.getString("token") + "?isNew=1", page);
        assertTrue("the first page has no bridge", LoadWatch.bridgeAtLoad);
        // fetch reads the page's HTML as the web view would get it, without running its scripts.
        String html = fetch("GET", page);
        assertTrue(html, html.contains("我的积分：150") && html.contains("保温杯 100积分"));

        String exchange = server.baseUrl() + "h5/draw/" + SpUtil.getString("token") + "/exchange?goodsId=G101";
        assertTrue(fetch("POST", exchange).contains("兑换成功：保温杯"));
        // 150 credits minus the cup's 100 leaves 50, matched by a -100 row in integralLog and a
        // gift record for the cup.
        assertEquals(50, user.get("integral").getAsInt());
        assertTrue(rows("integralLog", user).stream().anyMatch(l -> l.get("integral").getAsInt() == -100));
        assertTrue(rows("giftRecords", user).stream().anyMatch(r -> r.get("name").getAsString().equals("保温杯")));
        // a second cup is more than the 50 credits left
        assertTrue(fetch("POST", exchange).contains("积分不足"));
        // The refused exchange leaves the balance at 50.
        assertEquals(50, user.get("integral").getAsInt());

        bridge(web, "myPrizeList");
        // Calling the myPrizeList handler starts GiftRecordActivity with showAddr set to true.
        assertTrue(started(GiftRecordActivity.class).getBooleanExtra("showAddr", false));
    }
}
