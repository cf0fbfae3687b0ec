package com.ralverix.app.reversion.school.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ralverix.app.R;

/**
 * Two-button message dialog: 取消 closes, 确定 confirms. The dialog shows itself when created; the
 * subclass supplies the text. Clicks go to the listener, which dismisses it; back or a cancel
 * counts as close.
 */
public abstract class ShowMsgDialog extends Dialog {

    private OnShowMsgDialogListener mListener;

    public interface OnShowMsgDialogListener {
        void onClose();

        void onOk();
    }

    public ShowMsgDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_show_msg);
        TextView tvTip = findViewById(R.id.tv_tip);
        tvTip.setText(getTip());
        TextView tvOk = findViewById(R.id.tv_ok);
        tvOk.setText("确定");
        tvOk.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onOk();
            } else {
                dismiss();
            }
        });
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> close());
        setOnCancelListener(dialog -> {
            if (mListener != null) {
                mListener.onClose();
            }
        });
        show();
    }

    private void close() {
        if (mListener != null) {
            mListener.onClose();
        } else {
            dismiss();
        }
    }

    public abstract String getTip();

    public void setOnShowMsgDialogListener(OnShowMsgDialogListener listener) {
        mListener = listener;
    }
}
