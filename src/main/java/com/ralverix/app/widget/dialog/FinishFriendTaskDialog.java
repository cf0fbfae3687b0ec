package com.ralverix.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ralverix.app.R;

/**
 * Shown when a friend task is finished: tells the points earned (getJf) and closes with the sure
 * button, which goes to the listener when one is set.
 */
public abstract class FinishFriendTaskDialog extends Dialog {

    private OnFinishFriendTaskDialogListener mListener;

    public interface OnFinishFriendTaskDialogListener {
        void onSure();
    }

    public FinishFriendTaskDialog(Activity activity) {
        super(activity, R.style.ZCustomDialog);
        setContentView(R.layout.dialog_finish_friend_task);
        setCanceledOnTouchOutside(false);
        TextView tvSure = findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSure();
            } else {
                dismiss();
            }
        });
    }

    /** Points earned by the task. */
    public abstract int getJf();

    public void setOnFinishFriendTaskDialogListener(OnFinishFriendTaskDialogListener listener) {
        mListener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        TextView tvJf = findViewById(R.id.tv_jf);
        tvJf.setText("恭喜完成任务，获得" + getJf() + "积分");
    }
}
