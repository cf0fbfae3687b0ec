/*
 * Shows a lottery web page inside an in-app WebView. It picks one of three page paths from the
 * "state" intent extra and appends the stored token to the URL. onCreate chooses the URL first,
 * then sets up the window, the WebView client, the JavaScript bridge and the back button; if any
 * of that throws, the same URL opens in an external app and the activity closes. Page-load
 * callbacks toggle a progress dialog and the rule button, the rule button fetches a rule image URL
 * from the server, and lifecycle hooks report page start and end to analytics and tear the WebView
 * down.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.CustomProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class StarLottoActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tvRule)
    TextView tvRule;
    private CustomProgressDialog mDialog;
    /**
     * Default target, kept when the "state" extra matches none of the three cases.
     */
    private String url = HttpUrlsConstants.BaseH5Url + "activity/lottery/";
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Chosen before the try block so that the catch block can open the same page.
        String state = getIntent().getStringExtra("state");
        // A String switch compares with equals, and a value outside the three cases leaves url at
        // its default.
        switch (state) {
            case "no":
                url = HttpUrlsConstants.BaseH5Url + "activity/lottery/";
                break;
            case "wait":
                url = HttpUrlsConstants.BaseH5Url + "activity/lottery/runLottery/";
                break;
            case "publish":
                url = HttpUrlsConstants.BaseH5Url + "activity/lottery/prize/";
                break;
        }
        // Any Throwable from base setup, view lookups or WebView setup falls back to an external
        // viewer instead of leaving a half-built screen.
        try {
            super.onCreate(savedInstanceState);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarUtil.setDarkMode(this);
            tvTitle.setText("星球大乐透");
            mDialog = new CustomProgressDialog(this, R.style.MyDialog);
            initVebView();
            initListener();
        } catch (Throwable e) {
            ToastUtil.showShort("页面加载失败，跳转到浏览器操作");
            Uri uri = Uri.parse(url);
            // ACTION_VIEW with an http URI lets the system pick an app that can show it; unlike
            // the in-app load, the token is not appended here.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
            startActivity(intent);
            finish();
            e.printStackTrace();
        }
    }

    private void initVebView() {
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The callback can arrive after finish(), and showing a dialog for a window that
                // is going away can throw, so the UI is touched only while the activity is live.
                if (!isFinishing()) {
                    mDialog.show();
                    // The rule button stays hidden while a page loads and reappears in
                    // onPageFinished.
                    tvRule.setVisibility(View.INVISIBLE);
                }
            }

            @Override

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isFinishing()) {
                    mDialog.dismiss();
                    tvRule.setVisibility(View.VISIBLE);
                }
            }
        };
        mWebView.setWebViewClient(webViewClient);
        // The token is concatenated straight onto the path, e.g. BaseH5Url + "activity/lottery/"
        // followed by the token string.
        mWebView.loadUrl(url + SpUtil.getString("token"));
        // Page script reaches JsObject under the name WebViewJavascriptBridge, calling
        // callHandler(name, data, callback).
        mWebView.addJavascriptInterface(new JsObject(), "WebViewJavascriptBridge");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
    }

    /**
     * Maps handler names from the page to native navigation; only handlerName is read, data and
     * callback are ignored, and unknown names do nothing.
     */
    private class JsObject {

        @JavascriptInterface
        public void callHandler(String handlerName, String data, Object callback) {
            if ("toMyLottery".equals(handlerName)) {
                startActivity(new Intent(mContext, StarLottoJackpotActivity.class));
            } else if ("toMyPrize".equals(handlerName)) {
                startActivity(new Intent(mContext, GiftRecordActivity.class));
            } else if ("closePage".equals(handlerName)) {
                finish();
            }
        }
    }

    @OnClick(R.id.tvRule)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvRule:
                showShuomingDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for rule info with source "cjgz"; the String that reaches onNext is passed
     * to ImageRulesActivity as the "imgUrl" extra.
     */
    public void showShuomingDialog() {
        Map<String, String> params = new ArrayMap<>();
        params.put("source", "cjgz");
        // The two Rxutil transformers shape the response and its threads, and the result is then
        // observed on the main thread so that startActivity runs there.
        HttpMethods.getInstance().getApiServer().requestRuleInfo(FormatParamsUtil.formatParams(params))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<String>(mContext) {

                    @Override
                    public void onNext(String imgUrl) {
                        startActivity(new Intent(mContext, ImageRulesActivity.class).putExtra("imgUrl", imgUrl));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first; only when there is no page to return to is the WebView
        // destroyed and the activity finished.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mWebView.resumeTimers();
            //销毁WebView
            mWebView.destroy();
            finish();
        }
    }

    private void initListener() {
        // The toolbar arrow follows the same history walk but only finishes; onDestroy then
        // destroys the WebView.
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
        // 清除缓存
        mWebView.clearCache(true);
        mWebView.resumeTimers();
        //销毁WebView
        mWebView.destroy();
        // The superclass teardown runs last, so the WebView is cleaned up while the activity is
        // still intact.
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_star_lotto;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used in onPageStart and onPageEnd so the analytics library can
        // pair them into one visit.
        MobclickAgent.onPageStart("星球大乐透");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("星球大乐透");
        MobclickAgent.onPause(this);
    }
}
