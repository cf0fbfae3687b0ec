/*
 * Covers two wallet flows. In the first, agent 18005 starts on the reward screen with 150.00 and
 * is sent on to TxActivity. There an empty amount is refused, then 100 is withdrawn, and the
 * stored withdrawal and the reward screen's new balance are checked. In the second, the test
 * builds a sign record for agent 18007 whose ID pictures point at a local HTTP server. It waits
 * for both pictures to download, then tries binding twice, each failure leaving the record
 * unsigned.
 */
package com.ralverix.app.wmpdorders;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.ralverix.app.R;
import com.ralverix.app.wmpd.TxActivity;
import com.ralverix.app.wmpd.activity.bank.BankAddCardActivity;
import com.ralverix.app.wmpd.activity.reward.RewardOrderAllListActivity;
import com.ralverix.app.wmpd.bean.BankSignInfoBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;

import static com.ralverix.server.BackendServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With a bound Flag wallet the agent withdraws part of the balance; an empty amount is refused. Binding a bank card
 * without a real-name record uploads the ID pictures first; a failed upload is told.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends WmpdTests {

    @Test
    public void withdrawingPartOfTheBalance() {
        signIn("18005");
        RewardOrderAllListActivity rewards = open(RewardOrderAllListActivity.class, new Intent());
        assertEquals("150.00", text(rewards, R.id.tv_get_money));
        // For 18005 this tap leads to TxActivity; for 18007, as in the reward test, the same tap
        // shows the bind-status dialog instead.
        rewards.findViewById(R.id.tv_add_bank_card).performClick();
        settle();
        TxActivity tx = open(TxActivity.class, started(rewards, TxActivity.class));

        tx.findViewById(R.id.tv_tx).performClick();
        // No settle is needed before reading the toast, because the empty amount is refused on the
        // screen before any request.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

        ((EditText) tx.findViewById(R.id.et_money)).setText("100");
        tx.findViewById(R.id.tv_tx).performClick();
        settle();
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // isFinishing confirms that the screen closed itself after the successful withdrawal.
        assertTrue(tx.isFinishing());
        // The money is matched as 100.00 although 100 was typed. The reward screen below stayed
        // alive and must reload: 150.00 minus 100.00 gives 50.00.
        assertEquals(1, server.store.where("wmpdWithdraws", w -> "18005".equals(w.get("userId").getAsString())
                && "100.00".equals(w.get("money").getAsString())).size());
        // the balance on the reward screen follows
        assertEquals("50.00", text(rewards, R.id.tv_get_money));
    }

    @Test
    public void aFailedIdUploadIsToldAndFreesTheScreen() throws IOException {
        signIn("18007");
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before the screen opens, so its picture download
        // does not stop to ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the picture downloads run in the downloader's service, here in this process
        FileDownloadService downloads = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        ComponentName service = new ComponentName(app, FileDownloadService.SeparateProcessService.class);
        // Registering the service's binder for its component name makes the downloader's
        // bindService reach this in-process instance.
        shadowOf(app).setComponentNameAndServiceForBindService(service, downloads.onBind(new Intent().setComponent(service)));
        // the file server: serves the ID pictures, answers an upload with a non-zero result code
        byte[] picture = getClass().getClassLoader().getResourceAsStream("seed/avatar.png").readAllBytes();
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URL.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", exchange -> {
            // Every request body is drained before the answer is written, so an upload's body is
            // fully consumed first.
            exchange.getRequestBody().readAllBytes();
            // Every GET returns the same picture whatever the path, so both front.png and back.png
            // download; any other method gets a result_code of 1.
            byte[] body = "GET".equals(exchange.getRequestMethod()) ? picture : "{\"result_code\":\"1\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        files.start();
        String filesUrl = "http://127.0.0.1:" + files.getAddress().getPort() + "/";
        try {
            // With isSign and isName both 0, the agent has no real-name record. uploadUrl starts
            // as a bare word, which the first bind attempt must reject.
            JsonObject sign = server.store.insert("wmpdSigns", null, obj("userId", "18007", "isSign", "0", "isName", "0",
                    "realName", "郑爽", "mobile", "13900188007", "cardNumber", "110101199001011234",
                    "cardPositiveImg", filesUrl + "front.png", "cardNegativeImg", filesUrl + "back.png", "uploadUrl", "upload"));
            // The bean is built with Gson from the same JsonObject. The controller is kept so the
            // screen can be paused and resumed later.
            ActivityController<BankAddCardActivity> controller = Robolectric.buildActivity(BankAddCardActivity.class,
                    new Intent().putExtra("bean", new Gson().fromJson(sign, BankSignInfoBean.class))).setup().visible();
            BankAddCardActivity screen = controller.get();
            // The downloads finish on other threads. The loop therefore alternates settling with
            // advancing the clock by one second, for at most 20 rounds, until both views show
            // file-decoded bitmaps.
            for (int i = 0; i < 20 && !(downloaded(screen, R.id.iv_card1) && downloaded(screen, R.id.iv_card2)); i++) {
                settle();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            assertTrue(downloaded(screen, R.id.iv_card1) && downloaded(screen, R.id.iv_card2));
            ((EditText) screen.findViewById(R.id.et_card_num)).setText("6222020200112233");
            ((EditText) screen.findViewById(R.id.et_bank_name)).setText("招商银行");

            // an upload address that is no URL
            screen.findViewById(R.id.tv_bank_card).performClick();
            settle();
            assertEquals("绑卡失败", ShadowToast.getTextOfLatestToast());
            // The progress dialog must be closed after the failure, otherwise the screen would
            // stay blocked.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // the upload server refuses the pictures (the screen reads the address again on coming back)
            sign.addProperty("uploadUrl", filesUrl + "upload");
            // Pausing and resuming makes the screen read the sign record again, which now carries
            // the local server's upload address.
            controller.pause().resume();
            settle();
            // Resetting the toast log keeps the next check from passing on the first failure's
            // toast.
            ShadowToast.reset();
            screen.findViewById(R.id.tv_bank_card).performClick();
            settle();
            assertEquals("绑卡失败", ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // The refused upload must leave the stored record unsigned.
            assertEquals("0", server.store.find("wmpdSigns", "userId", "18007").get("isSign").getAsString());
        } finally {
            // The local server is stopped even when an assertion fails, which frees its port and
            // thread.
            files.stop(0);
        }
    }

    /** Whether the card's picture shows the downloaded file instead of its placeholder. */
    private static boolean downloaded(BankAddCardActivity screen, int id) {
        // Robolectric records a source path only for bitmaps decoded from a file, which tells a
        // downloaded picture apart from a placeholder.
        ImageView card = screen.findViewById(id);
        return card.getDrawable() instanceof BitmapDrawable
                && shadowOf(((BitmapDrawable) card.getDrawable()).getBitmap()).getCreatedFromPath() != null;
    }
}
