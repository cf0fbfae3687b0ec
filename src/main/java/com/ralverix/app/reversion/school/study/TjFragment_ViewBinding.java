/*
 * Assigns twelve view fields of TjFragment from views looked up by id under the given root, and
 * sets them back to null in unbind. Each findRequiredViewAsType call passes a field description
 * for its failure message, so a missing id or a view of the wrong class stops binding in the
 * constructor. unbind copies target into a local, clears this.target and then nulls every field,
 * so a repeated unbind throws IllegalStateException.
 */
package com.ralverix.app.reversion.school.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;
import com.youth.banner.Banner;

public class TjFragment_ViewBinding implements Unbinder {
  private TjFragment target;

  @UiThread
  public TjFragment_ViewBinding(TjFragment target, View source) {
    // target is kept only so that unbind can find the fragment whose fields it must clear.
    this.target = target;

    // Lookups run in declaration order; the first failing one throws, and fields after it stay
    // unassigned.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ivControl1 = Utils.findRequiredViewAsType(source, R.id.ivControl1, "field 'ivControl1'", ImageView.class);
    target.ivControl2 = Utils.findRequiredViewAsType(source, R.id.ivControl2, "field 'ivControl2'", ImageView.class);
    target.viewPagerNew = Utils.findRequiredViewAsType(source, R.id.viewPagerNew, "field 'viewPagerNew'", ViewPager.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tvNew, "field 'tvNew'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tvHot, "field 'tvHot'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.recyclerViewUp = Utils.findRequiredViewAsType(source, R.id.recyclerViewUp, "field 'recyclerViewUp'", RecyclerView.class);
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'tabView'", LinearLayout.class);
    target.recyclerViewTemp = Utils.findRequiredViewAsType(source, R.id.recyclerViewTemp, "field 'recyclerViewTemp'", RecyclerView.class);
    target.ll_up = Utils.findRequiredViewAsType(source, R.id.ll_up, "field 'll_up'", LinearLayout.class);
    target.rv_kk = Utils.findRequiredViewAsType(source, R.id.rv_kk, "field 'rv_kk'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TjFragment target = this.target;
    // Fails fast on a second call, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the twelve fields the constructor assigned, so the fragment keeps no views
    // after unbinding.
    target.banner = null;
    target.ivControl1 = null;
    target.ivControl2 = null;
    target.viewPagerNew = null;
    target.tvNew = null;
    target.tvHot = null;
    target.srl = null;
    target.recyclerViewUp = null;
    target.tabView = null;
    target.recyclerViewTemp = null;
    target.ll_up = null;
    target.rv_kk = null;
  }
}
