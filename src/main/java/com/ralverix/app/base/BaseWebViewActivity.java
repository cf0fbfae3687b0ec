/*
 * Hosts a web page described by a serialized WebParamBean: start() packs the bean into the intent,
 * and onCreate reads it back, sets the title bar from its flags and builds a WebView in code. A
 * chrome client drives the title and the progress bar. A page client keeps web links in the page
 * and hands other schemes to the system. The back arrow and the system back key both step through
 * history before leaving.
 */
package com.ralverix.app.base;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.bean.WebParamBean;
import com.ralverix.app.lib.utils.ToastUtil;

/**
 * Shows an H5 page given by a WebParamBean (extra BUNDLE_BEAN). The title bar carries the page
 * title and a back arrow that walks the page history first; showTitleBar hides the bar and
 * showBackToApp adds a button that leaves the page at once.
 */
public class BaseWebViewActivity extends AppCompatActivity {

    public static final String BUNDLE_BEAN = "BUNDLE_BEAN";

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private TextView mTvTitle;

    /**
     * An activity can start the intent as is; any other context, such as an application or a
     * service, needs FLAG_ACTIVITY_NEW_TASK because it has no task to start into.
     */
    public static void start(Context context, WebParamBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_BEAN, bean);
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtras(bundle);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        StatusBarUtil.setTransparent(this);
        // This replaces the window's system UI flags with only the light-status-bar flag, so icons
        // draw dark over the transparent bar and any flags set earlier are cleared.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        Bundle extras = getIntent().getExtras();
        WebParamBean bean = extras == null ? null : (WebParamBean) extras.getSerializable(BUNDLE_BEAN);
        // With no bean or an empty url, a short toast is shown and the screen closes. Returning
        // here skips building the WebView, so mWebView stays null, and onDestroy and the back
        // handlers check for that.
        if (bean == null || TextUtils.isEmpty(bean.url)) {
            ToastUtil.showShort("url为空");
            finish();
            return;
        }

        findViewById(R.id.cl_title_bar).setVisibility(bean.showTitleBar ? View.VISIBLE : View.GONE);
        View backToApp = findViewById(R.id.img_back);
        backToApp.setVisibility(bean.showBackToApp ? View.VISIBLE : View.GONE);
        backToApp.setOnClickListener(v -> finish());
        findViewById(R.id.iv_back).setOnClickListener(v -> back());
        mTvTitle = findViewById(R.id.tv_title);
        mProgressBar = findViewById(R.id.pb);

        // The WebView is built in code with this activity as its context, then inserted at index 0
        // of the container, beneath the container's other children.
        mWebView = new WebView(this);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new PageClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                    mTvTitle.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again in onPageStarted when
                // the next page begins.
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        FrameLayout container = findViewById(R.id.fl_web_view_container);
        container.addView(mWebView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.loadUrl(bean.url);
    }

    /** http(s) links stay in the page; other schemes (tel:, weixin:, ...) go to the app that handles them. */
    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load http and https links itself. A link such as
            // tel:123 is instead parsed into an ACTION_VIEW intent.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                ToastUtil.showShort("未找到可打开该链接的应用");
            }
            // Returning true tells the WebView the URL is handled, so it does not try to load the
            // scheme, even when no app accepted it.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back-arrow handler: if the page has history it goes back one page, otherwise it closes the
     * screen, the same order the system back key uses.
     */
    private void back() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
