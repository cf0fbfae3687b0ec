/*
 * Binds the success screen's three fields by id and routes clicks on the back icon and finish
 * button to onViewClicked. It keeps both views so unbind can drop their listeners. unbind clears
 * the fields and listeners and throws if called twice.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class DaiLiHTSignSuccessActivity_ViewBinding implements Unbinder {
  private DaiLiHTSignSuccessActivity target;

  private View ivBackClick;

  private View btnFinishClick;

  public DaiLiHTSignSuccessActivity_ViewBinding(DaiLiHTSignSuccessActivity target) {
    // Binds against the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public DaiLiHTSignSuccessActivity_ViewBinding(final DaiLiHTSignSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    // The back icon has no field, so its view is found only to attach the click handler; a missing
    // id still throws.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClick = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFinish, "method 'onViewClicked'");
    btnFinishClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DaiLiHTSignSuccessActivity target = this.target;
    // target is cleared right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvHint = null;
    target.ivLogo = null;

    // Removing the listeners drops their references to the screen.
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    btnFinishClick.setOnClickListener(null);
    btnFinishClick = null;
  }
}
