package com.ralverix.app.shellrouter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralverix.app.MyApplication;
import com.ralverix.app.R;
import com.ralverix.app.activity.ImgDetailActivity;
import com.ralverix.app.activity.SplashActivity;
import com.ralverix.app.activity.SplashAdActivity;
import com.ralverix.app.activity.VideoListActivity;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.wxapi.WXEntryActivity;
import com.ralverix.app.wxapi.WXRegister;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The WeChat mini program's "open the app" reaches WXEntryActivity; after the app's start the shell
 * reads the article the mini program left on the clipboard and opens it (ARTICLE002 as pictures).
 */
@RunWith(RobolectricTestRunner.class)
public class ClipboardArticleTest extends ShellTests {

    /** The user taps "open the app" in the mini program with the text on the clipboard: WeChat's intent, then the start. */
    private static void openFromMiniProgram(String clip) {
        signIn("10005");
        SpUtil.putBoolean("firstLogin", false);
        Context app = RuntimeEnvironment.getApplication();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("xcx", clip));
        // WeChat's message to the app, sent through the OpenSDK's own channel as WeChat sends it
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage(new WXAppExtendObject());
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendreq?appid=" + WXRegister.WX_APP_ID;
        args.bundle = new Bundle();
        req.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, args);
        follow(WXEntryActivity.class);
        follow(SplashActivity.class);
        follow(SplashAdActivity.class).findViewById(R.id.tvTime).performClick();
        follow(ReversionMainActivity.class);
    }

    @Test
    public void theSharedArticleOpensOnceAfterTheStart() {
        openFromMiniProgram("{\"pageCode\":\"ARTICLE002\",\"articleId\":\"A-77\"}");
        List<Intent> opened = startedOf(ImgDetailActivity.class);
        assertEquals(1, opened.size());
        assertEquals("A-77", opened.get(0).getStringExtra("articleId"));
        assertFalse(MyApplication.launchFromXcx);
    }

    @Test
    public void textThatIsNoArticleOpensNothing() {
        openFromMiniProgram("明天下午三点开会");
        for (Intent started : drainStarted()) {
            String name = started.getComponent().getClassName();
            assertFalse(name, name.equals(ImgDetailActivity.class.getName()) || name.equals(VideoListActivity.class.getName()));
        }
    }
}
