package com.ralverix.app.reversion.school.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.ralverix.app.R;

/**
 * Success notice with a success picture: the close icon closes, the button confirms. The dialog
 * shows itself when created; the subclass supplies the text and the button label. Clicks go to the
 * listener, which dismisses it; back or a cancel counts as close.
 */
public abstract class ShowSuccessDialog extends SchoolMsgDialog {

    public interface OnShowMsgDialogListener {
        void onClose();

        void onOk();
    }

    public ShowSuccessDialog(Context context) {
        super(context, R.layout.dialog_show_success, R.id.iv_close);
        ImageView ivIcon = findViewById(R.id.iv_icon);
        ivIcon.setImageResource(R.mipmap.ic_show_success);
    }

    public void setOnShowMsgDialogListener(OnShowMsgDialogListener listener) {
        setActions(listener == null ? null : listener::onOk, listener == null ? null : listener::onClose);
    }
}
