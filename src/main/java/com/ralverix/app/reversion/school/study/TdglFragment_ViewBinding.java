/*
 * Binds TdglFragment's list, refresh layout and quiz button to views found by id, and clears them
 * in unbind. Each lookup throws if its id is absent or the view has another class. unbind nulls
 * target first, so calling it twice raises IllegalStateException rather than repeating the
 * clearing.
 */
package com.ralverix.app.reversion.school.study;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;

public class TdglFragment_ViewBinding implements Unbinder {
  private TdglFragment target;

  @UiThread
  public TdglFragment_ViewBinding(TdglFragment target, View source) {
    this.target = target;

    target.recyclerViewVideo = Utils.findRequiredViewAsType(source, R.id.recyclerViewVideo, "field 'recyclerViewVideo'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.tvQUestion = Utils.findRequiredViewAsType(source, R.id.tvQUestion, "field 'tvQUestion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TdglFragment target = this.target;
    // Makes a second unbind an error instead of a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewVideo = null;
    target.srl = null;
    target.tvQUestion = null;
  }
}
