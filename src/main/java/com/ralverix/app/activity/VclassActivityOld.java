/*
 * Hosts a web page of study content, loading a URL built from the saved token, and falls back to
 * the device browser when setup throws. A progress dialog follows page loading. A JavaScript
 * object named WebViewJavascriptBridge lets the page ask for a native course screen. The back
 * arrow and system back both walk the web history first and close the screen once no history
 * remains.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.CustomProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * V课堂
 */
public class VclassActivityOld extends BaseActivity {
    private static final String TAG = "VclassActivity";

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.back)
    ImageView mBack;

    /**
     * The saved token is appended as a path segment, followed by the isNew=1 query; the browser
     * fallback uses the same URL.
     */
    private static final String URL = HttpUrlsConstants.BaseH5Url + "study/";
    private CustomProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any Throwable during super.onCreate or WebView setup sends the user to the same URL in
        // an external browser and closes this screen.
        try {
            super.onCreate(savedInstanceState);
            //dialog
            mDialog = new CustomProgressDialog(this, R.style.MyDialog);

            initVebView();

            initListener();
        } catch (Throwable e) {
            ToastUtil.showShort("页面加载失败，跳转到浏览器操作");
            Uri uri = Uri.parse(URL + SpUtil.getString("token") + "?isNew=1");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            finish();
            e.printStackTrace();
        }
    }

    private void initVebView() {
        //加载网页
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The isFinishing checks keep the dialog from being shown or dismissed while the
                // activity is closing.
                if (!isFinishing()) {
                    mDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (!isFinishing()) {
                    mDialog.dismiss();
                }
            }
        };
        mWebView.setWebViewClient(webViewClient);
        mWebView.loadUrl(URL + SpUtil.getString("token") + "?isNew=1");
        // 加入js交互类
        mWebView.addJavascriptInterface(new JsObject(), "WebViewJavascriptBridge");
        // 设置支持js
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 启用DOM存储
        mWebView.getSettings().setDomStorageEnabled(true);
    }

    /**
     * System back pops web history; at the root it resumes timers and destroys the WebView before
     * finishing.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mWebView.resumeTimers();
            mWebView.destroy();
            finish();
        }
    }

    private void initListener() {
        // The back arrow only finishes at the root; the WebView is then torn down in onDestroy.
        mBack.setOnClickListener(view -> {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Clears the cache including disk files, then destroys the WebView before the base class
        // teardown.
        mWebView.clearCache(true);
        mWebView.resumeTimers();
        mWebView.destroy();
        super.onDestroy();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_vclass_login;
    }

    /**
     * js交互类
     */
    private class JsObject {

        /**
         * @param actionType 方法名
         * @param data       h5传来的数据
         * @param callBack   回调
         */
        @JavascriptInterface
        public void callHandler(String actionType, String data, Object callBack) {
            // Only the openList action is handled; any other actionType is ignored.
            if ("openList".equals(actionType)) {
                LogUtils.d(TAG, "data : " + data);

                String type = "";

                // Malformed JSON or a missing type leaves type empty, so no screen opens. For
                // example, data {"type":"1002"} opens VClassMainActivity with type 1002.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    type = jsonObject.getString("type");
                    LogUtils.d(TAG, "login type : " + type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(type)) {
                    Intent intent = new Intent(VclassActivityOld.this, VClassMainActivity.class);
                    intent.putExtra("type", type);
                    // CLEAR_TOP removes activities above an existing instance of the course screen
                    // in its task, and this page finishes afterwards.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }

        }
    }
}
