package com.ralverix.app.fortunetools;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The phone's contacts provider (com.android.contacts) for the tests, which Robolectric lacks: it
 * keeps the raw contacts and data rows written to it and answers the phone-number lookup.
 */
public class ContactsProviderStandIn extends ContentProvider {

    static final List<ContentValues> DATA = new ArrayList<>();
    private static long rawContacts;
    /** When set, each number lookup waits (at most 5 s) until it is counted down: a slow phone. */
    static volatile CountDownLatch gate;

    @Override
    public boolean onCreate() {
        DATA.clear();
        rawContacts = 0;
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (uri.getPath().startsWith("/raw_contacts")) {
            return ContentUris.withAppendedId(uri, ++rawContacts);
        }
        DATA.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, DATA.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        try {
            if (gate != null) gate.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        String number = uri.getLastPathSegment();
        for (ContentValues row : DATA) {
            if (number.equals(row.getAsString("data1"))) {
                cursor.addRow(new Object[projection.length]);
            }
        }
        return cursor;
    }

    /** The name stored for a raw contact holding this number ("" when there is none). */
    static String nameOf(String number) {
        for (ContentValues phone : DATA) {
            if (number.equals(phone.getAsString("data1")) && phone.getAsString("mimetype").endsWith("phone_v2")) {
                for (ContentValues name : DATA) {
                    if (name.getAsLong("raw_contact_id").equals(phone.getAsLong("raw_contact_id"))
                            && name.getAsString("mimetype").endsWith("name")) {
                        return name.getAsString("data2");
                    }
                }
            }
        }
        return "";
    }

    @Override
    public String getType(Uri uri) {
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
