/*
 * Hosts a WebView for the dealer system. onCreate picks the URL, builds the WebView in code and
 * adds it at index 0 of mFrameLayout, so the layout's own children are drawn above it, then loads
 * the page. The header back button and the system back both go through onBackPressed, which walks
 * the page history first. onDestroy detaches and destroys the WebView and clears the field, so the
 * back handler then sees null.
 */
package com.ralverix.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.SpUtil;

/**
 * The dealer system (经销商系统) web pages. Opens the "url" extra, or the dealer system home with the
 * user's token when there is none. Back goes back in the page history before leaving the screen.
 */
public class DaiLiSystemActivity extends BaseActivity {

    @BindView(R.id.img_back)
    AppCompatImageView imgBack;
    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;

    private WebView mWebView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DaiLiSystemActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_daili_system;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            // Without an extra, the home URL is built from BaseDaiLiUrl with the saved token and a
            // fixed access mode as query parameters.
            url = HttpUrlsConstants.BaseDaiLiUrl + "?accessToken=" + SpUtil.getString("token") + "&accessMode=vlook";
        }
        mWebView = new WebView(this);
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are on for the web app; the wide viewport with overview mode
        // fits the page width to the screen.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mFrameLayout.addView(mWebView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.loadUrl(url);
        imgBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Only when there is no earlier page does back leave the screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Removed from its parent before destroy so no destroyed view stays attached.
            mFrameLayout.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
