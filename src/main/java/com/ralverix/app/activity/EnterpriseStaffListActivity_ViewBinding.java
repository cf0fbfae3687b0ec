/*
 * Fills the activity's annotated view fields by looking up each required view by id in a root
 * view, and clears them again on unbind. If a view is missing or has the wrong type, the lookup
 * fails and the quoted field name identifies which one. Unbind may run only once: a second call
 * finds no target and throws IllegalStateException.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.common.IndexBar;

public class EnterpriseStaffListActivity_ViewBinding implements Unbinder {
  private EnterpriseStaffListActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set when
   * this runs.
   */
  public EnterpriseStaffListActivity_ViewBinding(EnterpriseStaffListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseStaffListActivity_ViewBinding(EnterpriseStaffListActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.mIvAddStaff = Utils.findRequiredViewAsType(source, R.id.iv_add_staff, "field 'mIvAddStaff'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EnterpriseStaffListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind throw.
    this.target = null;

    target.mIvBack = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.indexBar = null;
    target.mIvAddStaff = null;
    target.tvSave = null;
    target.etSearch = null;
    target.ivClear = null;
    target.llSearch = null;
  }
}
