/*
 * Binds the twenty-two views that BvStepFragment declares with @BindView. The constructor finds
 * each one under the source view by id, checks its class and writes it into the fragment's field,
 * and unbind clears those fields again. Binding has to finish before onViewCreated goes on to use
 * these views, and unbind can be called only once.
 */
package com.ralverix.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class BvStepFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private BvStepFragment target;

  public BvStepFragment_ViewBinding(BvStepFragment target, View source) {
    this.target = target;

    target.ll_wrapper = Utils.findRequiredViewAsType(source, R.id.ll_wrapper, "field 'll_wrapper'", LinearLayout.class);
    target.fl_rv = Utils.findRequiredViewAsType(source, R.id.fl_rv, "field 'fl_rv'", FrameLayout.class);
    target.clTopWrapper = Utils.findRequiredViewAsType(source, R.id.cl_top_three, "field 'clTopWrapper'", ConstraintLayout.class);
    // The card ids cl_no_1 to cl_no_3 fill clTop1 to clTop3, whose widths configTopLayoutWidth
    // later aligns.
    target.clTop1 = Utils.findRequiredViewAsType(source, R.id.cl_no_1, "field 'clTop1'", ConstraintLayout.class);
    target.tv_name_1 = Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'tv_name_1'", TextView.class);
    target.tv_team_1 = Utils.findRequiredViewAsType(source, R.id.tv_team_1, "field 'tv_team_1'", TextView.class);
    target.tv_vote_rate_1 = Utils.findRequiredViewAsType(source, R.id.tv_vote_rate_1, "field 'tv_vote_rate_1'", TextView.class);
    target.iv_head_no_1 = Utils.findRequiredViewAsType(source, R.id.iv_head_no_1, "field 'iv_head_no_1'", ImageView.class);
    target.iv_yt_1 = Utils.findRequiredViewAsType(source, R.id.iv_yt_1, "field 'iv_yt_1'", ImageView.class);
    target.clTop2 = Utils.findRequiredViewAsType(source, R.id.cl_no_2, "field 'clTop2'", ConstraintLayout.class);
    target.tv_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tv_name_2'", TextView.class);
    target.tv_team_2 = Utils.findRequiredViewAsType(source, R.id.tv_team_2, "field 'tv_team_2'", TextView.class);
    target.tv_vote_rate_2 = Utils.findRequiredViewAsType(source, R.id.tv_vote_rate_2, "field 'tv_vote_rate_2'", TextView.class);
    target.iv_head_no_2 = Utils.findRequiredViewAsType(source, R.id.iv_head_no_2, "field 'iv_head_no_2'", ImageView.class);
    target.iv_yt_2 = Utils.findRequiredViewAsType(source, R.id.iv_yt_2, "field 'iv_yt_2'", ImageView.class);
    target.clTop3 = Utils.findRequiredViewAsType(source, R.id.cl_no_3, "field 'clTop3'", ConstraintLayout.class);
    target.tv_name_3 = Utils.findRequiredViewAsType(source, R.id.tv_name_3, "field 'tv_name_3'", TextView.class);
    target.tv_team_3 = Utils.findRequiredViewAsType(source, R.id.tv_team_3, "field 'tv_team_3'", TextView.class);
    target.tv_vote_rate_3 = Utils.findRequiredViewAsType(source, R.id.tv_vote_rate_3, "field 'tv_vote_rate_3'", TextView.class);
    target.iv_head_no_3 = Utils.findRequiredViewAsType(source, R.id.iv_head_no_3, "field 'iv_head_no_3'", ImageView.class);
    target.iv_yt_3 = Utils.findRequiredViewAsType(source, R.id.iv_yt_3, "field 'iv_yt_3'", ImageView.class);
    // rv must be bound before initRv sets its layout manager and adapter.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Read into a local so the fields can still be cleared after this.target is nulled.
    BvStepFragment target = this.target;
    // Calling unbind twice throws rather than silently returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the fragment's references to the old views. Any read through these
    // fields afterwards sees null.
    target.ll_wrapper = null;
    target.fl_rv = null;
    target.clTopWrapper = null;
    target.clTop1 = null;
    target.tv_name_1 = null;
    target.tv_team_1 = null;
    target.tv_vote_rate_1 = null;
    target.iv_head_no_1 = null;
    target.iv_yt_1 = null;
    target.clTop2 = null;
    target.tv_name_2 = null;
    target.tv_team_2 = null;
    target.tv_vote_rate_2 = null;
    target.iv_head_no_2 = null;
    target.iv_yt_2 = null;
    target.clTop3 = null;
    target.tv_name_3 = null;
    target.tv_team_3 = null;
    target.tv_vote_rate_3 = null;
    target.iv_head_no_3 = null;
    target.iv_yt_3 = null;
    target.rv = null;
  }
}
