/*
 * Shows one recommended news page in an X5 web view whose URL is built from the base H5 address,
 * the stored token and the extra_newsId extra. A progress bar tracks loading and hides when the
 * page is done. If any setup step throws, the same URL is opened in an external browser and this
 * screen finishes. initTimeFormat turns a full timestamp string into a short date.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.X5WebView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SpecialTopicDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;


    @BindView(R.id.webView)
    X5WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The try also wraps super.onCreate, so a failure while setting up the layout or web view
        // takes the browser fallback.
        try {
            super.onCreate(savedInstanceState);
            AppUtils.setStatusBar(this,false);
            ivBack.setOnClickListener(v -> onBackPressed());
            tvTitle.setText(R.string.v_recommendation);
            mWebView.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the bar hides; any lower value shows it with that progress.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
            // URL shape: base H5 address, then the token, then "/special/news/", then the news id.
            mWebView.loadUrl(HttpUrlsConstants.BaseH5Url + SpUtil.getString("token") + "/special/news/" + getStringExtra("extra_newsId"));
        } catch (Throwable e) {
            ToastUtil.showShort("页面加载失败，跳转到浏览器操作");
            // Rebuilds the same URL so the external browser opens the page this screen could not
            // show.
            Uri pageUrl = Uri.parse(HttpUrlsConstants.BaseH5Url + SpUtil.getString("token") + "/special/news/" + getStringExtra("extra_newsId"));
            Intent intent = new Intent(Intent.ACTION_VIEW, pageUrl);
            startActivity(intent);
            // Finishes so this broken screen is not left on the back stack.
            finish();
            e.printStackTrace();
        }
    }

    private String getStringExtra(String id) {
        return getIntent().getStringExtra(id);
    }

        /**
         * Parses "yyyy-MM-dd HH:mm:ss" and re-formats the result as "yyyy/M/d"; on a
         * ParseException it returns an empty string, and only that exception is caught.
         */
        private String initTimeFormat(String takeTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String date = "";
        try {
            Date d = sdf.parse(takeTime);
            date = AppUtils.formatTime(d.getTime(), "yyyy/M/d");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_topic_details;
    }
}
