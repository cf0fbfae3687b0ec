/*
 * Finds the ten views that SpecialTopicListActivity uses by resource id and assigns them to its
 * fields, then sets them all back to null on unbind. Each field is assigned once in the
 * constructor and cleared once in unbind, after which the binding holds no target.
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

public class SpecialTopicListActivity_ViewBinding implements Unbinder {
  private SpecialTopicListActivity target;

  public SpecialTopicListActivity_ViewBinding(SpecialTopicListActivity target) {
    // Without an explicit root, ids are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SpecialTopicListActivity_ViewBinding(SpecialTopicListActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field in its message, if the id is missing or the view
    // has another type.
    target.contentList = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'contentList'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.backSearch = Utils.findRequiredViewAsType(source, R.id.back_search, "field 'backSearch'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    // header is declared as a plain View, so it is looked up without a type cast.
    target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
  }

  @Override
  public void unbind() {
    SpecialTopicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so calling unbind again throws instead
    // of clearing twice.
    this.target = null;

    target.contentList = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rightLayout = null;
    target.backSearch = null;
    target.etSearch = null;
    target.ivClear = null;
    target.tvSearch = null;
    target.layoutSearch = null;
    target.header = null;
  }
}
