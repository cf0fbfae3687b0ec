/*
 * Binds the views of FNMeetingCloseActivity by id and routes clicks on the previous and next
 * buttons to onViewClicked, then undoes both on unbind.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class FNMeetingCloseActivity_ViewBinding implements Unbinder {
  private FNMeetingCloseActivity target;

  /**
   * The button views are kept so unbind can remove their click listeners.
   */
  private View btnPrevClickView;
  private View btnNextClickView;

  public FNMeetingCloseActivity_ViewBinding(FNMeetingCloseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FNMeetingCloseActivity_ViewBinding(FNMeetingCloseActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edt_desc = Utils.findRequiredViewAsType(source, R.id.edt_desc, "field 'edt_desc'", AppCompatEditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", AppCompatTextView.class);
    target.tvTxtNum = Utils.findRequiredViewAsType(source, R.id.tv_txtNum, "field 'tvTxtNum'", AppCompatTextView.class);
    // Each button is looked up once as a plain view, then cast to the field type, so one lookup
    // serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_prev, "field 'btnPrev' and method 'onViewClicked'");
    target.btnPrev = Utils.castView(view, R.id.btn_prev, "field 'btnPrev'", AppCompatButton.class);
    btnPrevClickView = view;
    // The debouncing listener drops rapid repeat clicks before doClick forwards the click to
    // onViewClicked, which tells the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", AppCompatButton.class);
    btnNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FNMeetingCloseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because target is set to null the first time.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.edt_desc = null;
    target.tvSave = null;
    target.tvTip = null;
    target.tvTxtNum = null;
    target.btnPrev = null;
    target.btnNext = null;

    // Clearing the listeners stops the buttons from holding references to the activity after
    // unbind.
    btnPrevClickView.setOnClickListener(null);
    btnPrevClickView = null;
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
  }
}
