/*
 * Binds RealNameAuthenticationActivity's title and three photo views to its fields. It also routes
 * clicks on those three views and on the finish button to onViewClicked. Each click goes through a
 * debouncing listener, which drops a click that follows another too closely. The clickable views
 * are kept in this binder so that unbind can remove their listeners as well as null the activity's
 * fields.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class RealNameAuthenticationActivity_ViewBinding implements Unbinder {
  private RealNameAuthenticationActivity target;

  /**
   * Held only so that unbind can detach the click listener from this view.
   */
  private View ivIdCardRightSideView;

  private View ivIdCardWrongSideView;

  private View ivIdCardBothSideView;

  /**
   * The finish button has no field in the activity, so this reference is the only one kept for
   * unbind.
   */
  private View btnFinishView;

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(RealNameAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(final RealNameAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Required lookup: a missing id fails here with a message naming both the field and the click
    // method that need the view.
    view = Utils.findRequiredView(source, R.id.ivIdCardRightSide, "field 'ivIdCardRightSide' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before storing it.
    target.ivIdCardRightSide = Utils.castView(view, R.id.ivIdCardRightSide, "field 'ivIdCardRightSide'", ImageView.class);
    ivIdCardRightSideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivIdCardWrongSide, "field 'ivIdCardWrongSide' and method 'onViewClicked'");
    target.ivIdCardWrongSide = Utils.castView(view, R.id.ivIdCardWrongSide, "field 'ivIdCardWrongSide'", ImageView.class);
    ivIdCardWrongSideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivIdCardBothSide, "field 'ivIdCardBothSide' and method 'onViewClicked'");
    target.ivIdCardBothSide = Utils.castView(view, R.id.ivIdCardBothSide, "field 'ivIdCardBothSide'", ImageView.class);
    ivIdCardBothSideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same lookup pattern but with no field assignment, since only the click handler uses this
    // view.
    view = Utils.findRequiredView(source, R.id.btnFinish, "method 'onViewClicked'");
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameAuthenticationActivity target = this.target;
    // The binder can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivIdCardRightSide = null;
    target.ivIdCardWrongSide = null;
    target.ivIdCardBothSide = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    ivIdCardRightSideView.setOnClickListener(null);
    ivIdCardRightSideView = null;
    ivIdCardWrongSideView.setOnClickListener(null);
    ivIdCardWrongSideView = null;
    ivIdCardBothSideView.setOnClickListener(null);
    ivIdCardBothSideView = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
