/*
 * Fills WdscFragment's pager and its two tab labels by required id lookups on the root view, and
 * unbind sets them back to null. Unbind works only once; a second call throws because the link to
 * the fragment has already been dropped.
 */
package com.ralverix.app.reversion.school.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class WdscFragment_ViewBinding implements Unbinder {
  private WdscFragment target;

  public WdscFragment_ViewBinding(WdscFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvYd = Utils.findRequiredViewAsType(source, R.id.tvYd, "field 'tvYd'", TextView.class);
    target.tvRwz = Utils.findRequiredViewAsType(source, R.id.tvRwz, "field 'tvRwz'", TextView.class);
  }

  @Override
  public void unbind() {
    WdscFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvYd = null;
    target.tvRwz = null;
  }
}
