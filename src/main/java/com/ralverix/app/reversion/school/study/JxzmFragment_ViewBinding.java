/*
 * Looks up JxzmFragment's list, refresh layout and button by id under the given root view and
 * assigns them to its fields. findRequiredViewAsType throws when a view is missing or of another
 * type. unbind reverses the assignment and drops the target reference.
 */
package com.ralverix.app.reversion.school.study;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;

public class JxzmFragment_ViewBinding implements Unbinder {
  private JxzmFragment target;

  public JxzmFragment_ViewBinding(JxzmFragment target, View source) {
    this.target = target;

    target.recyclerViewVideo = Utils.findRequiredViewAsType(source, R.id.recyclerViewVideo, "field 'recyclerViewVideo'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.tvQUestion = Utils.findRequiredViewAsType(source, R.id.tvQUestion, "field 'tvQUestion'", TextView.class);
  }

  @Override
  public void unbind() {
    JxzmFragment target = this.target;
    // Guards against a double unbind: once the target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewVideo = null;
    target.srl = null;
    target.tvQUestion = null;
  }
}
