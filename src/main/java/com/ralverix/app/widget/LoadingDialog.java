/*
 * Shows a progress dialog with its own inflated layout and optional message text. The constructor
 * hides the text view when the message is empty. show toggles, dismissing when already showing,
 * and then installs the layout. The setMessage overloads reveal the text view and update it.
 */
package com.ralverix.app.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralverix.app.R;

public class LoadingDialog extends ProgressDialog {
    View mView;
    TextView mLoadingTextView;

    public LoadingDialog(Context context) {
        this(context, "");
    }

    public LoadingDialog(Context context, CharSequence message) {
        super(context, R.style.MyDialog);
        mView = View.inflate(context, R.layout.dialog_loading, null);
        mLoadingTextView = mView.findViewById(R.id.mLoadingTextView);
        // An empty or null message hides the text with GONE, so it takes no space.
        if (!TextUtils.isEmpty(message)) {
            mLoadingTextView.setText(message);
            mLoadingTextView.setVisibility(View.VISIBLE);
        } else {
            mLoadingTextView.setVisibility(View.GONE);
        }
        // Back can cancel the dialog; a touch outside cannot.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public void show() {
        try {
            // Calling show on a visible dialog dismisses it rather than showing it twice.
            if (isShowing()) {
                dismiss();
            } else {
                super.show();
            }
            // Runs after super.show, so it replaces the layout ProgressDialog installs during its
            // first show. It also runs after a dismiss.
            setContentView(mView);
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * Empty or null text is ignored and the previous text stays.
     */
    public void setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            if (mLoadingTextView.getVisibility() != View.VISIBLE) {
                mLoadingTextView.setVisibility(View.VISIBLE);
            }
            mLoadingTextView.setText(message);
        }
    }

    /**
     * The int is passed to setText(int), so it must be a string resource id.
     */
    public void setMessage(int message) {
        if (mLoadingTextView.getVisibility() != View.VISIBLE) {
            mLoadingTextView.setVisibility(View.VISIBLE);
        }
        mLoadingTextView.setText(message);
    }
}
