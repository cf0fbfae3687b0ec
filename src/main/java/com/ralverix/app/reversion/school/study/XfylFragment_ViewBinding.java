/*
 * Connects XfylFragment's three view fields to the views with matching ids under a given root
 * view, and nulls them again on unbind.
 */
package com.ralverix.app.reversion.school.study;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;

public class XfylFragment_ViewBinding implements Unbinder {
  private XfylFragment target;

  public XfylFragment_ViewBinding(XfylFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a required view is missing, and the message names the
    // field, so a layout mismatch fails at bind time.
    target.recyclerViewVideo = Utils.findRequiredViewAsType(source, R.id.recyclerViewVideo, "field 'recyclerViewVideo'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.tvQUestion = Utils.findRequiredViewAsType(source, R.id.tvQUestion, "field 'tvQUestion'", TextView.class);
  }

  @Override
  public void unbind() {
    XfylFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewVideo = null;
    target.srl = null;
    target.tvQUestion = null;
  }
}
