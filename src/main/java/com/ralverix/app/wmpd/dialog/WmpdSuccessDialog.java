/*
 * Abstract full-screen dialog that shows a tip record from the subclass's getTipBean in one of
 * five layouts keyed by successState. The constructor picks the layout, sizes the window to the
 * whole screen, looks up the views, pushes the scroll view down by a fixed fraction of the screen
 * height, then fills the text. Which optional views exist depends on the state: the remark for 2,
 * 4 and 5; the order number and product summary for 3 and 4; the two tip texts for every state
 * except 5. The copy buttons put text on the system clipboard and show a toast, and the close and
 * contact icons both dismiss.
 */
package com.ralverix.app.wmpd.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.wmpd.bean.WmpdTipBean;

public abstract class WmpdSuccessDialog extends Dialog {

    private ImageView iv_close;
    private ImageView iv_contact;

    private TextView tv_name;
    private TextView tv_wx;
    private TextView tv_copy_wx;
    private TextView tv_mobile;
    private TextView tv_copy_mobile;
    private TextView tv_type;
    private TextView tv_address;

    private TextView tv_bz;

    private TextView tv_order_no;
    private TextView tv_produce;

    private TextView tv_copy_content;
    private TextView tv_content_1;
    private TextView tv_content_2;

    /**
     * The five successState values, each mapped to its own layout in the constructor.
     */
    public static final int state_success_1 = 1;
    public static final int state_success_2 = 2;
    public static final int state_success_3 = 3;
    public static final int state_success_4 = 4;
    public static final int state_success_5 = 5;

    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Fraction of the screen height that handMargin uses as the scroll view's top margin.
     */
    private float rate = 0.29972374f;

    private NestedScrollView nsv;

    public WmpdSuccessDialog(Context context) {
        this(context, R.style.ZCustomDialog);
    }

    public WmpdSuccessDialog(Context context, int styleId) {
        super(context, styleId);

        // Called inside the superclass constructor, before subclass initialization finishes; the
        // result is dereferenced right away, so it must not be null.
        WmpdTipBean wmpdTipBean = getTipBean();

        // Any successState outside 1–5 falls back to the state 1 layout.
        int layoutId = R.layout.dialog_z_wmpd_success_1;
        if (wmpdTipBean.successState == state_success_1) {
            layoutId = R.layout.dialog_z_wmpd_success_1;
        } else if (wmpdTipBean.successState == state_success_2) {
            layoutId = R.layout.dialog_z_wmpd_success_2;
        } else if (wmpdTipBean.successState == state_success_3) {
            layoutId = R.layout.dialog_z_wmpd_success_3;
        } else if (wmpdTipBean.successState == state_success_4) {
            layoutId = R.layout.dialog_z_wmpd_success_4;
        } else if (wmpdTipBean.successState == state_success_5) {
            layoutId = R.layout.dialog_z_wmpd_success_5;
        }
        setContentView(layoutId);

        initSelf(context);

        initViews(wmpdTipBean);

        // handMargin needs nsv from initViews and mScreenHeight from initSelf, which is why it
        // runs after both.
        handMargin();

        tv_name.setText(wmpdTipBean.name);
        tv_wx.setText(wmpdTipBean.wx);
        tv_mobile.setText(wmpdTipBean.mobile);
        tv_type.setText(wmpdTipBean.type);
        tv_address.setText(wmpdTipBean.address);

        // tv_bz is looked up in initViews only for these same three states, so both conditions
        // must stay in step or tv_bz would be null here.
        if (wmpdTipBean.successState == state_success_2
                || wmpdTipBean.successState == state_success_4
                || wmpdTipBean.successState == state_success_5) {
            tv_bz.setText(wmpdTipBean.bz);
        }

        // Must match the states for which initViews looks up tv_order_no and tv_produce.
        if (wmpdTipBean.successState == state_success_3
                || wmpdTipBean.successState == state_success_4) {

            tv_order_no.setText(wmpdTipBean.orderNo);

            int number1 = wmpdTipBean.number1, number2 = wmpdTipBean.number2, number3 = wmpdTipBean.number3, number3s = wmpdTipBean.number3s;
            StringBuilder sb = new StringBuilder();
            // Each count above zero adds a label, the count and a trailing separator; zero or
            // negative counts are skipped.
            if (number1 > 0) {
                sb.append("唯蜜瘦1.0，");
                sb.append(number1);
                sb.append("盒，");
            }
            if (number2 > 0) {
                sb.append("唯蜜瘦2.0，");
                sb.append(number2);
                sb.append("盒，");
            }
            if (number3 > 0) {
                sb.append("唯蜜瘦3.0，");
                sb.append(number3);
                sb.append("盒，");
            }
            if (number3s > 0) {
                sb.append("唯蜜瘦3.0s，");
                sb.append(number3s);
                sb.append("盒，");
            }

            // 去掉末尾多余的逗号
            String s = sb.toString();
            // Removes only the last character, the trailing full-width comma; for example "X，2盒，"
            // becomes "X，2盒". If every count is zero, s stays empty and tv_produce keeps its
            // layout text.
            if (!TextUtils.isEmpty(s) && s.length() > 2) {
                s = s.substring(0, s.length() - 1);
            }

            if (!TextUtils.isEmpty(s)) {
                tv_produce.setText(s);
            }

            Log.i("zoomself", "s：" + s);
        }

        // State 5 leaves both content views as the layout defines them.
        if (wmpdTipBean.successState != state_success_5) {
            tv_content_1.setText(wmpdTipBean.tipContent);
            tv_content_2.setText(wmpdTipBean.copywriting);
        }
    }

