/*
 * Fills RwzFragment's nine view fields from a root view by id and clears them again on unbind. The
 * constructor must run on a view that contains every listed id, since each lookup is a required
 * one; unbind works once, after which the link to the fragment is dropped.
 */
package com.ralverix.app.reversion.school.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.youth.banner.Banner;

public class RwzFragment_ViewBinding implements Unbinder {
  private RwzFragment target;

  /**
   * Each lookup passes the field name so that a missing id or a view of the wrong type can be
   * reported by name.
   */
  public RwzFragment_ViewBinding(RwzFragment target, View source) {
    this.target = target;

    target.bannerNew = Utils.findRequiredViewAsType(source, R.id.bannerNew, "field 'bannerNew'", Banner.class);
    target.recyclerViewContribution = Utils.findRequiredViewAsType(source, R.id.recyclerViewContribution, "field 'recyclerViewContribution'", RecyclerView.class);
    target.llContribution = Utils.findRequiredView(source, R.id.llContribution, "field 'llContribution'");
    target.tvCheckDay = Utils.findRequiredViewAsType(source, R.id.tvCheckDay, "field 'tvCheckDay'", TextView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tvActivity, "field 'tvActivity'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, R.id.tvJoin, "field 'tvJoin'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    target.llCheckDay = Utils.findRequiredView(source, R.id.llCheckDay, "field 'llCheckDay'");
    target.recyclerViewVME = Utils.findRequiredViewAsType(source, R.id.recyclerViewVME, "field 'recyclerViewVME'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RwzFragment target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerNew = null;
    target.recyclerViewContribution = null;
    target.llContribution = null;
    target.tvCheckDay = null;
    target.tvActivity = null;
    target.tvJoin = null;
    target.tvAll = null;
    target.llCheckDay = null;
    target.recyclerViewVME = null;
  }
}
