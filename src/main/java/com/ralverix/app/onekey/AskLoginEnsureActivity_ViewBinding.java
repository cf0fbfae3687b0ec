/*
 * Butter Knife Unbinder for AskLoginEnsureActivity. The constructor finds the back arrow and the
 * confirm button by id under the given root and stores them in the activity's fields. unbind
 * clears those fields again.
 */
package com.ralverix.app.onekey;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ralverix.app.R;

public class AskLoginEnsureActivity_ViewBinding implements Unbinder {
  private AskLoginEnsureActivity target;

  public AskLoginEnsureActivity_ViewBinding(AskLoginEnsureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AskLoginEnsureActivity_ViewBinding(AskLoginEnsureActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", QMUIRoundButton.class);
  }

  @Override public void unbind() {
    AskLoginEnsureActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_sure = null;
  }
}
