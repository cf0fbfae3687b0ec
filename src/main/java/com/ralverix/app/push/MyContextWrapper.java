/*
 * Wraps a Context so that each receiver registration is logged with every action in its filter
 * before it is passed to the base context. Unregistrations are logged too, and each call is then
 * delegated unchanged.
 */
package com.ralverix.app.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class MyContextWrapper extends ContextWrapper {

    private static final String TAG = "MyContextWrapper";

    public MyContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Intent registerReceiver(
            BroadcastReceiver receiver, IntentFilter filter) {
        // 在此打印下 注册的平台包名 receiver
        Log.d(TAG, "-------注册平台包名:" + receiver + "开始-------");
        printAction(filter, 0);
        Log.d(TAG, "-------注册平台包名: " + receiver + "结束-------");
        // Returns whatever the base context returns, so callers see the same result as without the
        // wrapper.
        return super.registerReceiver(receiver, filter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        Log.d(TAG, "Unregistering receiver: " + receiver);
        super.unregisterReceiver(receiver);
    }


    // 递归打印所有 action，越界时异常结束
    private void printAction(IntentFilter filter, int i) {
        // For a filter with two actions, indexes 0 and 1 are logged, and getAction(2) throws,
        // ending the recursion. A null filter stops at the first call. The recursion depth equals
        // the number of actions.
        try {
            Log.d(TAG, "-------注册的广播行为: " + filter.getAction(i));
            printAction(filter, ++i);
        } catch (Exception ignore) {
        }
    }

}
