/*
 * Tests the QR features. MyScanCodeActivity must draw a code that decodes to the signed-in user's
 * agent link, and it must still show a bitmap when the avatar is empty. ScanActivity must open the
 * encoded agent's homepage and finish when a picture chosen from the photo wall holds a code; when
 * it holds none, it must show a toast and stay open. Camera and audio are granted before each
 * test. The album path passes a storage prompt and a permission result before the wall is started
 * for a result.
 */
package com.ralverix.app.mesettings;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralverix.app.R;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.activity.MyScanCodeActivity;
import com.ralverix.app.activity.ScanActivity;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.reversion.ReversionMainActivity;
import com.ralverix.app.widget.photopick.ui.PhotoWallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My QR code (my agent link, round the avatar the stand-in serves), and scanning a code from a picture opens that agent's homepage. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest extends MeTests {

    @Before
    public void cameraAllowed() {
        // Runs before each test so the scan screen's camera and audio permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void myCodeCarriesMyAgentLink() throws Exception {
        // a staff member its company adds: the stand-in makes the user, with the avatar picture it serves
        signIn("10002");
        // User 10002 adds a staff member through the app's own API client. The returned data is
        // the new user's id, which is then used to sign that user in.
        Map<String, String> staff = new HashMap<>();
        staff.put("mobile", "13900002024");
        staff.put("name", "钱进");
        String id = String.valueOf(HttpMethods.getInstance().getApiServer().addEmployee(FormatParamsUtil.formatPostParams(staff))
                .blockingFirst().getData());
        signIn(id);
        MyScanCodeActivity mine = open(MyScanCodeActivity.class, null);
        assertEquals("钱进", text(mine, R.id.tv_name));
        // The bitmap is read back from the ImageView. Its pixels are copied into an ARGB array
        // with a stride equal to the width, binarized, and decoded by ZXing as any supported
        // format.
        Bitmap code = ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.iv_scan_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The decoded text is the fixed agent host plus the new id, so the code carries the user
        // id and not the avatar.
        assertEquals("http://cx.shop.example/agent/" + id, text);
    }

    @Test
    public void myCodeIsShownWithoutAnAvatar() {
        signIn("10101");
        // With an empty avatar there is no picture to draw the code round, yet a BitmapDrawable
        // must still be set.
        SpUtil.putString("avatar", "");
        MyScanCodeActivity mine = open(MyScanCodeActivity.class, null);
        assertTrue(((ImageView) mine.findViewById(R.id.iv_scan_code)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aCodeInAPictureOpensThatAgentsHomepage() throws Exception {
        signIn("10101");
        ReversionMainActivity main = open(ReversionMainActivity.class, new Intent().putExtra("tabPosition", 4));
        // On the Me tab, img_scan starts the scanner. started() returns that intent so the
        // activity is opened with it.
        meTab(main).findViewById(R.id.img_scan).performClick();
        ScanActivity scan = open(ScanActivity.class, started(main, ScanActivity.class));

        ShadowActivity.IntentForResult wall = pickFromAlbum(scan);
        // The wall's result is delivered against the intent the wall was started with. It carries,
        // through picked(), a generated file whose QR text points at agent 10102.
        shadowOf(scan).receiveResult(wall.intent, Activity.RESULT_OK, picked(qr("https://cx.example/agent/10102")));
        settle();
        Intent home = started(scan, HomePageOfOtherActivity.class);
        assertEquals("10102", home.getStringExtra("userId"));
        // After starting the homepage, the scanner finishes itself.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aPictureWithoutACodeIsReported() {
        signIn("10101");
        ScanActivity scan = open(ScanActivity.class, new Intent());
        ShadowActivity.IntentForResult wall = pickFromAlbum(scan);
        shadowOf(scan).receiveResult(wall.intent, Activity.RESULT_OK, picked(picture("plain.png", 80, 80)));
        settle();
        // An 80 by 80 picture holds no QR code, so the scanner must show a toast and stay open.
        assertEquals("未识别到二维码", toast());
        assertTrue(!scan.isFinishing());
    }

    /** 相册: agree to the storage prompt; the system grants it; the photo wall opens. */
    private static ShadowActivity.IntentForResult pickFromAlbum(ScanActivity scan) {
        scan.findViewById(R.id.tv_photo_album).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Granting first makes the app's own permission checks agree with the result passed in
        // next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The granted result is delivered by hand under request code 801. Only after this does the
        // test expect the photo wall to have been started for a result.
        scan.onRequestPermissionsResult(801, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult wall = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(PhotoWallActivity.class.getName(), wall.intent.getComponent().getClassName());
        return wall;
    }

    /** A picture of the QR code of the text, as another agent's phone shows it. */
    private static File qr(String text) throws Exception {
        // ZXing returns a 300 by 300 matrix. Each set module becomes black (0) and each unset
        // module white (0xFFFFFF); for example, if m.get(0, 0) is true, the top-left pixel is
        // black.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // The image is written as code.png under the app's files dir, so each call overwrites the
        // same file.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "code.png");
        javax.imageio.ImageIO.write(image, "png", file);
        return file;
    }
}