    /**
     * Stores the screen size for handMargin and makes the window fill the screen, anchored to the
     * bottom.
     */
    private void initSelf(Context context) {
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams2 = window.getAttributes();
            layoutParams2.width = mScreenWidth;
            layoutParams2.height = mScreenHeight;

            layoutParams2.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams2);
        }
    }

    /**
     * Example: a screen height of 2000 px gives 0.29972374 * 2000 = 599.4, so topMargin is 599.
     * The cast requires nsv's parent to be a ConstraintLayout in every one of the five layouts.
     */
    private void handMargin() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) nsv.getLayoutParams();
        layoutParams.topMargin = (int) (rate * mScreenHeight);
        nsv.setLayoutParams(layoutParams);
    }

    private void initViews(WmpdTipBean bean) {
        nsv = findViewById(R.id.nsv);

        iv_close = findViewById(R.id.iv_close);
        iv_contact = findViewById(R.id.iv_contact);

        tv_name = findViewById(R.id.tv_name);
        tv_wx = findViewById(R.id.tv_wx);
        tv_copy_wx = findViewById(R.id.tv_copy_wx);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_copy_mobile = findViewById(R.id.tv_copy_mobile);
        tv_type = findViewById(R.id.tv_type);
        tv_address = findViewById(R.id.tv_address);

        tv_copy_content = findViewById(R.id.tv_copy_content);
        tv_content_1 = findViewById(R.id.tv_content_1);
        tv_content_2 = findViewById(R.id.tv_content_2);

        // INVISIBLE rather than GONE keeps the button's space in the layout when there is nothing
        // to copy.
        if (TextUtils.isEmpty(bean.mobile)) {
            tv_copy_mobile.setVisibility(View.INVISIBLE);
        } else {
            tv_copy_mobile.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.wx)) {
            tv_copy_wx.setVisibility(View.INVISIBLE);
        } else {
            tv_copy_wx.setVisibility(View.VISIBLE);
        }

        if (bean.successState == state_success_2
                || bean.successState == state_success_4
                || bean.successState == state_success_5) {
            tv_bz = findViewById(R.id.tv_bz);
        }

        if (bean.successState == state_success_3
                || bean.successState == state_success_4) {
            tv_order_no = findViewById(R.id.tv_order_no);
            tv_produce = findViewById(R.id.tv_produce);
        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The contact icon only dismisses the dialog.
        iv_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_copy_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText(tv_mobile.getText().toString());
            }
        });

        tv_copy_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText(tv_wx.getText().toString());
            }
        });

        // Copies the text currently shown in tv_content_2, which holds the copywriting field for
        // states 1–4.
        tv_copy_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText(tv_content_2.getText().toString());
            }
        });
    }

    /**
     * Empty text only shows a toast and leaves the clipboard unchanged; otherwise the text goes
     * through ClipboardManager.setText.
     */
    private void copyText(String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort("复制内容为空");
            return;
        }

        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(text);// 将文本放到系统剪贴板里。
        ToastUtil.showShort("复制成功");
    }

    /**
     * Called exactly once, from the constructor, to choose the layout and fill every field.
     */
    public abstract WmpdTipBean getTipBean();
}
