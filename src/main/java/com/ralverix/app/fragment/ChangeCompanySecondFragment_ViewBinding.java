/*
 * Binds ChangeCompanySecondFragment's view fields and routes clicks on its four buttons to
 * onViewClicked. The constructor looks up each view in source and assigns it straight into the
 * fragment's package-private fields. It also keeps its own reference to each clickable view, so
 * unbind can detach the listeners after the fragment's fields are cleared.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ChangeCompanySecondFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which makes the binding usable only once.
   */
  private ChangeCompanySecondFragment target;

  private View btnHeTong1View;

  private View btnHeTong2View;

  private View btnHeTong3View;

  private View btnFinishView;

  public ChangeCompanySecondFragment_ViewBinding(final ChangeCompanySecondFragment target,
      View source) {
    this.target = target;

    View view;
    // The required lookup throws if the id is missing from source or the view has the wrong type.
    // A mismatched layout therefore fails here instead of leaving a null field.
    target.imgLine = Utils.findRequiredViewAsType(source, R.id.img_line, "field 'imgLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnHeTong1, "field 'btnHeTong1' and method 'onViewClicked'");
    target.btnHeTong1 = Utils.castView(view, R.id.btnHeTong1, "field 'btnHeTong1'", Button.class);
    btnHeTong1View = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeTong1 = Utils.findRequiredViewAsType(source, R.id.tvHeTong1, "field 'tvHeTong1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnHeTong2, "field 'btnHeTong2' and method 'onViewClicked'");
    target.btnHeTong2 = Utils.castView(view, R.id.btnHeTong2, "field 'btnHeTong2'", Button.class);
    btnHeTong2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeTong2 = Utils.findRequiredViewAsType(source, R.id.tvHeTong2, "field 'tvHeTong2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnHeTong3, "field 'btnHeTong3' and method 'onViewClicked'");
    target.btnHeTong3 = Utils.castView(view, R.id.btnHeTong3, "field 'btnHeTong3'", Button.class);
    btnHeTong3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeTong3 = Utils.findRequiredViewAsType(source, R.id.tvHeTong3, "field 'tvHeTong3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnFinish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btnFinish, "field 'btnFinish'", Button.class);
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
    ChangeCompanySecondFragment target = this.target;
    // A second call to unbind fails fast here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLine = null;
    target.btnHeTong1 = null;
    target.tvHeTong1 = null;
    target.btnHeTong2 = null;
    target.tvHeTong2 = null;
    target.btnHeTong3 = null;
    target.tvHeTong3 = null;
    target.btnFinish = null;

    // Listeners are removed through the stored views because the fragment's fields have already
    // been set to null above.
    btnHeTong1View.setOnClickListener(null);
    btnHeTong1View = null;
    btnHeTong2View.setOnClickListener(null);
    btnHeTong2View = null;
    btnHeTong3View.setOnClickListener(null);
    btnHeTong3View = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
