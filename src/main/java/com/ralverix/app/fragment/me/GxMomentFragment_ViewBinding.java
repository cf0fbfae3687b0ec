/*
 * Connects GxMomentFragment's refresh layout, list, empty-state panel, back-to-top animation view
 * and scroll container to its fields, and releases them on unbind. Each lookup throws if the id is
 * absent from the source view or the view has another type, so the layout must contain all five.
 */
package com.ralverix.app.fragment.me;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;

public class GxMomentFragment_ViewBinding implements Unbinder {
  private GxMomentFragment target;

  public GxMomentFragment_ViewBinding(GxMomentFragment target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.cl_empty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'cl_empty'", ConstraintLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", LottieAnimationView.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    GxMomentFragment target = this.target;
    // unbind works only once: the null check makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.srl = null;
    target.rv = null;
    target.cl_empty = null;
    target.lv = null;
    target.nsv = null;
  }
}
