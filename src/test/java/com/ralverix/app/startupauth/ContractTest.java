package com.ralverix.app.startupauth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.OverseasHeTongSignActivity;
import com.ralverix.app.activity.RealNameAuthenticationActivity;
import com.ralverix.app.activity.RegisterActivity;
import com.ralverix.app.widget.SignatureView;
import com.baidu.ocr.ui.camera.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: an overseas agent in registration step 3: identity documents (the real-name step), the signed agent agreement, finish. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest extends StartupAuthTests {

    @Test
    public void anOverseasAgentPassesRealNameSignsTheAgreementAndFinishes() {
        RegisterActivity register = AgentRegisterTest.upToContracts("601199887766", "A87654321", "linyi_my");
        JsonObject agentData = server.store.find("users", "mobile", "601199887766")
                .getAsJsonObject("agentInfo").getAsJsonObject("agentData");
        assertFalse(register.findViewById(R.id.btnHeTong2).isEnabled());

        // 实名认证: the identity documents, photographed and uploaded
        register.findViewById(R.id.btnHeTong1).performClick();
        ShadowActivity.IntentForResult realName = shadowOf(register).getNextStartedActivityForResult();
        RealNameAuthenticationActivity page = open(RealNameAuthenticationActivity.class, realName.intent);
        photograph(page, R.id.ivIdCardRightSide);
        photograph(page, R.id.ivIdCardWrongSide);
        page.findViewById(R.id.btnFinish).performClick();
        settle();
        back(register, realName, page);
        assertEquals(1, agentData.get("isAgentUserReal").getAsInt());
        assertEquals("已认证", text(register, R.id.tvHeTong1));

        // the agent agreement, signed by hand
        assertTrue(register.findViewById(R.id.btnHeTong2).isEnabled());
        register.findViewById(R.id.btnHeTong2).performClick();
        ShadowActivity.IntentForResult agreement = shadowOf(register).getNextStartedActivityForResult();
        OverseasHeTongSignActivity sign = open(OverseasHeTongSignActivity.class, agreement.intent);
        assertTrue(text(sign, R.id.party_a).contains("唯蜜星球科技有限公司"));
        assertTrue(text(sign, R.id.party_b).contains("陈明"));
        sign.findViewById(R.id.ivSign).performClick();
        settle();
        SignatureView pad = sign.findViewById(R.id.sv);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10 + 8 * i, 10 + 3 * i, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 90, 40, 0));
        sign.findViewById(R.id.tv_confirm).performClick();
        settle();
        sign.findViewById(R.id.btn_next).performClick();
        uploaded(sign);
        back(register, agreement, sign);
        assertEquals(1, agentData.get("isHetong2").getAsInt());
        assertEquals(View.VISIBLE, register.findViewById(R.id.tvHeTong2).getVisibility());

        register.findViewById(R.id.btnFinish).performClick();
        settle();
        assertEquals(1, agentData.get("isAudit").getAsInt());
        assertEquals("完成", text(register, R.id.tv_title));
    }

    /** The page hands its result back to step 3, which reloads the agent's state two seconds later. */
    private static void back(RegisterActivity register, ShadowActivity.IntentForResult started, Activity page) {
        assertEquals(111, shadowOf(page).getResultCode());
        shadowOf(register).receiveResult(started.intent, shadowOf(page).getResultCode(), null);
        try {
            Thread.sleep(2500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        settle();
    }

    @Test
    public void finishingWithoutTheDocumentsIsRefused() {
        RealNameAuthenticationActivity page = open(RealNameAuthenticationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RealNameAuthenticationActivity.class).putExtra("userId", "20001"));
        page.findViewById(R.id.btnFinish).performClick();
        assertEquals("请完善正面照信息", toast());
    }

    /** Taps the photo slot, and the camera (stand-in: a picture picked from the device) returns a photo. */
    private static void photograph(Activity page, int slot) {
        page.findViewById(slot).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        CameraActivity cam = open(CameraActivity.class, camera.intent);
        ShadowActivity.IntentForResult picker = shadowOf(cam).getNextStartedActivityForResult();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard-" + slot + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF3366AA + slot);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(cam).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(page).receiveResult(camera.intent, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
        uploaded((FragmentActivity) page);
    }

    /**
     * The upload dialog (UploadPicUtils) closes a second after its bar fills, and then hands the page the file:
     * waits until it has shown and closed again (a loaded machine uploads slowly), a minute at most.
     */
    private static void uploaded(FragmentActivity page) {
        boolean shown = false;
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            settle();
            boolean open = page.getSupportFragmentManager().findFragmentByTag("down") != null;
            shown |= open;
            if (shown && !open) {
                break;
            }
        }
        settle();
    }
}
