// Stand-in for the Tencent X5/TBS chrome client (com.tencent.smtt.sdk), an outside browser engine no registry here
// serves: the progress callback the app overrides; WebView.setWebChromeClient adapts it to the platform client.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
