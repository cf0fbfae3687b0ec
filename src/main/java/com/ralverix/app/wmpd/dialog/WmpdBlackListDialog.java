/*
 * Abstract dialog that shows a reason text supplied by a subclass and displays itself as soon as
 * it is constructed. The window is centered at 270/370 of the screen width with wrapped height,
 * and the close icon dismisses it.
 */
package com.ralverix.app.wmpd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralverix.app.R;

public abstract class WmpdBlackListDialog extends Dialog {

    private ImageView iv_close;
    private TextView tv_reason;

    public WmpdBlackListDialog(Context context) {
        this(context, R.style.ZCustomDialog);
    }

    public WmpdBlackListDialog(Context context, int styleId) {
        super(context, styleId);
        setContentView(R.layout.dialog_wmpd_black_list);
        iv_close = findViewById(R.id.iv_close);
        tv_reason = findViewById(R.id.tv_reason);
        // getReason is called from this superclass constructor, before the subclass's field
        // initializers and constructor body have run, so an implementation must not rely on state
        // set up there.
        tv_reason.setText(getReason());
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        //获取屏幕宽度
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a 720 px wide screen gives 270 * 720 / 370 = 525.4, cast down to 525 px.
        lp.width = (int) (270.0f * screenWidth / 370.0f); // 屏幕宽度的270/370
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
        dialogWindow.setAttributes(lp);

        show();
    }

    /***
     * 获取原因
     */
    public abstract String getReason();
}
