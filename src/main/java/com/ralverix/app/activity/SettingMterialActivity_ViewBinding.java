/*
 * Looks up the profile screen's eleven views by id under a root view and assigns them to
 * SettingMterialActivity's fields; unbind clears them. The target reference is dropped on unbind,
 * so a binding serves a single bind and a single release.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class SettingMterialActivity_ViewBinding implements Unbinder {
  private SettingMterialActivity target;

  public SettingMterialActivity_ViewBinding(SettingMterialActivity target) {
    // Uses the window decor view as the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingMterialActivity_ViewBinding(SettingMterialActivity target, View source) {
    this.target = target;

    // Each view is required: an absent id or a view of another class throws with the field named
    // in the message.
    target.mIvProtrait = Utils.findRequiredViewAsType(source, R.id.iv_setting_protrait, "field 'mIvProtrait'", ImageView.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    target.mEtNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mEtNickname'", EditText.class);
    target.mTvAgentLevel = Utils.findRequiredViewAsType(source, R.id.tv_setting_level, "field 'mTvAgentLevel'", TextView.class);
    target.mTvAgentNumber = Utils.findRequiredViewAsType(source, R.id.tv_setting_number, "field 'mTvAgentNumber'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    target.mLlScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'mLlScan'", LinearLayout.class);
    target.txtUserIdDesc = Utils.findRequiredViewAsType(source, R.id.txt_user_id_desc, "field 'txtUserIdDesc'", TextView.class);
    target.tv_zx = Utils.findRequiredViewAsType(source, R.id.tv_zx, "field 'tv_zx'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingMterialActivity target = this.target;
    // A second unbind throws rather than silently succeeding, because the first call nulls the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so no code may touch them once unbind has
    // run.
    target.mIvProtrait = null;
    target.mIvClear = null;
    target.mEtNickname = null;
    target.mTvAgentLevel = null;
    target.mTvAgentNumber = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mTvSave = null;
    target.mLlScan = null;
    target.txtUserIdDesc = null;
    target.tv_zx = null;
  }
}
