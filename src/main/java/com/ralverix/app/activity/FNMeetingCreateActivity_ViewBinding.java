/*
 * Binds the views of FNMeetingCreateActivity by id, including its frame layout, and routes clicks
 * on the previous and next buttons to OnClick. unbind clears the fields and removes both click
 * listeners.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class FNMeetingCreateActivity_ViewBinding implements Unbinder {
  private FNMeetingCreateActivity target;

  /**
   * Kept only so unbind can detach the click listeners from these buttons.
   */
  private View btPrevClickView;
  private View btNextClickView;

  public FNMeetingCreateActivity_ViewBinding(FNMeetingCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FNMeetingCreateActivity_ViewBinding(FNMeetingCreateActivity target, View source) {
    this.target = target;

    View view;
    // ivBack is bound as a text view, so the layout's iv_back must be an AppCompatTextView or the
    // lookup throws.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
    // One lookup supplies both the btPrev field and the view that gets the click listener.
    view = Utils.findRequiredView(source, R.id.btn_prev, "field 'btPrev' and method 'OnClick'");
    target.btPrev = Utils.castView(view, R.id.btn_prev, "field 'btPrev'", AppCompatButton.class);
    btPrevClickView = view;
    // Rapid repeat clicks are dropped; the rest reach OnClick, which gets the clicked view to tell
    // previous from next.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btNext' and method 'OnClick'");
    target.btNext = Utils.castView(view, R.id.btn_next, "field 'btNext'", AppCompatButton.class);
    btNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FNMeetingCreateActivity target = this.target;
    // Throws on a second unbind, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.layout = null;
    target.btPrev = null;
    target.btNext = null;

    // Removing the listeners releases the anonymous classes that reference the activity.
    btPrevClickView.setOnClickListener(null);
    btPrevClickView = null;
    btNextClickView.setOnClickListener(null);
    btNextClickView = null;
  }
}
