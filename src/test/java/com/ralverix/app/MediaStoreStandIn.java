package com.ralverix.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The phone's media store (authority "media") for the tests, which Robolectric lacks: it answers an image
 * query with the file path (_data) of each picture taken, oldest first, as the photo wall sorts by date.
 */
public class MediaStoreStandIn extends ContentProvider {

    /** The paths of the pictures in the store, oldest first. */
    public static final List<String> IMAGES = new ArrayList<>();
    /** When set, each query waits (at most 10 s) until it is counted down: a slow phone. */
    public static volatile CountDownLatch gate;

    /** Puts an empty store in place of the phone's. */
    public static void install() {
        gate = null;
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    /** A small JPEG taken into the album (a folder of the app's cache) and listed in the store. */
    public static File picture(String album, String name) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), album);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        IMAGES.add(file.getAbsolutePath());
        return file;
    }

    @Override
    public boolean onCreate() {
        IMAGES.clear();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        try {
            if (gate != null) gate.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String path : new ArrayList<>(IMAGES)) {
            cursor.addRow(new Object[]{path});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
