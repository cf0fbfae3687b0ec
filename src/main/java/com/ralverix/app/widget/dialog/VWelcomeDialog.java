/*
 * Shows a full-screen dialog that hosts a Lottie animation view; a tap on the animation goes to an
 * optional listener, and touches outside the content cannot cancel it. The dialog does not dismiss
 * itself on the tap.
 */
package com.ralverix.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.ralverix.app.R;

public class VWelcomeDialog extends Dialog {

    private LottieAnimationView lottieView;

    private OnVListener onVListener;

    public void setOnVListener(OnVListener onVListener) {
        this.onVListener = onVListener;
    }

    public VWelcomeDialog(@NonNull Context context) {
        this(context, R.style.ZCustomDialog);
    }

    public VWelcomeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_v_welcom);
        initSelf(context);

        lottieView = findViewById(R.id.lottieView);

        // Only outside touches are blocked; setCancelable is not called, so the back key can still
        // cancel the dialog.
        setCanceledOnTouchOutside(false);

        lottieView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVListener != null) {
                    onVListener.onClick();
                }
            }
        });
    }


    /**
     * Sizes the window to the full display width and height in pixels, as reported by the
     * context's display metrics, so the content covers the screen.
     */
    private void initSelf(Context context) {
        int mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = mScreenWidth;
            lp.height = mScreenHeight;
            window.setAttributes(lp);

            this.setCanceledOnTouchOutside(false);
        }
    }


    public interface OnVListener {
        void onClick();
    }
}
