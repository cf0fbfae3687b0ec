/*
 * Binds the single WebView of VClassBrowseAttachmentActivity to its webView field by id and type,
 * and clears that field on unbind.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class VClassBrowseAttachmentActivity_ViewBinding implements Unbinder {
  private VClassBrowseAttachmentActivity target;

  public VClassBrowseAttachmentActivity_ViewBinding(VClassBrowseAttachmentActivity target) {
    // Defaults the search root to the activity window's decor view when no source is passed.
    this(target, target.getWindow().getDecorView());
  }

  public VClassBrowseAttachmentActivity_ViewBinding(VClassBrowseAttachmentActivity target,
      View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    VClassBrowseAttachmentActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
