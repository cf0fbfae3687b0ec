/*
 * Binds the activity's rv and rlBack fields to views found by id, looking in the window's decor
 * view when no root is given, and clears both fields on unbind.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.PreviewRecyclerView;

public class SourceDetailActivity_ViewBinding implements Unbinder {
  private SourceDetailActivity target;

  public SourceDetailActivity_ViewBinding(SourceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SourceDetailActivity_ViewBinding(SourceDetailActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", PreviewRecyclerView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SourceDetailActivity target = this.target;
    // Unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.rlBack = null;
  }
}
