/*
 * Shows an agreement prompt whose message carries two tappable titles, each reported to a
 * listener, plus agree and cancel buttons that are also forwarded to that listener. The
 * constructor sets the width, attaches listeners and builds the styled text once. The dialog never
 * dismisses itself, so what happens on any choice is left to the listener.
 */
package com.ralverix.app.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralverix.app.R;

@SuppressLint("NonConstantResourceId")
public class UserXyDialog extends Dialog implements View.OnClickListener{

    private final Activity activity;

    private int mScreenWidth;

    private TextView tv_content;
    private TextView tv_ok;
    private TextView tv_cancel;

    private OnUserXyDialogListener onUserXyDialogListener;

    public void setOnUserXyDialogListener(OnUserXyDialogListener onUserXyDialogListener) {
        this.onUserXyDialogListener = onUserXyDialogListener;
    }

    public UserXyDialog(@NonNull Context context) {
        this(context, R.style.ZCustomDialog);
    }

    public UserXyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_user_xy);
        // The context must be an Activity for this cast to succeed.
        activity = (Activity) context;

        tv_content = findViewById(R.id.tv_content);
        tv_ok = findViewById(R.id.tv_ok);
        tv_cancel = findViewById(R.id.tv_cancel);


        initSelf(activity);
        initListener();

        handContent();
    }



    private void initListener() {
        tv_ok.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    private void initSelf(Context context) {
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Uses 329/375 of the screen width; a 1080 px screen gives (int) 947.52 = 947 px.
            lp.width = (int) (mScreenWidth * 329f / 375f);
            window.setAttributes(lp);
        }
    }

    private void handContent() {
        String strAll = "请您务必审慎阅读，充分理解“用户协议”和“隐私政策”各条款，" +
                "包括但不限于：为了向您提供交易相关基本功能，我们会收集、使用必要的信息" +
                "你可阅读" + "《用户协议》" + "和" + "《隐私政策》" + "了解详细信息。如您同意，请点击“同意”接受我们的服务。";

        int start1, end1;
        // The terms earlier in the text use “ ” quotes, so the first 《 found opens 《用户协议》. Each
        // bracketed title is 6 characters long, which gives end1 and end2, and the second search
        // starts at end1 so it lands on 《隐私政策》.
        start1 = strAll.indexOf("《");
        end1 = start1 + 6;

        int start2, end2;
        start2 = strAll.indexOf("《", end1);
        end2 = start2 + 6;

        ForegroundColorSpan color1 = new ForegroundColorSpan(Color.parseColor("#1A1A1A"));
        ForegroundColorSpan color21 = new ForegroundColorSpan(Color.parseColor("#1673FF"));
        ForegroundColorSpan color2 = new ForegroundColorSpan(Color.parseColor("#1A1A1A"));
        ForegroundColorSpan color31 = new ForegroundColorSpan(Color.parseColor("#1673FF"));
        ForegroundColorSpan color3 = new ForegroundColorSpan(Color.parseColor("#1A1A1A"));

        ClickableSpan clickableSpanUserXy;
        ClickableSpan clickableSpanYszc;

        // Each clickable span forwards to the listener and turns off the underline that
        // super.updateDrawState switches on.
        clickableSpanUserXy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (onUserXyDialogListener != null) {
                    onUserXyDialogListener.goUserXy();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        clickableSpanYszc = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (onUserXyDialogListener != null) {
                    onUserXyDialogListener.goYszc();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }


        };

        SpannableStringBuilder spannableString = new SpannableStringBuilder(strAll);
        spannableString.setSpan(color1, 0, start1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(color21, start1, end1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpanUserXy, start1, end1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(color2, end1, start2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(color31, start2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(clickableSpanYszc, start2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 27 is the length of the fixed closing sentence after the second title, so this span ends
        // at the end of strAll. Changing the text means recomputing this count, or setSpan may
        // throw.
        spannableString.setSpan(color3, end2, end2 + 27, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_content.setText(spannableString);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans, so
        // the two titles would not respond.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());//可以设置点击事件
    }

    @Override
    public void onClick(View v) {
        // Both buttons only call the listener; with no listener set, neither one closes the
        // dialog.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (onUserXyDialogListener != null) {
                onUserXyDialogListener.onCancel();
            }
        } else if (id == R.id.tv_ok) {
            if (onUserXyDialogListener != null) {
                onUserXyDialogListener.onOk();
            }
        }
    }

    public interface OnUserXyDialogListener {
        void onOk();
        void onCancel();
        void goUserXy();
        void goYszc();
    }
}
