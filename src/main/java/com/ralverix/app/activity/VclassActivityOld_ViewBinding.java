/*
 * Binds the webView and back views of VclassActivityOld by id, searching the window's decor view
 * when no root is given. findRequiredViewAsType fails if a view is missing or is of another type.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.ralverix.app.R;

public class VclassActivityOld_ViewBinding implements Unbinder {
  private VclassActivityOld target;

  public VclassActivityOld_ViewBinding(VclassActivityOld target) {
    this(target, target.getWindow().getDecorView());
  }

  public VclassActivityOld_ViewBinding(VclassActivityOld target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
  }

  /**
   * Clears both fields and may run only once; a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    VclassActivityOld target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mBack = null;
  }
}
