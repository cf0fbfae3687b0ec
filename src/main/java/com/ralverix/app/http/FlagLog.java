/*
 * Static logging front end over android.util.Log for verbose, debug, info, warn and error levels.
 * Each level has convenience overloads that fill in NORMAL for the type and null for the
 * throwable, then delegate to a four-argument form. That form logs only while the public mLogAble
 * flag is true. Debug, info and error append myTag to the tag, while verbose and warn use the
 * caller's tag unchanged. A throwable's toString() is appended after a space. init stops any
 * previous background HandlerThread and starts a fresh one with its own Handler.
 */
package com.ralverix.app.http;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

public class FlagLog {
    public final static int NORMAL = 1;

    private static HandlerThread mHandlerThread;
    private static Handler mHandler;
    /**
     * Public gate checked by every four-argument method; while false, every logging call returns
     * without output.
     */
    public static boolean mLogAble;
    /**
     * Appended to the tag by d, i and e only, so a tag "Net" is logged as "Net===".
     */
    private static String myTag = "===";
    private static boolean isCLR = false;

    public static void init(String appPath, Context context, String clr) {
        // Stopping the old thread first keeps repeated init calls from leaving extra looper
        // threads alive; removeCallbacksAndMessages(null) drops every pending callback and message
        // on the old Handler.
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandlerThread = new HandlerThread("FileLog");
        mHandlerThread.start();

        mHandler = new Handler(mHandlerThread.getLooper());

    }


    public static void v(String tag, String msg) {
        v(tag, NORMAL, msg);
    }

    public static void v(String tag, int type, String msg) {
        v(tag, type, msg, (Throwable) null);
    }

    public static void v(String tag, String msg, Throwable t) {
        v(tag, NORMAL, msg, t);
    }

    public static void v(String tag, int type, String msg, Throwable t) {
        if (mLogAble) {
            Log.v(tag, msg + (t == null ? "" : (" " + t.toString())));
        }
    }


    public static void d(String tag, String msg) {
        d(tag, NORMAL, msg);
    }

    public static void d(String tag, int type, String msg) {
        d(tag, type, msg, (Throwable) null);
    }

    public static void d(String tag, String msg, Throwable t) {
        d(tag, NORMAL, msg, t);
    }

    public static void d(String tag, int type, String msg, Throwable t) {
        if (mLogAble) {
            Log.d(tag + myTag, msg + (t == null ? "" : (" " + t.toString())));
        }
    }


    public static void i(String tag, String msg) {
        i(tag, NORMAL, msg);
    }

    public static void i(String tag, int type, String msg) {
        i(tag, type, msg, (Throwable) null);
    }

    public static void i(String tag, String msg, Throwable t) {
        i(tag, NORMAL, msg, t);
    }

    public static void i(String tag, int type, String msg, Throwable t) {
        if (mLogAble) {
            Log.i(tag + myTag, msg + (t == null ? "" : (" " + t.toString())));
        }
    }


    public static void w(String tag, String msg) {
        w(tag, NORMAL, msg);
    }

    public static void w(String tag, int type, String msg) {
        w(tag, type, msg, (Throwable) null);
    }

    public static void w(String tag, String msg, Throwable t) {
        w(tag, NORMAL, msg, t);
    }

    public static void w(String tag, int type, String msg, Throwable t) {
        if (mLogAble) {
            Log.w(tag, msg + (t == null ? "" : (" " + t.toString())));
        }
    }


    public static void e(String tag, String msg) {
        e(tag, NORMAL, msg);
    }

    public static void e(String tag, int type, String msg) {
        e(tag, type, msg, (Throwable) null);
    }

    public static void e(String tag, String msg, Throwable t) {
        e(tag, NORMAL, msg, t);
    }

    public static void e(String tag, int type, String msg, Throwable t) {
        if (mLogAble) {
            // msg must be non-null here, since isEmpty() is called on it; an empty message skips
            // chunking and is logged once.
            if (!msg.isEmpty()) {
                // split long messages into chunks of 1000 characters
                for (int i = 0; i < msg.length() / 1000 + 1; i++) {
                    // Example: a 2500-character msg gives 2500/1000+1 = 3 passes; passes 0 and 1
                    // log characters 0–999 and 1000–1999, and pass 2, where i equals 2500/1000,
                    // logs the last 500 from index 2000. The throwable text is appended to every
                    // chunk.
                    if (i == msg.length() / 1000) {
                        Log.e(tag + myTag, msg.substring(i * 1000) + (t == null ? "" : (" " + t.toString())));
                    } else {
                        Log.e(tag + myTag, msg.substring(i * 1000, (i + 1) * 1000) + (t == null ? "" : (" " + t.toString())));
                    }


                }
            } else {
                Log.e(tag + myTag, msg + (t == null ? "" : (" " + t.toString())));
            }
        }
    }


    /**
     * Logs msg at error level under the fixed tag "Flag", with myTag appended.
     */
    public static void e(String msg) {
        e("Flag", NORMAL, msg);
    }
}
