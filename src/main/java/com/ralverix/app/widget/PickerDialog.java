/*
 * Hosts a pickerview BasePicker in a bottom-anchored, full-width Dialog. The picker calls onCreate
 * to build the dialog and showDialog to display it. Title and title-bar colour are stored as well
 * as applied, so values set before onCreate take effect once the dialog exists, and later calls
 * update it directly.
 */
package com.ralverix.app.widget;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverix.app.R;

import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.picker.BasePicker;

/**
 * Bottom dialog for a picker: a title bar with 取消 and 确定 above the picker's columns. 确定 reports
 * the selection through the picker and closes the dialog. Title and bar colour may be set before
 * the picker is created.
 */
public class PickerDialog implements IPickerDialog {

    private Dialog mDialog;
    private BasePicker mPicker;
    private String mTitle;
    /**
     * Boxed so that null means no colour was chosen and the layout's own background stays.
     */
    private Integer mTitleBarBgColor;

    public void setTitle(String title) {
        mTitle = title;
        // Before onCreate there is no dialog; onCreate applies the stored title.
        if (mDialog != null) {
            TextView tvTitle = mDialog.findViewById(R.id.tv_title);
            tvTitle.setText(title);
        }
    }

    public void setTitleBarBgColor(int color) {
        mTitleBarBgColor = color;
        if (mDialog != null) {
            LinearLayout llTitleBar = mDialog.findViewById(R.id.ll_title_bar);
            llTitleBar.setBackgroundColor(color);
        }
    }

    @Override
    public void onCreate(BasePicker picker) {
        mPicker = picker;
        mDialog = new Dialog(picker.getContext(), R.style.CustomDialog);
        mDialog.setContentView(R.layout.dialog_picker);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        if (window != null) {
            // The window attributes turn the dialog into a full-width sheet at the bottom of the
            // screen.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        FrameLayout flPicker = mDialog.findViewById(R.id.fl_picker);
        View pickerView = picker.view();
        // A view can have only one parent, so a picker view kept from an earlier dialog is
        // detached first; otherwise addView would throw.
        if (pickerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) pickerView.getParent()).removeView(pickerView);
        }
        flPicker.addView(pickerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvCancel = mDialog.findViewById(R.id.tv_cancel);
        // Cancel closes the dialog without reporting a selection.
        tvCancel.setOnClickListener(v -> mDialog.dismiss());
        TextView tvConfirm = mDialog.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(v -> {
            // The picker reports the selection before the dialog closes.
            mPicker.onConfirm();
            mDialog.dismiss();
        });
        // Applies the values that were set before the dialog existed.
        if (mTitle != null) {
            setTitle(mTitle);
        }
        if (mTitleBarBgColor != null) {
            setTitleBarBgColor(mTitleBarBgColor);
        }
    }

    @Override
    public void showDialog() {
        // Does nothing until onCreate has built the dialog.
        if (mDialog != null) {
            mDialog.show();
        }
    }
}
