/*
 * Connects the ReportShowActivity's view fields to views in its layout and later clears them
 * again. The constructor looks up each view by id under a root view and stores it in the matching
 * activity field. Views the activity only needs as plain View objects are stored without a cast.
 * unbind() then sets every one of those fields back to null. ButterKnife's Utils lookups throw
 * when an id is absent, and the quoted field description appears in that error.
 */
package com.ralverix.app.wmpd.activity.common;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ReportShowActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private ReportShowActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set, or the
   * required lookups fail.
   */
  public ReportShowActivity_ViewBinding(ReportShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup searches under source, so any view bound here must be a descendant of it.
   */
  public ReportShowActivity_ViewBinding(ReportShowActivity target, View source) {
    this.target = target;

    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.tvUserNick, "field 'tvUserNick'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
    target.tvMblCopy = Utils.findRequiredViewAsType(source, R.id.tvMblCopy, "field 'tvMblCopy'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    target.tvTobeType = Utils.findRequiredViewAsType(source, R.id.tvTobeType, "field 'tvTobeType'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvSendVx = Utils.findRequiredViewAsType(source, R.id.tvSendVx, "field 'tvSendVx'", TextView.class);
    // These rows are bound as plain View with no cast, so the layout can use any view class for
    // them.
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
    // This lookup also checks the type, so the view with id rcRate must be a RatingBar.
    target.rcRate = Utils.findRequiredViewAsType(source, R.id.rcRate, "field 'rcRate'", RatingBar.class);
    // The field name and the id differ here, and the description string names the field, not the
    // id.
    target.mAdImageRv = Utils.findRequiredViewAsType(source, R.id.rv_add_image, "field 'mAdImageRv'", RecyclerView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.llBuy = Utils.findRequiredView(source, R.id.llBuy, "field 'llBuy'");
    target.llOrderStatus = Utils.findRequiredView(source, R.id.llOrderStatus, "field 'llOrderStatus'");
  }

  @Override
  public void unbind() {
    ReportShowActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so any later use of these
    // fields throws NullPointerException.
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
    target.tvContent = null;
    target.llBuy = null;
    target.llOrderStatus = null;
  }
}
