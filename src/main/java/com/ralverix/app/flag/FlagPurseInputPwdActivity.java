/*
 * Collects a six-character wallet payment password, checks it with the server and, if the server
 * accepts it, pays the order passed in by the launching intent. onCreate reads a
 * FlagOpenAppGoPayBean from the "bean" extra and listens on the password field. When input
 * completes, pwdVerify sends a GET request. On code 0 it hands its still-open progress dialog to
 * pursePay, which posts the order payment and dismisses that dialog. Both requests share one
 * OkHttpClient, built on first use with the bean's flagToken, and each network callback moves to
 * the main thread before it touches any view.
 */
package com.ralverix.app.flag;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.util.KeyboardUtils;
import com.songsenior.verifyedittext.VerifyEditText;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.base.LKLWebViewActivity;
import com.ralverix.app.bean.FlagOpenAppGoPayBean;
import com.ralverix.app.http.HttpLogger;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.CustomProgressDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class FlagPurseInputPwdActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.vcivPass)
    VerifyEditText vcivPass;
    private Gson gson = new Gson();
    /**
     * Built by whichever of pwdVerify or pursePay runs first and then reused, so the token it was
     * built with stays fixed for the life of this activity.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Payment parameters from the intent; onCreate closes the screen when they are absent, so
     * pwdVerify and pursePay only run with this set.
     */
    private FlagOpenAppGoPayBean flagOpenAppGoPayBean;

    /**
     * Hides the keyboard through vcivPass; any exception from the call is swallowed, so keyboard
     * cleanup cannot break the payment flow.
     */
    public void hideSoftKeyboard(Activity activity) {
        try {
            KeyboardUtils.hideSoftInput(vcivPass);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light status bar flag exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏中字体的颜色为黑色
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            flagOpenAppGoPayBean = (FlagOpenAppGoPayBean) bundle.getSerializable("bean");
        }
        // With no bean there is no order to pay, so the screen closes before any listener is
        // attached.
        if (flagOpenAppGoPayBean == null) {
            ToastUtil.showShort("参数错误");
            finish();
            return;
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        vcivPass.addInputCompleteListener(new VerifyEditText.InputCompleteListener() {
            @Override
            public void complete(String text) {

                // Checks run in order: empty text first, then anything shorter than six
                // characters; for example "12345" (length 5) shows the six-digit prompt and sends
                // nothing.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showShort("密码不能为空");
                    return;
                }
                if (text.length() < 6) {
                    ToastUtil.showShort("请输入6位密码");
                    return;
                }
                hideSoftKeyboard(FlagPurseInputPwdActivity.this);
                // The server receives the value MD5.INSTANCE.md5 returns for the text, not the raw
                // entry, and pursePay later reuses that same value.
                String md5Pass = MD5.INSTANCE.md5(text);
                pwdVerify(md5Pass);
            }
        });
    }

    private void pwdVerify(String md5Pass) {
        // Defaults to the dev URL; only the exact strings dev, pre, test and pro are matched, and
        // any other value keeps the default.
        String baseUrl = "http://dev-api.example/";
        String env = LKLWebViewActivity.getFlagEvn();
        if (env.equals("dev")) {
            baseUrl = "http://dev-api.example/";
        } else if (env.equals("pre")) {
            baseUrl = "https://pre-api.example/";
        } else if (env.equals("test")) {
            baseUrl = "https://test-api.example/";
        } else if (env.equals("pro")) {
            baseUrl = "https://api.example/";
        }
        String payUrl = baseUrl + "api-yonghu/user/wallet/pwd-verify?password=" + md5Pass;
        // The logged URL leaves out the query string that carries the password value.
        Log.i("flagpay", "支付密码验证 url:" + baseUrl + "api-yonghu/user/wallet/pwd-verify");

        final Request request = new Request.Builder().url(payUrl).build();
        if (mOkHttpClient == null) {
            mOkHttpClient = createOkHttpClient(flagOpenAppGoPayBean.flagToken);
        }
        // On a code 0 reply this dialog stays open here and is passed to pursePay, which dismisses
        // it once the payment call completes.
        final CustomProgressDialog progressDialog = new CustomProgressDialog(FlagPurseInputPwdActivity.this, R.style.MyDialog);
        progressDialog.show();
        hideSoftKeyboard(FlagPurseInputPwdActivity.this);
        // enqueue returns at once; the result arrives later in one of the two callbacks below.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp calls back on a background thread; a 1 ms timer observed on the Android
                // main thread moves the UI work there.
                Observable.timer(1, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                progressDialog.dismiss();
                                hideSoftKeyboard(FlagPurseInputPwdActivity.this);
                                // Prefixing an empty string turns a null message into the text
                                // "null", so contains below cannot throw.
                                String failReason = "" + e.getMessage();
                                ToastUtil.showLong("" + failReason);
                                // A message containing 过期 (expired) closes the screen; any other
                                // failure leaves it open for another try.
                                if (failReason.contains("过期")) {
                                    finish();
                                }
                            }
                        });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String bodyString;
                try {
                    // The body is read here, off the main thread, because string() does I/O and
                    // can consume the body only once; a read error goes to onFailure so the same
                    // toast path runs.
                    bodyString = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                Observable.timer(1, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {

                                hideSoftKeyboard(FlagPurseInputPwdActivity.this);
                                // Only checks that a body existed; its text is already in
                                // bodyString.
                                ResponseBody body = response.body();
                                if (body != null) {

                                    String data = bodyString;
                                    FlagInputPwdResponse info;
                                    try {
                                        // A JSON syntax error clears the boxes and closes the
                                        // dialog; an empty body makes Gson return null, which is
                                        // handled next.
                                        info = gson.fromJson(data, FlagInputPwdResponse.class);
                                    } catch (JsonParseException e) {
                                        vcivPass.clearContent();
                                        progressDialog.dismiss();
                                        ToastUtil.showShort("接口返回数据为空");
                                        return;
                                    }
                                    if (info == null) {
                                        ToastUtil.showShort("接口返回数据为空");
                                        return;
                                    }
                                    // Code 0 means the password was accepted and the payment
                                    // request follows; any other code clears the boxes and shows
                                    // the server's msg.
                                    if (info.code == 0) {
                                        pursePay(md5Pass, progressDialog);
                                    } else {
                                        vcivPass.clearContent();
                                        progressDialog.dismiss();
                                        String codeResponse = "" + info.msg;
                                        ToastUtil.showLong("" + codeResponse);
                                        if (codeResponse.contains("过期")) {
                                            finish();
                                        }
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Posts the wallet payment for the bean's parent order with the password value already checked
     * by pwdVerify; the dialog opened there is dismissed at the start of both callbacks.
     */
    private void pursePay(String md5Pass, CustomProgressDialog progressDialog) {
        String baseUrl = "http://dev-api.example/";
        String env = LKLWebViewActivity.getFlagEvn();
        if (env.equals("dev")) {
            baseUrl = "http://dev-api.example/";
        } else if (env.equals("pre")) {
            baseUrl = "https://pre-api.example/";
        } else if (env.equals("test")) {
            baseUrl = "https://test-api.example/";
        } else if (env.equals("pro")) {
            baseUrl = "https://api.example/";
        }
        final String payUrl = baseUrl + "api-shop/order/pay/pay";
        Log.i("flagpay", "钱包支付接口:" + payUrl);

        // FormBody.create is the static RequestBody.create that FormBody inherits, so the body is
        // this map's JSON text sent with a JSON content type, not form fields.
        Map<String, Object> map = new HashMap<>();
        map.put("orderChannel", "app");
        map.put("password", md5Pass);
        map.put("payType", flagOpenAppGoPayBean.payType);
        map.put("payTotalAmount", flagOpenAppGoPayBean.payTotalAmount);
        map.put("parentOrderNo", flagOpenAppGoPayBean.parentOrderNo);
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(map));
        final Request request = new Request.Builder().url(payUrl).post(requestBody).build();
        if (mOkHttpClient == null) {
            mOkHttpClient = createOkHttpClient(flagOpenAppGoPayBean.flagToken);
        }
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Observable.timer(1, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                hideSoftKeyboard(FlagPurseInputPwdActivity.this);
                                String failReason = "" + e.getMessage();
                                ToastUtil.showShort(failReason);
                                if (failReason.contains("过期")) {
                                    finish();
                                }
                            }
                        });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String bodyString;
                try {
                    // Same pattern as pwdVerify: the body is read off the main thread and read
                    // errors are routed to onFailure.
                    bodyString = response.body() != null ? response.body().string() : null;
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }

                Observable.timer(1, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                hideSoftKeyboard(FlagPurseInputPwdActivity.this);
                                ResponseBody body = response.body();
                                if (body != null) {
                                    String data = bodyString;
                                    FlagPostPayResponse info;
                                    try {
                                        info = gson.fromJson(data, FlagPostPayResponse.class);
                                    } catch (JsonParseException e) {
                                        // A malformed reply is handled like an empty one, and the
                                        // password boxes are not cleared.
                                        info = null;
                                    }
                                    if (info == null) {
                                        ToastUtil.showShort("接口返回数据为空");
                                        return;
                                    }
                                    // Only code 0 with data whose payStatus equals success counts
                                    // as paid; code 0 with any other status, including null, shows
                                    // the contact-support toast and keeps the screen open.
                                    if (info.code == 0) {
                                        FlagPostPayBean flagPostPayBean = info.data;
                                        if (flagPostPayBean != null) {

                                            if ("success".equals(flagPostPayBean.payStatus)) {
                                                ToastUtil.showShort("支付成功~");
                                                // finish() only schedules the close, so the result
                                                // screen can still be started afterwards; it
                                                // receives only flagToken.
                                                finish();
                                                Intent intent = new Intent(FlagPurseInputPwdActivity.this, FlagOrderResultActivity.class);
                                                Bundle bundle = new Bundle();
                                                bundle.putString("flagToken", flagOpenAppGoPayBean.flagToken);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                            } else {
                                                ToastUtil.showLong("支付失败，请联系客服！");
                                            }
                                        } else {
                                            ToastUtil.showShort("接口返回数据为空");
                                        }
                                    } else {
                                        String codeResponse = "" + info.msg;
                                        ToastUtil.showLong(codeResponse);
                                        // Messages containing 余额不足 (insufficient balance) or 过期
                                        // (expired) close the screen; other error messages leave
                                        // it open.
                                        if (codeResponse.contains("余额不足") || codeResponse.contains("过期")) {
                                            finish();
                                        }
                                    }
                                }
                            }
                        });
            }
        });
    }

    /**
     * Application interceptors run in the order they are added, so the logger sees each request
     * after FlagCommonInterceptor has handled it; both timeouts are 15 * 1000 ms = 15 s.
     */
    public OkHttpClient createOkHttpClient(String flagToken) {
        FlagCommonInterceptor interceptor = new FlagCommonInterceptor(flagToken);
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(logInterceptor);
        return builder.build();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain R.id.ivBack and R.id.vcivPass, because the binding requires both
        // views.
        return R.layout.activity_flag_purse_input_pwd;
    }
}
