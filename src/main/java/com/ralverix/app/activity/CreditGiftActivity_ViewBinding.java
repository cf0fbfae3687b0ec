/*
 * Binds the single WebView field of the gift activity by resource id and clears it on unbind.
 */
package com.ralverix.app.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.ralverix.app.R;

public class CreditGiftActivity_ViewBinding implements Unbinder {
    private CreditGiftActivity target;

    public CreditGiftActivity_ViewBinding(CreditGiftActivity target) {
        // Uses the window's decor view as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    public CreditGiftActivity_ViewBinding(CreditGiftActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        CreditGiftActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
