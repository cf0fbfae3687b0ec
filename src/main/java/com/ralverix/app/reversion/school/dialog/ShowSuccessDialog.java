package com.ralverix.app.reversion.school.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralverix.app.R;

/**
 * Success notice with a success picture: the close icon closes, the button confirms. The dialog
 * shows itself when created; the subclass supplies the text and the button label. Clicks go to the
 * listener, which dismisses it; back or a cancel counts as close.
 */
public abstract class ShowSuccessDialog extends Dialog {

    private OnShowMsgDialogListener mListener;

    public interface OnShowMsgDialogListener {
        void onClose();

        void onOk();
    }

    public ShowSuccessDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_show_success);
        ImageView ivIcon = findViewById(R.id.iv_icon);
        ivIcon.setImageResource(R.mipmap.ic_show_success);
        TextView tvTip = findViewById(R.id.tv_tip);
        tvTip.setText(getTip());
        TextView tvOk = findViewById(R.id.tv_ok);
        tvOk.setText(getButton());
        tvOk.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onOk();
            } else {
                dismiss();
            }
        });
        ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> close());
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

    public abstract String getButton();

    public void setOnShowMsgDialogListener(OnShowMsgDialogListener listener) {
        mListener = listener;
    }
}
