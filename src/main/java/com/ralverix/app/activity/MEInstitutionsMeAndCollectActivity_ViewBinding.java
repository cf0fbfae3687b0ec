/*
 * Connects MEInstitutionsMeAndCollectActivity's four annotated views to the layout and detaches
 * them again. The constructor resolves each id in the source view, which defaults to the decor
 * view, and throws if any is missing or of another type. unbind nulls all four fields and throws
 * on a second call.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.ralverix.app.R;

public class MEInstitutionsMeAndCollectActivity_ViewBinding implements Unbinder {
  private MEInstitutionsMeAndCollectActivity target;

  @UiThread
  public MEInstitutionsMeAndCollectActivity_ViewBinding(MEInstitutionsMeAndCollectActivity target) {
    // With no source view given, the activity's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MEInstitutionsMeAndCollectActivity_ViewBinding(MEInstitutionsMeAndCollectActivity target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MEInstitutionsMeAndCollectActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.ivBack = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
