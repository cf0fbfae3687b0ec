/*
 * Shows a result dialog for an order, with content chosen by the integer state of a WmpdTipBean
 * that a subclass supplies through getTipBean. The constructor inflates the layout, looks up every
 * view and fills the text fields from the bean. It then picks a background image and a set of
 * visible rows from the state. States 0 and 4 show only the background, and tapping it closes the
 * dialog; the other states show the detail rows minus a subset for each state. The copy buttons
 * put the text of tv_wx or tv_mobile on the clipboard, and the contact image closes the dialog,
 * first opening the flag comment flow in state 5.
 */
package com.ralverix.app.wmpd.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.wmpd.WmpdMainActivity;
import com.ralverix.app.wmpd.adapter.OrderAdapter;
import com.ralverix.app.wmpd.bean.WmpdTipBean;

public abstract class WmpdTipDialog extends Dialog {

    /**
     * These values are compared with WmpdTipBean.state. A state outside 0 to 5 matches no case in
     * the constructor, so every view keeps its layout default and iv_bg gets no image.
     */
    public static final int state_no = 0;
    public static final int state_success_1 = 1;
    public static final int state_success_2 = 2;
    public static final int state_success_3 = 3;
    public static final int state_failed = 4;
    public static final int state_success_flag = 5;

    /**
     * Set only when the dialog is built with a WmpdMainActivity context; otherwise it stays null
     * and is passed as it is to OrderAdapter.goToFlagComment.
     */
    private WmpdMainActivity activity;

    public WmpdTipDialog(Context context) {
        // Uses the ZCustomDialog style as the default theme.
        this(context, R.style.ZCustomDialog);
    }

    public WmpdTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        if (context instanceof WmpdMainActivity){
            activity = (WmpdMainActivity)context;
        }
        // The content view must be set before initViews, since every findViewById there reads from
        // this layout.
        setContentView(R.layout.dialog_z_wmpd_tips);

        initViews();

        // getTipBean is abstract and runs here, inside this constructor, so a subclass
        // implementation runs before that subclass's own constructor body and field initializers.
        // It can only use state that already exists at that point.
        WmpdTipBean bean = getTipBean();
        tv_name.setText(bean.name);
        tv_wx.setText(bean.wx);
        tv_mobile.setText(bean.mobile);
        tv_type.setText(bean.type);
        tv_address.setText(bean.address);
        tv_bz.setText(bean.bz);
        tv_order_no.setText(bean.orderNo);
        tv_produce.setText(bean.product);

