/*
 * Loads a web page into a WebView, building the URL from the H5 base URL, a "forest/" path, the
 * stored token and "?isNew=1". A progress dialog shows from page start until page finish. The page
 * calls back through an object registered as WebViewJavascriptBridge: "backApp" sets RESULT_OK and
 * closes the screen, and "myPrizeList" opens the gift record screen with showAddr set to true.
 * onDestroy dismisses the dialog and tears the WebView down.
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
 * 游戏
 */

public class GameActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;

    private CustomProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialog = new CustomProgressDialog(this, R.style.MyDialog);
        //加载webview
        WebViewClient webViewClient = new WebViewClient(){
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Showing or dismissing a dialog while the activity is finishing can throw a
                // window error, so both callbacks check isFinishing first.
                if(!isFinishing()){
                    mDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if(!isFinishing()){
                    mDialog.dismiss();
                }
            }
        };
        mWebView.setWebViewClient(webViewClient);
        mWebView.loadUrl(HttpUrlsConstants.BaseH5Url + "forest/" + SpUtil.getString("token") + "?isNew=1");
        // Script on the page calls callHandler(name, value, callback) on this object name.
        mWebView.addJavascriptInterface(new JsObject(), "WebViewJavascriptBridge");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    protected void onDestroy() {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        // WebView timers are shared across the process, so resuming them before destroy keeps them
        // running for any other WebView.
        mWebView.clearCache(true);
        mWebView.resumeTimers();
        mWebView.destroy();
        super.onDestroy();
    }

    private class JsObject {

        /**
         * Only the two handler names below do anything; every other name is ignored, and value and
         * callBack are not read.
         */
        @JavascriptInterface
        public void callHandler(String handlerName, String value, Object callBack) {
            //返回应用
            if("backApp".equals(handlerName)){
                // RESULT_OK tells the calling screen that the page asked to return to the app.
                setResult(RESULT_OK);
                finish();
            }else if(TextUtils.equals(handlerName,"myPrizeList")){
                //查询我的奖品
                Intent intent = new Intent(GameActivity.this,GiftRecordActivity.class);
                intent.putExtra("showAddr", true);
                startActivity(intent);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_bridge_web_view;
    }

}
