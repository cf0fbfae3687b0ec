/*
 * Assigns each of SatisfactionActivity's thirteen view fields from a root view, and sets them back
 * to null in unbind. Unlike the report screen's binding, it attaches no click listeners, because
 * the activity sets its own in initViews. The one-argument constructor binds against the window's
 * decor view. These fields must be assigned before onCreate's initViews reads the mark fields and
 * buttons.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.smssdk.ui.companent.CircleImageView;

import com.ralverix.app.R;

public class SatisfactionActivity_ViewBinding implements Unbinder {
  private SatisfactionActivity target;

  public SatisfactionActivity_ViewBinding(SatisfactionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every field is required. A missing id or a view of the wrong class throws, and the quoted
   * field name appears in the error.
   */
  public SatisfactionActivity_ViewBinding(SatisfactionActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.mark1 = Utils.findRequiredViewAsType(source, R.id.mark1, "field 'mark1'", ImageView.class);
    target.mark2 = Utils.findRequiredViewAsType(source, R.id.mark2, "field 'mark2'", ImageView.class);
    target.mark3 = Utils.findRequiredViewAsType(source, R.id.mark3, "field 'mark3'", ImageView.class);
    target.mark4 = Utils.findRequiredViewAsType(source, R.id.mark4, "field 'mark4'", ImageView.class);
    target.mark5 = Utils.findRequiredViewAsType(source, R.id.mark5, "field 'mark5'", ImageView.class);
    target.markLayout = Utils.findRequiredViewAsType(source, R.id.mark_layout, "field 'markLayout'", LinearLayout.class);
    target.mCommentAuto = Utils.findRequiredViewAsType(source, R.id.comment_auto, "field 'mCommentAuto'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    target.txtSubmit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txtSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    SatisfactionActivity target = this.target;
    // Bindings can be cleared only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity's view fields are null, so code that runs later must not touch
    // them.
    target.ivBack = null;
    target.tvTitle = null;
    target.avatar = null;
    target.name = null;
    target.mark1 = null;
    target.mark2 = null;
    target.mark3 = null;
    target.mark4 = null;
    target.mark5 = null;
    target.markLayout = null;
    target.mCommentAuto = null;
    target.content = null;
    target.txtSubmit = null;
  }
}
