// Stand-in for the Lakala UnionPay cashier SDK (com.lakala.unionpay), an outside payment service no registry here
// serves and that can't be reached from here. No payment can be taken, so the cashier answers unpaid: the result
// a pay app hands back through onActivityResult is recorded as unpaid. Only a test's own call to setPaidForTest
// may make it answer paid; the app never calls it.
package com.lakala.unionpay;

import android.content.Intent;
import android.webkit.WebView;

import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

public class LKLUnionCashier {

    private static boolean paidForTest;

    private WebView webView;
    private boolean paid;

    public LKLUnionCashier(WebView webView, Lifecycle lifecycle) {
        this.webView = webView;
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                this.webView = null;
            }
        });
    }

    /** The pay app's answer: recorded as unpaid (paid only when a test has called setPaidForTest(true)). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        paid = paidForTest;
    }

    /** Whether the last payment this cashier handled went through. */
    public boolean isPaid() {
        return paid;
    }

    /** Test only: makes every cashier answer paid (true) or unpaid again (false). */
    @VisibleForTesting
    static void setPaidForTest(boolean isPaid) {
        paidForTest = isPaid;
    }
}
