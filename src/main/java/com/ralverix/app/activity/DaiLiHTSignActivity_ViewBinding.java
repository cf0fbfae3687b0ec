/*
 * Connects the screen's fields and click handler to the inflated layout by id. The constructor
 * looks up each view and casts it to its field type. For the two signing buttons and the finish
 * button, it installs a debouncing listener that forwards to onViewClicked and keeps the view so
 * the listener can be removed later. unbind clears every field and listener and refuses a second
 * call.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class DaiLiHTSignActivity_ViewBinding implements Unbinder {
  /**
   * Screen being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private DaiLiHTSignActivity target;

  /**
   * Kept only so unbind can remove its click listener; the other two click views work the same
   * way.
   */
  private View btnHeTong1Click;

  private View btnHeTong2Click;

  private View btnFinishClick;

  public DaiLiHTSignActivity_ViewBinding(DaiLiHTSignActivity target) {
    // Uses the window's decor view, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public DaiLiHTSignActivity_ViewBinding(final DaiLiHTSignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btnHeTong1, "field 'btnHeTong1' and method 'onViewClicked'");
    target.btnHeTong1 = Utils.castView(view, R.id.btnHeTong1, "field 'btnHeTong1'", Button.class);
    btnHeTong1Click = view;
    // The debouncing listener ignores further clicks until the main thread re-enables them, so a
    // quick double tap does not start the same request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.tvHeTong1 = Utils.findRequiredViewAsType(source, R.id.tvHeTong1, "field 'tvHeTong1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnHeTong2, "field 'btnHeTong2' and method 'onViewClicked'");
    target.btnHeTong2 = Utils.castView(view, R.id.btnHeTong2, "field 'btnHeTong2'", Button.class);
    btnHeTong2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeTong2 = Utils.findRequiredViewAsType(source, R.id.tvHeTong2, "field 'tvHeTong2'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.imgLine = Utils.findRequiredViewAsType(source, R.id.img_line, "field 'imgLine'", ImageView.class);
    target.tvReallyHint = Utils.findRequiredViewAsType(source, R.id.tvReallyHint, "field 'tvReallyHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnFinish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btnFinish, "field 'btnFinish'", Button.class);
    btnFinishClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeTongTips = Utils.findRequiredViewAsType(source, R.id.tvHeTongTips, "field 'tvHeTongTips'", TextView.class);
    target.tvReallyTips = Utils.findRequiredViewAsType(source, R.id.tvReallyTips, "field 'tvReallyTips'", TextView.class);
    target.llHetong2 = Utils.findRequiredViewAsType(source, R.id.llHetong2, "field 'llHetong2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DaiLiHTSignActivity target = this.target;
    // Guard against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHeTong1 = null;
    target.tvHeTong1 = null;
    target.btnHeTong2 = null;
    target.tvHeTong2 = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rightLayout = null;
    target.imgLine = null;
    target.tvReallyHint = null;
    target.btnFinish = null;
    target.tvHeTongTips = null;
    target.tvReallyTips = null;
    target.llHetong2 = null;

    // Listeners are removed so the views no longer hold a reference to the screen through them.
    btnHeTong1Click.setOnClickListener(null);
    btnHeTong1Click = null;
    btnHeTong2Click.setOnClickListener(null);
    btnHeTong2Click = null;
    btnFinishClick.setOnClickListener(null);
    btnFinishClick = null;
  }
}
