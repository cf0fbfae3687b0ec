/*
 * Holds three static helpers that share no state. One loads an image file downsampled toward a
 * target size and turned upright from its EXIF orientation. One writes a Bitmap to a file as PNG.
 * One reads a file's bytes as a Base64 string. I/O errors are printed instead of thrown, so
 * callers see an unrotated bitmap, an unwritten file or a null string.
 */
package com.ralverix.app.lib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    //加载图片
    public static Bitmap showimageFull(final String srcImgPath, int dwidth, int dheight) {
        // 从源路径读取图片对象。
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        // 只进行大小判断
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and returns no
        // pixels, so bmp is not usable yet.
        Bitmap bmp = BitmapFactory.decodeFile(srcImgPath, opts);

        // 压缩尺寸
        int srcWidth = opts.outWidth; // 原图的宽度
        int srcHeight = opts.outHeight; // 原图的高度

        // Both ratios round up. For example, a 4000x3000 source with a 1000x1000 target gives
        // scale_h 3 and scale_w 4, and the larger value, 4, is used.
        int scale_h = (int) Math.ceil((float) srcHeight / (float) dheight); // 计算缩放比
        int scale_w = (int) Math.ceil((float) srcWidth / (float) dwidth); // 计算缩放比
        // Downsampling happens only when both sides exceed the target; if either side already
        // fits, the full image is decoded. The decoder rounds inSampleSize down to a power of two,
        // so a ratio of 3 acts as 2.
        if (scale_h > 1 && scale_w > 1) {
            if (scale_h > scale_w) { // 确定缩放比
                opts.inSampleSize = scale_h;
            } else {
                opts.inSampleSize = scale_w;
            }
        }
        // 缩放比,表示每两个点的采样数
        opts.inJustDecodeBounds = false;
        // This is the real decode with the chosen sample size; it yields null if the file cannot
        // be decoded.
        bmp = BitmapFactory.decodeFile(srcImgPath, opts);
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(srcImgPath);
            String orientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            // Only EXIF orientation 6, rotate 90 degrees clockwise, is acted on; images with any
            // other orientation value are returned as stored.
            if ("6".equals(orientation)) {
                Matrix matrix = new Matrix();
                matrix.setRotate(90);
                // The rotated copy has width and height swapped; passing true smooths pixels
                // during the transform.
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;

    }

    //保持高质量压缩之后的图片
    public static void saveBitmap(Bitmap mBitmap, String path) {
        File file = new File(path);
        if (file.exists()) {
            // Any existing file is removed first so the new output replaces it.
            file.delete();
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the compressor ignores the quality value 90.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // base64处理图片
    public static String imageToBase64(String path) {
        // A null or empty path returns null without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        FileInputStream is = null;
        byte[] data = null;
        String result = null;
        // The buffer is sized from available() and filled by a single read. If opening or reading
        // fails, result stays null.
        try {
            is = new FileInputStream(path);
            // 创建一个字符流大小的数组。
            data = new byte[is.available()];
            // 写入数组
            is.read(data);
            // 用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream whether the read succeeded or failed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The string is encoded with Base64.DEFAULT, which breaks its output into lines of 76
        // characters.
        return result;
    }


}
