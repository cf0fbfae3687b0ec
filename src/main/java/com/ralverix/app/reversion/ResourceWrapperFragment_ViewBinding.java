/*
 * Binds and releases the single ViewPager field of ResourceWrapperFragment. The lookup throws if
 * the layout has no ViewPager under vp, and a second unbind throws because the reference is
 * already cleared.
 */
package com.ralverix.app.reversion;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class ResourceWrapperFragment_ViewBinding implements Unbinder {
  private ResourceWrapperFragment target;

  @UiThread
  public ResourceWrapperFragment_ViewBinding(ResourceWrapperFragment target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResourceWrapperFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
  }
}
