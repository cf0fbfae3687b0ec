// Stand-in for XPopup 2.x (com.lxj.xpopup), a library no registry here serves: a centred title + text with
// Cancel and OK; OK calls the OnConfirmListener. Both dismiss.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {

    private final CharSequence title;
    private final CharSequence content;
    private final OnConfirmListener confirmListener;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, OnConfirmListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.confirmListener = listener;
    }

    @Override
    protected int getPopupWidth() {
        return (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
    }

    @Override
    protected void initPopupContent() {
        Context context = getContext();
        LinearLayout box = PopupViews.box(context, Color.WHITE, 8);
        if (!TextUtils.isEmpty(title)) {
            box.addView(PopupViews.text(context, title, 17, Color.parseColor("#222222")), PopupViews.row());
        }
        box.addView(PopupViews.text(context, content, 15, Color.parseColor("#555555")), PopupViews.row());
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = PopupViews.text(context, "取消", 15, Color.parseColor("#666666"));
        TextView confirm = PopupViews.text(context, "确定", 15, Color.parseColor("#121212"));
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dismiss();
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        box.addView(buttons, PopupViews.row());
        addView(box);
    }
}
