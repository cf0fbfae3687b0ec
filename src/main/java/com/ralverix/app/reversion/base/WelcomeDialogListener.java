/*
 * Handles the welcome dialog's button. It dismisses the dialog and starts the activity's floating
 * countdown with the stored seconds and status. It then schedules a 100 ms main-thread timer whose
 * TaskTimerConsumer opens the matching task screen. All fields are final and set once by
 * CheckUserStateSubscriber.
 */
package com.ralverix.app.reversion.base;

import com.ralverix.app.widget.dialog.VWelcomeDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

class VWelcomeDialogListener implements VWelcomeDialog.OnVListener {
  final int leftTime;
  final int taskStatus;
  final CheckUserStateSubscriber subscriber;
  final VWelcomeDialog welcomeDialog;

  VWelcomeDialogListener(CheckUserStateSubscriber subscriber, VWelcomeDialog welcomeDialog, int leftTime, int taskStatus) {
    this.subscriber = subscriber;
    this.welcomeDialog = welcomeDialog;
    this.leftTime = leftTime;
    this.taskStatus = taskStatus;
  }

  @Override public void onClick() {
    welcomeDialog.dismiss();
    subscriber.activity.handOldFriendTaskFloatWindow(leftTime, taskStatus);
    Observable.timer(100, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new TaskTimerConsumer(this));
  }
}
