/*
 * Handles the user-state check result and picks how the old-friend task is shown. A taskStatus of
 * 0 shows nothing. When tipsStatus is 0 it opens a welcome dialog first, and otherwise it starts
 * the activity's floating countdown directly. A negative secondVal is clamped to 0 before it is
 * used.
 */
package com.ralverix.app.reversion.base;

import android.content.Context;

import com.ralverix.app.bean.CheckUserStateBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.widget.dialog.VWelcomeDialog;

class CheckUserStateSubscriber extends DefaultSubscriber<CheckUserStateBean> {
  final PreLogicActivity activity;

  CheckUserStateSubscriber(PreLogicActivity activity, Context mContext) {
    super(mContext);
    this.activity = activity;
  }

  @Override public void onComplete() {
  }

  /**
   * Errors are ignored here, so a failed check shows neither the dialog nor the float window.
   */
  @Override public void onError(Throwable t) {
  }

  @Override public void onNext(CheckUserStateBean checkUserStateBean) {
    if (checkUserStateBean != null) {
      int taskStatus = checkUserStateBean.taskStatus;
      if (taskStatus == 0) {
        //表示没有老朋友活动，不需要展示
        return;
      }
      int tipsStatus = checkUserStateBean.tipsStatus;
      int secondVal = checkUserStateBean.secondVal;
      if (secondVal < 0) {
        secondVal = 0;
      }

      if (tipsStatus == 0) {
        //显示弹窗
        VWelcomeDialog dialog = new VWelcomeDialog(activity);
        // The listener keeps this subscriber to reach the activity later, along with the clamped
        // seconds and the status. For example, secondVal -5 arrives there as 0.
        dialog.setOnVListener(new VWelcomeDialogListener(this, dialog, secondVal, taskStatus));
        dialog.show();
      } else {
        //显示任务悬浮窗不显示弹窗
        activity.handOldFriendTaskFloatWindow(secondVal, taskStatus);
      }
    }
  }
}
