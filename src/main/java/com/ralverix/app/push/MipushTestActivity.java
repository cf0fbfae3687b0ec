/*
 * Handles a tap on a push notification inside an activity shrunk to a 1×1 window in the top-left
 * corner. onMessage reads the JSON "body" extra, copies its "extra" object into a map, and reuses
 * the incoming intent under the "receive.push.msg" action. If the activity manager holds any
 * activities, the intent is broadcast to PushReceiver; otherwise it starts SplashActivity in a new
 * task. The activity then finishes.
 */
package com.ralverix.app.push;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.umeng.message.UmengNotifyClickActivity;
import com.ralverix.app.activity.SplashActivity;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.lib.utils.ApplicationUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MipushTestActivity extends UmengNotifyClickActivity {
    private static String TAG = "com.ralverix.app.push.MipushTestActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Anchoring at the top-left with zero offsets and a 1×1 size keeps this activity's window
        // practically invisible while it processes the message.
        window.setGravity(Gravity.LEFT | Gravity.TOP);

        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);

    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        if (intent != null) {
            String body = intent.getStringExtra("body");
            // A missing or empty body skips all handling, including the finish() calls below.
            if (!TextUtils.isEmpty(body)) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // getJSONObject throws JSONException if "extra" is absent or is not an object,
                    // which leads to the catch block.
                    JSONObject extraObject = jsonObject.getJSONObject("extra");
                    Gson gson = new Gson();
                    HashMap<String, String> map = null;
                    // Gson with the raw HashMap.class maps each key of the extra object to its
                    // parsed JSON value.
                    map = gson.fromJson(extraObject.toString(), HashMap.class);
                    intent.setAction("receive.push.msg");
                    intent.putExtra("extra", map);

                    // A non-empty activity list is taken to mean the app already has screens open,
                    // so the payload goes to the receiver instead of a cold launch.
                    if (MyActivityManager.getInstance().getActivityList() != null && MyActivityManager.getInstance().getActivityList().size() > 0) {
                        // The explicit component limits the broadcast to this app's PushReceiver.
                        intent.setComponent(new ComponentName(ApplicationUtils.getAppPackageName(), "com.ralverix.app.push.PushReceiver"));
                        sendBroadcast(intent);
                    } else {
                        // FLAG_ACTIVITY_NEW_TASK, together with setClass, sends the same intent,
                        // still carrying "extra", to the splash screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(this, SplashActivity.class);
                        startActivity(intent);
                    }
                    // Only reached when parsing succeeded; a JSONException finishes this activity
                    // in the catch block.
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                    finish();
                }
            }
        }
    }

}
