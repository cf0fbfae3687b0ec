/*
 * Connects RegisterThirdStepFragment to its layout by storing the found views in its fields and
 * wiring three buttons to its onViewClicked. Each click goes through a DebouncingOnClickListener,
 * which drops rapid repeat clicks, and onViewClicked gets the clicked view so it must tell the
 * buttons apart by id. The binding keeps its own references to the three clickable views so unbind
 * can detach their listeners.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class RegisterThirdStepFragment_ViewBinding implements Unbinder {
  private RegisterThirdStepFragment target;

  /**
   * Kept apart from the fragment's field so that unbind can still remove the listener after the
   * field is nulled.
   */
  private View btnHeTong1View;

  private View btnHeTong2View;

  private View btnFinishView;

  public RegisterThirdStepFragment_ViewBinding(final RegisterThirdStepFragment target, View source) {
    this.target = target;

    View view;
    target.mBtnPre = Utils.findRequiredViewAsType(source, R.id.btn_pre, "field 'mBtnPre'", Button.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
    view = Utils.findRequiredView(source, R.id.btnHeTong1, "field 'btnHeTong1' and method 'onViewClicked'");
    target.btnHeTong1 = Utils.castView(view, R.id.btnHeTong1, "field 'btnHeTong1'", Button.class);
    btnHeTong1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvHeTong1 = Utils.findRequiredViewAsType(source, R.id.tvHeTong1, "field 'tvHeTong1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnHeTong2, "field 'btnHeTong2' and method 'onViewClicked'");
    target.btnHeTong2 = Utils.castView(view, R.id.btnHeTong2, "field 'btnHeTong2'", Button.class);
    btnHeTong2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvHeTong2 = Utils.findRequiredViewAsType(source, R.id.tvHeTong2, "field 'tvHeTong2'", TextView.class);
    target.tvReallyHint = Utils.findRequiredViewAsType(source, R.id.tvReallyHint, "field 'tvReallyHint'", TextView.class);
    target.tvHeTongTips = Utils.findRequiredViewAsType(source, R.id.tvHeTongTips, "field 'tvHeTongTips'", TextView.class);
    target.tvReallyTips = Utils.findRequiredViewAsType(source, R.id.tvReallyTips, "field 'tvReallyTips'", TextView.class);
    target.llHetong2 = Utils.findRequiredViewAsType(source, R.id.llHetong2, "field 'llHetong2'", LinearLayout.class);
    // btnFinish is bound only for its click and has no field on the fragment, so btnFinishView is
    // the only reference to it.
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
  public void unbind() {
    RegisterThirdStepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnPre = null;
    target.mBtnNext = null;
    target.btnHeTong1 = null;
    target.tvHeTong1 = null;
    target.btnHeTong2 = null;
    target.tvHeTong2 = null;
    target.tvReallyHint = null;
    target.tvHeTongTips = null;
    target.tvReallyTips = null;
    target.llHetong2 = null;

    // The listeners are detached so the views stop calling onViewClicked on a fragment whose
    // fields are now null.
    btnHeTong1View.setOnClickListener(null);
    btnHeTong1View = null;
    btnHeTong2View.setOnClickListener(null);
    btnHeTong2View = null;
    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
