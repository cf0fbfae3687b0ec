/*
 * Binds the jackpot activity's title, pager and radio views and routes taps on the back icon to
 * onViewClicked. unbind nulls those four fields, removes the back listener, and throws if called a
 * second time.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class StarLottoJackpotActivity_ViewBinding implements Unbinder {
  private StarLottoJackpotActivity target;

  private View ivBackView;

  public StarLottoJackpotActivity_ViewBinding(StarLottoJackpotActivity target) {
    // Binds against the window's decor view, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public StarLottoJackpotActivity_ViewBinding(final StarLottoJackpotActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.rbSmall = Utils.findRequiredViewAsType(source, R.id.rbSmall, "field 'rbSmall'", RadioButton.class);
    target.rbJackpot = Utils.findRequiredViewAsType(source, R.id.rbJackpot, "field 'rbJackpot'", RadioGroup.class);
    // iv_back has a click method but no field in the activity, so the view is kept only in
    // ivBackView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener ignores rapid repeat taps, so finish is not triggered twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StarLottoJackpotActivity target = this.target;
    // The first unbind nulls target, so this guard makes a repeated call fail fast.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.viewPager = null;
    target.rbSmall = null;
    target.rbJackpot = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
