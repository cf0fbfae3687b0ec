/*
 * Binds the search screen's tab strip, pager, back and clear icons, search field and search label
 * onto SearchMainActivity's fields, then clears them again on unbind. The one-argument constructor
 * searches under the window's decor view, while the two-argument one accepts any root view. unbind
 * may run only once per binding; a second call throws.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ralverix.app.R;

public class SearchMainActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it first so that a repeated unbind can be detected.
   */
  private SearchMainActivity target;

  public SearchMainActivity_ViewBinding(SearchMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchMainActivity_ViewBinding(SearchMainActivity target, View source) {
    this.target = target;

    // Each lookup is required: an id absent from the layout, or a view of another class, throws
    // with the field named in the message, so the layout must contain all six views.
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", TabLayout.class);
    target.mainVp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'mainVp'", ViewPager.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchMainActivity target = this.target;
    // Reaching this line means unbind was already called on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.mainVp = null;
    target.mIvBack = null;
    target.mEtSearch = null;
    target.mIvClear = null;
    target.mTvSearch = null;
  }
}
