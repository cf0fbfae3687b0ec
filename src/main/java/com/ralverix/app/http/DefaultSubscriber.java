/*
 * Turns a failed request into a toast for the user. API errors show the server's message, HTTP
 * errors read resp_msg from the error body, and timeouts or connection failures choose their text
 * by whether any network is available. A 401, whether it comes as the ApiException code or as the
 * HTTP status, logs the user out through MyActivityManager before the expired-session toast. An
 * HTTP error body mentioning an invalid access token does the same.
 */
package com.ralverix.app.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.NetUtil;
import com.ralverix.app.lib.utils.ToastUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * Subscriber for requests that run without a loading dialog. Subclasses give onNext and
 * onComplete; onError tells the user what went wrong, as ProgressSubscriber does. With a null
 * context (background work) errors are only logged.
 */
public abstract class DefaultSubscriber<T> extends ResourceSubscriber<T> {
    private static final String TAG = "DefaultSubscriber";
    private static final String TOKEN_EXPIRED = "身份验证已过期,请重新登录";

    private final Context mContext;

    public DefaultSubscriber(Context context) {
        this.mContext = context;
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e(TAG, "error:" + e);
        // NoDataException means a success reply without datas, so nothing is shown. A null context
        // stops here, after the log line.
        if (mContext == null || e instanceof NoDataException) {
            return;
        }
        if (e instanceof ApiException) {
            // An ApiException with an empty message shows no toast at all.
            if (((ApiException) e).code == 401) {
                MyActivityManager.getInstance().logoutApp();
                ToastUtil.showShort(TOKEN_EXPIRED);
            } else if (!TextUtils.isEmpty(e.getMessage())) {
                ToastUtil.showShort(e.getMessage());
            }
        } else if (e instanceof HttpException) {
            onHttpError((HttpException) e);
        } else if (e instanceof SocketTimeoutException) {
            // With a network present, the server is blamed; with none, the user is told to check
            // the network.
            ToastUtil.showShort(NetUtil.isNetworkAvailable(mContext) ? "服务器响应超时" : "当前网络不可用，请检查您的网络状态");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ToastUtil.showShort(NetUtil.isNetworkAvailable(mContext) ? "连接服务器失败" : "当前网络不可用，请检查您的网络状态");
        } else if (e instanceof JsonSyntaxException) {
            // Any other error type falls through all branches and is only logged.
            ToastUtil.showShort("数据解析异常");
        }
    }

    /**
     * The error body's resp_msg is shown when there is one; an expired token logs the user out.
     */
    private void onHttpError(HttpException e) {
        String msg = null;
        try {
            if (e.response() != null && e.response().errorBody() != null) {
                // The error body is read once here, because reading consumes it. A body that isn't
                // JSON leaves msg null.
                msg = new JSONObject(e.response().errorBody().string()).optString("resp_msg");
            }
        } catch (IOException | JSONException ignored) {
        }
        if (e.code() == 401 || (msg != null && msg.contains("Invalid access token: "))) {
            MyActivityManager.getInstance().logoutApp();
            ToastUtil.showShort(TOKEN_EXPIRED);
        } else {
            // For example, a 500 whose body has resp_msg "x" shows x. A 404 with a missing or
            // empty resp_msg shows the code text ending in 404.
            ToastUtil.showShort(!TextUtils.isEmpty(msg) ? msg : "请求错误,错误码: " + e.code());
        }
    }
}
