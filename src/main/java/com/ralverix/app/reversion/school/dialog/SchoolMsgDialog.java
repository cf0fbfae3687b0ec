package com.ralverix.app.reversion.school.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ralverix.app.R;

/**
 * What the school's message dialogs share: the dialog shows itself when created, with the subclass's
 * text and button label. The button (tv_ok) confirms and the close view closes: both go to the
 * listener, which dismisses it (with no listener they just dismiss); back or a cancel counts as close.
 */
abstract class SchoolMsgDialog extends Dialog {

    private Runnable mOnOk;
    private Runnable mOnClose;

    SchoolMsgDialog(Context context, int layoutId, int closeViewId) {
        super(context, R.style.CustomDialog);
        setContentView(layoutId);
        TextView tvTip = findViewById(R.id.tv_tip);
        tvTip.setText(getTip());
        TextView tvOk = findViewById(R.id.tv_ok);
        tvOk.setText(getButton());
        tvOk.setOnClickListener(v -> run(mOnOk));
        findViewById(closeViewId).setOnClickListener(v -> run(mOnClose));
        setOnCancelListener(dialog -> {
            if (mOnClose != null) {
                mOnClose.run();
            }
        });
        show();
    }

    private void run(Runnable action) {
        if (action != null) {
            action.run();
        } else {
            dismiss();
        }
    }

    /** The listener's two answers, or none. */
    void setActions(Runnable onOk, Runnable onClose) {
        mOnOk = onOk;
        mOnClose = onClose;
    }

    public abstract String getTip();

    public abstract String getButton();
}
