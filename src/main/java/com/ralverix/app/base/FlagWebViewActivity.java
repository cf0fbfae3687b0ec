/*
 * Shows a web page, named by a WebParamBean passed in the launching Intent, inside a JS-bridge
 * WebView, and answers bridge calls from that page with native actions. The page can ask for
 * WeChat pay, sharing, map navigation, WeChat binding or a mini program, file downloads, saving a
 * poster, and an address picked from the address list. File inputs on the page go through
 * onShowFileChooser to a bottom-list popup, then to the gallery or camera, and onActivityResult
 * answers the saved ValueCallback. Two fields carry a pending page callback until a launched
 * activity returns: mFilePathCallback for files and callBackFunction for the address. On API 23
 * and above, onCreate first checks four runtime permissions, and a refusal closes the screen.
 */
package com.ralverix.app.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.apkfuns.logutils.LogUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralverix.app.MyApplication;
import com.ralverix.app.R;
import com.ralverix.app.activity.AddrManagaActivity;
import com.ralverix.app.activity.GiftRecordActivity;
import com.ralverix.app.activity.MessageActivity;
import com.ralverix.app.activity.UpgradeExamActivity;
import com.ralverix.app.activity.VClassExamStartActivity;
import com.ralverix.app.bean.AddrBean;
import com.ralverix.app.bean.AppSavePosterBean;
import com.ralverix.app.bean.LaxinAddressCallbackBean;
import com.ralverix.app.bean.OpenAppWelfareShareBean;
import com.ralverix.app.bean.WebAppDownload;
import com.ralverix.app.bean.WebParamBean;
import com.ralverix.app.lib.utils.DownLoadUtil;
import com.ralverix.app.lib.utils.GsonUtil;
import com.ralverix.app.lib.utils.MapUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.lib.utils.WxBindingUtils;
import com.ralverix.app.upload.UploadFileRunnable;
import com.ralverix.app.widget.BottomListPopuWindow;
import com.ralverix.app.widget.dialog.OpenAppWelfareShareDialog;
import com.ralverix.app.wxapi.WxPayUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FlagWebViewActivity extends AppCompatActivity {
    public FlagWebViewActivity() {
    }

    /**
     * Extras key that start() writes and onCreate reads back, so both sides must use this
     * constant.
     */
    public static final String BUNDLE_BEAN = "BUNDLE_BEAN";

    /**
     * Request code given to requestPermissions and matched in onRequestPermissionsResult, so
     * results from other requests are ignored.
     */
    private static final int PERMISSION_QUEST_FACE_VERIFY = 12;//权限申请自定义码

    @BindView(R.id.pb)
    ProgressBar progressBar;

    @BindView(R.id.fl_web_view_container)
    FrameLayout flWebViewContainer;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_share)
    ImageView iv_share;


    /**
     * Created in code in onCreate rather than bound from the layout; it stays null when onCreate
     * finishes early on a missing url, which back() allows for.
     */
    private BridgeWebView mWebView;

    private WebParamBean mWebParamBean;


    /***
     * 上传文件回调
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    /**
     * Upload popup opened by showUploadDialog; kept in a field so onActivityResult can dismiss it
     * once the picker or camera returns.
     */
    private BottomListPopuWindow dialog;

    /**
     * 选择文件的code
     */
    private final int choose_file_request_code = 1;

    //拍照的code
    private final int record_image_request_code = 2;

    //录像的code
    private final int record_video_request_code = 3;

    /**
     * The kind of upload, chosen in onShowFileChooser from the page's first accept type and passed
     * on through showUploadDialog, chooseFile and recordFile.
     */
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;

    /**
     * Output Uris handed to the camera before it starts. The capture result carries no data of its
     * own, so onActivityResult returns these stored Uris to the page.
     */
    private Uri recordImageUri = null;
    private Uri recordVideoUri = null;

    /**
     * Kept across calls so the second-request branch of askForPermission reuses one builder
     * instead of making a new one each time.
     */
    private AlertDialog.Builder builder = null;


    /**
     * Bridge callback saved by openAppAddress and answered in onActivityResult when the address
     * list returns; each new request replaces the previous one.
     */
    private CallBackFunction callBackFunction;
    /**
     * Dialog shown by the second-request branch of askForPermission, held so askPermissionError
     * can dismiss it before closing the screen.
     */
    private AlertDialog permissionDialog;

    /**
     * @param activity activity
     * @param bean     webParamBean
     */
    public static void start(Context activity, WebParamBean bean) {
        // The bean travels as a Serializable extra under BUNDLE_BEAN, which is where onCreate
        // looks for it.
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_BEAN, bean);
        Intent intent = new Intent(activity, FlagWebViewActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flag_web_view);
        // On API 23+ the status bar becomes transparent with dark icons, and the permission check
        // starts here, before any view is bound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(FlagWebViewActivity.this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            askForPermission();
        }
        // Binding must come before the early-exit check below, because the handlers and clients
        // set up later use the bound views.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mWebParamBean = (WebParamBean) bundle.getSerializable(BUNDLE_BEAN);
        }
        // A missing bean or empty url shows a toast and closes the screen. The return keeps the
        // WebView from being created, so mWebView stays null.
        if (mWebParamBean == null || TextUtils.isEmpty(mWebParamBean.url)) {
            Toast.makeText(FlagWebViewActivity.this, "url为空", Toast.LENGTH_SHORT).show();
            FlagWebViewActivity.this.finish();
            return;
        }

        Log.i("zoomself", "url:" + mWebParamBean.url);
        // The WebView is built in code and added at index 0, under any children already in the
        // container.
        mWebView = new BridgeWebView(FlagWebViewActivity.this);
        // Settings are applied before loadUrl so the first load already runs with JavaScript and
        // DOM storage enabled.
        configWebSetting();
        flWebViewContainer.addView(mWebView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mWebView.loadUrl(mWebParamBean.url);
        // Installs the chrome client and every bridge handler the page can call.
        handleWithApp();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

    }

    /***
     * 保存图片或视频
     */
    private void saveImage(String data) {
        if (UploadFileRunnable.isImage(data) || UploadFileRunnable.isImage(data)) {
            Log.i("zoomself", "saveImage:" + data);
            String[] items = new String[]{"保存图片到手机"};
            boolean isImage = UploadFileRunnable.isImage(data);
            String[] items2 = new String[]{"保存视频到手机"};

            if (isImage) {
                items2 = items;
            }

            new XPopup.Builder(FlagWebViewActivity.this)
                    .isDarkTheme(false)
                    .hasShadowBg(true)
                    .moveUpToKeyboard(false)
                    .asBottomList("", items2,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    // The list has a single entry, so the selected position is
                                    // ignored and isImage alone chooses between saving an image
                                    // and downloading an mp4.
                                    if(isImage){
                                        DownLoadUtil.saveImg(FlagWebViewActivity.this, data);
                                    }else{
                                        DownLoadUtil.downMp4(FlagWebViewActivity.this, data);
                                    }
                                }
                            })
                    .show();
        }
    }



    private void share() {
        // The header share button always sends this fixed type-0 bean. The anonymous dialog
        // subclass supplies it through getShareBean.
        OpenAppWelfareShareBean shareBean = new OpenAppWelfareShareBean();
        shareBean.type = 0;
        shareBean.title = "禾悦可持续发展计划";
        shareBean.desc = "邀您共同参与，汇聚禾悦力量，遇见更美好的世界";
        shareBean.img = "";
        new OpenAppWelfareShareDialog(this) {
            @Override
            protected OpenAppWelfareShareBean getShareBean() {
                return shareBean;
            }
        }.show();
    }

    /**
     * Steps back through web history while there is any and closes the screen otherwise. A null
     * WebView (the early-exit case in onCreate) also just closes the screen.
     */
    private void back() {
        if (mWebView != null) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                FlagWebViewActivity.this.finish();
            }
        } else {
            FlagWebViewActivity.this.finish();
        }
    }

    private void handleWithApp() {
        // The chrome client drives the header title, the progress bar and the page's file inputs.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                    Log.i("zoomself", "title:" + title);
                    // That one page title is swapped for a fixed label and any other non-empty
                    // title is shown as is. An empty or null title leaves the header unchanged.
                    if ("呼啦鸽（flag）".equals(title)) {
                        tvTitle.setText("可持续发展计划");
                    } else {
                        tvTitle.setText(title);
                    }
                }
                Log.i("zoomself", "url:" + view.getUrl());
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is made visible on every update and hidden only at 100. For example, 40
                // then 80 keep it showing, and 100 hides it.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
                mFilePathCallback = callback;
                if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                    String acceptType = fileChooserParams.getAcceptTypes()[0];
                    if ("image/*".equals(acceptType)) {
                        showUploadDialog(TYPE_IMAGE);
                        return true;
                    } else if ("video/*".equals(acceptType)) {
                        showUploadDialog(TYPE_VIDEO);
                        return true;
                    }
                }
                cancelCallback();
                return true;
            }
        });


        // Parses the page JSON into a Wxpay, sets the partner id to a fixed value here whatever
        // the page sent, and starts the payment. The listener reports "1" or "0" back to the page
        // and then unregisters the pay receiver. Any exception, such as bad JSON, only shows the
        // raw data in a toast and sends nothing back.
        mWebView.registerHandler("openAppPay", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    WxPayUtil.Wxpay wxpay = GsonUtil.jsonToBean(data, WxPayUtil.Wxpay.class);
                    wxpay.setPartnerid("YOUR_WX_PARTNER_ID");
                    WxPayUtil wxPayUtil = new WxPayUtil(FlagWebViewActivity.this, wxpay);
                    wxPayUtil.setListener(success -> {
                        if (success)
                            function.onCallBack("1");
                        else
                            function.onCallBack("0");

                        wxPayUtil.unregisterReceiver();
                    });
                } catch (Exception e) {
                    ToastUtil.showLong(data);
                }
            }
        });


        // Closes the page when the page reports success; the data is not read.
        mWebView.registerHandler("InsuranceSuccess", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                FlagWebViewActivity.this.finish();
            }
        });

        mWebView.registerHandler("openAppShare", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                shareWx(data);
            }
        });

        // Opens the prize record screen with showAddr set to true.
        mWebView.registerHandler("myPrizeList", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(FlagWebViewActivity.this, GiftRecordActivity.class);
                intent.putExtra("showAddr", true);
                startActivity(intent);
            }
        });

        mWebView.registerHandler("openAppMap", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                openMap(data);
            }
        });

        mWebView.registerHandler("openAppWx", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                openAppWx(data);
            }
        });

        mWebView.registerHandler("openAppRoute", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                openAppRoute(data);
            }
        });

        // "openAppMessage" and "openAppWord" below open the same MessageActivity and differ only
        // in the int passed: 2 here and 0 there.
        mWebView.registerHandler("openAppMessage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                MessageActivity.start(FlagWebViewActivity.this, 2);
            }
        });

        mWebView.registerHandler("openAppWord", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                MessageActivity.start(FlagWebViewActivity.this, 0);
            }
        });

        mWebView.registerHandler("openAppExam", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(FlagWebViewActivity.this, UpgradeExamActivity.class);
                startActivity(intent);
            }
        });
        // Expects JSON whose data field holds the file url. A null result or an empty field stops
        // here without any feedback to the page.
        mWebView.registerHandler("appDownload", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.i("zoomself", "appDownload:" + data);
                WebAppDownload webAppDownload = new Gson().fromJson(data, WebAppDownload.class);
                if (webAppDownload == null ||
                        webAppDownload.data == null ||
                        TextUtils.isEmpty(webAppDownload.data)) {
                    return;
                }


                String url = webAppDownload.data;
                try {
                    // Takes each char as one ISO-8859-1 byte and decodes those bytes as UTF-8.
                    // This restores text whose UTF-8 bytes had been read as Latin-1: "Ã©" (bytes
                    // C3 A9) becomes "é". Chars above U+00FF cannot be encoded and turn into '?'
                    // first.
                    String url_utf8 = new String(url.getBytes("ISO-8859-1"), "UTF-8");

                    Log.i("zoomself", "appDownload url: " + url_utf8);

                    if (TextUtils.isEmpty(url_utf8))
                        return;

                    downloadFile(url_utf8);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });

        mWebView.registerHandler("appSavePoster", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                appSavePoster(data);
            }
        });

        //拉新地址
        mWebView.registerHandler("openAppAddress", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The callback is kept in a field because the address arrives later, in
                // onActivityResult.
                openAppAddress(data, function);
            }
        });


        mWebView.registerHandler("openAppWelfareShare", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                openAppWelfareShare(data, function);
            }
        });

        // 打开微信小程序
        mWebView.registerHandler("openWxMiniProgram", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The callback goes along so every outcome of the launch can be reported back to
                // the page.
                openWxMiniProgram(data, function);
            }

        });
    }

    /***
     * 打开微信小程序
     * @param data 微信小程序的配置信息
     * @param function 回调函数
     */
    private void openWxMiniProgram(String data, CallBackFunction function) {
        // Reads userName, path and programType from the page JSON. optString gives "" and optInt
        // gives 0 when a key is missing, so only userName is required. Each branch sends the page
        // a result string: "success", or an "error:" text. A null callback is allowed.
        Log.i("zoomself", "openWxMiniProgram data:" + data);
        try {
            org.json.JSONObject json = new org.json.JSONObject(data);
            String userName = json.optString("userName");
            String path = json.optString("path");
            int programType = json.optInt("programType", 0);

            if (TextUtils.isEmpty(userName)) {
                ToastUtil.showShort("小程序 userName 为空");
                if (function != null) {
                    function.onCallBack("error:userName is empty");
                }
                return;
            }

            String appId = "YOUR_WX_APP_ID"; // 替换为你的微信 AppId
            // The request goes out only when the WeChat app is installed. "success" means sendReq
            // was called; it does not mean the mini program opened.
            IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
            if (api.isWXAppInstalled()) {
                WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
                launchMiniProgramReq.userName = userName;
                launchMiniProgramReq.path = path;
                launchMiniProgramReq.miniprogramType = programType;
                api.sendReq(launchMiniProgramReq);
                if (function != null) {
                    function.onCallBack("success");
                }
            } else {
                ToastUtil.showShort("请安装最新版微信");
                if (function != null) {
                    function.onCallBack("error:WeChat not installed");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showShort("JSON 解析失败");
            if (function != null) {
                function.onCallBack("error:JSON parse failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShort("拉起小程序失败：" + e.getMessage());
            if (function != null) {
                function.onCallBack("error:" + e.getMessage());
            }
        }
    }

    private void openAppWelfareShare(String data, CallBackFunction function) {

        Log.i("zoomself", "data:" + data);
        // Gson returns null for empty input, and that ends the call quietly. Otherwise the type is
        // forced to 1, which sets it apart from the type-0 bean built by share().
        OpenAppWelfareShareBean bean = new Gson().fromJson(data, OpenAppWelfareShareBean.class);
        if (bean == null) {
            return;
        }
        bean.type = 1;
        new OpenAppWelfareShareDialog(this) {
            @Override
            protected OpenAppWelfareShareBean getShareBean() {
                return bean;
            }
        }.show();
    }

    /***
     * 拉新地址
     * @param data 数据
     * @param callBackFunction 回调
     */
    private void openAppAddress(String data, CallBackFunction callBackFunction) {
        // Each call replaces any earlier saved callback, so only the most recent request receives
        // the address. The result comes back under AddrManagaActivity.ReqCode.
        this.callBackFunction = callBackFunction;

        Log.i("zoomself", "openAppAddress data:" + data);
        AddrManagaActivity.startForResult(this, 1);
    }

    /***
     * 保存图片
     * @param data 图片base64
     */
    private void appSavePoster(String data) {
        // The page sends JSON whose data field is a data URL. The literal prefix
        // "data:image\/jpeg;base64," is removed from the raw JSON text, where the slash is still
        // escaped, before parsing, leaving bare base64: {"data":"data:image\/jpeg;base64,ABCD"}
        // becomes {"data":"ABCD"}. Bytes that do not decode to a bitmap give a toast. Any
        // exception, including bad base64 or a missing field, is only logged.
        if (data != null && !TextUtils.isEmpty(data)) {
            try {
                String base64 = data.replace("data:image\\/jpeg;base64,", "");
                Log.i("zoomself", "appSavePoster " + base64);
                AppSavePosterBean posterBean = new Gson().fromJson(base64, AppSavePosterBean.class);
                String base64_2 = posterBean.data;
                byte[] decodedString = Base64.decode(base64_2, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                if (decodedByte != null) {
                    DownLoadUtil.saveImageToGallery(FlagWebViewActivity.this, decodedByte, true);
                } else {
                    ToastUtil.showShort("base64转图片出现异常");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("zoomself", "appSavePoster Exception:" + e.getMessage());
            }
        } else {
            ToastUtil.showShort("data为空");
        }

    }

    /**
     * JavaScript must be on for the bridge to work. LOAD_NO_CACHE makes every load come from the
     * network. Pinch zoom works but no zoom buttons are drawn, and media may play without a user
     * tap.
     */
    private void configWebSetting() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
    }

    /***
     * 跳到考试
     * @param data 考试
     */
    private void openAppRoute(String data) {
        // An empty or null value falls back to the exam id "1000" before the exam start screen
        // opens.
        if (data == null || TextUtils.isEmpty(data)) {
            data = "1000";
        }
        VClassExamStartActivity.start(this, data);
    }

    /***
     * 绑定微信
     * @param data 绑定微信
     */
    private void openAppWx(String data) {
        //绑定微信
        new WxBindingUtils().updateWx(this, new WxBindingUtils.OnWxUpdateListener() {
            @Override
            public void onError(Throwable e) {
                // On error only the message is shown and the page stays open; a successful binding
                // shows a toast and closes this screen.
                ToastUtil.showShort(e.getMessage());
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtil.showShort("绑定成功");
                FlagWebViewActivity.this.finish();
            }
        });
    }

    /***
     * 打开地图
     * @param data 经度,纬度,地址
     */
    private void openMap(String data) {
        // Input is "longitude,latitude,address", and anything but exactly three comma parts
        // returns silently. An address that itself contains a comma therefore opens nothing.
        if (TextUtils.isEmpty(data))
            return;

        String[] datas = data.split(",");

        if (datas.length != 3)
            return;


        // Only map apps found installed are listed. With none installed, a toast appears but the
        // popup still shows with an empty list.
        BottomListPopuWindow bottomListPopuWindow = new BottomListPopuWindow(this);
        bottomListPopuWindow.setTitle("请选择打开地图");
        if (MapUtil.isBaiduMapInstalled()) {
            bottomListPopuWindow.setData("百度地图");
        }

        if (MapUtil.isGdMapInstalled()) {
            bottomListPopuWindow.setData("高德地图");
        }

        if (MapUtil.isTencentMapInstalled()) {
            bottomListPopuWindow.setData("腾讯地图");
        }

        if (bottomListPopuWindow.getData().size() == 0) {
            ToastUtil.showLong("请先安装百度,高德，腾讯地图之一");
        }

        bottomListPopuWindow.setOnItemClickListener((w, item, position) -> {
            switch (item) {
                case "百度地图":
                    // The map calls take latitude first, so datas[1] goes before datas[0]:
                    // "116.4,39.9,Gate" passes 39.9 and 116.4. Only the 百度地图 entry first converts
                    // the point from GCJ02 to BD09; the others get the values as sent.
                    double ds[] = MapUtil.GCJ02ToBD09(Double.parseDouble(datas[1]), Double.parseDouble(datas[0]));
                    MapUtil.openBaiDuNavi(this, 0, 0, null, ds[0], ds[1], datas[2]);
                    break;

                case "高德地图":
                    MapUtil.openGaoDeNavi(this, 0, 0, null, Double.parseDouble(datas[1]), Double.parseDouble(datas[0]), datas[2]);
                    break;

                case "腾讯地图":
                    MapUtil.openTencentMap(this, 0, 0, null, Double.parseDouble(datas[1]), Double.parseDouble(datas[0]), datas[2]);
                    break;

                default:
                    ToastUtil.showLong("请先安装地图");
                    break;
            }
        });
        bottomListPopuWindow.show();
    }

    /***
     * 下载文件
     * @param data 文件地址
     */
    private void downloadFile(String data) {
        // Whatever isImage does not recognise as an image, such as a pdf url, goes to downMp4.
        if (UploadFileRunnable.isImage(data)) {
            DownLoadUtil.saveImg(this, data);
        } else {
            DownLoadUtil.downMp4(this, data);
        }
    }

    /***
     * 分享
     * @param data 分享链接
     */
    private void shareWx(String data) {
        // Builds a webpage share to WeChat friends. The second setText replaces the app-name text,
        // so the card shows the fixed title and ticket text with the page's url as the link.
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setText(getString(R.string.app_name));
        shareParams.setUrl(data);
        shareParams.setTitle("禾悦周年活动电子门票");
        shareParams.setText("点击查看电子门票");
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.share(shareParams);
    }

    @Override
    public void onBackPressed() {
        // The system back press follows the same path as the header back arrow.
        back();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while web history exists. Otherwise super handles it,
        // which reaches onBackPressed and then back(), closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /***
     * 弹出文件上传dialog
     */
    private void showUploadDialog(int type) {
        // For images, position 0 ("照片") picks from the gallery and position 1 ("拍照") opens the
        // camera. Video lists one entry, so only the picker can be reached. Dismissing the popup
        // cancels any callback still pending.
        dialog = new BottomListPopuWindow(this, false);
        List<String> data = new ArrayList<>();
        if (type == TYPE_IMAGE) {
            data.add("照片");
            data.add("拍照");
        } else if (type == TYPE_VIDEO) {
            data.add("视频");
        }
        dialog.setData(data);
        dialog.setOnItemClickListener((w, item, position) -> {
            if (position == 0) {
                chooseFile(type);
            } else if (position == 1) {
                recordFile(type);
            }
        });

        dialog.setOnDismissListener(new BottomListPopuWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cancelCallback();
            }
        });

        dialog.show();
    }

    /**
     * An empty array tells the WebView that no file was chosen. Clearing the field afterwards
     * means a later call does nothing, so the callback is answered only once.
     */
    public void cancelCallback() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(new Uri[0]);
            mFilePathCallback = null;
        }
    }

    /***
     * 选择
     * @param type
     */
    private void chooseFile(int type) {
        // GET_CONTENT with CATEGORY_OPENABLE offers only content that can be opened as a stream,
        // filtered by type. The chooser result returns under choose_file_request_code.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (type == TYPE_IMAGE) {
            intent.setType("image/*");
        } else if (type == TYPE_VIDEO) {
            intent.setType("video/*");
        }
        startActivityForResult(Intent.createChooser(intent, "文件选择"), choose_file_request_code);
    }

    /***
     * 录制
     * @param type
     */
    private void recordFile(int type) {
        // Both capture kinds write to the app's own external Pictures directory under a
        // millisecond-stamped name such as "imageCapture" + millis + ".jpg". The Uri is saved
        // before launch because the capture result itself carries no Uri.
        if (type == TYPE_IMAGE) {
            File imageStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "imageCapture" + System.currentTimeMillis() + ".jpg");
            Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            recordImageUri = getUriFromFile(imageStorageDir);

            camera_intent.addCategory(Intent.CATEGORY_DEFAULT);
            camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, recordImageUri);
            startActivityForResult(camera_intent, record_image_request_code);
        } else if (type == TYPE_VIDEO) {
            File videoStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "videoCapture" + System.currentTimeMillis() + ".mp4");

            Intent video_intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

            recordVideoUri = getUriFromFile(videoStorageDir);

            video_intent.addCategory(Intent.CATEGORY_DEFAULT);
            video_intent.putExtra(MediaStore.EXTRA_OUTPUT, recordVideoUri);
            startActivityForResult(video_intent, record_video_request_code);
        }
    }


    public static Uri getUriFromFile(File file) {
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(MyApplication.getContext(),
                    MyApplication.getContext().getPackageName() + ".provider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The address result is checked first. Its text has the form "area-address|name-phone",
        // for example "AreaX-Street 5|Name-Phone", and it is sent to the page as JSON with
        // idaddressInfo and addressId.
        super.onActivityResult(requestCode, resultCode, data);
        // 地址选择返回
        if (AddrManagaActivity.ReqCode == requestCode) {
            if (callBackFunction != null && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    AddrBean addrBean = (AddrBean)
                            bundle.getSerializable("data");
                    if (addrBean != null) {
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(addrBean.getAreaStr())
                                .append("-")
                                .append(addrBean.getAddress())
                                .append("|")
                                .append(addrBean.getRealName())
                                .append("-")
                                .append(addrBean.getPhone());

                        LaxinAddressCallbackBean back = new LaxinAddressCallbackBean();
                        back.idaddressInfo = buffer.toString();
                        back.addressId = "" + addrBean.getAddressId();

                        Gson gson = new Gson();
                        String c2js = gson.toJson(back);
                        Log.i("zoomself", "toJson: " + c2js);

                        callBackFunction.onCallBack(c2js);
                    }
                }
            }
        } else {
            // Files are returned only on RESULT_OK. A picker result without data passes an array
            // holding one null element.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == record_image_request_code) {
                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(new Uri[]{recordImageUri});
                        mFilePathCallback = null;
                    }
                } else if (requestCode == record_video_request_code) {
                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(new Uri[]{recordVideoUri});
                        mFilePathCallback = null;
                    }
                } else if (requestCode == choose_file_request_code && mFilePathCallback != null) {
                    Uri result = data == null ? null : data.getData();
                    mFilePathCallback.onReceiveValue(new Uri[]{result});
                    mFilePathCallback = null;
                }
            }
        }
        // A callback still pending at this point (cancelled capture, failed pick, or an address
        // result) gets an empty array, so the page's file input is not left waiting.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(new Uri[0]);
            mFilePathCallback = null;
        }
        // Runs after the callback has been cleared, so the dismiss listener's cancelCallback finds
        // nothing left to answer.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * When all four permissions are held, only a log line follows. Otherwise the branch depends on
     * whether any of the four needs a rationale. If none does (first request, or the system will
     * no longer ask), the first dialog offers to request them, and its cancel does nothing. If any
     * does, the second dialog appears; its "去设置" button requests again, and its cancel closes the
     * screen.
     */
    private void askForPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.d("TAG", "checkSelfPermission is granted");
        } else {

            //第一次请求权限时，用户如果拒绝，下一次请求shouldShowRequestPermissionRationale()返回true。有些手机设置权限中禁止该权限，或者二次请求权限时，shouldShowRequestPermissionRationale()返回false
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                //一次请求
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示")
                        .setMessage("禾悦使用照片上传功能需要相机、麦克风、存储、手机等权限,请允许！")
                        .setPositiveButton("同意", (dialogInterface, i) -> {
                            // Permissions are requested in the order camera, microphone, storage,
                            // phone state, and onRequestPermissionsResult checks the results in
                            // that same order.
                            ActivityCompat.requestPermissions(FlagWebViewActivity.this, new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, PERMISSION_QUEST_FACE_VERIFY);
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                builder.create().show();
            } else {//二次请求权限申请
                if (builder == null) builder = new AlertDialog.Builder(this);
                builder.setTitle("温馨提示")
                        .setMessage("完成操作需要相应权限哦~")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ActivityCompat.requestPermissions(FlagWebViewActivity.this, new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, PERMISSION_QUEST_FACE_VERIFY);
                                if (dialogInterface != null) {
                                    dialogInterface.dismiss();
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (dialogInterface != null) {
                                    dialogInterface.dismiss();
                                }
                                if (!FlagWebViewActivity.this.isFinishing()) {
                                    ToastUtil.showLong("请确认开启相机、麦克风、存储、手机等权限后重试");
                                    FlagWebViewActivity.this.finish();
                                }
                            }
                        });
                // Kept so askPermissionError can dismiss this dialog if the renewed request is
                // refused.
                permissionDialog = builder.show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when a request is interrupted, is ignored. The first refused
        // permission, checked in request order, calls askPermissionError.
        if (PERMISSION_QUEST_FACE_VERIFY == requestCode) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        if (grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                            if (grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                                //用户同意使用，可以继续使用
                                LogUtils.d("TAG", "checkSelfPermission is granted");
                            } else {
                                //用户不同意
                                askPermissionError();
                            }
                        } else {
                            askPermissionError();
                        }
                    } else {
                        askPermissionError();
                    }
                } else {
                    askPermissionError();
                }
            }
        }
    }


    /**
     * Dismisses the saved dialog, then shows a toast and closes the screen. The isFinishing check
     * skips both when the screen is already closing, for example after the dialog's own cancel.
     */
    private void askPermissionError() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }

        if (!FlagWebViewActivity.this.isFinishing()) {
            ToastUtil.showLong("请确认开启相机、麦克风、存储、手机等权限后重试");
            FlagWebViewActivity.this.finish();
        }
    }
}
