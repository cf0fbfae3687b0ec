/*
 * Binds ReadExplainFragment's frame and progress bar from the inflated layout by id, and unbind
 * nulls both fields. A second unbind throws because the target has already been cleared.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ReadExplainFragment_ViewBinding implements Unbinder {
  private ReadExplainFragment target;

  public ReadExplainFragment_ViewBinding(ReadExplainFragment target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl, "field 'frameLayout'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ReadExplainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.progressBar = null;
  }
}
