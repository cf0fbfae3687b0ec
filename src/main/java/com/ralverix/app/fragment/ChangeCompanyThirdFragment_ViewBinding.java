/*
 * Binds ChangeCompanyThirdFragment's hint text view and wires its Finish button's clicks to
 * onViewClicked. The button is kept here only so unbind can remove its listener.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ChangeCompanyThirdFragment_ViewBinding implements Unbinder {
  private ChangeCompanyThirdFragment target;

  private View btnFinishView;

  public ChangeCompanyThirdFragment_ViewBinding(final ChangeCompanyThirdFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    // The fragment has no field for this button, so the view is kept only in the binding.
    view = Utils.findRequiredView(source, R.id.btnFinish, "method 'onViewClicked'");
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeCompanyThirdFragment target = this.target;
    // Clearing target first means a repeated unbind call throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;

    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
