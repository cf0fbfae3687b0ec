/*
 * Binds the pager, its indicator and the skip text of WelcomeActivity by id, and nulls them in
 * unbind. Lookups search the given source view, which by default is the window's decor view. A
 * missing id or a wrong type throws during construction. target is nulled first in unbind, so a
 * second call throws IllegalStateException.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.ralverix.app.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
    // The indicator is bound here, but WelcomeActivity links it to the pager only later, in its
    // onCreate.
    target.photoViewIndicator = Utils.findRequiredViewAsType(source, R.id.photo_view_indicator, "field 'photoViewIndicator'", ViewPagerIndicator.class);
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", TextView.class);
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.photoViewIndicator = null;
    target.skip = null;
  }
}
