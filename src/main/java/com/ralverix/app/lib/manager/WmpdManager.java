/*
 * Single shared instance that opens WmpdMainActivity from the application context.
 */
package com.ralverix.app.lib.manager;

import android.content.Context;
import android.content.Intent;

import com.ralverix.app.MyApplication;
import com.ralverix.app.wmpd.WmpdMainActivity;

/**
 * 维米派单入口。WmpdMainActivity 自己按加入状态转到协议页或规则/考试页。
 */
public class WmpdManager {
    private static final WmpdManager instance = new WmpdManager();

    public static WmpdManager getInstance() {
        return instance;
    }

    public void goWmpd() {
        Context context = MyApplication.getContext();
        Intent intent = new Intent(context, WmpdMainActivity.class);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