        // Each success case first makes every row visible through showContent(true) and then hides
        // its own rows with GONE. Hiding before that call would be undone by it. GONE collapses
        // the rows, while states 0 and 4 use INVISIBLE and keep the layout size behind the
        // background image.
        switch (bean.state){
            case state_no:{
                showContent(false);
                iv_bg.setImageResource(R.mipmap.ic_z_wmpd_state_no);
                break;
            }
            // State 1 keeps only the rows tv_1 to tv_5, with name, wx, mobile, type and address,
            // and relabels tv_4 as intention type.
            case state_success_1:{
                showContent(true);
                iv_bg.setImageResource(R.mipmap.ic_z_wmpd_state_sucess_1);
                tv_6.setVisibility(View.GONE);
                tv_7.setVisibility(View.GONE);
                tv_8.setVisibility(View.GONE);
                tv_bz.setVisibility(View.GONE);
                tv_order_no.setVisibility(View.GONE);
                tv_produce.setVisibility(View.GONE);
                tv_4.setText("意向类型");
                iv_contact.setImageResource(R.mipmap.ic_z_mslxkf);
                break;
            }
            // State 2 shows the same rows as state 1 plus the tv_6 row with tv_bz.
            case state_success_2:{
                showContent(true);
                iv_bg.setImageResource(R.mipmap.ic_z_wmpd_state_sucess_2);
                tv_7.setVisibility(View.GONE);
                tv_8.setVisibility(View.GONE);
                tv_order_no.setVisibility(View.GONE);
                tv_produce.setVisibility(View.GONE);
                tv_4.setText("意向类型");
                iv_contact.setImageResource(R.mipmap.ic_z_mslxkf);
                break;
            }
            // State 3 drops the tv_6/tv_bz row but keeps the order number and product rows (tv_7,
            // tv_8), and labels tv_4 as order type.
            case state_success_3:{
                showContent(true);
                iv_bg.setImageResource(R.mipmap.ic_z_wmpd_state_sucess_3);
                tv_6.setVisibility(View.GONE);
                tv_bz.setVisibility(View.GONE);
                tv_4.setText("订单类型");
                iv_contact.setImageResource(R.mipmap.ic_z_mslxkf);
                break;
            }
            case state_failed:{
                showContent(false);
                iv_bg.setImageResource(R.mipmap.ic_z_wmpd_state_failed);
                break;
            }
            // The flag state hides the wx and mobile rows with their copy buttons, and the
            // tv_6/tv_bz row. It uses the ic_z_qflag contact image, and its contact click is the
            // only one that opens the flag comment flow.
            case state_success_flag:{
                showContent(true);
                iv_bg.setImageResource(R.mipmap.ic_z_wmpd_state_sucess_flag);
                tv_2.setVisibility(View.GONE);
                tv_wx.setVisibility(View.GONE);
                tv_copy_wx.setVisibility(View.GONE);
                tv_3.setVisibility(View.GONE);
                tv_mobile.setVisibility(View.GONE);
                tv_copy_mobile.setVisibility(View.GONE);
                tv_4.setText("订单类型");
                iv_contact.setImageResource(R.mipmap.ic_z_qflag);
                tv_6.setVisibility(View.GONE);
                tv_bz.setVisibility(View.GONE);
                break;
            }
        }

    }

    /**
     * Called once in the constructor and again on every contact or background click. If the
     * returned state changes, clicks follow the new state while the views keep the layout set at
     * construction.
     */
    public abstract WmpdTipBean getTipBean();

    private ImageView iv_bg;
    private ImageView iv_close;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_7;
    private TextView tv_8;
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
    private ImageView iv_contact;

    /**
     * Assigns every view field and attaches the click handlers. It must run after setContentView
     * and before any field is used, since until then all these fields are null.
     */
    private void initViews(){
        iv_bg = findViewById(R.id.iv_bg);
        iv_close = findViewById(R.id.iv_close);
        iv_contact = findViewById(R.id.iv_contact);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        tv_5 = findViewById(R.id.tv_5);
        tv_6 = findViewById(R.id.tv_6);
        tv_7 = findViewById(R.id.tv_7);
        tv_8 = findViewById(R.id.tv_8);
        tv_name = findViewById(R.id.tv_name);
        tv_wx = findViewById(R.id.tv_wx);
        tv_copy_wx = findViewById(R.id.tv_copy_wx);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_copy_mobile = findViewById(R.id.tv_copy_mobile);
        tv_type = findViewById(R.id.tv_type);
        tv_address = findViewById(R.id.tv_address);
        tv_bz = findViewById(R.id.tv_bz);
        tv_order_no = findViewById(R.id.tv_order_no);
        tv_produce = findViewById(R.id.tv_produce);

        //关闭弹窗
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //底部联系
        iv_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses in every state; only the flag state first passes activity to
                // OrderAdapter.goToFlagComment.
                WmpdTipBean bean = getTipBean();
                if (bean.state == state_success_flag){
                    OrderAdapter.goToFlagComment(activity);
                }
                dismiss();
            }
        });

        //背景点击
        iv_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WmpdTipBean bean = getTipBean();
                // Only states 0 and 4, where showContent(false) has hidden iv_close, close on a
                // background tap; in the success states a tap on the background does nothing.
                if (bean.state == state_no || bean.state == state_failed) {
                    dismiss();
                }
            }
        });

        tv_copy_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies what the TextView shows, which is the bean's mobile value; a null or
                // empty value ends in the empty-content toast.
                copyText(tv_mobile.getText().toString());
            }
        });

        tv_copy_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyText(tv_wx.getText().toString());
            }
        });
    }

    /**
     * Switches all detail rows, iv_close and iv_contact together. Hiding uses INVISIBLE rather
     * than GONE, so the views still take up space.
     */
    private void showContent(boolean show){
        if (show){
            tv_1.setVisibility(View.VISIBLE);
            tv_2.setVisibility(View.VISIBLE);
            tv_3.setVisibility(View.VISIBLE);
            tv_4.setVisibility(View.VISIBLE);
            tv_5.setVisibility(View.VISIBLE);
            tv_6.setVisibility(View.VISIBLE);
            tv_7.setVisibility(View.VISIBLE);
            tv_8.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.VISIBLE);
            tv_wx.setVisibility(View.VISIBLE);
            tv_copy_wx.setVisibility(View.VISIBLE);
            tv_mobile.setVisibility(View.VISIBLE);
            tv_copy_mobile.setVisibility(View.VISIBLE);
            tv_type.setVisibility(View.VISIBLE);
            tv_address.setVisibility(View.VISIBLE);
            tv_bz.setVisibility(View.VISIBLE);
            tv_order_no.setVisibility(View.VISIBLE);
            tv_produce.setVisibility(View.VISIBLE);

            iv_close.setVisibility(View.VISIBLE);
            iv_contact.setVisibility(View.VISIBLE);
        } else {
            tv_1.setVisibility(View.INVISIBLE);
            tv_2.setVisibility(View.INVISIBLE);
            tv_3.setVisibility(View.INVISIBLE);
            tv_4.setVisibility(View.INVISIBLE);
            tv_5.setVisibility(View.INVISIBLE);
            tv_6.setVisibility(View.INVISIBLE);
            tv_7.setVisibility(View.INVISIBLE);
            tv_8.setVisibility(View.INVISIBLE);
            tv_name.setVisibility(View.INVISIBLE);
            tv_wx.setVisibility(View.INVISIBLE);
            tv_copy_wx.setVisibility(View.INVISIBLE);
            tv_mobile.setVisibility(View.INVISIBLE);
            tv_copy_mobile.setVisibility(View.INVISIBLE);
            tv_type.setVisibility(View.INVISIBLE);
            tv_address.setVisibility(View.INVISIBLE);
            tv_bz.setVisibility(View.INVISIBLE);
            tv_order_no.setVisibility(View.INVISIBLE);
            tv_produce.setVisibility(View.INVISIBLE);

            iv_close.setVisibility(View.INVISIBLE);
            iv_contact.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 复制内容
     *
     * @param content
     */
    private void copyText(String content) {
        // Null or empty content shows a content-empty toast and leaves the clipboard unchanged.
        if (TextUtils.isEmpty(content)){
            ToastUtil.showShort("复制内容为空");
            return;
        }

        // setText on android.content.ClipboardManager replaces the current clip with plain text.
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);

        ToastUtil.showShort("复制成功");
    }
}
