/*
 * Confirm screen for a pending login request from another app. The back arrow, the back key and
 * the confirm button are the only inputs. Confirming with no saved token sends the user to
 * LoginActivity and keeps the request marked pending in SpUtil. With a token, one message-center
 * request checks the session, and on success LoginHelper.loginSuccess answers the asking app.
 * Cancelling clears the pending flag and the saved auth type, and has LoginHelper send a delayed
 * cancel reply.
 */
package com.ralverix.app.onekey;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ralverix.app.R;
import com.ralverix.app.activity.LoginActivity;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.bean.MessageCenterBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.SpUtil;

public class AskLoginEnsureActivity extends ZBaseActivity implements View.OnClickListener {

  @BindView(R.id.iv_back) ImageView iv_back;
  @BindView(R.id.tv_sure) QMUIRoundButton tv_sure;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    iv_back.setOnClickListener(this);
    tv_sure.setOnClickListener(this);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_ask_login_ensure;
  }

  private void sure() {
    // An empty or missing token means there is no session, so the user is sent to log in and this
    // screen finishes instead of waiting.
    if (TextUtils.isEmpty(SpUtil.getString("token"))) {
      goLoginActivity();
      finish();
      return;
    }
    // The message-center response is only a session probe: its content is ignored, and any onNext
    // counts as a valid login.
    HttpMethods
        .getInstance()
        .getApiServer()
        .requestMessageCenterNum()
        .compose(Rxutil.<MessageCenterBean>handleResult())
        .compose(Rxutil.<MessageCenterBean>rxSchedulerHelper())
        .subscribeWith(new DefaultSubscriber<MessageCenterBean>(this) {
          @Override public void onNext(MessageCenterBean messageCenterBean) {
            LoginHelper.loginSuccess(AskLoginEnsureActivity.this, true, "");
          }

          // On failure the request stays marked pending before the default error handling runs.
          @Override public void onError(Throwable t) {
            SpUtil.putBoolean("is_third_app_ask_login", true);
            super.onError(t);
          }

          @Override public void onComplete() {

          }
        });
  }

  private void goLoginActivity() {
    SpUtil.putBoolean("is_third_app_ask_login", true);
    Intent intent = new Intent(this, LoginActivity.class);
    startActivity(intent);
  }

  private void cancel() {
    SpUtil.putBoolean("is_third_app_ask_login", false);
    SpUtil.putString("flag_auth_type", "");
    LoginHelper.loginCancel(this, "");
    finish();
  }

  /**
   * Dispatches by view id: the back arrow cancels and the confirm button runs sure().
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back: {
        cancel();
        break;
      }
      case R.id.tv_sure: {
        sure();
        break;
      }
    }
  }

  /**
   * The back key does the same as the back arrow, so the asking app gets the cancel reply.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    cancel();
  }
}
