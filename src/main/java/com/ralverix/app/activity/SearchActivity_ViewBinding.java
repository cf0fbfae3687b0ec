/*
 * Connects the eleven view fields of SearchActivity to the views with matching ids, and sets them
 * back to null on unbind, so nothing in the activity should touch these fields after that.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the whole window from its decor view, so the activity's layout must already be set.
    // Every lookup is required and throws if its id is absent from that layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each typed lookup also checks the view's class, so a layout that puts another view type
    // under one of these ids fails here rather than at first use.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.mFlowHistory = Utils.findRequiredViewAsType(source, R.id.flow_history, "field 'mFlowHistory'", FlowLayout.class);
    target.mFlowHot = Utils.findRequiredViewAsType(source, R.id.flow_hot, "field 'mFlowHot'", FlowLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.ivClearHistory = Utils.findRequiredViewAsType(source, R.id.iv_clear_history, "field 'ivClearHistory'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // The divider is kept as a plain View, so it is looked up without a type check.
    target.hotdataDivider = Utils.findRequiredView(source, R.id.hotdata_divider, "field 'hotdataDivider'");
    target.txtHotdataTitle = Utils.findRequiredViewAsType(source, R.id.txt_hotdata_title, "field 'txtHotdataTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice. Any
    // handler that runs after unbinding sees null in every field below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.ivClear = null;
    target.tvSearch = null;
    target.mFlowHistory = null;
    target.mFlowHot = null;
    target.flContainer = null;
    target.ivClearHistory = null;
    target.llContainer = null;
    target.hotdataDivider = null;
    target.txtHotdataTitle = null;
  }
}
