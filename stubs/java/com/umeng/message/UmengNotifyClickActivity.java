// Stand-in for Umeng push's notification-click activity (com.umeng.message), an outside push service no registry
// here serves: the app's vendor-push screen extends it. A tapped notification starts the subclass with the push
// message in the intent (extra "body", the message JSON); this hands that intent to onMessage once the activity
// is created, and again for each new intent.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onMessage(intent);
    }

    /** Called with the intent carrying the tapped push message. */
    public void onMessage(Intent intent) {
    }
}
