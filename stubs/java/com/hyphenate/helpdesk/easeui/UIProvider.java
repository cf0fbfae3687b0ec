// Stand-in for the Hyphenate/Easemob customer-service ("kefu") SDK UI module (com.hyphenate.helpdesk.easeui), an outside
// service no registry here serves: set up once with the application context.
package com.hyphenate.helpdesk.easeui;

import android.content.Context;

public class UIProvider {

    private static final UIProvider INSTANCE = new UIProvider();
    private Context context;

    public static UIProvider getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
