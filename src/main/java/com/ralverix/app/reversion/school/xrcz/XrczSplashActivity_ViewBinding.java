/*
 * Binds the back icon and the enter button into XrczSplashActivity's fields and nulls them on
 * unbind. Both lookups fail if the id is missing or the view has another class.
 */
package com.ralverix.app.reversion.school.xrcz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class XrczSplashActivity_ViewBinding implements Unbinder {
  private XrczSplashActivity target;

  public XrczSplashActivity_ViewBinding(XrczSplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XrczSplashActivity_ViewBinding(XrczSplashActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tvEnter = Utils.findRequiredViewAsType(source, R.id.tvEnter, "field 'tvEnter'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws IllegalStateException because target is cleared the first time.
    XrczSplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tvEnter = null;
  }
}
