// Stand-in for Umeng analytics (com.umeng.analytics), an outside statistics service no registry here serves and that
// can't be reached from here: every page, session and event call is accepted and recorded in memory (and logged),
// so a test can read what the app reported with getRecord().
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static final List<String> RECORD = new ArrayList<>();

    public static void onResume(Context context) {
        record("resume " + (context == null ? null : context.getClass().getSimpleName()));
    }

    public static void onPause(Context context) {
        record("pause " + (context == null ? null : context.getClass().getSimpleName()));
    }

    public static void onPageStart(String page) {
        record("pageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("pageEnd " + page);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event " + eventId + " " + label);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        record("event " + eventId + " " + map);
    }

    /** What was reported so far, oldest first (for tests). */
    public static synchronized List<String> getRecord() {
        return new ArrayList<>(RECORD);
    }

    static synchronized void record(String entry) {
        RECORD.add(entry);
        Log.d("MobclickAgent", entry);
    }
}
