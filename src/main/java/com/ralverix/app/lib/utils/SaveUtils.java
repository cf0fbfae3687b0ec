/*
 * Copies a local image or video file into the shared Pictures or Movies album folder. On Android
 * 10 and later it inserts a MediaStore entry and streams the bytes into it. On older versions it
 * writes to the public directory and then asks the media scanner to index the file.
 */
package com.ralverix.app.lib.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把本地图片/视频文件复制进系统相册（Pictures/Ralverix、Movies/Ralverix）。
 */
public class SaveUtils {
    private static final String ALBUM = "Ralverix";

    /**
     * The boolean from saveToAlbum is dropped here, so callers of these two entry points cannot
     * tell whether the copy succeeded.
     */
    public static void saveImgFileToAlbum(Context context, String path) {
        saveToAlbum(context, path, true);
    }

    public static void saveVideoToAlbum(Context context, String path) {
        saveToAlbum(context, path, false);
    }

    /**
     * Copies the file into the shared album; true when it was stored.
     */
    static boolean saveToAlbum(Context context, String path, boolean image) {
        File src = new File(path);
        // A missing path or a directory returns false before anything is created.
        if (!src.isFile()) {
            return false;
        }
        String name = src.getName();
        String lower = name.toLowerCase();
        // Picks the type from the extension, case-insensitively: "clip.PNG" lowers to "clip.png"
        // and gives image/png, any other image name gives image/jpeg, and every video is labelled
        // video/mp4.
        String mime = image ? (lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif" : "image/jpeg") : "video/mp4";
        String dir = image ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
                // For example, this gives "Pictures/Ralverix" for images, so MediaStore places the
                // entry in that album.
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, dir + File.separator + ALBUM);
                Uri collection = image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                Uri uri = resolver.insert(collection, values);
                // A null Uri means the provider refused the insert, and the method returns false
                // without copying.
                if (uri == null) {
                    return false;
                }
                // Both streams close automatically; any exception here, including one from
                // copying, is caught below and yields false.
                try (InputStream in = new FileInputStream(src); OutputStream out = resolver.openOutputStream(uri)) {
                    copy(in, out);
                }
            } else {
                File albumDir = new File(Environment.getExternalStoragePublicDirectory(dir), ALBUM);
                // The result of mkdirs is not checked; a failure surfaces as an exception when the
                // output stream is opened.
                albumDir.mkdirs();
                // Keeps the source file name, so a file already there with that name is truncated
                // and replaced.
                File dest = new File(albumDir, name);
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                    copy(in, out);
                }
                // Without this scan the gallery would not list the new file until the system
                // indexes it on its own.
                MediaScannerConnection.scanFile(context, new String[]{dest.getAbsolutePath()}, new String[]{mime}, null);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Streams in 8 KB chunks until read returns -1, writing only the len bytes actually read;
     * neither stream is closed here.
     */
    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
    }
}
