/*
 * Builds WeChat's pay entry activity and hands it a cancelled PayResp directly, without going
 * through the WeChat SDK. It then checks that the application's last broadcast carries
 * WXRegister's action and the cancel code, and that the activity has closed itself.
 */
package com.ralverix.app.wmpdorders;

import android.content.Intent;

import com.ralverix.app.wxapi.WXPayEntryActivity;
import com.ralverix.app.wxapi.WXRegister;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat's pay answer (here: cancelled) is passed on to WXRegister by broadcast. */
@RunWith(RobolectricTestRunner.class)
public class WxPayResultTest extends WmpdTests {

    @Test
    public void thePayAnswerIsBroadcast() {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, since setting up the activity may have sent others
        // before it.
        Intent last = sent.get(sent.size() - 1);
        assertEquals(WXRegister.WX_REGISTER_ACTION, last.getAction());
        // The default of 0 differs from the cancel code, so a missing extra fails the check.
        assertEquals(PayResp.ErrCode.ERR_USER_CANCEL, last.getIntExtra(WXRegister.WXAPI_BASERESP_ERRCODE, 0));
        assertTrue(entry.isFinishing());
    }
}
