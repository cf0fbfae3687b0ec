/*
 * A ButterKnife binder for MeFragment. The constructor looks up each bound view in the inflated
 * source and assigns it to the matching fragment field, and unbind sets those fields back to null.
 */
package com.ralverix.app.reversion.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.reversion.widget.ItemLayout;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing from the layout or has the wrong view type.
   * The quoted field names appear in that error message.
   */
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    target.it1 = Utils.findRequiredViewAsType(source, R.id.it1, "field 'it1'", ItemLayout.class);
    target.it2 = Utils.findRequiredViewAsType(source, R.id.it2, "field 'it2'", ItemLayout.class);
    target.it3 = Utils.findRequiredViewAsType(source, R.id.it3, "field 'it3'", ItemLayout.class);
    target.it4 = Utils.findRequiredViewAsType(source, R.id.it4, "field 'it4'", ItemLayout.class);
    target.it5 = Utils.findRequiredViewAsType(source, R.id.it5, "field 'it5'", ItemLayout.class);
    target.it6 = Utils.findRequiredViewAsType(source, R.id.it6, "field 'it6'", ItemLayout.class);
    target.it7 = Utils.findRequiredViewAsType(source, R.id.it7, "field 'it7'", ItemLayout.class);
    target.iv_jxs = Utils.findRequiredViewAsType(source, R.id.iv_jxs, "field 'iv_jxs'", ImageView.class);
    target.iv_hd = Utils.findRequiredViewAsType(source, R.id.iv_hd, "field 'iv_hd'", ImageView.class);
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
  }

  /**
   * A second call throws because target has already been cleared. target is nulled before the
   * fields, so this binder does not keep the fragment reachable.
   */
  @Override
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.it1 = null;
    target.it2 = null;
    target.it3 = null;
    target.it4 = null;
    target.it5 = null;
    target.it6 = null;
    target.it7 = null;
    target.iv_jxs = null;
    target.iv_hd = null;
    target.view_bottom = null;
  }
}
