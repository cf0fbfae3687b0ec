/*
 * Handles a vmslogin request from another app. It reads appId, appSecret and identifier from the
 * launching URI and verifies them with openAppAuth. It then either asks the user to confirm or
 * goes straight to sure(). sure() probes the session with a message-center request: a valid
 * session gets a success reply through LoginHelper, and an invalid one marks the request pending
 * and logs the app out. Validation and request failures go through error() and user cancels
 * through cancel(); both clear the pending flags and send a delayed reply before finishing.
 */
package com.ralverix.app.onekey;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ralverix.app.R;
import com.ralverix.app.activity.LoginActivity;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.bean.MessageCenterBean;
import com.ralverix.app.http.ApiException;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.ApplicationUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.reversion.utils.VersionUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CustomAdapt;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class ThirdConnectVmsLoginActivity extends ZBaseActivity implements CustomAdapt {

  @BindView(com.ralverix.app.R.id.cl_auth) protected ConstraintLayout cl_auth;
  @BindView(com.ralverix.app.R.id.tv_connect) protected TextView tv_connect;
  @BindView(com.ralverix.app.R.id.tv_tips_title) protected TextView tv_tips_title;
  @BindView(R.id.tv_tips) protected TextView tv_tips;
  @BindView(com.ralverix.app.R.id.tv_sure) protected TextView tv_sure;
  @BindView(com.ralverix.app.R.id.tv_cancel) protected TextView tv_cancel;
  @BindView(com.ralverix.app.R.id.iv_pb) protected ImageView iv_pb;
  /**
   * Static mirror of the is_third_app_ask_login preference; it is written wherever this screen
   * writes that preference and is shared by every instance.
   */
  public static boolean is_third_app_ask_login = false;
  /**
   * Never null: it starts empty, and auth() turns a missing authType parameter into "". Empty
   * means a plain login; "order" always shows the confirm dialog.
   */
  private String authType = "";

  @Override public int getLayoutId() {
    return com.ralverix.app.R.layout.activity_third_connect_vms;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The loading animation restart and auth() also run in onNewIntent, so a request reaching an
    // existing instance is handled like a fresh launch.
    fullScreen();
    iv_pb.setBackgroundResource(com.ralverix.app.R.drawable.anim_onekey);
    AnimationDrawable animationDrawable = (AnimationDrawable) iv_pb.getBackground();
    animationDrawable.start();
    auth();
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent must come before auth(), which reads getIntent(); without it the previous URI
    // would be verified again.
    setIntent(intent);
    iv_pb.setBackgroundResource(com.ralverix.app.R.drawable.anim_onekey);
    AnimationDrawable animationDrawable = (AnimationDrawable) iv_pb.getBackground();
    animationDrawable.start();
    auth();
  }

  private void auth() {
    String oldVersion = "4.2.2";
    String currentVersion = ApplicationUtils.getAppVersionName();
    // Requests are refused when VersionUtils.compare puts the installed version below "4.2.2". A
    // negative result ends the request with a toast and an error reply.
    if (VersionUtils.compare(currentVersion, oldVersion) < 0) {
      ToastUtil.showLong("示例应用版本过低,请升级到最新版本~");
      error();
      return;
    }
    Uri uri = getIntent().getData();
    if (uri != null) {
      String appId = uri.getQueryParameter("appId");
      String appSecret = uri.getQueryParameter("appSecret");
      String identifier = uri.getQueryParameter("identifier");
      // authType is stored before the credential checks, so a later error() both clears it from
      // SpUtil and echoes it in the reply.
      authType = uri.getQueryParameter("authType");
      if (authType == null) {
        authType = "";
      }
      SpUtil.putString("flag_auth_type", authType);
      // The checks run in the order appId, appSecret, identifier, and each ends the request, so
      // only the first missing value is reported.
      if (TextUtils.isEmpty(appId)) {
        ToastUtil.showShort("appId不能为空");
        error();
        return;
      }
      if (TextUtils.isEmpty(appSecret)) {
        ToastUtil.showShort("appSecret不能为空");
        error();
        return;
      }
      if (TextUtils.isEmpty(identifier)) {
        ToastUtil.showShort("identifier不能为空");
        error();
        return;
      }
      Map<String, String> map = new HashMap<>();
      map.put("appId", "" + appId);
      map.put("appSecret", "" + appSecret);
      map.put("identifier", "" + identifier);
      Gson gson = new Gson();
      RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(map));

      // Verification uses withoutAnyHeaderRetrofit, not HttpMethods. Only a true result leads on
      // to authOk; false, null or any failure becomes an error reply.
      BuildRetrofit.withoutAnyHeaderRetrofit().create(ApiServer.class).
          openAppAuth(body).compose(Rxutil.<Boolean>handleResult())
          .compose(Rxutil.<Boolean>rxSchedulerHelper())
          .subscribeWith(new DefaultSubscriber<Boolean>(this) {
            @Override public void onNext(Boolean result) {
              if (result != null && result) {
                ThirdConnectVmsLoginActivity.this.authOk();
              } else {
                ToastUtil.showShort("请求登录认证失败: 参数错误");
                ThirdConnectVmsLoginActivity.this.error();
              }
            }

            @Override public void onError(Throwable e) {
              ToastUtil.showShort("请求登录认证失败" + e.getMessage());
              ThirdConnectVmsLoginActivity.this.error();
            }

            @Override public void onComplete() {

            }
          });
    } else {
      ToastUtil.showShort("请求授权失败--URI为空");
      error();
    }
  }

  private void authOk() {
    // With an empty authType, a user who already confirmed once (the flag LoginHelper.loginSuccess
    // sets) skips the dialog, and sure() runs after 500 ms; otherwise the dialog is shown. "order"
    // always shows the dialog. Any other authType does nothing here, so the loading screen stays
    // up.
    if (TextUtils.isEmpty(authType)) {
      if (SpUtil.getBoolean("is_flag_ensure_vms_login")) {
        // With no observeOn, sure() is called on the timer's scheduler rather than on the main
        // thread.
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
          @Override public void accept(Long aLong) throws Exception {
            sure();
          }
        });
      } else {
        cl_auth.setVisibility(View.VISIBLE);
        tv_sure.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            sure();
          }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            cancel();
          }
        });
      }
    } else if ("order".equals(authType)) {
      cl_auth.setVisibility(View.VISIBLE);
      tv_sure.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          sure();
        }
      });
      tv_cancel.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          cancel();
        }
      });
    }
  }

  private void sure() {
    // Without a token, the request is kept pending in both the preference and the static flag, the
    // user is sent to LoginActivity, and this screen finishes.
    if (TextUtils.isEmpty(SpUtil.getString("token"))) {
      goLoginActivity();
      finish();
      return;
    }
    // The message-center request only probes the session; any onNext means the token works, and
    // success is sent with the current authType.
    HttpMethods
        .getInstance()
        .getApiServer()
        .requestMessageCenterNum()
        .compose(Rxutil.<MessageCenterBean>handleResult())
        .compose(Rxutil.<MessageCenterBean>rxSchedulerHelper())
        .subscribeWith(new DefaultSubscriber<MessageCenterBean>(this) {
          @Override public void onNext(MessageCenterBean messageCenterBean) {
            LoginHelper.loginSuccess(ThirdConnectVmsLoginActivity.this, true,
                "" + ThirdConnectVmsLoginActivity.this.authType);
          }

          @Override public void onError(Throwable t) {
            // An invalid session is recognised by an ApiException with code 401, or by an HTTP
            // error whose JSON body has a resp_msg containing "Invalid access token: " or the
            // review-or-disabled account message.
            boolean needToLoginActivity = false;
            if (t instanceof ApiException) {
              if (((ApiException) t).code == 401) {
                needToLoginActivity = true;
              }
            } else {
              if (t instanceof HttpException) {
                HttpException exception = (HttpException) t;
                exception.code();
                try {
                  // If reading the body or parsing the JSON fails, including a body with no
                  // resp_msg key, the exception is only logged and the failure is treated as an
                  // ordinary error.
                  ResponseBody body = exception.response().errorBody();
                  JSONObject object = new JSONObject(body.string());
                  String error = object.getString("resp_msg");
                  if (!TextUtils.isEmpty(error)) {
                    if (error.contains("Invalid access token: ") || error.contains("用户正在审核或禁用中")) {
                      needToLoginActivity = true;
                    }
                  }
                } catch (IOException ioException) {
                  ioException.printStackTrace();
                } catch (JSONException jsonException) {
                  jsonException.printStackTrace();
                }
              }
            }
            // An invalid session keeps the request pending and calls logoutApp instead of
            // replying, so this path sends the asking app nothing. Any other failure runs the
            // default handling and then sends an error reply.
            if (needToLoginActivity) {
              SpUtil.putBoolean("is_third_app_ask_login", true);
              is_third_app_ask_login = true;
              MyActivityManager.getInstance().logoutApp();
            } else {
              super.onError(t);
              ThirdConnectVmsLoginActivity.this.error();
            }
          }

          @Override public void onComplete() {

          }
        });
  }

  /**
   * Clears the pending request in both places, sends the delayed errorCode=1 reply with the
   * current authType, then finishes.
   */
  private void error() {
    SpUtil.putBoolean("is_third_app_ask_login", false);
    SpUtil.putString("flag_auth_type", "");
    is_third_app_ask_login = false;
    LoginHelper.loginError(ThirdConnectVmsLoginActivity.this, authType);
    finish();
  }

  /**
   * Same steps as error(), but the reply carries errorCode=-1.
   */
  private void cancel() {
    SpUtil.putBoolean("is_third_app_ask_login", false);
    SpUtil.putString("flag_auth_type", "");
    is_third_app_ask_login = false;
    LoginHelper.loginCancel(ThirdConnectVmsLoginActivity.this, authType);
    finish();
  }

  private void goLoginActivity() {
    SpUtil.putBoolean("is_third_app_ask_login", true);
    is_third_app_ask_login = true;
    Intent intent = new Intent(this, LoginActivity.class);
    startActivity(intent);
  }

  /**
   * AndroidAutoSize scales this screen so its height equals 812 dp, since isBaseOnWidth returns
   * false.
   */
  @Override public float getSizeInDp() {
    return 812f;
  }

  @Override public boolean isBaseOnWidth() {
    return false;
  }

  /**
   * The back key counts as a cancel, so the asking app receives errorCode=-1.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    cancel();
  }
}
