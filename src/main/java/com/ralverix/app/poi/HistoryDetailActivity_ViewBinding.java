/*
 * Binds the six views that HistoryDetailActivity declares with @BindView and clears them again on
 * unbind. Each id is looked up in the given root view and assigned to the matching field.
 */
package com.ralverix.app.poi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class HistoryDetailActivity_ViewBinding implements Unbinder {
  private HistoryDetailActivity target;

  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target) {
    // When only the activity is given, the lookup root is its window decor view, which holds the
    // whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, and the
    // quoted field name goes into that error.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rv_c = Utils.findRequiredViewAsType(source, R.id.rv_c, "field 'rv_c'", RecyclerView.class);
    target.iv_c_all_check = Utils.findRequiredViewAsType(source, R.id.iv_c_all_check, "field 'iv_c_all_check'", ImageView.class);
    target.tv_c_count = Utils.findRequiredViewAsType(source, R.id.tv_c_count, "field 'tv_c_count'", TextView.class);
    target.tv_c_all_check = Utils.findRequiredViewAsType(source, R.id.tv_c_all_check, "field 'tv_c_all_check'", TextView.class);
    target.tv_c_save_data = Utils.findRequiredViewAsType(source, R.id.tv_c_save_data, "field 'tv_c_save_data'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryDetailActivity target = this.target;
    // A second unbind fails fast. Nulling target first is what makes that check work, and it also
    // drops the reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.rv_c = null;
    target.iv_c_all_check = null;
    target.tv_c_count = null;
    target.tv_c_all_check = null;
    target.tv_c_save_data = null;
  }
}
