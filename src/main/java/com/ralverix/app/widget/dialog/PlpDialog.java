/*
 * Shows a centered promotional popup whose two images are chosen by a type code at show time.
 * Tapping the action image calls WmpdManager's goWmpd and then closes the dialog, while the close
 * image only closes it.
 */
package com.ralverix.app.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ralverix.app.R;
import com.ralverix.app.lib.manager.WmpdManager;

@SuppressLint("NonConstantResourceId")
public class PlpDialog extends Dialog {

    private Activity activity;

    private ImageView iv_bg;
    private ImageView iv_qd;
    private ImageView iv_close;

    public PlpDialog(@NonNull Context context) {
        this(context, R.style.ZCustomDialog);
    }

    @SuppressLint("InflateParams")
    public PlpDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The context is cast to Activity, so both constructors need an Activity; any other
        // Context throws ClassCastException here.
        activity = (Activity) context;

        setContentView(R.layout.dialog_plq);

        initSelf();

        iv_bg = findViewById(R.id.iv_bg);
        iv_qd = findViewById(R.id.iv_qd);
        iv_close = findViewById(R.id.iv_close);

        // The action image first hands off to goWmpd and only then dismisses, so the dialog is
        // still showing while that call runs.
        iv_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WmpdManager.getInstance().goWmpd();
                dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void initSelf() {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    public final static int type_VMPD001 = 1;
    public final static int type_VMPD002 = 2;
    /**
     * Sets both images for type_VMPD001 or type_VMPD002 and then shows. Any other value shows the
     * dialog with whatever images the layout or an earlier call left in place.
     */
    public void showByType(int type) {
        if (type == type_VMPD001) {
            iv_bg.setImageResource(R.mipmap.ic_z_dailog_plq);
            iv_qd.setImageResource(R.mipmap.ic_z_plq_qd);
        } else if (type == type_VMPD002) {
            iv_bg.setImageResource(R.mipmap.ic_z_dailog_plq_2);
            iv_qd.setImageResource(R.mipmap.ic_z_plq_qd_2);
        }

        this.show();
    }

}
