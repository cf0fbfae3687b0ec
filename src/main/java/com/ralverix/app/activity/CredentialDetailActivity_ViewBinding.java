/*
 * Binds the certificate screen's content text, date text, back arrow and the ConstraintLayout
 * container to the activity's fields by resource id, and nulls them on unbind. The container bound
 * here is the view that is long-pressed and rendered to a bitmap when saving.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class CredentialDetailActivity_ViewBinding implements Unbinder {
  private CredentialDetailActivity target;

  @UiThread
  public CredentialDetailActivity_ViewBinding(CredentialDetailActivity target) {
    // Looks views up from the decor view, which is the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CredentialDetailActivity_ViewBinding(CredentialDetailActivity target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // Throws at bind time if cl is missing or is not a ConstraintLayout, rather than failing later
    // during the bitmap capture.
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CredentialDetailActivity target = this.target;
    // Unbind may run once. After that, the target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_time = null;
    target.iv_back = null;
    target.cl = null;
  }
}
