/*
 * Connects WmpdMainActivity's view fields to views in its layout, and later disconnects them. One
 * constructor uses the window's decor view as the root and the other takes any root view. Each
 * looks up every field's view by id, so a layout that lacks an id, or holds a view of another type
 * there, makes binding fail with an exception naming the field. unbind() may run at most once: it
 * drops its reference to the activity and sets each field it bound back to null, so the activity
 * no longer holds those views.
 */
package com.ralverix.app.wmpd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class WmpdMainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind() sets this to null, which is how a second unbind
   * call is detected.
   */
  private WmpdMainActivity target;

  /**
   * Searches the whole window, so call it only after the activity's content view has been set;
   * before that the required lookups find nothing and throw.
   */
  @UiThread
  public WmpdMainActivity_ViewBinding(WmpdMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each id under source and casts it to the field's declared type; the quoted string
   * only labels the failure message. The assignments run in order, so a missing view stops binding
   * at that field and leaves the fields after it unassigned.
   */
  @UiThread
  public WmpdMainActivity_ViewBinding(WmpdMainActivity target, View source) {
    this.target = target;

    target.iv_open = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'iv_open'", ImageView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_action = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tv_action'", TextView.class);
    target.dl = Utils.findRequiredViewAsType(source, R.id.dl, "field 'dl'", DrawerLayout.class);
    target.cl_drawer = Utils.findRequiredViewAsType(source, R.id.cl_drawer, "field 'cl_drawer'", ConstraintLayout.class);
    target.iv_open_drawer = Utils.findRequiredViewAsType(source, R.id.iv_open_drawer, "field 'iv_open_drawer'", ImageView.class);
    target.iv_close_drawer = Utils.findRequiredViewAsType(source, R.id.iv_close_drawer, "field 'iv_close_drawer'", ImageView.class);
    // view_level_click is fetched as a plain View, with no type cast, unlike the fields around it.
    target.view_level_click = Utils.findRequiredView(source, R.id.view_level_click, "field 'view_level_click'");
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_dpj = Utils.findRequiredViewAsType(source, R.id.tv_dpj, "field 'tv_dpj'", TextView.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", TextView.class);
    target.iv_star_1 = Utils.findRequiredViewAsType(source, R.id.iv_star_1, "field 'iv_star_1'", ImageView.class);
    target.iv_star_2 = Utils.findRequiredViewAsType(source, R.id.iv_star_2, "field 'iv_star_2'", ImageView.class);
    target.iv_star_3 = Utils.findRequiredViewAsType(source, R.id.iv_star_3, "field 'iv_star_3'", ImageView.class);
    target.iv_star_4 = Utils.findRequiredViewAsType(source, R.id.iv_star_4, "field 'iv_star_4'", ImageView.class);
    target.iv_star_5 = Utils.findRequiredViewAsType(source, R.id.iv_star_5, "field 'iv_star_5'", ImageView.class);
    target.cl_my_order = Utils.findRequiredViewAsType(source, R.id.cl_my_order, "field 'cl_my_order'", ConstraintLayout.class);
    target.cl_my_profit = Utils.findRequiredViewAsType(source, R.id.cl_my_profit, "field 'cl_my_profit'", ConstraintLayout.class);
    target.cl_my_history = Utils.findRequiredViewAsType(source, R.id.cl_my_history, "field 'cl_my_history'", ConstraintLayout.class);
    target.tv_my_order_2_money = Utils.findRequiredViewAsType(source, R.id.tv_my_order_2_money, "field 'tv_my_order_2_money'", TextView.class);
    target.tv_my_order_3_money = Utils.findRequiredViewAsType(source, R.id.tv_my_order_3_money, "field 'tv_my_order_3_money'", TextView.class);
    target.tv_my_order_4_money = Utils.findRequiredViewAsType(source, R.id.tv_my_order_4_money, "field 'tv_my_order_4_money'", TextView.class);
    target.tv_my_profit_2_money = Utils.findRequiredViewAsType(source, R.id.tv_my_profit_2_money, "field 'tv_my_profit_2_money'", TextView.class);
    target.tv_my_profit_3_money = Utils.findRequiredViewAsType(source, R.id.tv_my_profit_3_money, "field 'tv_my_profit_3_money'", TextView.class);
    target.tv_my_history_2_money = Utils.findRequiredViewAsType(source, R.id.tv_my_history_2_money, "field 'tv_my_history_2_money'", TextView.class);
    target.tv_my_history_3_money = Utils.findRequiredViewAsType(source, R.id.tv_my_history_3_money, "field 'tv_my_history_3_money'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before any views are released. A repeated call
    // therefore sees null and throws IllegalStateException instead of running again.
    WmpdMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A new binding needs a matching null line
    // here too, or the activity keeps that view alive after unbind.
    target.iv_open = null;
    target.iv_back = null;
    target.tv_action = null;
    target.dl = null;
    target.cl_drawer = null;
    target.iv_open_drawer = null;
    target.iv_close_drawer = null;
    target.view_level_click = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_level = null;
    target.tv_dpj = null;
    target.tv_star = null;
    target.iv_star_1 = null;
    target.iv_star_2 = null;
    target.iv_star_3 = null;
    target.iv_star_4 = null;
    target.iv_star_5 = null;
    target.cl_my_order = null;
    target.cl_my_profit = null;
    target.cl_my_history = null;
    target.tv_my_order_2_money = null;
    target.tv_my_order_3_money = null;
    target.tv_my_order_4_money = null;
    target.tv_my_profit_2_money = null;
    target.tv_my_profit_3_money = null;
    target.tv_my_history_2_money = null;
    target.tv_my_history_3_money = null;
    target.tv_count = null;
    target.tv_tips = null;
    target.iv = null;
    target.rv = null;
  }
}
