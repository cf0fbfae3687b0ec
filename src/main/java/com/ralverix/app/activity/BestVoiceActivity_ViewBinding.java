/*
 * Binds ten views of BestVoiceActivity's layout to its fields and clears them again on unbind. The
 * first constructor looks the views up under the activity window's decor view, and the second
 * accepts any root view. Each lookup goes through ButterKnife's findRequiredViewAsType, so a
 * missing id or a view of the wrong class throws during construction instead of leaving a null
 * field.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class BestVoiceActivity_ViewBinding implements Unbinder {
  /**
   * This holds the activity only until unbind runs; null afterwards marks the binding as spent.
   */
  private BestVoiceActivity target;

  public BestVoiceActivity_ViewBinding(BestVoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BestVoiceActivity_ViewBinding(BestVoiceActivity target, View source) {
    this.target = target;

    // The description string is used only in the error message when the lookup fails. The pager
    // lives under the id vp.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    target.cl1 = Utils.findRequiredViewAsType(source, R.id.cl1, "field 'cl1'", ConstraintLayout.class);
    target.cl2 = Utils.findRequiredViewAsType(source, R.id.cl2, "field 'cl2'", ConstraintLayout.class);
    target.cl3 = Utils.findRequiredViewAsType(source, R.id.cl3, "field 'cl3'", ConstraintLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
  }

  @Override
  public void unbind() {
    BestVoiceActivity target = this.target;
    // A second unbind call throws here instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.cl1 = null;
    target.cl2 = null;
    target.cl3 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
  }
}
