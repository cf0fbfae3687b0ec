/*
 * Checks that the Fortune tab's tiles start the expected tool screens, and that an unregistered
 * user is turned away. The tab is FortuneFragment on a bare FragmentActivity built by
 * fortuneTab(). Each click() performs the tap and then settles. Each started() takes the next
 * started intent and asserts its class, so the click and started pairs must stay in step: one
 * extra or missing start shifts every later assertion.
 */
package com.ralverix.app.fortunetools;

import androidx.fragment.app.FragmentActivity;

import com.ralverix.app.R;
import com.ralverix.app.activity.DaiLiSystemActivity;
import com.ralverix.app.base.BaseWebViewActivity;
import com.ralverix.app.businessCard.PersonalCardActivity;
import com.ralverix.app.certificate.CertificateActivity;
import com.ralverix.app.law.LawActivity;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.poi.dialog.DkDialog;
import com.ralverix.app.reversion.school.xrcz.XrczSplashActivity;
import com.ralverix.app.wmpd.WmpdMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Fortune tab's tiles open the tools (some ask the stand-in first). */
@RunWith(RobolectricTestRunner.class)
public class FortuneTilesTest extends FortuneToolsTests {

    @Test
    public void tilesOpenTheTools() {
        FragmentActivity main = fortuneTab();
        // Drops intents queued while the tab was being set up, so the first started() reads the
        // card tile's start and nothing earlier.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.cl_grmp);
        started(main, PersonalCardActivity.class);
        click(main, R.id.cl_szrz);
        started(main, CertificateActivity.class);
        click(main, R.id.cl_fwkb);
        started(main, LawActivity.class);
        click(main, R.id.cl_xrcz);
        started(main, XrczSplashActivity.class);
        click(main, R.id.cl_wmpd);
        started(main, WmpdMainActivity.class);
        click(main, R.id.cl_xskb);
        // The agent-system tile's url must carry the token that signIn stored under "token", so
        // changing that key or the url building fails this line.
        assertTrue(started(main, DaiLiSystemActivity.class).getStringExtra("url").contains("accessToken=" + SpUtil.getString("token")));
        click(main, R.id.cl_fltx);
        started(main, BaseWebViewActivity.class);

        // the lead collection asks the stand-in first: 15 posting days, reward not taken yet
        click(main, R.id.cl_llxq);
        // dialog() returns the latest dialog shown, so this passes only when the lead tile opened
        // a DkDialog.
        assertTrue(dialog() instanceof DkDialog);
        assertEquals("15", text(dialog().getWindow().getDecorView(), R.id.tv_day));

        // no store account: the digital store stays closed
        click(main, R.id.cl_szmd);
        assertEquals("暂未开放，敬请期待~", toast());
    }

    @Test
    public void anUnregisteredUserIsKeptOut() {
        // These two preferences decide the refusal, and the expected toast starts with this
        // mobile.
        SpUtil.putBoolean("is_unregister_user", true);
        SpUtil.putString("unregister_user_mobile", "13800000009");
        FragmentActivity main = fortuneTab();
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.cl_grmp);
        assertEquals("13800000009还未注册成为平台经销商，该功能暂不开放！", toast());
        // The refused tap must start nothing, so no intent is queued.
        assertNull(shadowOf(main).getNextStartedActivity());
        SpUtil.putBoolean("is_unregister_user", false);
    }
}
