/*
 * Binds the single WebView of VclassCJActivity by id and nulls it in unbind. target is cleared on
 * the first unbind, so a second call throws IllegalStateException.
 */
package com.ralverix.app.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.ralverix.app.R;

public class VclassCJActivity_ViewBinding implements Unbinder {
  private VclassCJActivity target;

  public VclassCJActivity_ViewBinding(VclassCJActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VclassCJActivity_ViewBinding(VclassCJActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not this WebView type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    VclassCJActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
