/*
 * Shows a centered tip dialog whose title, tip text and success or failure styling come from a
 * subclass through three abstract methods. Constructing an instance inflates the layout, sets the
 * title color and header image by isSuccess(), sizes the window and image to the screen width, and
 * shows the dialog right away. Taps on the close icon go to an optional OnMeDialogListener.
 */
package com.ralverix.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralverix.app.R;

public abstract class BvEnrollTipDialog extends Dialog implements View.OnClickListener {
    private ImageView ivClose, ivBg;
    private TextView tvTip, tvTitle;
    private OnMeDialogListener onMeDialogListener;

    public void setOnMeDialogListener(OnMeDialogListener onMeDialogListener) {
        this.onMeDialogListener = onMeDialogListener;
    }

    public BvEnrollTipDialog(@NonNull Context context) {
        this(context, R.style.ZCustomDialog);
    }

    public BvEnrollTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

        setContentView(R.layout.dialog_bv_enroll_tiips);

        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        // getTitle, getTip and isSuccess run inside this constructor, before any subclass field
        // initializer or constructor body. Their results must not depend on such fields.
        tvTitle.setText(getTitle());
        tvTip.setText(getTip());

        if (isSuccess()) {
            tvTitle.setTextColor(Color.parseColor("#FF1DBA58"));
            ivBg.setImageResource(R.drawable.ic_z_me_dialog_be_success);
        } else {
            tvTitle.setTextColor(Color.parseColor("#FFEE1313"));
            ivBg.setImageResource(R.drawable.ic_z_me_dialog_be_un_success);
        }


        ivClose.setOnClickListener(this);

        Window mWindow = getWindow();
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        mLayoutParams.gravity = Gravity.CENTER;

        // The window is 270/370 of the screen width, and the image keeps a 270:120 ratio. On a
        // 1080-pixel screen the width is 270*1080/370 = 788 and the image height is 120*788/270 =
        // 350.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int windowWidth = metrics.widthPixels;
        int bgWidth = (int) (270f * windowWidth / 370f);
        mLayoutParams.width = bgWidth;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(mLayoutParams);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivBg.getLayoutParams();
        layoutParams.width = bgWidth;

        int bgHeight = (int) (120f * bgWidth / 270f);
        layoutParams.height = bgHeight;
        ivBg.setLayoutParams(layoutParams);

        show();
    }

    /**
     * Only reports the close tap; the dialog is not dismissed here, so the listener must do that.
     * Without a listener the tap is ignored.
     */
    @Override
    public void onClick(View view) {
        if(onMeDialogListener == null) return ;
        if(view.getId() == R.id.iv_close) {
            onMeDialogListener.onClose();
        }
    }

    public interface OnMeDialogListener {
        void onClose();
    }

    public abstract boolean isSuccess();
    public abstract String getTip();
    public abstract String getTitle();
}
