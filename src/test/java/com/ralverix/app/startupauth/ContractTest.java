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
import com.ralverix.app.widget.SignatureView;
import com.baidu.ocr.ui.camera.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: an overseas agent in registration step 3: identity documents, then the signed dealer contract. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest extends StartupAuthTests {

    private JsonObject agent;

    @Before
    public void anOverseasAgentInRegistration() {
        agent = server.store.find("users", "userId", "20001");
        if (agent == null) {
            agent = com.google.gson.JsonParser.parseString("{\"userId\":\"20001\",\"mobile\":\"6598765432\",\"idcard\":\"S7654321B\","
                    + "\"address\":\"1 Orchard Road, Singapore\",\"agentInfo\":{\"userId\":\"20001\",\"name\":\"林一\",\"level\":\"1100\","
                    + "\"userType\":\"personal\",\"agentData\":{\"isAgentUserReal\":0,\"isHetong1\":0}}}").getAsJsonObject();
            server.store.insert("users", "userId", agent);
        }
    }

    private static Intent step3(Class<?> screen) {
        // what registration step 3 sends for an overseas agent (btnHeTong1 / btnHeTong2)
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("userId", "20001").putExtra("tpId", "agent");
    }

    @Test
    public void identityDocumentsCompleteTheRealNameStep() {
        RealNameAuthenticationActivity page = open(RealNameAuthenticationActivity.class, step3(RealNameAuthenticationActivity.class));
        photograph(page, R.id.ivIdCardRightSide);
        photograph(page, R.id.ivIdCardWrongSide);
        page.findViewById(R.id.btnFinish).performClick();
        settle();
        assertEquals(111, shadowOf(page).getResultCode());
        assertEquals(1, agent.getAsJsonObject("agentInfo").getAsJsonObject("agentData").get("isAgentUserReal").getAsInt());
    }

    @Test
    public void theSignedContractIsSaved() {
        OverseasHeTongSignActivity page = open(OverseasHeTongSignActivity.class, step3(OverseasHeTongSignActivity.class));
        assertTrue(text(page, R.id.party_a).contains("唯蜜星球科技有限公司"));
        assertTrue(text(page, R.id.party_b).contains("林一"));

        page.findViewById(R.id.ivSign).performClick();
        settle();
        SignatureView pad = page.findViewById(R.id.sv);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10 + 8 * i, 10 + 3 * i, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 90, 40, 0));
        page.findViewById(R.id.tv_confirm).performClick();
        settle();
        page.findViewById(R.id.btn_next).performClick();
        uploaded(page);
        assertEquals(111, shadowOf(page).getResultCode());
        assertEquals(1, agent.getAsJsonObject("agentInfo").getAsJsonObject("agentData").get("isHetong1").getAsInt());
        assertEquals(1, server.store.where("hetongs", h -> "20001".equals(h.get("userId").getAsString())).size());
    }

    @Test
    public void finishingWithoutTheDocumentsIsRefused() {
        RealNameAuthenticationActivity page = open(RealNameAuthenticationActivity.class, step3(RealNameAuthenticationActivity.class));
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
