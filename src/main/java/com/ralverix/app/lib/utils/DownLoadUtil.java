/*
 * Saves remote images and videos, or an in-memory Bitmap, into the system album. Remote files are
 * fetched on a new thread with the shared OkHttpClient into a temporary cache file, handed to
 * SaveUtils.saveToAlbum and then deleted. Bitmaps are JPEG-compressed into a temporary file and
 * take the same path, but synchronously on the caller's thread. report turns each boolean outcome
 * into a toast when asked to.
 */
package com.ralverix.app.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.ralverix.app.constants.AppConst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把网络图片、视频或内存里的 Bitmap 存进系统相册。下载在后台线程进行；
 * 带 boolean 的方法由它决定是否弹出结果提示（不带的默认提示）。
 */
public class DownLoadUtil {
    private static final OkHttpClient client = new OkHttpClient();

    public static void saveImg(Context context, String url) {
        saveImg(context, url, true);
    }

    public static void saveImg(Context context, String url, boolean showToast) {
        // The extension is only guessed from the url: any url containing ".png" in any case, e.g.
        // "a.PNG?x=1", saves as .png; everything else, a null url included, saves as .jpg.
        String ext = url != null && url.toLowerCase().contains(".png") ? ".png" : ".jpg";
        // The millisecond timestamp keeps the temporary names of successive saves apart.
        new Thread(() -> report(download(context, url, "img_" + System.currentTimeMillis() + ext, true), true, showToast)).start();
    }

    public static void downMp4(Context context, String url) {
        downMp4(context, url, true);
    }

    public static void downMp4(Context context, String url, boolean showToast) {
        // The start toast follows the same flag as the result toast, so showToast=false makes the
        // whole download silent.
        if (showToast) {
            ToastUtil.showShort("开始下载视频");
        }
        new Thread(() -> report(download(context, url, "video_" + System.currentTimeMillis() + ".mp4", false), false, showToast)).start();
    }

    /**
     * Sends what 1001 to the handler when the download starts and 1002 when it has ended.
     */
    public static void downMp4(Context context, String url, Handler handler) {
        // The start message is sent on the caller's thread before the worker begins; 1002 follows
        // whether or not the download succeeded, and the result toast is always shown.
        handler.sendEmptyMessage(1001);
        new Thread(() -> {
            boolean ok = download(context, url, "video_" + System.currentTimeMillis() + ".mp4", false);
            handler.sendEmptyMessage(1002);
            report(ok, false, true);
        }).start();
    }

    public static void saveImageToGallery(Context context, Bitmap bitmap, boolean showToast) {
        // Passes false so the result is toasted only once, here, according to showToast.
        report(saveImageToGalleryWithReturn(context, bitmap, false) == 0, true, showToast);
    }

    /**
     * 0 when the bitmap is in the album, -1 when it could not be stored.
     */
    public static int saveImageToGalleryWithReturn(Context context, Bitmap bitmap, boolean showToast) {
        boolean ok = false;
        if (bitmap != null) {
            // The bitmap goes to a cache file first because saveToAlbum takes a file path; quality
            // 100 is the highest JPEG setting.
            File tmp = new File(context.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(tmp)) {
                ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The album copy is attempted only if compression succeeded, and the temporary file is
            // removed either way.
            ok = ok && SaveUtils.saveToAlbum(context, tmp.getAbsolutePath(), true);
            tmp.delete();
        }
        if (showToast) {
            report(ok, true, true);
        }
        return ok ? 0 : -1;
    }

    /**
     * Streams the response into cacheDir/fileName in 8 KB chunks, then asks SaveUtils to copy it
     * into the album. A non-2xx status, a missing body or any exception yields false, and the
     * finally block deletes the temporary file on every path, including after a successful copy.
     */
    private static boolean download(Context context, String url, String fileName, boolean image) {
        File tmp = new File(context.getCacheDir(), fileName);
        try {
            Request request = new Request.Builder().url(url)
                    .addHeader("Authorization", AppConst.HEADER_VALUE_AUTHORIZATION)
                    .build();
            try (Response response = client.newCall(request).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    return false;
                }
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                }
            }
            return SaveUtils.saveToAlbum(context, tmp.getAbsolutePath(), image);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            tmp.delete();
        }
    }

    private static void report(boolean ok, boolean image, boolean showToast) {
        if (!showToast) {
            return;
        }
        if (ok) {
            ToastUtil.showShort(image ? "图片已保存到相册" : "视频已保存到相册");
        } else {
            ToastUtil.showShort(image ? "图片保存失败" : "视频下载失败");
        }
    }
}
