/*
 * Builds and immediately shows a fixed notice dialog whose message is styled in the constructor
 * with two color spans. The window is centered, sized to 270/370 of the screen width with wrapped
 * height, and ignores taps outside it. Clicks on the close icon and the confirm button go through
 * onClick to an optional listener set with setOnShowMsgDialogListener. None of these click paths
 * dismisses the dialog, so closing is left to the listener.
 */
package com.ralverix.app.wmpd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralverix.app.R;

public class FlagStatusDialog extends Dialog implements View.OnClickListener {

    private ImageView ivClose;
    private TextView tvOk;

    private OnShowMsgDialogListener onShowMsgDialogListener;

    private TextView tvMsg;

    public void setOnShowMsgDialogListener(OnShowMsgDialogListener onShowMsgDialogListener) {
        this.onShowMsgDialogListener = onShowMsgDialogListener;
    }


    /**
     * Uses the ZCustomDialog style.
     */
    public FlagStatusDialog(Context context) {
        this(context, R.style.ZCustomDialog);
    }

    public FlagStatusDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_flag_status);

        ivClose = findViewById(R.id.ivClose);
        tvOk = findViewById(R.id.tvOk);
        tvMsg = findViewById(R.id.tvMsg);

        ivClose.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        //获取屏幕宽度
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px wide screen gives 270 * 1080 / 370 = 788.1, cast down to 788 px.
        lp.width = (int) (270.0f * screenWidth / 370.0f); // 屏幕宽度的270/370
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应
        dialogWindow.setAttributes(lp);

        //点击弹框外不关闭
        setCanceledOnTouchOutside(false);

        String strGg = "尊敬的经销商，您好！即日起，公司电商成交派单佣金将不再打入银行卡，而是每月结算直接打入您的呼啦鸽APP钱包中，您可以随时进行提现，也可以在商城进行消费，请您务必完成呼啦鸽APP的入驻。\n注：呼啦鸽App登录请选择唯蜜星球授权方式登录";
        int blackColor = Color.parseColor("#333333"), greenColor = Color.parseColor("#999999");
        ForegroundColorSpan vColorSpan = new ForegroundColorSpan(blackColor), greyColorSpan = new ForegroundColorSpan(greenColor);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(strGg);
        // 正文用深色，末尾的“注”用浅灰色
        spannableStringBuilder.setSpan(vColorSpan, 0, 93, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(greyColorSpan, 93, 116, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvMsg.setText(spannableStringBuilder);

        // Because show() runs at the end of the constructor, the listener can only be attached
        // after the dialog is already visible; clicks made before that are dropped by the null
        // check in onClick.
        show();
    }

    public interface OnShowMsgDialogListener {
        void onClose();

        void onOk();
    }

    @Override
    public void onClick(View v) {
        // With no listener attached, both buttons do nothing.
        if (onShowMsgDialogListener == null) return;

        int id = v.getId();
        if (id == R.id.ivClose) {
            onShowMsgDialogListener.onClose();
        } else if (id == R.id.tvOk) {
            onShowMsgDialogListener.onOk();
        }
    }
}
