package com.ralverix.app.lib.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralverix.app.MyApplication;

import java.io.File;

/**
 * 应用自己的工作目录与其中缓存文件的清理。
 */
public class FileUtils {
    /**
     * The app's own folder in its external files dir (internal files dir when there is no
     * external storage). Its parent always exists, so one mkdir() creates it.
     */
    public static final String Ralverix_DIR = appDir() + File.separator + "Ralverix";
    /**
     * Where FileSpliteUtil writes upload chunks.
     */
    public static final String CHUNK_DIR = Ralverix_DIR + File.separator + "chunk";

    private static String appDir() {
        Context context = MyApplication.getContext();
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /**
     * Deletes every file under Ralverix_DIR (upload chunks, crop outputs...), keeping the folders.
     * Errors are swallowed.
     */
    public static void deleteAllFilesCatch() {
        try {
            deleteUnder(new File(Ralverix_DIR));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the files directly inside the folder.
     */
    public static void deleteFiles(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile()) {
                f.delete();
            }
        }
    }

    private static void deleteUnder(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteUnder(f);
            } else {
                f.delete();
            }
        }
    }

    /**
     * File-system path of a file:// or MediaStore content:// uri; null when it has none.
     */
    public static String getPathAbove19(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
