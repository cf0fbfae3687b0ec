/*
 * Walks registration step 3 against the test server's user store. The overseas path photographs
 * both sides of an identity document through the OCR camera and uploads them, then signs the
 * agreement on a signature pad and finishes. The company path completes both documents on web
 * pages that the server serves. Each page is opened from the intent step 3 started for a result,
 * and its result code is then fed back with receiveResult. Step 3 reloads the agent's state after
 * a delay, which the helpers wait out. Checks read the agentData flags in the store
 * (isAgentUserReal, isAgentCompanyReal, isHetong2, isAudit) and the title step 3 shows.
 */
package com.ralverix.app.startupauth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralverix.app.R;
import com.ralverix.app.activity.HeTongSignActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration step 3: an overseas agent's identity documents (the real-name step), the signed agent agreement, finish; a company's pages at the e-sign service. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest extends StartupAuthTests {

    @Test
    public void anOverseasAgentPassesRealNameSignsTheAgreementAndFinishes() {
        // The mobile passed here is also the key the store lookup below uses, so each test passes
        // its own number.
        RegisterActivity register = AgentRegisterTest.upToContracts("601199887766", "A87654321", "linyi_my");
        // agentData is fetched once, before any step, and is only read again at the asserts, so
        // those asserts depend on the store updating this same object in place.
        JsonObject agentData = server.store.find("users", "mobile", "601199887766")
                .getAsJsonObject("agentInfo").getAsJsonObject("agentData");
        // The agreement button stays disabled until the real-name page has come back.
        assertFalse(register.findViewById(R.id.btnHeTong2).isEnabled());

        // 实名认证: the identity documents, photographed and uploaded
        register.findViewById(R.id.btnHeTong1).performClick();
        ShadowActivity.IntentForResult realName = shadowOf(register).getNextStartedActivityForResult();
        // The page is built from the exact intent step 3 started, so its extras reach it as they
        // would in the app.
        RealNameAuthenticationActivity page = open(RealNameAuthenticationActivity.class, realName.intent);
        photograph(page, R.id.ivIdCardRightSide);
        photograph(page, R.id.ivIdCardWrongSide);
        page.findViewById(R.id.btnFinish).performClick();
        settle();
        // back asserts that the page set result 111 before delivering it, so the page's finish
        // handler must have set that code.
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
        // Tapping the signature slot brings up the pad; settle runs the pending work so the pad
        // exists before the touches are sent.
        sign.findViewById(R.id.ivSign).performClick();
        settle();
        SignatureView pad = sign.findViewById(R.id.sv);
        // One stroke of twelve events: down at (10,10), then ten moves that step 8 right and 3
        // down each, so i=10 lands on (90,40), then up at that same point. Each event is 1 ms
        // after the one before it.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10 + 8 * i, 10 + 3 * i, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 90, 40, 0));
        // tv_confirm takes the drawn signature, and btn_next then uploads the signed agreement;
        // uploaded waits until the upload dialog has come and gone.
        sign.findViewById(R.id.tv_confirm).performClick();
        settle();
        sign.findViewById(R.id.btn_next).performClick();
        uploaded(sign);
        back(register, agreement, sign);
        assertEquals(1, agentData.get("isHetong2").getAsInt());
        assertEquals(View.VISIBLE, register.findViewById(R.id.tvHeTong2).getVisibility());

        // With both flags set, finishing marks the agent for audit (isAudit 1), and step 3 moves
        // on to the 完成 title.
        register.findViewById(R.id.btnFinish).performClick();
        settle();
        assertEquals(1, agentData.get("isAudit").getAsInt());
        assertEquals("完成", text(register, R.id.tv_title));
    }

    @Test
    public void finishingBeforeTheAgreementIsSignedIsRefused() throws ReflectiveOperationException {
        // Butterknife's click switch, left off by a test that ended right after a click: on again.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // This test uses a different mobile from the first one, so the two users' flags stay apart
        // in the store.
        RegisterActivity register = AgentRegisterTest.upToContracts("601199887700", "A87654300", "linyi_unsigned");
        register.findViewById(R.id.btnHeTong1).performClick();
        ShadowActivity.IntentForResult realName = shadowOf(register).getNextStartedActivityForResult();
        RealNameAuthenticationActivity page = open(RealNameAuthenticationActivity.class, realName.intent);
        photograph(page, R.id.ivIdCardRightSide);
        photograph(page, R.id.ivIdCardWrongSide);
        page.findViewById(R.id.btnFinish).performClick();
        settle();
        back(register, realName, page);
        assertTrue(register.findViewById(R.id.btnHeTong2).isEnabled());

        // Finish is pressed with the real-name step done but the agreement unsigned; the title
        // staying at 合同签署 shows that the step did not advance.
        register.findViewById(R.id.btnFinish).performClick();
        settle();
        JsonObject agentData = server.store.find("users", "mobile", "601199887700")
                .getAsJsonObject("agentInfo").getAsJsonObject("agentData");
        // isAudit may be absent as well as 0, so has() is checked before the value is read.
        assertFalse(agentData.has("isAudit") && agentData.get("isAudit").getAsInt() == 1);
        assertEquals("合同签署", text(register, R.id.tv_title));
    }

    /**
     * The registration's company branch and its contracts step for a company: from the login screen, 企业 in 中国, the company step, the
     * first stock; the contract step takes the mainland flow, its two pages are at the e-sign service, then 完成.
     */
    @Test
    public void aCompanyRegistersFromTheLoginScreenAndSignsAtTheESignService() {
        RegisterActivity register = AgentRegisterTest.invited("ZS2023");
        // ll_enterprise picks the company branch, and country index 0 picks the first listed
        // country, which leads to the mainland flow.
        register.findViewById(R.id.ll_enterprise).performClick();
        AgentRegisterTest.country(register, 0);

        ((EditText) shown(register, R.id.et_phone)).setText("13912340011");
        // The SMS code is requested and the captcha is passed; the code typed next is read back
        // from the store for this number.
        shown(register, R.id.tv_get_code).performClick();
        settle();
        passCaptcha();
        ((EditText) shown(register, R.id.et_code)).setText(server.store.code("13912340011"));
        ((EditText) shown(register, R.id.et_name)).setText("北辰文具有限公司");
        ((EditText) shown(register, R.id.et_fr_name)).setText("韩立");
        ((EditText) shown(register, R.id.et_card_num)).setText("110105198503072815");
        ((EditText) shown(register, R.id.et_weixinNum)).setText("beichen_wx");
        // The area picker dialog is dismissed without a choice, and the test goes on with only the
        // detail address.
        shown(register, R.id.ll_area).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) shown(register, R.id.et_detail_address)).setText("中关村大街27号");
        shown(register, R.id.btn_next).performClick();
        settle();
        // The company step submits and moves to the 首次补仓 (first restock) page.
        assertEquals("首次补仓", text(register, R.id.tv_title));
        RecyclerView stock = register.findViewById(R.id.rv);
        // Each pass lays the list out again before it looks up position 0, so the holder is
        // current after the previous click changed the list. Three taps on fl_add add three of the
        // first item.
        for (int i = 0; i < 3; i++) {
            layOut(stock);
            stock.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fl_add).performClick();
        }
        // tv_next asks for confirmation in a dialog, and that dialog's tv_confirm submits the
        // order that leads on to step 3.
        register.findViewById(R.id.tv_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        settle();

        assertEquals("合同签署", text(register, R.id.tv_title));
        // For a company, the hint and the tips switch to the company and e-sign texts. The hint is
        // checked by its exact text and the tips only by their leading word.
        assertEquals("完成公司认证", text(register, R.id.tvReallyHint));
        assertTrue(text(register, R.id.tvHeTongTips).startsWith("法大大"));
        JsonObject agentData = server.store.find("users", "mobile", "13912340011")
                .getAsJsonObject("agentInfo").getAsJsonObject("agentData");
        // The two service pages are completed in order: the real-name page sets
        // isAgentCompanyReal, and the agreement page sets isHetong2.
        signAtTheService(register, R.id.btnHeTong1, "完成实名认证");
        assertEquals(1, agentData.get("isAgentCompanyReal").getAsInt());
        signAtTheService(register, R.id.btnHeTong2, "签署经销商协议");
        assertEquals(1, agentData.get("isHetong2").getAsInt());
        register.findViewById(R.id.btnFinish).performClick();
        settle();
        assertEquals("完成", text(register, R.id.tv_title));
    }

    /** Step 3 opens the e-sign service's page; a person presses its button there, and the page comes back with 111. */
    private static void signAtTheService(RegisterActivity register, int button, String title) {
        register.findViewById(button).performClick();
        settle();
        ShadowActivity.IntentForResult web = shadowOf(register).getNextStartedActivityForResult();
        // Both documents open the same web activity; only the title extra tells them apart.
        assertEquals(HeTongSignActivity.class.getName(), web.intent.getComponent().getClassName());
        assertEquals(title, web.intent.getStringExtra("title"));
        // The url extra is a full address, and cutting off server.baseUrl() leaves the path that
        // get() fetches. The first action='/…' in the returned page, without its leading slash, is
        // then requested, as pressing the page's button would do; for example, action='/x/y'
        // yields x/y.
        Matcher action = Pattern.compile("action='/([^']+)'").matcher(get(web.intent.getStringExtra("url").substring(server.baseUrl().length())));
        assertTrue(action.find());
        get(action.group(1));
        // 111 is the code the service page returns, the same code back() expects from the native
        // pages.
        reloaded(register, web, 111);
    }

    /** The page hands its result back to step 3, which reloads the agent's state two seconds later. */
    private static void back(RegisterActivity register, ShadowActivity.IntentForResult started, Activity page) {
        // The code is asserted before it is delivered, so a page that finished with any other code
        // fails here rather than later, in the reload.
        assertEquals(111, shadowOf(page).getResultCode());
        reloaded(register, started, shadowOf(page).getResultCode());
    }

    /** Step 3 gets the page's result code, and its reload two seconds later is waited for. */
    private static void reloaded(RegisterActivity register, ShadowActivity.IntentForResult started, int resultCode) {
        // The result is delivered to step 3, and the test then sleeps 2.5 s, half a second past
        // the reload's two-second delay. settle then runs whatever the reload posted.
        shadowOf(register).receiveResult(started.intent, resultCode, null);
        try {
            Thread.sleep(2500);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the interrupt is not lost; the test then goes on
            // without the full wait.
            Thread.currentThread().interrupt();
        }
        settle();
    }

    @Test
    public void finishingWithoutTheDocumentsIsRefused() {
        // A new real-name page that has only a userId and no photos; finish is refused with the
        // front-photo prompt.
        RealNameAuthenticationActivity page = open(RealNameAuthenticationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RealNameAuthenticationActivity.class).putExtra("userId", "20001"));
        page.findViewById(R.id.btnFinish).performClick();
        assertEquals("请完善正面照信息", toast());
    }

    /** Taps the photo slot, and the camera (stand-in: a picture picked from the device) returns a photo. */
    private static void photograph(Activity page, int slot) {
        page.findViewById(slot).performClick();
        // The page starts the OCR camera for a result, and the camera in turn starts a picker;
        // both intents are taken in that order.
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        CameraActivity cam = open(CameraActivity.class, camera.intent);
        ShadowActivity.IntentForResult picker = shadowOf(cam).getNextStartedActivityForResult();
        // Each slot id gets its own file, so the two sides do not overwrite each other.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "idcard-" + slot + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64×40 solid-colour PNG at quality 100. The colour depends on the slot id, so the
            // two photos differ in content.
            Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF3366AA + slot);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            // A failed write ends the test as an IllegalStateException.
            throw new IllegalStateException(e);
        }
        // The picked file's Uri goes back to the camera first, and only then is the camera's own
        // result and intent passed on to the page; in the other order the camera would have no
        // result to pass.
        shadowOf(cam).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(page).receiveResult(camera.intent, shadowOf(cam).getResultCode(), shadowOf(cam).getResultIntent());
        // The page uploads the picture next, and this call waits for that upload.
        uploaded((FragmentActivity) page);
    }

    /**
     * The upload dialog (UploadPicUtils) closes a second after its bar fills, and then hands the page the file:
     * waits until it has shown and closed again (a loaded machine uploads slowly), a minute at most.
     */
    private static void uploaded(FragmentActivity page) {
        // shown records whether the dialog has appeared at least once, so a check made before it
        // opens is not taken as closed.
        boolean shown = false;
        // Polls against the wall clock for at most 60 000 ms. If the dialog never shows or never
        // closes, the loop just ends and the later asserts fail.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            settle();
            // The upload dialog is the fragment tagged "down".
            boolean open = page.getSupportFragmentManager().findFragmentByTag("down") != null;
            shown |= open;
            if (shown && !open) {
                break;
            }
        }
        // One more settle runs the work posted when the dialog closed, which is when the file
        // reaches the page.
        settle();
    }
}
