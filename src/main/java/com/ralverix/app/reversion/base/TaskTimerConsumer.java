/*
 * Runs once the welcome listener's short timer fires. It opens the new-member screen when
 * taskStatus is 1, and otherwise the old-friend task dialog on the subscriber's activity.
 */
package com.ralverix.app.reversion.base;

import com.ralverix.app.activity.NewMemberActivity;
import com.ralverix.app.widget.dialog.OldFriendTaskDialog;

import io.reactivex.functions.Consumer;

class TaskTimerConsumer implements Consumer<Long> {
  final VWelcomeDialogListener welcomeListener;

  TaskTimerConsumer(VWelcomeDialogListener welcomeListener) {
    this.welcomeListener = welcomeListener;
  }

  @Override public void accept(Long aLong) throws Exception {
    if (welcomeListener.taskStatus == 1) {
      NewMemberActivity.start(welcomeListener.subscriber.activity);
    } else {
      new OldFriendTaskDialog(welcomeListener.subscriber.activity).show();
    }
  }
}
