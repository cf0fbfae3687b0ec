/*
 * Hosts the points-for-gifts web page in an X5 WebView and lets the page drive navigation through
 * a JavaScript bridge. The page URL is built from the H5 base address and the saved token. A
 * progress dialog covers each page load. The page calls callHandler to close this screen with
 * RESULT_OK or to open the gift record list.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.widget.CustomProgressDialog;

/**
 * 积分换礼
 */

public class CreditGiftActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView mWebView;
    private CustomProgressDialog mDialog;

    @Override
    public int getLayoutId() {
        return R.layout.layout_bridge_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One dialog instance is reused across all page loads: it is shown on each page start and
        // dismissed on each page finish.
        mDialog = new CustomProgressDialog(this, R.style.MyDialog);
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mDialog.dismiss();
            }
        };
        mWebView.setWebViewClient(client);
        // The bridge and the settings are in place before the first load, so the first page
        // already reaches them.
        mWebView.addJavascriptInterface(new JsObject(), "WebViewJavascriptBridge");
        mWebView.getSettings().setJavaScriptEnabled(true);
        //设置适应Html5 的一些方法
        mWebView.getSettings().setDomStorageEnabled(true);
        // The URL is the H5 base, then "draw/", then the saved token as a path segment, then
        // "?isNew=1".
        mWebView.loadUrl(HttpUrlsConstants.BaseH5Url + "draw/" + SpUtil.getString("token") + "?isNew=1");
    }

    private class JsObject {
        @JavascriptInterface
        public void callHandler(String target, String msg, Object function) {
            if ("backApp".equals(target)) {
                setResult(RESULT_OK);
                finish();
            } else if (TextUtils.equals(target, "myPrizeList")) {
                Intent intent = new Intent(CreditGiftActivity.this, GiftRecordActivity.class);
                intent.putExtra("showAddr", true);
                startActivity(intent);
            }

        }
    }
}
