/*
 * Handles a user-state check result for MainActivity. A null result or task status 0 does nothing.
 * Otherwise, tips status 0 first shows a welcome dialog whose click starts the floating countdown
 * and then opens the task screen; any other tips status starts the countdown window at once.
 */
package com.ralverix.app.activity;

import android.content.Context;

import com.ralverix.app.bean.CheckUserStateBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.widget.dialog.OldFriendTaskDialog;
import com.ralverix.app.widget.dialog.VWelcomeDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

class UserStateSubscriber extends DefaultSubscriber<CheckUserStateBean> {
    final MainActivity activity;

    UserStateSubscriber(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(CheckUserStateBean data) {
        if (data == null) {
            return;
        }

        final int taskStatus = data.taskStatus;
        if (taskStatus == 0) {
            return;
        }
        final int tipsStatus = data.tipsStatus;
        // A negative remaining time is raised to 0, so the countdown starts already at zero.
        int tempLeftTime = data.secondVal;
        if (tempLeftTime < 0) {
            tempLeftTime = 0;
        }
        final int leftTime = tempLeftTime;
        if (tipsStatus == 0) {
            final VWelcomeDialog dialog = new VWelcomeDialog(activity);
            dialog.setOnVListener(new VWelcomeDialog.OnVListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    activity.handOldFriendTaskFloatWindow(leftTime, taskStatus);
                    // Waits 100 ms on the main thread after the dialog closes, then opens
                    // NewMemberActivity for status 1 or an OldFriendTaskDialog otherwise.
                    Observable.timer(100, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (taskStatus == 1) {
                                        NewMemberActivity.start(activity);
                                    } else {
                                        OldFriendTaskDialog oldFriendTaskDialog = new OldFriendTaskDialog(activity);
                                        oldFriendTaskDialog.show();
                                    }
                                }
                            });

                }
            });
            dialog.show();
        } else {
            activity.handOldFriendTaskFloatWindow(leftTime, taskStatus);
        }
    }
}
