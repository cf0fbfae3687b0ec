package com.ralverix.app.onekey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralverix.app.bean.UserInfoBean;
import com.ralverix.app.lib.utils.SpUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class LoginHelper {

  public static void loginSuccess(final Activity activity, boolean needFinishActivity, String flagAuthType) {
    // is_flag_ensure_vms_login lets ThirdConnectVmsLoginActivity.authOk skip the confirm dialog on
    // later plain requests; the other two keys clear the pending request.
    SpUtil.putBoolean("is_flag_ensure_vms_login", true);
    SpUtil.putBoolean("is_third_app_ask_login", false);
    SpUtil.putString("flag_auth_type", "");

    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    // the answer goes only to the app that asked, the package the vmslogin link names
    intent.setPackage("com.flg.app");
    String userId = SpUtil.getString("userId");
    String avatar = SpUtil.getString("avatar");
    String countryCode = SpUtil.getString("countryCode");
    // The country code falls back first to the cached UserInfoBean user and then to "86" when
    // neither has one, so the URI never carries an empty code.
    if (TextUtils.isEmpty(countryCode)) {
      UserInfoBean.User user = (UserInfoBean.User) SpUtil.getSerializableObject("UserInfoBean");
      if (user != null) {
        countryCode = user.getCountryCode();
        if (TextUtils.isEmpty(countryCode)) {
          countryCode = "86";
        }
      } else {
        countryCode = "86";
      }
    }
    String mobile = SpUtil.getString("mobile");
    // Each string value goes through Uri.encode, so a character like & or = in an avatar URL
    // cannot split the query; sex is an int and needs no encoding. An empty flagAuthType produces
    // authType= with no value.
    intent.setData(Uri.parse("vmslogin://com.flg.app/?" + "scope=login&errorCode=0&" +
        "userId=" + Uri.encode(userId) + "&avatar=" + Uri.encode(avatar) + "&countryCode=" + Uri.encode(countryCode) + "" +
        "&sex=" + SpUtil.getInt("sex", 0) + "&mobile=" + Uri.encode(mobile) + "&authType=" + Uri.encode(flagAuthType)));
    activity.startActivity(intent);
    if (needFinishActivity) {
      activity.finish();
    }
  }

  public static void loginCancel(final Context context, String flagAuthType) {
    // The intent is started 500 ms later, on the main thread. Both callers in this document call
    // finish() straight after this returns. The returned Disposable is not kept, so nothing
    // cancels the pending reply.
    Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
      @Override public void accept(Long aLong) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.flg.app");
        intent.setData(Uri.parse("vmslogin://com.flg.app/?" + "scope=login&errorCode=-1&authType=" + Uri.encode(flagAuthType)));
        context.startActivity(intent);
      }
    });
  }

  public static void loginError(final Context context, String flagAuthType) {
    // Same delayed path as loginCancel; only errorCode=1 differs.
    Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
      @Override public void accept(Long aLong) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage("com.flg.app");
        intent.setData(Uri.parse("vmslogin://com.flg.app/?" + "scope=login&errorCode=1&authType=" + Uri.encode(flagAuthType)));
        context.startActivity(intent);
      }
    });
  }
}
