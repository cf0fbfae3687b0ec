/*
 * Connects BrandFragment's ten view fields to the views in a given root by resource id, and clears
 * them again in unbind. The constructor needs a root that holds every listed id, and unbind must
 * run at most once per instance.
 */
package com.ralverix.app.businessCard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class BrandFragment_ViewBinding implements Unbinder {
  private BrandFragment target;

  /**
   * Each lookup uses findRequiredViewAsType, which throws if the id is missing or the view is not
   * of the stated type; the quoted text names the field in that error.
   */
  public BrandFragment_ViewBinding(BrandFragment target, View source) {
    this.target = target;

    target.tv_title_1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tv_title_1'", TextView.class);
    target.tv_position_1 = Utils.findRequiredViewAsType(source, R.id.tv_position_1, "field 'tv_position_1'", TextView.class);
    target.tv_total_1 = Utils.findRequiredViewAsType(source, R.id.tv_total_1, "field 'tv_total_1'", TextView.class);
    target.tv_content_1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'tv_content_1'", TextView.class);
    target.dsv1 = Utils.findRequiredViewAsType(source, R.id.dsv1, "field 'dsv1'", DiscreteScrollView.class);
    target.tv_title_2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tv_title_2'", TextView.class);
    target.tv_position_2 = Utils.findRequiredViewAsType(source, R.id.tv_position_2, "field 'tv_position_2'", TextView.class);
    target.tv_total_2 = Utils.findRequiredViewAsType(source, R.id.tv_total_2, "field 'tv_total_2'", TextView.class);
    target.tv_content_2 = Utils.findRequiredViewAsType(source, R.id.tv_content_2, "field 'tv_content_2'", TextView.class);
    target.dsv2 = Utils.findRequiredViewAsType(source, R.id.dsv2, "field 'dsv2'", DiscreteScrollView.class);
  }

  @Override
  public void unbind() {
    BrandFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.tv_title_1 = null;
    target.tv_position_1 = null;
    target.tv_total_1 = null;
    target.tv_content_1 = null;
    target.dsv1 = null;
    target.tv_title_2 = null;
    target.tv_position_2 = null;
    target.tv_total_2 = null;
    target.tv_content_2 = null;
    target.dsv2 = null;
  }
}
