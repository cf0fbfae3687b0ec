/*
 * Looks up the school fragment's views in an inflated layout and stores them in its fields, then
 * clears those fields again on unbind. The constructor needs a fully inflated view hierarchy, and
 * unbind may be called only once per binding.
 */
package com.ralverix.app.reversion.school;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.reversion.widget.FloatTextView;

public class MeSchoolFragment_ViewBinding implements Unbinder {
  private MeSchoolFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is absent. The typed lookups also
   * throw if the view is not of the given class, so every field is non-null once construction
   * returns.
   */
  public MeSchoolFragment_ViewBinding(MeSchoolFragment target, View source) {
    this.target = target;

    target.llView = Utils.findRequiredView(source, R.id.llView, "field 'llView'");
    target.llTitleView = Utils.findRequiredView(source, R.id.llTitleView, "field 'llTitleView'");
    target.tvStudy = Utils.findRequiredViewAsType(source, R.id.tvStudy, "field 'tvStudy'", TextView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tvActivity, "field 'tvActivity'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivStudy = Utils.findRequiredView(source, R.id.ivStudy, "field 'ivStudy'");
    target.ivSearch = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch'");
    target.tvEnterXrcz = Utils.findRequiredViewAsType(source, R.id.tvEnterXrcz, "field 'tvEnterXrcz'", FloatTextView.class);
  }

  @Override
  public void unbind() {
    MeSchoolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call hits the exception above.
    this.target = null;

    target.llView = null;
    target.llTitleView = null;
    target.tvStudy = null;
    target.tvActivity = null;
    target.viewPager = null;
    target.ivStudy = null;
    target.ivSearch = null;
    target.tvEnterXrcz = null;
  }
}
