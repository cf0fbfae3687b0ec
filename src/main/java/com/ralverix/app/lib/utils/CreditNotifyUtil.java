/*
 * Shows a short dialog on an Activity announcing a credit change, which dismisses itself after one
 * second. Gains show a plus sign with the unselected text state. Losses show the selected text
 * state and the notify_des icon. The Dialog and its two views are built on the first call and
 * reused afterwards, so later calls only update the text and icon and show it again. Each show and
 * each delayed dismiss first checks MyActivityManager.isDestroy on the Activity, and destroy()
 * cancels pending dismissals.
 */
package com.ralverix.app.lib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralverix.app.R;
import com.ralverix.app.http.MyActivityManager;

public class CreditNotifyUtil {
    private Activity mActivity;
    Dialog mDialog;
    ImageView mIv;
    TextView mTv;
    /**
     * Uses the main looper so the delayed dismiss runs on the UI thread, whatever thread built
     * this object.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    public CreditNotifyUtil(Activity activity) {
        mActivity = activity;
    }

    public void showCreditNotify(String msg, int credit) {
        // A zero change shows nothing and does not build the dialog.
        if (credit == 0) {
            return;
        }
        // This is the reuse path, taken once an earlier call has built the dialog and its views.
        if (mDialog != null && mTv != null) {
            if (credit > 0) {
                // For example, msg "Sign in" with credit 5 shows "Sign in +5", while -3 shows
                // "Sign in -3" because the minus sign comes from the number itself.
                mTv.setText(msg + " +" + credit);
                // The selected state is reset here because an earlier negative call may have left
                // it set.
                mTv.setSelected(false);
                mIv.setBackground(mActivity.getResources().getDrawable(R.mipmap.notify_ins));
            } else {
                mTv.setText(msg + " " + credit);
                mTv.setSelected(true);
                mIv.setBackground(mActivity.getResources().getDrawable(R.mipmap.notify_des));
            }
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (MyActivityManager.isDestroy(mActivity)) {
                return;
            }
            mDialog.show();

            // The dialog closes after 1000 ms unless the Activity is gone by then.
            mHandler.postDelayed(() -> {
                if (MyActivityManager.isDestroy(mActivity)) {
                    return;
                }
                mDialog.dismiss();
            }, 1000);
            return;
        }

        // First call: builds the dialog, which the branch above reuses afterwards.
        mDialog = new Dialog(mActivity, R.style.CustomDialog);
        mDialog.setContentView(R.layout.dialog_credit_notify_view);

        mTv = (TextView) mDialog.findViewById(R.id.tvNotifyCreditView);
        mIv = (ImageView) mDialog.findViewById(R.id.iv);
        // A positive first call keeps the layout's default icon and text state.
        if (credit > 0) {
            mTv.setText(msg + " +" + credit);
        } else {
            mTv.setText(msg + " " + credit);
            mTv.setSelected(true);
            mIv.setBackground(mActivity.getResources().getDrawable(R.mipmap.notify_des));
        }
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.AnimTransAlpha);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // horizontalMargin is a fraction of screen width: 20dp in pixels divided by the width. For
        // example, 60px on a 1080px screen gives about 0.056.
        lp.horizontalMargin = DensityUtil.dip2px(mActivity, 20.0F)
                / (float) mActivity.getResources().getDisplayMetrics().widthPixels;
        // The dialog is kept even when the Activity is gone, so a later call takes the reuse path.
        if (MyActivityManager.isDestroy(mActivity)) {
            return;
        }
        mDialog.show();

        mHandler.postDelayed(() -> {
            if (MyActivityManager.isDestroy(mActivity)) {
                return;
            }
            mDialog.dismiss();
        }, 1000);
    }

    public void destroy() {
        if (mHandler != null) {
            // Passing null removes every pending callback, including dismissals that have not yet
            // run.
            mHandler.removeCallbacksAndMessages(null);
        }
        // The dialog is only dismissed while the Activity is still alive.
        if (MyActivityManager.isDestroy(mActivity)) {
            return;
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
