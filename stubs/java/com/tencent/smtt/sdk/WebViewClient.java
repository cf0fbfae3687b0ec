// Stand-in for the Tencent X5/TBS web view client (com.tencent.smtt.sdk), an outside browser engine no registry here
// serves: the page callbacks the app overrides; WebView.setWebViewClient adapts it to the platform client.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
