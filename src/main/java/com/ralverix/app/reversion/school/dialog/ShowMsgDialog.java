package com.ralverix.app.reversion.school.dialog;

import android.content.Context;

import com.ralverix.app.R;

/**
 * Two-button message dialog: 取消 closes, 确定 confirms. The dialog shows itself when created; the
 * subclass supplies the text. Clicks go to the listener, which dismisses it; back or a cancel
 * counts as close.
 */
public abstract class ShowMsgDialog extends SchoolMsgDialog {

    public interface OnShowMsgDialogListener {
        void onClose();

        void onOk();
    }

    public ShowMsgDialog(Context context) {
        super(context, R.layout.dialog_show_msg, R.id.tv_cancel);
    }

    @Override
    public String getButton() {
        return "确定";
    }

    public void setOnShowMsgDialogListener(OnShowMsgDialogListener listener) {
        setActions(listener == null ? null : listener::onOk, listener == null ? null : listener::onClose);
    }
}
