/*
 * Hosts a cashier web page in a JS-bridge WebView and, alongside it, polls a payment-status
 * endpoint until the order is settled. onCreate reads a WebParamBean from the launching Intent,
 * builds the WebView, registers two JavaScript objects (the LKLUnionCashier instance and an inner
 * bridge that opens payment apps or closes the screen) and starts loopCheck. Each poll sends one
 * OkHttp request on a background thread, then moves to the main thread to act on the status: keep
 * waiting, report failure, close on expiry, or open the order-result screen. stopCheckPayState is
 * the shared shutdown path, used by terminal statuses, missing inputs, the tick limit and
 * onDestroy.
 */
package com.ralverix.app.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jaeger.library.StatusBarUtil;
import com.lakala.unionpay.LKLUnionCashier;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralverix.app.R;
import com.ralverix.app.bean.WebParamBean;
import com.ralverix.app.flag.FlagCommonInterceptor;
import com.ralverix.app.flag.FlagOrderResultActivity;
import com.ralverix.app.flag.LKLPayState;
import com.ralverix.app.flag.LkLPayStateResponse;
import com.ralverix.app.flag.SurePopup;
import com.ralverix.app.flag.SurePopupListener;
import com.ralverix.app.http.HttpLogger;
import com.ralverix.app.lib.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class LKLWebViewActivity extends AppCompatActivity {
    public static final String flag_version = "2.1.03";
    public static final String BUNDLE_BEAN = "BUNDLE_BEAN";
    /**
     * Request code for the order-result screen; onActivityResult closes this screen whenever that
     * request returns, whatever the result code.
     */
    public static final int req_finish = 10088;
    @BindView(R.id.cl_title_bar)
    ConstraintLayout cl_title_bar;
    @BindView(R.id.fl_web_view_container)
    FrameLayout flWebViewContainer;
    @BindView(R.id.img_back)
    AppCompatImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.pb)
    ProgressBar progressBar;
    /**
     * Set once in onCreate from the Intent extras; polling reads flagToken and orderNo from it, so
     * loopCheck only runs after this is non-null.
     */
    private WebParamBean mWebParamBean;
    private BridgeWebView mWebView;
    private Gson gson = new Gson();

    private LKLUnionCashier lklUnionCashier;
    /**
     * Handle of the interval started in loopCheck; disposing it stops further ticks.
     */
    private Disposable checkPayStateDisposable = null;
    /**
     * Last call whose callback has run, kept so stopCheckPayState can cancel it.
     */
    private Call mCall;
    /**
     * Set by stopCheckPayState; checkPayState returns early while it is true, so a tick emitted
     * just before disposal sends no request.
     */
    private boolean isStopCheck = false;

    /**
     * Stores the bean as a Serializable extra under BUNDLE_BEAN, which onCreate reads back.
     */
    public static void start(Context context, WebParamBean webParamBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_BEAN, webParamBean);
        Intent intent = new Intent(context, LKLWebViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        // The light-status-bar flag, which gives dark icons, exists from API 23, so both status
        // bar changes are limited to that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //修改状态栏字体和背景
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must follow setContentView because the bound views come from that layout.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mWebParamBean = (WebParamBean) bundle.getSerializable(BUNDLE_BEAN);
        }
        // Without a bean, or with an empty url, nothing is built and the screen closes; mWebView
        // then stays null, which back() checks for.
        if (mWebParamBean != null && !TextUtils.isEmpty(mWebParamBean.url)) {
            if (mWebParamBean.showTitleBar) {
                cl_title_bar.setVisibility(View.VISIBLE);
            } else {
                cl_title_bar.setVisibility(View.GONE);
            }
            if (mWebParamBean.showBackToApp) {
                imgBack.setVisibility(View.VISIBLE);
            } else {
                imgBack.setVisibility(View.GONE);
            }
            Log.i("LKLWebView", "url:" + mWebParamBean.url);
            mWebView = new BridgeWebView(this);
            // The cashier is created before configWebSetting because that method registers this
            // same instance as a JavaScript object.
            lklUnionCashier = new LKLUnionCashier(mWebView, getLifecycle());
            configWebSetting();
            // Index 0 places the WebView beneath the container's other children, so views already
            // declared there draw on top of it.
            flWebViewContainer.addView(mWebView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mWebView.loadUrl(mWebParamBean.url);
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
            // Polling starts whether or not the page has loaded; the first request goes out five
            // seconds later.
            loopCheck();
        } else {
            Toast.makeText(this, "url为空", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result screen was started with req_finish after this screen had already called
        // finish, so its return only completes the close; every other result goes to the cashier.
        if (requestCode == req_finish) {
            finish();
            return;
        }
        lklUnionCashier.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configWebSetting() {
        // Shows the page title in the title bar, keeping the previous text for empty titles, and
        // drives the progress bar, hiding it once loading reaches 100.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                }
                Log.i("LKLWebView", "url:" + view.getUrl());
                Log.i("LKLWebView", "title:" + title);
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Made visible on every update so a new navigation shows the bar again after an
                // earlier load hid it.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        WebSettings settings = mWebView.getSettings();
        //1.设置与Js交互的权限
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        //2.设置自适应屏幕，两者合用
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);//设置渲染优先级

        //3.缩放操作
        settings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setDisplayZoomControls(false); //隐藏原生的缩放控件

        // 4.存储设置
        //开启 DOM storage 功能
        settings.setDomStorageEnabled(true);
        //默认是false
        settings.setDatabaseEnabled(true);

        //5.缓存设置 不使用缓存，只从网络获取数据
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //6.允许访问文件
        settings.setAllowFileAccess(true);

        //7.js相关
        // 是否允许 JS 自动打开新的窗口，默认为 false
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        //8图片及GPS设置
        //设置该设置是WebView加载网络图片
        settings.setLoadsImagesAutomatically(true);
        // 设置编码格式
        settings.setDefaultTextEncodingName("utf-8");
        //SINGLE_COLUMN(单列模式，所有元素宽度强制为屏幕宽度)
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //不阻止网络图片加载
        settings.setBlockNetworkImage(false);
        //不阻止网络资源加载
        settings.setBlockNetworkLoads(false);
        //启用地理定位支持
        settings.setGeolocationEnabled(true);
        //不允许file url中的js访问其他file url
        settings.setAllowFileAccessFromFileURLs(false);
        //不允许file url中的js访问任意来源
        settings.setAllowUniversalAccessFromFileURLs(false);
        //不允许https页面加载http内容
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        //9.注册供Js调用的接口
        mWebView.addJavascriptInterface(new LklJsInterface(), "LKLWebObject");
        mWebView.addJavascriptInterface(lklUnionCashier, "LKLUnionCashier");
    }

    /**
     * Ticks arrive on RxJava's computation scheduler, first after 5 s and then every 3 s, numbered
     * from 0. Ticks 0 to 599 each trigger a poll (600 polls); tick 600, at 5 + 600 × 3 = 1805 s,
     * stops polling instead, so polling ends after about 30 minutes without a terminal status.
     */
    private void loopCheck() {
        // Cleared so a new loop is not blocked by an earlier stop.
        isStopCheck = false;
        checkPayStateDisposable = Observable.interval(5, 3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long along) throws Exception {
                        if (along >= 600) {
                            stopCheckPayState();
                        } else {
                            checkPayState(mWebParamBean.flagToken, mWebParamBean.orderNo);
                        }
                    }
                });
    }

    /**
     * Runs on the interval's thread, and the HTTP callbacks run on OkHttp's threads; each result
     * is moved to the main thread through a 1 ms timer observed on AndroidSchedulers.mainThread
     * before it touches views or finishes the screen. If either input is empty, it shows a toast
     * for each empty value and stops polling, since later ticks would read the same values.
     */
    private void checkPayState(String token, String orderNo) {
        if (isStopCheck) return;
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(orderNo)) {
            // A fresh client per poll, carrying the given token into its interceptor.
            OkHttpClient client = createOkHttpClient(token);
            Request request = createRequest(orderNo);
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // On a network failure it shows the exception message and keeps polling,
                    // unless the message contains one of the two credential phrases tested below,
                    // which closes the screen.
                    Observable.timer(1, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // Recorded on the main thread so stopCheckPayState can cancel
                                    // it.
                                    mCall = call;
                                    ToastUtil.showShort(e.getMessage());
                                    if (e.getMessage() != null
                                            && (e.getMessage().contains("凭证无效") || e.getMessage().contains("过期"))) {
                                        finish();
                                    }
                                }
                            });
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    // The body is read here, on OkHttp's thread, because reading is blocking I/O
                    // and a body can be consumed only once; the main-thread step below only parses
                    // this string.
                    final String responseString = response.body() != null ? response.body().string() : null;
                    Observable.timer(1, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long l) throws Exception {
                                    mCall = call;
                                    ResponseBody body = response.body();
                                    if (body != null) {
                                        LkLPayStateResponse payStateBean;
                                        try {
                                            // Unparseable JSON or a null result is ignored, and
                                            // the next tick simply polls again.
                                            payStateBean = gson.fromJson(responseString, LkLPayStateResponse.class);
                                        } catch (JsonParseException e) {
                                            payStateBean = null;
                                        }
                                        if (payStateBean == null) {
                                            return;
                                        }
                                        Log.i("LKLWebView", responseString);
                                        // code 0 means the query succeeded and data holds the
                                        // order; any other code shows msg and closes the screen
                                        // only when msg contains one of the two credential
                                        // phrases.
                                        if (payStateBean.code == 0) {
                                            LKLPayState payState = payStateBean.data;
                                            if (payState != null) {
                                                String orderStatus = payState.orderStatus;
                                                boolean isPendingOrder = "0".equals(orderStatus);
                                                boolean isManualPayPendingOrder = "1".equals(orderStatus);
                                                // Statuses "0", "1" and "6" do nothing, so polling
                                                // continues, and so does any status not listed;
                                                // status "2", for example, stops polling, closes
                                                // this screen and opens FlagOrderResultActivity with
                                                // the same flagToken.
                                                boolean isPending = "6".equals(orderStatus);
                                                //判断订单状态（0、1、6：继续等待 3：支付失败 4：支付已过期 2：支付成功）
                                                if (isPendingOrder || isManualPayPendingOrder || isPending) {
                                                    //继续轮询
                                                } else if ("3".equals(orderStatus)) {
                                                    ToastUtil.showLong("订单支付失败，请重新支付");
                                                    stopCheckPayState();
                                                } else if ("4".equals(orderStatus)) {
                                                    ToastUtil.showLong("支付已过期");
                                                    stopCheckPayState();
                                                    // Expiry closes the screen, while failure (status 3)
                                                    // leaves it open so the page can be used to pay
                                                    // again.
                                                    finish();
                                                } else if ("2".equals(orderStatus)) {
                                                    ToastUtil.showShort("支付成功~");
                                                    stopCheckPayState();
                                                    finish();
                                                    Intent intent = new Intent(LKLWebViewActivity.this, FlagOrderResultActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("flagToken", mWebParamBean.flagToken);
                                                    intent.putExtras(bundle);
                                                    // Started for result with req_finish even though
                                                    // finish was already called; onActivityResult
                                                    // finishes again on that code.
                                                    startActivityForResult(intent, req_finish);
                                                }
                                            }
                                        } else {
                                            String message = payStateBean.msg;
                                            ToastUtil.showShort("" + message);
                                            if (message != null && (message.contains("凭证无效") || message.contains("过期"))) {
                                                finish();
                                            }
                                        }
                                    }
                                }
                            });
                }
            });
        } else {
            if (TextUtils.isEmpty(token)) {
                ToastUtil.showShort("token为空");
            }
            if (TextUtils.isEmpty(orderNo)) {
                ToastUtil.showShort("订单号为空");
            }
            stopCheckPayState();
        }
    }

    /**
     * Disposes the interval, cancels the last recorded call and sets isStopCheck so a tick already
     * in flight sends nothing. Repeated calls have no further effect, and exceptions from dispose
     * or cancel are caught, so callers such as onDestroy carry on.
     */
    private void stopCheckPayState() {
        try {
            if (null != checkPayStateDisposable) {
                checkPayStateDisposable.dispose();
            }
            if (null != mCall) {
                mCall.cancel();
            }
            isStopCheck = true;
        } catch (Exception e) {
        }
    }

    /**
     * Chooses the base address from getFlagEvn's environment name, so the "pro" branch is the one
     * taken; an unrecognised name falls back to the same address as "dev". The order number is
     * appended as-is as the parentOrderNo query value.
     */
    private Request createRequest(String parentOrderNo) {
        String flagEvn = getFlagEvn();
        String flagHttpDomain;
        if (flagEvn.equals("dev")) {
            flagHttpDomain = "http://dev-pay-api.example/";
        } else if (flagEvn.equals("pre")) {
            flagHttpDomain = "https://pre-pay-api.example/";
        } else if (flagEvn.equals("test")) {
            flagHttpDomain = "https://test-pay-api.example/";
        } else if (flagEvn.equals("pro")) {
            flagHttpDomain = "https://pay-api.example/";
        } else {
            flagHttpDomain = "http://dev-pay-api.example/";
        }
        String url = flagHttpDomain + "api-shop/order/pay/lkl-syt-query?parentOrderNo=" + parentOrderNo;
        Log.i("LKLWebView", "拉卡拉支付状态url:" + url);
        return new Request.Builder().url(url).build();
    }

    /**
     * 构建okhttpClient,并配置
     */
    public OkHttpClient createOkHttpClient(String token) {
        FlagCommonInterceptor flagCommonInterceptor = new FlagCommonInterceptor(token);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // FlagCommonInterceptor is added first, so the logging interceptor runs after it and logs,
        // with full bodies, the request as that interceptor passes it on; reads and connects time
        // out after 15 s.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(15000L, TimeUnit.MILLISECONDS)
                .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                .addInterceptor(flagCommonInterceptor)
                .addInterceptor(loggingInterceptor)
                .build();
        return okHttpClient;
    }

    /**
     * Web history is walked back first; on the first page a confirmation popup decides whether to
     * leave. With no WebView (the url-missing path) it closes at once.
     */
    private void back() {
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                showSureDialog();
            }
        } else {
            finish();
        }
    }

    /**
     * Sends the system back action through the same web-history and confirmation logic.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    //监听手机回退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed here while there is web history; otherwise default
        // handling ends in onBackPressed, and so in back().
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();//返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed first; stopping then disposes the interval and cancels the last
        // recorded call.
        if (mWebView != null) {
            mWebView.destroy();
        }
        stopCheckPayState();
        super.onDestroy();
    }

    private void showSureDialog() {
        SurePopup popup = new SurePopup(this);
        // The body text set here is then replaced by a styled version in which only the 30-minute
        // phrase is coloured.
        popup.setAllText("您是否要退出本次订单支付？", "您的订单在30分钟内未支付将被取消，请尽快完成订单.", "放弃", "继续支付", R.mipmap.popup_warnning);
        String prefixStr = "您的订单在";
        String focusStr = "30分钟";
        String suffixStr = "内未支付将被取消，请尽快完成订单";
        popup.setSpannableContent(prefixStr, "#E2A680", focusStr, suffixStr);
        popup.setListener(new SurePopupListener() {
            @Override
            public void onCheck(boolean isCancel) {
                // Only a false isCancel closes the screen; otherwise it stays open for payment.
                if (!isCancel) {
                    finish();
                }
            }
        });
        // The popup is destroyed on dismiss, so each back press on the first page builds a new
        // one.
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(true)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(popup)
                .show();
    }

    /**
     * Always returns "pro", so createRequest always uses the "pro" address.
     */
    public static String getFlagEvn() {
        return "pro";
    }

    /**
     * Page scripts call these methods on a WebView background thread, not on the main thread.
     */
    private class LklJsInterface {
        @JavascriptInterface
        public void jumpAlipay(String alipayUrl) {
            Log.i("LKLWebView", "jumpAlipay url: " + alipayUrl);
            final Intent intent = new Intent();
            // A browsable VIEW intent with the new-task flag; clearing component and selector
            // leaves resolution to the URL itself, so whichever installed app handles that URL
            // opens.
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri uri = Uri.parse(alipayUrl);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
        }

        @JavascriptInterface
        public void jumpWxApplet(String appId, String followUrl, String encodeToken, int developMode) {
            String wxMiniAppWxappUserName = appId;
            String wxMiniAppUrl = followUrl;
            int wxMiniAppWxAppType = developMode;
            String WX_APP_ID = "YOUR_WX_APP_ID";
            Log.i("LKLWebView", "jumpWxApplet path:" + wxMiniAppUrl);
            // Opens the mini program named by appId at the path followUrl through the WeChat SDK,
            // with developMode passed straight through as miniprogramType; if WeChat is not
            // installed, only a toast appears.
            final IWXAPI wxapi = WXAPIFactory.createWXAPI(LKLWebViewActivity.this, WX_APP_ID);
            if (wxapi.isWXAppInstalled()) {
                final WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = wxMiniAppWxappUserName; // 填小程序原始id
                req.path = wxMiniAppUrl;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = wxMiniAppWxAppType;// 可选打开 开发版，体验版和正式版
                wxapi.sendReq(req);
            } else {
                ToastUtil.showShort("请安装最新版微信");
            }
        }

        /**
         * Lets the page close this screen; onDestroy then stops polling.
         */
        @JavascriptInterface
        public void closeWindow() {
            finish();
        }
    }
}
