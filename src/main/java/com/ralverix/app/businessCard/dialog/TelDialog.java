/*
 * Shows a centred confirmation dialog asking whether to call the number a subclass returns from
 * getTelNo. Cancel and close only dismiss it. Confirm dismisses it and opens the dialer with the
 * number filled in through ACTION_DIAL.
 */
package com.ralverix.app.businessCard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverix.app.R;

public abstract class TelDialog extends Dialog {
    private ImageView iv_close;
    private TextView tv_tips_1;
    private TextView tv_cancel;
    private TextView tv_sure;

    public TelDialog(Context context) {
        this(context, R.style.ZCustomDialog);
    }

    public TelDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_tel);
        // The window is sized right after setContentView, before any views are looked up.
        initSelf(context);

        iv_close = findViewById(R.id.iv_close);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_sure = findViewById(R.id.tv_sure);
        tv_tips_1 = findViewById(R.id.tv_tips_1);

        // getTelNo is called here, inside the superclass constructor, before any subclass field
        // initialisers or constructor body have run, so implementations must not depend on them.
        tv_tips_1.setText("确定拨打电话：" + getTelNo() + "吗？");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getTelNo()));
                // Uses the Context passed to the constructor. ACTION_DIAL only opens the dialer
                // with the number filled in and does not place the call itself.
                context.startActivity(intent);
            }
        });
    }

    public abstract String getTelNo();

    private void initSelf(Context context) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Scales a 292-wide design to a 375-wide reference screen. A 1080 px wide screen gives 292
        // × 1080 / 375 = 840.96, truncated to 840 px.
        int dialogWidth = (int) (292*screenWidth/375.0f);
        lp.width = dialogWidth;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }
}
