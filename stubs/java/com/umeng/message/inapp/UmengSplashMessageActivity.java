// Stand-in for Umeng push's in-app splash-message activity (com.umeng.message.inapp), an outside service no registry
// here serves: the app's splash screen extends it. No splash message can be fetched here, so after the subclass's
// onCustomPretreatment (when it returns false, the default) this opens the main activity set through
// InAppMessageManager.setMainActivityPath and finishes.
package com.umeng.message.inapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class UmengSplashMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (onCustomPretreatment()) {
            return;
        }
        String path = InAppMessageManager.getInstance(this).getMainActivityPath();
        if (!TextUtils.isEmpty(path)) {
            startActivity(new Intent().setClassName(this, path));
        }
        finish();
    }

    /** Settings before the splash shows; true means the subclass has handled the start itself. */
    public boolean onCustomPretreatment() {
        return false;
    }
}
