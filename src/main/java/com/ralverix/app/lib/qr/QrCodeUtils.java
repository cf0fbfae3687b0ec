/*
 * Reads a QR code from an image file. The file is decoded downsampled so neither side exceeds 1024
 * pixels, and its pixels go to zxing limited to QR codes with TRY_HARDER. The callback then
 * receives either the bitmap and the decoded text, or a failure. Unreadable files and images with
 * no code both end in onAnalyzeFailed.
 */
package com.ralverix.app.lib.qr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 识别本地图片里的二维码（zxing）。在调用线程上同步解码并回调。
 */
public class QrCodeUtils {

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    public static void analyzeBitmap(String path, AnalyzeCallback callback) {
        // Downsampling bounds the int pixel array below to at most 1024x1024 entries, about 4 MB.
        Bitmap bitmap = decodeSampled(path, 1024);
        if (bitmap == null) {
            callback.onAnalyzeFailed();
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        Result result;
        try {
            result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (Exception e) {
            callback.onAnalyzeFailed();
            return;
        }
        // The callback receives the downsampled bitmap, not the full-size image.
        callback.onAnalyzeSuccess(bitmap, result.getText());
    }

    /**
     * The image scaled down (by powers of two) until neither side exceeds maxSide; null when
     * the file is not a readable image.
     */
    private static Bitmap decodeSampled(String path, int maxSide) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the size is read and no pixels are allocated. A
        // missing or non-image file leaves the sizes non-positive.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // For example, a 3000x2000 image tests 3000 and then 1500, and stops at 750, so sample is
        // 4 and the bitmap comes out 750x500.
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
