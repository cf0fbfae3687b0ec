/*
 * Shows a popup that reports two stock counts supplied by a subclass and offers a go action and a
 * cancel action. The constructor reads both counts once and builds the message, colouring each
 * count blue and the rest dark grey. showOrNot uses a cached record of user id and time to show
 * the dialog at most once per calendar day for the same user, and again whenever the stored user
 * differs. Each showing overwrites that record before the dialog appears.
 */
package com.ralverix.app.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralverix.app.R;
import com.ralverix.app.bean.StockSaveBean;
import com.ralverix.app.lib.utils.CacheManager;
import com.ralverix.app.lib.utils.SpUtil;

import org.joda.time.DateTime;

@SuppressLint("NonConstantResourceId")
public abstract class StockDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;

    private int mScreenWidth;

    private TextView tv_content;
    private TextView tv_go;
    private TextView tv_cancel;


    private OnStockDialogListener onStockDialogListener;

    public void setOnStockDialogListener(OnStockDialogListener onStockDialogListener) {
        this.onStockDialogListener = onStockDialogListener;
    }

    public StockDialog(@NonNull Context context) {
        this(context, R.style.ZCustomDialog);
    }

    @SuppressLint("InflateParams")
    public StockDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_z_stock);
        activity = (Activity) context;

        tv_content = findViewById(R.id.tv_content);
        tv_go = findViewById(R.id.tv_go);
        tv_cancel = findViewById(R.id.tv_cancel);

        initSelf(activity);
        initListener();


        // getStock1 and getStock2 run inside the superclass constructor, before the subclass's
        // fields are set, so implementations must not depend on those fields; later changes to the
        // counts do not reach the text.
        int stock1 = getStock1();
        int stock2 = getStock2();

        String strStock1 = stock1 + "箱";
        String strStock2 = stock2 + "箱";

        String strAll = "亲，在经销商服务系统中，目前您的1.0云仓为" + strStock1 + "，2.0云仓为" + strStock2 + "，烦请联系您的上级经销商尽快充值，如云仓显示有误，则请向在线客服提供相关凭证进行修正，感谢您的支持与配合，祝生活愉快!";
        // The offsets index into strAll: the fixed prefix before the first count is 22 characters,
        // and the text between the two counts is 7. Example: stock1 = 5 and stock2 = 12 give "5箱"
        // and "12箱", so the first blue span is 22..24, the gap is 24..31 and the second blue span
        // is 31..34.
        int start1 = 22;
        int end1 = start1 + strStock1.length();

        int start2 = end1 + 7;
        int end2 = start2 + strStock2.length();

        ForegroundColorSpan foregroundColorBlack1 = new ForegroundColorSpan(Color.parseColor("#FF444444"));
        ForegroundColorSpan foregroundColorBlue1 = new ForegroundColorSpan(Color.parseColor("#FF6980F7"));
        ForegroundColorSpan foregroundColorBlack2 = new ForegroundColorSpan(Color.parseColor("#FF444444"));
        ForegroundColorSpan foregroundColorBlue2 = new ForegroundColorSpan(Color.parseColor("#FF6980F7"));
        ForegroundColorSpan foregroundColorBlack3 = new ForegroundColorSpan(Color.parseColor("#FF444444"));

        SpannableStringBuilder spannableString = new SpannableStringBuilder(strAll);
        spannableString.setSpan(foregroundColorBlack1, 0, start1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(foregroundColorBlue1, start1, end1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(foregroundColorBlack2, end1, start2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(foregroundColorBlue2, start2, end2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 59 is the length of the fixed text after the second count, so this span ends exactly at
        // the end of strAll. Editing the message means updating 22, 7 and 59 together, or setSpan
        // may throw.
        spannableString.setSpan(foregroundColorBlack3, end2, end2 + 59, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_content.setText(spannableString);
    }

    public void showOrNot() {
        // The dialog shows when there is no cached record, when saveTime is zero or less, when the
        // stored user id differs from the current one, or when the stored time falls on another
        // calendar day. Example: a save at 23:50 and a check at 00:10 the next day shows again,
        // because only year, month and day are compared.
        StockSaveBean stockSaveBean = CacheManager.getInstance(activity).getModel(StockSaveBean.class);
        if (stockSaveBean == null) {
            // 第1次显示
            needShow();
        } else {
            if (stockSaveBean.saveTime <= 0) {
                // 第1次显示
                needShow();
            } else {
                if (SpUtil.getString("userId").equals(stockSaveBean.userId)) {

                    // 同1天只显示1次，不同天再次显示
                    DateTime dateTime1 = new DateTime(stockSaveBean.saveTime);
                    int year1 = dateTime1.getYear();
                    int month1 = dateTime1.getMonthOfYear();
                    int day1 = dateTime1.getDayOfMonth();

                    DateTime dateTime2 = DateTime.now();
                    int year2 = dateTime2.getYear();
                    int month2 = dateTime2.getMonthOfYear();
                    int day2 = dateTime2.getDayOfMonth();

                    if (year1 == year2 && month1 == month2 && day1 == day2) {
                        // 同1天只显示1次
                    } else {
                        // 不同天再次显示
                        needShow();
                    }
                } else {
                    // 非当前用户登录，显示
                    needShow();
                }
            }
        }
    }

    /**
     * The record is written before show, so a repeated showOrNot on the same day by the same user
     * finds it and shows nothing.
     */
    private void needShow() {
        StockSaveBean stockSaveBeanNew = new StockSaveBean();
        stockSaveBeanNew.userId = SpUtil.getString("userId");
        stockSaveBeanNew.saveTime = DateTime.now().getMillis();
        CacheManager.getInstance(activity).setModel(stockSaveBeanNew);
        this.show();
    }

    private void initListener() {
        tv_go.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    private void initSelf(Context context) {
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Scales a 290-of-375 design width to the screen; for example, a 1080 px wide screen
            // gives (int) 835.2 = 835 px.
            lp.width = (int) (mScreenWidth * 290f / 375f);
            window.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_go) {
            if (onStockDialogListener != null) {
                onStockDialogListener.onGo();
            }
        }
    }

    public interface OnStockDialogListener {
        void onGo();
    }

    public abstract int getStock1();

    public abstract int getStock2();

}
