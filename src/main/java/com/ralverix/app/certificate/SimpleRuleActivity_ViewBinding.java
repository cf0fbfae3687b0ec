/*
 * Finds the back button, title and BigImgView of SimpleRuleActivity by id under a root view,
 * checking each one's type, and stores them in the activity's fields. unbind nulls them and may
 * only be called once; a second call throws.
 */
package com.ralverix.app.certificate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;
import com.ralverix.app.widget.BigImgView;

public class SimpleRuleActivity_ViewBinding implements Unbinder {
  private SimpleRuleActivity target;

  public SimpleRuleActivity_ViewBinding(SimpleRuleActivity target) {
    // Uses the window's decor view as the root, so the content must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public SimpleRuleActivity_ViewBinding(SimpleRuleActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.biv = Utils.findRequiredViewAsType(source, R.id.biv, "field 'biv'", BigImgView.class);
  }

  @Override
  public void unbind() {
    SimpleRuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.biv = null;
  }
}
