/*
 * Abstract dialog that builds and shows itself in its constructor. It inflates dialog_me and fills
 * the tip from getTip. canOption decides whether the cancel and confirm buttons appear. The window
 * is centered at 270/370 of the screen width, and the header image keeps a 270:120 ratio. Clicks
 * on close, cancel and confirm are forwarded to an optional listener.
 */
package com.ralverix.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralverix.app.R;

public abstract class MeDialog extends Dialog implements View.OnClickListener {

    private ImageView ivClose;
    private ImageView ivBg;
    private TextView tvCancel;
    private TextView tvSure;
    private TextView tvTip;

    private MeDialog.OnMeDialogListener onMeDialogListener;

    /**
     * The dialog is already showing by the time this can be called. The listener only matters for
     * clicks that follow.
     */
    public void setOnMeDialogListener(MeDialog.OnMeDialogListener onMeDialogListener) {
        this.onMeDialogListener = onMeDialogListener;
    }

    public MeDialog(Context context) {
        this(context, R.style.ZCustomDialog);
    }

    public MeDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_me);

        ivClose = findViewById(R.id.iv_close);
        ivBg = findViewById(R.id.iv_bg);

        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        tvTip = findViewById(R.id.tv_tip);

        // getTip and canOption run inside the superclass constructor, before subclass field
        // initializers. Overrides must not depend on subclass instance fields.
        tvTip.setText(getTip());

        if (canOption()) {
            tvCancel.setVisibility(View.VISIBLE);
            tvSure.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
            tvSure.setVisibility(View.GONE);
        }

        ivClose.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;

        // For example, a 1080 px screen gives 1080 * 270 / 370 = 788 px after truncation.
        int w = (int) (context.getResources().getDisplayMetrics().widthPixels * 270.0f / 370.0f);
        layoutParams.width = w;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        //装饰弹窗固定比例
        int h = (int) (w * 120.0f / 270.0f);
        // The cast requires iv_bg's parent in dialog_me to be a ConstraintLayout.
        ConstraintLayout.LayoutParams bgLayoutParams = (ConstraintLayout.LayoutParams) ivBg.getLayoutParams();
        bgLayoutParams.width = w;
        bgLayoutParams.height = h;

        ivBg.setLayoutParams(bgLayoutParams);

        // Shows at construction, so callers get a visible dialog from the constructor alone.
        show();
    }

    @Override
    public void onClick(View v) {
        // With no listener, clicks do nothing; nothing here dismisses the dialog.
        if (onMeDialogListener == null) return;
        switch (v.getId()) {
            case R.id.iv_close:
                onMeDialogListener.onClose();
                break;
            case R.id.tv_cancel:
                onMeDialogListener.onCancel();
                break;
            case R.id.tv_sure:
                onMeDialogListener.onSure();
                break;
        }
    }

    public abstract boolean canOption();

    public abstract String getTip();

    public interface OnMeDialogListener {
        void onClose();

        void onCancel();

        void onSure();
    }
}
