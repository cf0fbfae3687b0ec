/*
 * Binds and releases the six views of CompanyIntroFragment. The constructor looks each one up by
 * id in the inflated root and assigns it to the fragment's field, and unbind sets them all to null
 * and drops the fragment reference.
 */
package com.ralverix.app.businessCard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.piasy.biv.view.BigImageView;
import com.ralverix.app.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class CompanyIntroFragment_ViewBinding implements Unbinder {
  private CompanyIntroFragment target;

  public CompanyIntroFragment_ViewBinding(CompanyIntroFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view is of another
    // type.
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.biv = Utils.findRequiredViewAsType(source, R.id.biv, "field 'biv'", BigImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.dsv = Utils.findRequiredViewAsType(source, R.id.dsv, "field 'dsv'", DiscreteScrollView.class);
  }

  @Override
  public void unbind() {
    CompanyIntroFragment target = this.target;
    // A second unbind call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_1 = null;
    target.tv_position = null;
    target.tv_total = null;
    target.biv = null;
    target.rv = null;
    target.dsv = null;
  }
}
