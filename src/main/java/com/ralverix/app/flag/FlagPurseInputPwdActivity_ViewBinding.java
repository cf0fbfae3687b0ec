/*
 * Butter Knife binding that finds ivBack and vcivPass in the activity's view tree, assigns them to
 * its fields, and sets them back to null on unbind.
 */
package com.ralverix.app.flag;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.songsenior.verifyedittext.VerifyEditText;
import com.ralverix.app.R;

public class FlagPurseInputPwdActivity_ViewBinding implements Unbinder {
  private FlagPurseInputPwdActivity target;

  public FlagPurseInputPwdActivity_ViewBinding(FlagPurseInputPwdActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public FlagPurseInputPwdActivity_ViewBinding(FlagPurseInputPwdActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.vcivPass = Utils.findRequiredViewAsType(source, R.id.vcivPass, "field 'vcivPass'", VerifyEditText.class);
  }

  @Override
  public void unbind() {
    FlagPurseInputPwdActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.vcivPass = null;
  }
}
