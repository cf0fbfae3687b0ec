/*
 * Assigns the five @BindView fields of ExpectProfitAllListActivity from views found under a root
 * view, and sets them back to null on unbind.
 */
package com.ralverix.app.wmpd.activity.expect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ExpectProfitAllListActivity_ViewBinding implements Unbinder {
  private ExpectProfitAllListActivity target;

  /**
   * Searches the decor view, so the content layout must already be set when this runs.
   */
  public ExpectProfitAllListActivity_ViewBinding(ExpectProfitAllListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpectProfitAllListActivity_ViewBinding(ExpectProfitAllListActivity target, View source) {
    this.target = target;

    // Each lookup checks the type as well, so the layout's views must be an ImageView, a ViewPager
    // and TextViews as listed.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExpectProfitAllListActivity target = this.target;
    // Guards against a second unbind. Clearing target first means this binding holds no reference
    // to the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.viewPager = null;
    target.tv_month = null;
    target.tv_all = null;
    target.iv_search = null;
  }
}
