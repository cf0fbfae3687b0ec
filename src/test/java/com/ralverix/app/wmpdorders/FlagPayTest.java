/*
 * Drives the path from a push to the Flag page's pay call. Agent 18001 receives push type GYHD001,
 * and the app opens a FlagWebViewActivity. The test then reaches the page's web view through
 * Robolectric's shadow, checks the loaded URL and calls the JavaScript bridge's native interface
 * directly. Only the app's handling of openAppPay is exercised, not any script on the page.
 */
package com.ralverix.app.wmpdorders;

import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.ralverix.app.R;
import com.ralverix.app.base.FlagWebViewActivity;
import com.ralverix.app.push.PushUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push GYHD001 opens the Flag H5 page for the agent; its pay call finds no WeChat and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class FlagPayTest extends WmpdTests {

    @Test
    public void theFlagPageOpensForTheAgentAndItsPayCallStaysUnpaid() throws Exception {
        signIn("18001");
        PushUtil.push(RuntimeEnvironment.getApplication(), "GYHD001", "");
        settle();
        FlagWebViewActivity page = follow(FlagWebViewActivity.class);

        // The bridge view is taken by position as the container's first child, so the cast fails
        // if the layout puts anything else there first.
        BridgeWebView web = (BridgeWebView) ((android.view.ViewGroup) page.findViewById(R.id.fl_web_view_container)).getChildAt(0);
        ShadowWebView shadow = shadowOf((WebView) web);
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().endsWith("vmsUserId=18001"));

        // The native interface is fetched from the shadow by the name it was registered under, so
        // the call below reaches the app the way page script would.
        BridgeWebView.NativeBridge bridge = (BridgeWebView.NativeBridge) shadow.getJavascriptInterface("__BridgeNative");
        bridge.call("openAppPay", "{\"prepayid\":\"wx-1\",\"nonceStr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}", "cb_1");
        settle();
        assertEquals("请先安装微信客户端", toast());
    }
}
