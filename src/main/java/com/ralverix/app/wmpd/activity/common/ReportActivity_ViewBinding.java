/*
 * Wires the views of a ReportActivity layout into that activity's fields, and clears them again
 * later. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any root it is given. Each lookup goes through Butterknife's required-view helpers,
 * which throw when an id is absent or the view has a different class. After construction, unbind
 * may run once: it drops the held activity and nulls every field the constructor set, and a second
 * call throws IllegalStateException.
 */
package com.ralverix.app.wmpd.activity.common;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null, and that null is also what marks
   * the bindings as cleared.
   */
  private ReportActivity target;

  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the decor view so lookups cover the whole window, which means the layout must already
    // be inflated into the window before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    // The quoted field description is only used to build the exception message when the view
    // cannot be found or cast.
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tvUserNick, "field 'tvUserNick'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
    target.tvMblCopy = Utils.findRequiredViewAsType(source, R.id.tvMblCopy, "field 'tvMblCopy'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    target.tvTobeType = Utils.findRequiredViewAsType(source, R.id.tvTobeType, "field 'tvTobeType'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvSendVx = Utils.findRequiredViewAsType(source, R.id.tvSendVx, "field 'tvSendVx'", TextView.class);
    // These rows and the back button are bound as plain View with no cast, so the activity can
    // only use View methods such as setVisibility on them.
    target.llOrderId = Utils.findRequiredView(source, R.id.llOrderId, "field 'llOrderId'");
    target.llTobeType = Utils.findRequiredView(source, R.id.llTobeType, "field 'llTobeType'");
    target.llPrice = Utils.findRequiredView(source, R.id.llPrice, "field 'llPrice'");
    target.ll_price_msg = Utils.findRequiredView(source, R.id.ll_price_msg, "field 'll_price_msg'");
    target.ll_money_msg = Utils.findRequiredView(source, R.id.ll_money_msg, "field 'll_money_msg'");
    target.iv_back = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.tv_money_msg = Utils.findRequiredViewAsType(source, R.id.tv_money_msg, "field 'tv_money_msg'", TextView.class);
    target.tv_money_1 = Utils.findRequiredViewAsType(source, R.id.tv_money_1, "field 'tv_money_1'", TextView.class);
    target.tv_money_2 = Utils.findRequiredViewAsType(source, R.id.tv_money_2, "field 'tv_money_2'", TextView.class);
    target.tv_money_3 = Utils.findRequiredViewAsType(source, R.id.tv_money_3, "field 'tv_money_3'", TextView.class);
    target.tvLogistics = Utils.findRequiredViewAsType(source, R.id.tvLogistics, "field 'tvLogistics'", TextView.class);
    target.rcRate = Utils.findRequiredViewAsType(source, R.id.rcRate, "field 'rcRate'", RatingBar.class);
    // The field name and the layout id differ here (mAdImageRv against rv_add_image), so renaming
    // either one means editing this line.
    target.mAdImageRv = Utils.findRequiredViewAsType(source, R.id.rv_add_image, "field 'mAdImageRv'", RecyclerView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.ivSub = Utils.findRequiredView(source, R.id.ivSub, "field 'ivSub'");
    target.llBuy = Utils.findRequiredView(source, R.id.llBuy, "field 'llBuy'");
    target.llOrderStatus = Utils.findRequiredView(source, R.id.llOrderStatus, "field 'llOrderStatus'");
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // Checked before anything else so that a repeated unbind fails fast instead of nulling an
    // already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releasing the reference first means that even if a later line fails, another call still
    // reports the bindings as cleared.
    this.target = null;

    // Each field set in the constructor is nulled here, so a binding added above needs a matching
    // line in this block.
    target.tvCreateTime = null;
    target.tvUserNick = null;
    target.tvOrderId = null;
    target.tvUserPhone = null;
    target.tvMblCopy = null;
    target.tvBuy = null;
    target.tvTobeType = null;
    target.tvOrderStatus = null;
    target.tvSendVx = null;
    target.llOrderId = null;
    target.llTobeType = null;
    target.llPrice = null;
    target.ll_price_msg = null;
    target.ll_money_msg = null;
    target.iv_back = null;
    target.tv_money_msg = null;
    target.tv_money_1 = null;
    target.tv_money_2 = null;
    target.tv_money_3 = null;
    target.tvLogistics = null;
    target.rcRate = null;
    target.mAdImageRv = null;
    target.et_content = null;
    target.ivSub = null;
    target.llBuy = null;
    target.llOrderStatus = null;
  }
}
