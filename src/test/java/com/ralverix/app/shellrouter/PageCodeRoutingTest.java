/*
 * Sends page codes through PushUtil.push and checks which activity each one starts and with which
 * extras. It also covers a web code whose link already has a query, and an empty code. The local
 * push helper runs the main looper after each push so that the start is recorded. The first test
 * also shows that RES001 goes to the single-task shell, and that an instance already open switches
 * its pager to the tab given in the intent.
 */
package com.ralverix.app.shellrouter;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import androidx.viewpager.widget.ViewPager;

import com.ralverix.app.R;

import com.ralverix.app.activity.BestVoiceActivity;
import com.ralverix.app.activity.EnterPriseManageActivity;
import com.ralverix.app.activity.MessageCenterActivity;
import com.ralverix.app.activity.SourceDetailActivity;
import com.ralverix.app.activity.VSchoolExclusiveDetailActivity;
import com.ralverix.app.law.LawDetailActivity;
import com.ralverix.app.push.PushUtil;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.activity.ReadDetailActivity;
import com.ralverix.app.base.BaseWebViewActivity;
import com.ralverix.app.bean.WebParamBean;
import com.ralverix.app.lib.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A page code with its "k:v,..." parameters (banners, tiles, push) opens its screen through PushReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PageCodeRoutingTest extends ShellTests {

    private static void push(String pageCode, String params) {
        PushUtil.push(RuntimeEnvironment.getApplication(), pageCode, params);
        idle();
    }

    @Test
    public void pageCodesOpenTheirScreensWithTheirParameters() throws PackageManager.NameNotFoundException {
        signIn("10005");
        push("RES002", "resourceId:5001");
        assertEquals("5001", started(SourceDetailActivity.class).getStringExtra("resourceId"));
        push("YD003", "articleId:7001");
        assertEquals("7001", started(ReadDetailActivity.class).getStringExtra("articleId"));
        // Parameter keys need not match extra names: FW002's noticeId value is read from the extra
        // named "id".
        push("FW002", "noticeId:88");
        assertEquals("88", started(LawDetailActivity.class).getStringExtra("id"));
        push("VME004", "articleId:A9");
        assertEquals("A9", started(VSchoolExclusiveDetailActivity.class).getStringExtra("articleId"));
        // With an empty parameter string, ZQY002 still sets an int extra "page" of 2. The default
        // of 0 in the read would show if the extra were missing.
        push("ZQY002", "");
        assertEquals(2, started(BestVoiceActivity.class).getIntExtra("page", 0));
        push("MSG001", "");
        started(MessageCenterActivity.class);
        push("AGENT001", "");
        started(EnterPriseManageActivity.class);
        push("RES001", "categoryId:C3");
        Intent shell = started(ReversionMainActivity.class);
        // RES001 opens the shell on pager index 3, the page the resource tab selects, and passes
        // the category id along.
        assertEquals(3, shell.getIntExtra("tabPosition", -1));
        assertEquals("C3", shell.getStringExtra("categoryId"));

        // the one main shell already open takes the page code's tab
        ActivityController<ReversionMainActivity> main = Robolectric.buildActivity(ReversionMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReversionMainActivity.class)).setup();
        idle();
        // The singleTask launch mode in the manifest is what sends a second start to the open
        // shell through onNewIntent, which main.newIntent reproduces here.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(shell.getComponent(), 0).launchMode);
        main.newIntent(shell);
        idle();
        assertEquals(3, ((ViewPager) main.get().findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void aWebPageCodeAddsTheTokenToALinkThatHasItsOwnQuery() {
        signIn("10005");
        push("HTML002", "url:https://h5.example/page?id=3");
        WebParamBean bean = (WebParamBean) started(BaseWebViewActivity.class).getSerializableExtra("BUNDLE_BEAN");
        // The link already has "?id=3", so the token and accessMode must be appended with "&"
        // rather than a second "?".
        assertEquals("https://h5.example/page?id=3&accessToken=" + SpUtil.getString("token") + "&accessMode=vlook", bean.url);
    }

    @Test
    public void anEmptyPageCodeOpensNothingAndSaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        // No user is signed in here; the empty page code alone must produce the toast and start no
        // activity.
        PushUtil.push(app, "", "articleId:7001");
        idle();
        assertEquals("pageCode为空", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
