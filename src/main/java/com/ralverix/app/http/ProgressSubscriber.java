/*
 * RxJava Flowable subscriber base that shows a loading dialog while a request runs and turns
 * failures into toasts. onStart opens the dialog unless disShowDialog is set. onComplete and
 * onError both dismiss it and dispose the subscription, and cancelling the dialog disposes it too.
 * onError sorts the throwable by type, and ApiException code 401 or certain server messages log
 * the user out through MyActivityManager. Subclasses override onNext, which does nothing here, to
 * receive data.
 */
package com.ralverix.app.http;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.ralverix.app.R;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.NetUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.widget.CustomProgressDialog;

import io.reactivex.subscribers.ResourceSubscriber;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public abstract class ProgressSubscriber<T> extends ResourceSubscriber<T> {
    private final String TAG = ProgressSubscriber.class.getSimpleName();
    private Context context;
    private CustomProgressDialog loadingDialog;
    private boolean disShowDialog;
    /**
     * Applied only when the dialog is first created, so setCancelable must be called before
     * onStart to take effect.
     */
    private boolean isCancelable = true;//对话框是否可以取消


    /**
     * 在Activity请求数据时使用此构造方法 取消对话框时,关闭请求
     *
     * @param context
     */
    public ProgressSubscriber(Context context) {

        this.context = context;
    }

    /**
     *
     * @param context
     * @param disShowDialog true 不显示加载等待时dialog ,false 显示
     */
    public ProgressSubscriber(Context context, boolean disShowDialog) {
        this.context = context;
        this.disShowDialog = disShowDialog;
    }

    /*
     *  开启Progress对话框
     */
    private void showProgressDialog() {
        // Any exception from creating or showing the dialog is printed and swallowed so it never
        // interrupts the request.
        try {
            // The dialog is created lazily; dismissProgressDialog nulls it, so the next show
            // builds a fresh one with the current cancelable setting.
            if (loadingDialog == null) {
                //初始化Progress对话框
                loadingDialog = new CustomProgressDialog(context, R.style.MyDialog);
                loadingDialog.setCancelable(isCancelable);
                //取消
                loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onCancelProgress();
                    }
                });
            }

            // Returns early when already visible, so repeated calls don't show it twice.
            if (loadingDialog.isShowing()) {
                return;
            }
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *  隐藏Progress对话框
     */
    private void dismissProgressDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public ProgressSubscriber setCancelable(boolean cancelable) {
        isCancelable = cancelable;
        return this;
    }

    /**
     * 订阅开始时调用
     * 显示Progress对话框
     */
    @Override
    public void onStart() {
        if (!disShowDialog) {
            // A subscriber already disposed before it starts shows no dialog.
            if (!isDisposed()) {
                showProgressDialog();
            }
        }
        // ResourceSubscriber.onStart requests Long.MAX_VALUE items; skipping this call would leave
        // the subscriber receiving nothing.
        super.onStart();
    }

    /**
     * 完成请求时调用
     */
    @Override
    public void onComplete() {
        dismissProgressDialog();
        // The isDisposed guard in onCancelProgress makes this harmless when the subscription is
        // already disposed.
        onCancelProgress();
    }

    /**
     * 对错误进行统一处理, 隐藏Progress对话框
     *
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        try {
            // Disposal and dismissal come first so the dialog closes even if building a toast
            // below throws.
            onCancelProgress();//请求结束后取消请求

            dismissProgressDialog();

            //网络请求失败的回调,弹出提示信息

            LogUtils.e(TAG, "error:" + e.getMessage() + "---------------" + e);
            // Order matters: ConnectException and NoRouteToHostException are subclasses of
            // SocketException and must be tested before the generic SocketException branch below.
            // Each network branch asks NetUtil whether the device is offline or the server is
            // unreachable.
            if (e instanceof SocketTimeoutException) {
                if (context != null) {
                    if (!NetUtil.isNetworkAvailable(context)) {
                        ToastUtil.showShort("当前网络不可用，请检查您的网络状态");
                    } else {
                        ToastUtil.showShort("服务器响应超时");
                    }
                }
            } else if (e instanceof ConnectException) {
                if (context != null) {
                    if (!NetUtil.isNetworkAvailable(context)) {
                        Toast.makeText(context, "当前网络不可用，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "连接服务器失败", Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (e instanceof NoRouteToHostException) {
                if (context != null) {
                    if (!NetUtil.isNetworkAvailable(context)) {
                        Toast.makeText(context, "当前网络不可用，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "找不到远程服务器，请检查地址或端口号", Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (e instanceof UnknownHostException) {
                if (context != null) {
                    if (!NetUtil.isNetworkAvailable(context)) {
                        Toast.makeText(context, "当前网络不可用，请检查您的网络状态", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "找不到远程服务器，请检查地址或端口号", Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (e instanceof ApiException) {
                // Code 401 is treated as an expired login; other codes, such as the 1 thrown by
                // HttpResultFunc, show the server's message.
                if (((ApiException) e).code == 401) {
                    MyActivityManager.getInstance().logoutApp();
                    ToastUtil.showShort("身份验证已过期,请重新登录");
                } else {
                    ToastUtil.showShort(e.getMessage());
                }

            } else if (e instanceof HttpException) {
                HttpException exception = (HttpException) e;
                // Fallback text, e.g. "请求错误,错误码: 500" for a 500 status, used when no resp_msg is
                // found in the error body.
                String errorMsg = "请求错误,错误码: " + exception.code();

                try {
                    // 优先使用错误响应体中的 resp_msg
                    ResponseBody errorbody = exception.response().errorBody();
                    // string() consumes the OkHttp body; a non-JSON body or a missing resp_msg key
                    // throws JSONException, which falls through to the status-based message below.
                    String msg = new JSONObject(errorbody.string()).getString("resp_msg");

                    if (!TextUtils.isEmpty(msg)) {
                        // Two server messages end the session, an invalid access token and an
                        // account under review or disabled; each logs out before its toast.
                        if(msg.contains("Invalid access token: ")){
                            MyActivityManager.getInstance().logoutApp();
                            ToastUtil.showShort("身份验证已过期,请重新登录");
                        }else if(msg.contains("用户正在审核或禁用中")){
                            MyActivityManager.getInstance().logoutApp();
                            ToastUtil.showShort("用户正在审核或禁用中");
                        }else{
                            ToastUtil.showShort(msg);
                        }
                        // Returning here skips the generic toast so only one message appears.
                        return;
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // The HTTP reason phrase, e.g. "Not Found" for 404, replaces the numeric fallback
                // when present.
                if (exception.response() != null && !TextUtils.isEmpty(exception.response().message())) {
                    errorMsg = exception.response().message();
                }


                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            } else if (e instanceof JsonSyntaxException) {
                Toast.makeText(context, "数据解析异常", Toast.LENGTH_SHORT).show();
            } else if (e instanceof SocketException) {
                String errorMsg = ((SocketException) e).getMessage();
                if (!TextUtils.isEmpty(errorMsg)) {
                    // This exact message maps to a hint that the network may have switched; a
                    // SocketException with an empty message shows no toast.
                    if ("Software caused connection abort".equals(errorMsg)) {
                        Toast.makeText(context, "连接中断，网络可能发生切换", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (!TextUtils.isEmpty(e.getMessage())) {
                // Any other throwable with a non-empty message lands here; one without a message
                // shows no toast at all.
                String msg = e.getMessage();
                // A message naming java.sql.SQLException gets a fixed hint about emoji input
                // instead of the raw server text.
                if (msg.contains("java.sql.SQLException")) {
                    Toast.makeText(context, "服务器插入数据失败；请不要输入表情，若是其他问题，请联系技术人员解决！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        }catch (Exception k){
            // Any failure while handling the error ends in a generic unknown-error toast.
            k.printStackTrace();
            ToastUtil.showShort("未知错误");
        }
    }


    /**
     * Does nothing by default; subclasses override it to consume each item.
     */
    @Override
    public void onNext(T value) {

    }


    /**
     * 对话框取消后结束网络连接
     */
    public void onCancelProgress() {

        // The isDisposed check keeps repeated calls from onComplete, onError and dialog cancel
        // down to a single dispose.
        if (!isDisposed()) {
            dispose();
        }


    }

}
