package com.ralverix.app.reversion.school.dialog;

import android.content.Context;

import com.ralverix.app.R;

/**
 * One-button notice: the close icon closes, 我知道了 confirms. The dialog shows itself when created;
 * the subclass supplies the text. Clicks go to the listener, which dismisses it; back or a cancel
 * counts as close.
 */
public abstract class ShowMsgOneDialog extends SchoolMsgDialog {

    public interface OnShowMsgDialogListener {
        void onClose();

        void onOk();
    }

    public ShowMsgOneDialog(Context context) {
        super(context, R.layout.dialog_show_msg_one, R.id.iv_close);
    }

    @Override
    public String getButton() {
        return "我知道了";
    }

    public void setOnShowMsgDialogListener(OnShowMsgDialogListener listener) {
        setActions(listener == null ? null : listener::onOk, listener == null ? null : listener::onClose);
    }
}
