/*
 * Bottom popup that inflates pop_save, wires its two text views in onCreate, and reports the
 * chosen one through an optional listener.
 */
package com.ralverix.app.reversion.school.dialog;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.ralverix.app.R;

/**
 * Bottom sheet offering to save the picture: "保存图片" reports true, "取消" reports false; either
 * closes the sheet.
 */
public class SavePopup extends BottomPopupView {

    /**
     * May stay null; a click then only dismisses.
     */
    private OnSaveListener mListener;

    public interface OnSaveListener {
        void onSave(boolean save);
    }

    public SavePopup(Context context) {
        super(context);
    }

    /**
     * Read at click time, so setting it after the popup is shown still works.
     */
    public void setListener(OnSaveListener listener) {
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_save;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvSave = findViewById(R.id.tv_save);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvSave.setOnClickListener(v -> report(true));
        tvCancel.setOnClickListener(v -> report(false));
    }

    private void report(boolean save) {
        // Dismiss is requested before the callback, so the listener runs while the sheet is
        // already closing.
        dismiss();
        if (mListener != null) {
            mListener.onSave(save);
        }
    }
}
