/*
 * Binds the views of the enterprise authentication screen to fields of
 * EnterpriseAuthenticationActivity, and clears them again in unbind. A constructor looks up each
 * view by resource id under one root view and writes it straight into the activity's field. The
 * views form three parallel groups: right side, wrong side and both sides. Each group has an
 * image, a camera label, a check label, a container and a message label. An upload label, a finish
 * message and a progress-bar layout are bound as well.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralverix.app.R;

public class EnterpriseAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until unbind, and null
   * afterwards marks this binder as spent.
   */
  private EnterpriseAuthenticationActivity target;

  /**
   * Uses the window's decor view as the search root, so it can find any view in the activity's
   * window; setContentView must have run before this constructor.
   */
  public EnterpriseAuthenticationActivity_ViewBinding(EnterpriseAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EnterpriseAuthenticationActivity_ViewBinding(EnterpriseAuthenticationActivity target,
      View source) {
    this.target = target;

    // Each lookup throws with a message quoting the field description if the id is absent under
    // source or the view is not of the requested class. A layout change that drops or retypes one
    // of these ids therefore fails at bind time.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvRightSide = Utils.findRequiredViewAsType(source, R.id.iv_right_side, "field 'mIvRightSide'", ImageView.class);
    target.mTvCameraRight = Utils.findRequiredViewAsType(source, R.id.tv_camera_right, "field 'mTvCameraRight'", TextView.class);
    target.mTvCheckRight = Utils.findRequiredViewAsType(source, R.id.tv_check_right, "field 'mTvCheckRight'", TextView.class);
    target.mRlRightSide = Utils.findRequiredViewAsType(source, R.id.rl_right_side, "field 'mRlRightSide'", RelativeLayout.class);
    target.mTvMsgRight = Utils.findRequiredViewAsType(source, R.id.tv_msg_right, "field 'mTvMsgRight'", TextView.class);
    target.mIvWrongSide = Utils.findRequiredViewAsType(source, R.id.iv_wrong_side, "field 'mIvWrongSide'", ImageView.class);
    target.mTvCameraWrong = Utils.findRequiredViewAsType(source, R.id.tv_camera_wrong, "field 'mTvCameraWrong'", TextView.class);
    target.mTvCheckWrong = Utils.findRequiredViewAsType(source, R.id.tv_check_wrong, "field 'mTvCheckWrong'", TextView.class);
    target.mRlWrongSide = Utils.findRequiredViewAsType(source, R.id.rl_wrong_side, "field 'mRlWrongSide'", RelativeLayout.class);
    target.mTvMsgWrong = Utils.findRequiredViewAsType(source, R.id.tv_msg_wrong, "field 'mTvMsgWrong'", TextView.class);
    target.mIvBothSide = Utils.findRequiredViewAsType(source, R.id.iv_both_side, "field 'mIvBothSide'", ImageView.class);
    target.mTvCameraBoth = Utils.findRequiredViewAsType(source, R.id.tv_camera_both, "field 'mTvCameraBoth'", TextView.class);
    target.mTvCheckBoth = Utils.findRequiredViewAsType(source, R.id.tv_check_both, "field 'mTvCheckBoth'", TextView.class);
    target.mRlBothSide = Utils.findRequiredViewAsType(source, R.id.rl_both_side, "field 'mRlBothSide'", RelativeLayout.class);
    target.mTvMsgBoth = Utils.findRequiredViewAsType(source, R.id.tv_msg_both, "field 'mTvMsgBoth'", TextView.class);
    target.mTvUpload = Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'mTvUpload'", TextView.class);
    target.mTvHasFinishMsg = Utils.findRequiredViewAsType(source, R.id.tv_has_finish_msg, "field 'mTvHasFinishMsg'", TextView.class);
    target.layoutProgressBar = Utils.findRequiredViewAsType(source, R.id.layout_progress_bar, "field 'layoutProgressBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EnterpriseAuthenticationActivity target = this.target;
    // A second call to unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views; the activity must
    // not use these fields after unbind.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvRightSide = null;
    target.mTvCameraRight = null;
    target.mTvCheckRight = null;
    target.mRlRightSide = null;
    target.mTvMsgRight = null;
    target.mIvWrongSide = null;
    target.mTvCameraWrong = null;
    target.mTvCheckWrong = null;
    target.mRlWrongSide = null;
    target.mTvMsgWrong = null;
    target.mIvBothSide = null;
    target.mTvCameraBoth = null;
    target.mTvCheckBoth = null;
    target.mRlBothSide = null;
    target.mTvMsgBoth = null;
    target.mTvUpload = null;
    target.mTvHasFinishMsg = null;
    target.layoutProgressBar = null;
  }
}
