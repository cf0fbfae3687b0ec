/*
 * Copies views out of a fragment's inflated layout into the fragment's fields and later clears
 * them, following ButterKnife's Unbinder contract. The constructor does every lookup at once
 * against the given root view, so the fragment can use its fields as soon as the constructor
 * returns, and unbind is the only way to release them. Between the two calls the binding keeps a
 * reference to the fragment, and that reference being non-null is what marks the binding as live.
 * unbind must come after construction and can succeed only once per instance.
 */
package com.ralverix.app.poi;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ralverix.app.R;

public class PoiFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields the constructor filled; unbind sets it to null, which is how a
   * second unbind call is detected.
   */
  private PoiFragment target;

  /**
   * Runs on the UI thread because it reads the view hierarchy. Every lookup is required: if an id
   * is absent under source, or the view found is not of the named class, ButterKnife throws and
   * the quoted field name appears in the message. Lookups run in order and stop at the first
   * failure, so fields assigned before it stay set.
   */
  @UiThread
  public PoiFragment_ViewBinding(PoiFragment target, View source) {
    this.target = target;

    // Each line passes the same id to the lookup and to the field it fills. Changing a view's type
    // in the layout means changing the class argument here and the field type in the fragment
    // together.
    target.cl_a = Utils.findRequiredViewAsType(source, R.id.cl_a, "field 'cl_a'", ConstraintLayout.class);
    target.cl_b = Utils.findRequiredViewAsType(source, R.id.cl_b, "field 'cl_b'", ConstraintLayout.class);
    target.cl_c = Utils.findRequiredViewAsType(source, R.id.cl_c, "field 'cl_c'", ConstraintLayout.class);
    target.lav_map_td = Utils.findRequiredViewAsType(source, R.id.lav_map_td, "field 'lav_map_td'", LottieAnimationView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_start_poi = Utils.findRequiredViewAsType(source, R.id.iv_start_poi, "field 'iv_start_poi'", ImageView.class);
    target.circle_1 = Utils.findRequiredViewAsType(source, R.id.circle_1, "field 'circle_1'", ImageView.class);
    target.circle_2 = Utils.findRequiredViewAsType(source, R.id.circle_2, "field 'circle_2'", ImageView.class);
    target.circle_3 = Utils.findRequiredViewAsType(source, R.id.circle_3, "field 'circle_3'", ImageView.class);
    target.iv_jian = Utils.findRequiredViewAsType(source, R.id.iv_jian, "field 'iv_jian'", ImageView.class);
    // This view is looked up as an EditText, so the layout element with this id must be an
    // EditText or a subclass, or the lookup throws.
    target.tv_count_ts = Utils.findRequiredViewAsType(source, R.id.tv_count_ts, "field 'tv_count_ts'", EditText.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.tv_xxhjf = Utils.findRequiredViewAsType(source, R.id.tv_xxhjf, "field 'tv_xxhjf'", TextView.class);
    target.tv_jf = Utils.findRequiredViewAsType(source, R.id.tv_jf, "field 'tv_jf'", TextView.class);
    target.tv_a = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'tv_a'", TextView.class);
    target.tv_aa = Utils.findRequiredViewAsType(source, R.id.tv_aa, "field 'tv_aa'", TextView.class);
    // The RecyclerViews are only located here; nothing in this class sets an adapter or layout
    // manager on them.
    target.rv_b = Utils.findRequiredViewAsType(source, R.id.rv_b, "field 'rv_b'", RecyclerView.class);
    target.rl_no_content = Utils.findRequiredViewAsType(source, R.id.rl_no_content, "field 'rl_no_content'", RelativeLayout.class);
    target.rl_no_content_poi = Utils.findRequiredViewAsType(source, R.id.rl_no_content_poi, "field 'rl_no_content_poi'", RelativeLayout.class);
    target.tv_b_cjz = Utils.findRequiredViewAsType(source, R.id.tv_b_cjz, "field 'tv_b_cjz'", TextView.class);
    target.tv_b_cjjs = Utils.findRequiredViewAsType(source, R.id.tv_b_cjjs, "field 'tv_b_cjjs'", TextView.class);
    target.tv_b_count = Utils.findRequiredViewAsType(source, R.id.tv_b_count, "field 'tv_b_count'", TextView.class);
    target.tv_b_tiao = Utils.findRequiredViewAsType(source, R.id.tv_b_tiao, "field 'tv_b_tiao'", TextView.class);
    target.tv_interest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'tv_interest'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_b_address = Utils.findRequiredViewAsType(source, R.id.tv_b_address, "field 'tv_b_address'", TextView.class);
    target.tv_b_type = Utils.findRequiredViewAsType(source, R.id.tv_b_type, "field 'tv_b_type'", TextView.class);
    target.iv_b_download_data = Utils.findRequiredViewAsType(source, R.id.iv_b_download_data, "field 'iv_b_download_data'", ImageView.class);
    target.lav_map = Utils.findRequiredViewAsType(source, R.id.lav_map, "field 'lav_map'", LottieAnimationView.class);
    // This view is looked up as a LottieAnimationView, so the layout element with this id must be
    // one.
    target.view_b_1 = Utils.findRequiredViewAsType(source, R.id.view_b_1, "field 'view_b_1'", LottieAnimationView.class);
    target.rv_c = Utils.findRequiredViewAsType(source, R.id.rv_c, "field 'rv_c'", RecyclerView.class);
    target.iv_c_all_check = Utils.findRequiredViewAsType(source, R.id.iv_c_all_check, "field 'iv_c_all_check'", ImageView.class);
    target.tv_c_count = Utils.findRequiredViewAsType(source, R.id.tv_c_count, "field 'tv_c_count'", TextView.class);
    target.tv_c_all_check = Utils.findRequiredViewAsType(source, R.id.tv_c_all_check, "field 'tv_c_all_check'", TextView.class);
    target.tv_c_save_data = Utils.findRequiredViewAsType(source, R.id.tv_c_save_data, "field 'tv_c_save_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer holds the fragment; this null is the marker the check
    // above tests.
    this.target = null;

    // Each field set in the constructor is nulled here in the same order, so the fragment does not
    // keep views of a torn-down hierarchy. The fragment must not use these fields after unbind.
    target.cl_a = null;
    target.cl_b = null;
    target.cl_c = null;
    target.lav_map_td = null;
    target.iv_head = null;
    target.tv_name = null;
    target.iv_start_poi = null;
    target.circle_1 = null;
    target.circle_2 = null;
    target.circle_3 = null;
    target.iv_jian = null;
    target.tv_count_ts = null;
    target.iv_add = null;
    target.tv_xxhjf = null;
    target.tv_jf = null;
    target.tv_a = null;
    target.tv_aa = null;
    target.rv_b = null;
    target.rl_no_content = null;
    target.rl_no_content_poi = null;
    target.tv_b_cjz = null;
    target.tv_b_cjjs = null;
    target.tv_b_count = null;
    target.tv_b_tiao = null;
    target.tv_interest = null;
    target.tv_address = null;
    target.tv_b_address = null;
    target.tv_b_type = null;
    target.iv_b_download_data = null;
    target.lav_map = null;
    target.view_b_1 = null;
    target.rv_c = null;
    target.iv_c_all_check = null;
    target.tv_c_count = null;
    target.tv_c_all_check = null;
    target.tv_c_save_data = null;
  }
}
