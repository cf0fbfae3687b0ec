/*
 * Butter Knife binder that fills the activity's @BindView fields and later clears them. The
 * constructor looks up each id under a root view, casts the view to the field's type where one is
 * given, and assigns it straight to the package-visible field on the target. unbind nulls every
 * one of those fields and forgets the target, so the views are no longer referenced through the
 * activity.
 */
package com.ralverix.app.wmpd.activity.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ralverix.app.R;

public class RewardOrderAllListActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; its null state is what makes a second unbind fail.
   */
  private RewardOrderAllListActivity target;

  public RewardOrderAllListActivity_ViewBinding(RewardOrderAllListActivity target) {
    // The window's decor view is used as the search root, so the ids are found anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public RewardOrderAllListActivity_ViewBinding(RewardOrderAllListActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw IllegalStateException when the id is
    // absent, naming the field from the description string; the AsType variant also fails when the
    // view does not have the expected class.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    // The four status tiles are fetched without a cast because their fields are declared as plain
    // View.
    target.ll_send_order = Utils.findRequiredView(source, R.id.ll_send_order, "field 'll_send_order'");
    target.ll_waite_price = Utils.findRequiredView(source, R.id.ll_waite_price, "field 'll_waite_price'");
    target.ll_success = Utils.findRequiredView(source, R.id.ll_success, "field 'll_success'");
    target.ll_fail = Utils.findRequiredView(source, R.id.ll_fail, "field 'll_fail'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tv_get_money = Utils.findRequiredViewAsType(source, R.id.tv_get_money, "field 'tv_get_money'", TextView.class);
    target.tv_now_money = Utils.findRequiredViewAsType(source, R.id.tv_now_money, "field 'tv_now_money'", TextView.class);
    target.tv_all_money = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tv_all_money'", TextView.class);
    target.tv_get_all_money = Utils.findRequiredViewAsType(source, R.id.tv_get_all_money, "field 'tv_get_all_money'", TextView.class);
    target.tv_no1 = Utils.findRequiredViewAsType(source, R.id.tv_no1, "field 'tv_no1'", TextView.class);
    target.tv_no2 = Utils.findRequiredViewAsType(source, R.id.tv_no2, "field 'tv_no2'", TextView.class);
    target.tv_no3 = Utils.findRequiredViewAsType(source, R.id.tv_no3, "field 'tv_no3'", TextView.class);
    target.tv_no4 = Utils.findRequiredViewAsType(source, R.id.tv_no4, "field 'tv_no4'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.tv_bank_get_money = Utils.findRequiredViewAsType(source, R.id.tv_bank_get_money, "field 'tv_bank_get_money'", TextView.class);
    target.tv_add_bank_card = Utils.findRequiredViewAsType(source, R.id.tv_add_bank_card, "field 'tv_add_bank_card'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tv_eshop = Utils.findRequiredViewAsType(source, R.id.tv_eshop, "field 'tv_eshop'", TextView.class);
    target.tv_mcn = Utils.findRequiredViewAsType(source, R.id.tv_mcn, "field 'tv_mcn'", TextView.class);
    target.tv_yfhdd = Utils.findRequiredViewAsType(source, R.id.tv_yfhdd, "field 'tv_yfhdd'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardOrderAllListActivity target = this.target;
    // Calling unbind twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the inflated views; any later access
    // to them through the activity gets null.
    target.iv_back = null;
    target.iv_search = null;
    target.ll_send_order = null;
    target.ll_waite_price = null;
    target.ll_success = null;
    target.ll_fail = null;
    target.rv = null;
    target.tv_get_money = null;
    target.tv_now_money = null;
    target.tv_all_money = null;
    target.tv_get_all_money = null;
    target.tv_no1 = null;
    target.tv_no2 = null;
    target.tv_no3 = null;
    target.tv_no4 = null;
    target.tv_month = null;
    target.tv_all = null;
    target.tv_bank_get_money = null;
    target.tv_add_bank_card = null;
    target.refresh = null;
    target.tv_eshop = null;
    target.tv_mcn = null;
    target.tv_yfhdd = null;
  }
}
