/*
 * Shows a web page in a WebView for a given medalId and lets the page control this screen through
 * a script bridge. start puts the medalId into the intent. onCreate reads it back and builds the
 * page URL from the base address, the stored token and that id. A progress dialog is shown from
 * page start until page finish. The page can call callHandler either to close the screen with
 * RESULT_OK or to open the gift record list, and the analytics agent is told of page start and end
 * on resume and pause.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.widget.CustomProgressDialog;

public class VclassCJActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    private String medalId;
    private CustomProgressDialog mDialog;

    @Override
    public int getLayoutId() {
        return R.layout.layout_bridge_web_view;
    }

    /**
     * A null medalId is not rejected; string concatenation puts the text null into the URL.
     */
    public static void start(Context context, String medalId) {
        Intent intent = new Intent(context, VclassCJActivity.class);
        intent.putExtra("medalId", medalId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created before the client is attached, so onPageStarted always has a
        // dialog to show.
        mDialog = new CustomProgressDialog(this, R.style.MyDialog);
        medalId = getIntent().getStringExtra("medalId");
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                mDialog.show();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                mDialog.dismiss();
            }
        };
        mWebView.setWebViewClient(webViewClient);
        mWebView.loadUrl(HttpUrlsConstants.BaseH5Url + "draw/medal/index?accessToken=" + SpUtil.getString("token") +
                "&medalId=" + medalId);
        // The page reaches JsObject's methods under the name WebViewJavascriptBridge.
        mWebView.addJavascriptInterface(new JsObject(),"WebViewJavascriptBridge");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
    }

    private class JsObject {
        @JavascriptInterface
        public void callHandler(String method, String msg, Object object) {
            if ("backApp".equals(method)) {
                setResult(RESULT_OK);
                finish();
            } else if (TextUtils.equals(method, "myPrizeList")) {
                // Opens the gift record screen on top of this one with showAddr set to true. This
                // screen stays open underneath.
                Intent intent = new Intent(VclassCJActivity.this, GiftRecordActivity.class);
                intent.putExtra("showAddr", true);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used in onPause, so the agent can pair each start with its end.
        MobclickAgent.onPageStart("V课堂抽奖");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("V课堂抽奖");
        MobclickAgent.onPause(this);
    }
}
