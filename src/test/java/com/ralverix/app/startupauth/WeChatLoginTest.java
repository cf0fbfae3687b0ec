/*
 * Exercises WeChat sign-in with ShareSDK's WeChat platform record filled in by hand in place of a
 * real authorization. The first test signs in with an unknown openid and is sent to the bind
 * screen. There it proves a registered phone by captcha and SMS code and lands on the main screen,
 * then signs in again by WeChat alone. The second test binds from a web page through the JS
 * bridge. The third expects a refusal for a phone with no account.
 */
package com.ralverix.app.startupauth;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralverix.app.R;
import com.ralverix.app.activity.BindWeixinActivity;
import com.ralverix.app.activity.LoginActivity;
import com.ralverix.app.activity.MainActivity;
import com.ralverix.app.base.FlagWebViewActivity;
import com.ralverix.app.bean.WebParamBean;
import com.ralverix.app.lib.utils.SpUtil;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** WeChat sign-in; a WeChat account not bound yet is bound to a phone account by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest extends StartupAuthTests {

    @Test
    public void aNewWeChatUserBindsThePhoneAccountThenSignsInWithWeChat() {
        // Whatever is put in the platform's db is what the app gets as the WeChat profile. The sex
        // value 2 is checked later in the server's stored weixin object.
        PlatformDb wechat = ShareSDK.getPlatform(Wechat.NAME).getDb();
        wechat.put("openid", "wx-o-zhangsan");
        wechat.put("nickname", "三哥");
        wechat.put("headimgurl", server.baseUrl() + "media/wx-face");
        wechat.put("sex", "2");

        LoginActivity login = open(LoginActivity.class, null);
        ((CheckBox) login.findViewById(R.id.cb_permiss)).setChecked(true);
        login.findViewById(R.id.rl_weixin_login).performClick();
        settle();
        // An openid the server does not know yet sends the user to the bind screen instead of the
        // main screen.
        Intent bindIntent = started(login, BindWeixinActivity.class);

        BindWeixinActivity bind = open(BindWeixinActivity.class, bindIntent);
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13800000001");
        bind.findViewById(R.id.tv_get_code).performClick();
        settle();
        passCaptcha();
        // The code-sent toast is read only after the captcha is passed, since the code request
        // waits for it.
        assertEquals("发送验证码成功", toast());
        ((EditText) bind.findViewById(R.id.et_code)).setText(server.store.code("13800000001"));
        bind.findViewById(R.id.btn_bind).performClick();
        settle();
        started(bind, MainActivity.class);
        // Binding writes the openid onto the server's user row for that phone.
        assertEquals("wx-o-zhangsan", server.store.find("users", "mobile", "13800000001").get("openId").getAsString());
        assertEquals("10001", SpUtil.getString("userId"));
        assertEquals("2", server.store.find("users", "mobile", "13800000001").getAsJsonObject("weixin").get("sex").getAsString());

        // next time WeChat alone signs in
        SpUtil.putString("token", "");
        LoginActivity again = open(LoginActivity.class, null);
        ((CheckBox) again.findViewById(R.id.cb_permiss)).setChecked(true);
        // The stored weixin object is removed before the second sign-in. Finding it again with sex
        // 2 shows that sign-in alone writes the profile again.
        server.store.find("users", "mobile", "13800000001").remove("weixin");
        again.findViewById(R.id.rl_weixin_login).performClick();
        settle();
        started(again, MainActivity.class);
        assertEquals("2", server.store.find("users", "mobile", "13800000001").getAsJsonObject("weixin").get("sex").getAsString());
    }

    @Test
    public void aPageBindsWeChatWithTheProfileSex() {
        // A token the server issued for that user goes with the page's requests.
        SpUtil.putString("token", server.store.issueToken(server.store.find("users", "mobile", "13800000001")));
        ShareSDK.getPlatform(Wechat.NAME).getDb().put("openid", "wx-o-page");
        ShareSDK.getPlatform(Wechat.NAME).getDb().put("sex", "2");
        WebParamBean bean = new WebParamBean();
        bean.url = server.baseUrl() + "h5/bind";
        FlagWebViewActivity page = open(FlagWebViewActivity.class, new Intent().putExtra(FlagWebViewActivity.BUNDLE_BEAN, bean));
        BridgeWebView web = find(page.getWindow().getDecorView(), BridgeWebView.class);
        ((BridgeWebView.NativeBridge) shadowOf(web).getJavascriptInterface("__BridgeNative")).call("openAppWx", "", "cb_1");
        settle();
        assertEquals("绑定成功", toast());
        assertEquals("2", server.store.find("users", "mobile", "13800000001").getAsJsonObject("weixin").get("sex").getAsString());
    }

    @Test
    public void anUnregisteredPhoneCannotBeBound() {
        // The WeChat bean is left empty because only the phone check is under test.
        Intent intent = new Intent().putExtra("weixin", new com.ralverix.app.bean.WeixinInfoBean());
        BindWeixinActivity bind = open(BindWeixinActivity.class, intent);
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13912345678");
        bind.findViewById(R.id.tv_get_code).performClick();
        settle();
        // The phone number has no user row in the server, so the code is never sent and this
        // refusal toast appears instead.
        assertEquals("该手机号未注册，请先注册后再绑定", toast());
    }
}
