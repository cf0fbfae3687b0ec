// Stand-in for PickerView (org.jaaksi.pickerview), a library no registry here serves: a row of
// PickerView columns shown in a dialog; confirming reports the selection to the listener.
package org.jaaksi.pickerview.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.jaaksi.pickerview.dialog.IPickerDialog;
import org.jaaksi.pickerview.widget.PickerView;

public abstract class BasePicker {
    protected final Context mContext;
    protected final LinearLayout mPickerContainer;
    protected Interceptor mInterceptor;
    protected IPickerDialog mPickerDialog;
    private AlertDialog mDefaultDialog;

    /** Styles each column as it is created. */
    public interface Interceptor {
        void intercept(PickerView pickerView, LinearLayout.LayoutParams params);
    }

    protected BasePicker(Context context, IPickerDialog dialog, Interceptor interceptor) {
        mContext = context;
        mPickerDialog = dialog;
        mInterceptor = interceptor;
        mPickerContainer = new LinearLayout(context);
        mPickerContainer.setOrientation(LinearLayout.HORIZONTAL);
    }

    /** Adds a column; the interceptor styles it first. */
    protected PickerView createPickerView() {
        PickerView pickerView = new PickerView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        if (mInterceptor != null) {
            mInterceptor.intercept(pickerView, params);
        }
        mPickerContainer.addView(pickerView, params);
        return pickerView;
    }

    /** Hands the picker to its dialog once the columns exist. */
    protected void onCreated() {
        if (mPickerDialog != null) {
            mPickerDialog.onCreate(this);
        }
    }

    public Context getContext() {
        return mContext;
    }

    /** The view holding the columns. */
    public View view() {
        return mPickerContainer;
    }

    public void show() {
        if (mPickerDialog != null) {
            mPickerDialog.showDialog();
            return;
        }
        if (mDefaultDialog == null) {
            mDefaultDialog = new AlertDialog.Builder(mContext)
                    .setView(mPickerContainer)
                    .setPositiveButton("确定", (d, w) -> onConfirm())
                    .setNegativeButton("取消", null)
                    .create();
        }
        mDefaultDialog.show();
    }

    /** Reports the current selection to the listener. */
    public abstract void onConfirm();
}
