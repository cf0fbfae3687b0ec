/*
 * Hosts a web page in an X5 WebView, with a title bar, a back button, a loading dialog and a
 * progress bar. The page address and title come from the launching Intent. When the Intent also
 * carries appid, game_id and private_token, the address is extended with the user's stored id,
 * name and avatar plus an MD5 token before loading. If setup throws, a non-empty address is handed
 * to an external browser and this screen closes.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.constants.NormalConstants;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.MD5;
import com.ralverix.app.lib.utils.MyURLEncoding;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.TimeUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class ShowH5Activity extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Shown when a page starts loading and dismissed when it finishes, and dismissed again in
     * onDestroy if it is still showing.
     */
    private CustomProgressDialog mDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_h5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before the try so the catch block can still reach it; for game pages it is
        // reassigned to the signed address, so the browser fallback opens whichever value was
        // built last.
        String url = getIntent().getStringExtra("url");
        try {
            // The bound views are used right after this call, so they must already be bound when
            // super.onCreate returns.
            super.onCreate(savedInstanceState);
            StatusBarUtil.setTranslucent(this, 0);
            StatusBarUtil.setLightMode(this);
            mDialog = new CustomProgressDialog(this, R.style.MyDialog);

            mIvBack.setOnClickListener(v -> onBackPressed());
            mTvTitle.setText(getIntent().getStringExtra(NormalConstants.title));

            WebViewClient webViewClient = new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Skips the dialog once the activity is closing, since a page event can still
                    // arrive then.
                    if (!isFinishing()) {
                        mDialog.show();
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (!isFinishing()) {
                        mDialog.dismiss();
                    }
                }
            };
            mWebView.setWebViewClient(webViewClient);
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress runs from 0 to 100; the bar is hidden only at 100, and any lower
                    // value makes it visible again, so a new load brings it back.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            // With an empty address nothing is loaded and the screen shows only the title bar.
            if (!TextUtils.isEmpty(url)) {
                // The signed form is built only when all three extras are non-empty; if any is
                // missing, the address is loaded exactly as passed.
                if (!TextUtils.isEmpty(getIntent().getStringExtra(NormalConstants.appid))
                        && !TextUtils.isEmpty(getIntent().getStringExtra(NormalConstants.game_id))
                        && !TextUtils.isEmpty(getIntent().getStringExtra(NormalConstants.private_token))) {
                    // Game page: append the user's login parameters signed with the private token
                    Map<String, String> params = new HashMap<>();
                    params.put(NormalConstants.appid, getIntent().getStringExtra(NormalConstants.appid) + "");
                    params.put(NormalConstants.game_id, getIntent().getStringExtra(NormalConstants.game_id) + "");
                    params.put("uid", SpUtil.getString("userId"));
                    params.put("timestamp", TimeUtils.getNowMills() / 1000 + "");
                    params.put("headimgurl", SpUtil.getString("avatar") + "");
                    params.put("nickname", SpUtil.getString("username") + "");
                    // The address becomes base + game_id + "?token=", followed by the query
                    // fields. The token is the MD5 of the string that sortParamsValue builds from
                    // the six params, followed by the private token. The timestamp is in seconds
                    // (milliseconds / 1000), and the whole string then passes through GetRealUrl.
                    url = MyURLEncoding.GetRealUrl(url + getIntent().getStringExtra(NormalConstants.game_id) + "?token=" +
                            MD5.crypt(FormatParamsUtil.sortParamsValue(params) + getIntent().getStringExtra(NormalConstants.private_token)) +
                            "&appid=" + getIntent().getStringExtra(NormalConstants.appid) +
                            "&uid=" + SpUtil.getString("userId") +
                            "&nickname=" + SpUtil.getString("username") +
                            "&headimgurl=" + SpUtil.getString("avatar") +
                            "&timestamp=" + TimeUtils.getNowMills() / 1000);
                }
                LogUtils.e("SOS", "url: " + url);
                mWebView.loadUrl(url);
            }
        } catch (Throwable throwable) {
            // Any Throwable from setup, including from super.onCreate, ends here. An empty address
            // only shows a toast; otherwise the address is opened with ACTION_VIEW and this
            // activity finishes.
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showShort("链接地址为空");
            } else {
                ToastUtil.showShort("页面加载失败，跳转到浏览器操作");
                Uri uri = Uri.parse(url);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                finish();
            }
            throwable.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller, then resumes WebView timers and destroys the view
        // before finishing.
        setResult(RESULT_OK);
        mWebView.resumeTimers();
        mWebView.destroy();
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Passing true also removes cached files on disk, not only the in-memory cache.
        mWebView.clearCache(true);
        mWebView.resumeTimers();
        mWebView.destroy();
        super.onDestroy();
    }

}
