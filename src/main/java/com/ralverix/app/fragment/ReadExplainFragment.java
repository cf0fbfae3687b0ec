/*
 * Shows an article's explanation page inside a JavaScript-bridge WebView and lets the page open
 * images in a native viewer. On view creation the fragment binds its frame and progress bar, reads
 * the article id argument and adds a new BridgeWebView to the frame. It then configures the
 * WebView, loads a URL built from the stored token and the id, and installs a progress client and
 * a "previewImg" bridge handler. The page calls that handler with JSON, which is parsed and passed
 * to previewImg to launch ImagePagerActivity. onDestroy clears the WebView's cache and history and
 * drops the reference.
 */
package com.ralverix.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.ralverix.app.R;
import com.ralverix.app.activity.ImagePagerActivity;
import com.ralverix.app.bean.PreviewImgBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.SpUtil;

import java.util.ArrayList;

public class ReadExplainFragment extends Fragment {

  /**
   * Article id from the "id" argument. It stays empty when no arguments were supplied, and becomes
   * null when arguments exist without that key.
   */
  private String mArticleId = "";
  /**
   * Created in code rather than from the layout, so it is not part of the ButterKnife binding. It
   * is null before onViewCreated and after onDestroy.
   */
  private BridgeWebView mWebView;
  @BindView(R.id.fl)
  FrameLayout frameLayout;
  @BindView(R.id.pb)
  ProgressBar progressBar;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_read_explain, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ButterKnife.bind(this, view);

    Bundle arguments = getArguments();
    if (arguments != null) {
      mArticleId = arguments.getString("id");
    }

    // Index 0 puts the WebView beneath any children the frame already has from the layout, so
    // those draw on top of it.
    mWebView = new BridgeWebView(requireContext());
    frameLayout.addView(mWebView, 0,
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT));

    configWebSetting();
    String token = SpUtil.getString("token");
    // The URL is the H5 base, then the raw token, then the article path; for an id of 42 it ends
    // in "/yidu/article/42".
    String formatUrl = HttpUrlsConstants.BaseH5Url
        + token + "/yidu/article/" + mArticleId;
    Log.i("webview", "article id :" + mArticleId);
    mWebView.loadUrl(formatUrl);

    handleWithApp();
  }

  private void handleWithApp() {
    if (mWebView == null) {
      return;
    }

    mWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The bar is shown on every progress update and hidden once progress reaches 100, so any
        // later load makes it reappear.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(newProgress);
        if (newProgress >= 100) {
          progressBar.setVisibility(View.GONE);
        }
      }
    });

    mWebView.registerHandler("previewImg", new BridgeHandler() {
      @Override
      public void handler(String data, CallBackFunction function) {
        Log.i("webview", "previewImg data :" + data);
        // Null or empty messages from the page are ignored. Malformed JSON, or a JSON null that
        // leaves previewImgBean null, ends in the catch below and is only logged.
        if (data != null && !TextUtils.isEmpty(data)) {
          try {
            Gson gson = new Gson();
            PreviewImgBean previewImgBean = gson.fromJson(data, PreviewImgBean.class);
            //预览
            previewImg(previewImgBean.imgSrc);
          } catch (Exception e) {
            Log.i("webview", "previewImg Exception :" + e.getMessage());
          }
        }
      }
    });
  }

  private void configWebSetting() {
    if (mWebView == null) {
      return;
    }

    WebSettings settings = mWebView.getSettings();
    // 如果访问的页面中有 Javascript，则 WebView 必须设置支持 Javascript
    settings.setJavaScriptEnabled(true);
    //设置插件支持
    settings.setPluginState(WebSettings.PluginState.ON);
    //设置是否使用宽viewport
    settings.setUseWideViewPort(true);
    //适应屏幕显示
    settings.setLoadWithOverviewMode(true);
    //设置网页渲染优先级
    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    //设置是否支持缩放
    settings.setSupportZoom(true);
    //是否设置webapp自带的缩放工具
    settings.setBuiltInZoomControls(true);
    //是否隐藏webapp自带的缩放工具
    settings.setDisplayZoomControls(false);
    //是否启用dom存储支持
    settings.setDomStorageEnabled(true);
    //是否启用数据库支持存储
    settings.setDatabaseEnabled(true);
    //设置网页缓存模式为不读取缓存
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    //是否允许webapp读取本地文件
    settings.setAllowFileAccess(true);
    //设置脚本是否自动打开新窗口
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    //是否自动加载图片
    settings.setLoadsImagesAutomatically(true);
    //设置编码
    settings.setDefaultTextEncodingName("utf-8");
    //设置单列布局
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
  }

  /**
   * Opens ImagePagerActivity with a one-element list holding imgUrl and start index 0, using the
   * scale animations for the transition. A null or empty URL opens nothing.
   */
  private void previewImg(String imgUrl) {
    if(imgUrl == null || TextUtils.isEmpty(imgUrl)){
      return;
    }

    ArrayList<String> imageList = new ArrayList<>();

    if (!TextUtils.isEmpty(imgUrl)) {
      imageList.add(imgUrl);
    }

    Intent imagePagerIntent = new Intent(requireContext(),ImagePagerActivity.class);
    imagePagerIntent.putExtra("image_index", 0);
    imagePagerIntent.putExtra("image_urls", imageList);
    startActivity(imagePagerIntent);
    requireActivity().overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    if (mWebView != null) {
      mWebView.clearCache(true);
      mWebView.clearHistory();
      mWebView = null;
    }
  }
}
