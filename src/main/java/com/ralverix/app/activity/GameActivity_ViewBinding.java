/*
 * Sets GameActivity's WebView field from the webView id under a root view, which defaults to the
 * window decor view, and nulls it on unbind. A missing or mistyped view throws, and so does a
 * second unbind.
 */
package com.ralverix.app.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.ralverix.app.R;

public class GameActivity_ViewBinding implements Unbinder {
  private GameActivity target;

  public GameActivity_ViewBinding(GameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GameActivity_ViewBinding(GameActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    GameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first so that the guard above catches repeated calls.
    this.target = null;

    target.mWebView = null;
  }
}
