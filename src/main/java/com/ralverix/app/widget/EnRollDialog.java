/*
 * Plain dialog with no content of its own, styled by dialog_pickerview unless another theme is
 * given.
 */
package com.ralverix.app.widget;

import android.app.Dialog;
import android.content.Context;

import com.ralverix.app.R;

public class EnRollDialog extends Dialog {

    public EnRollDialog(Context context) {
        this(context, R.style.dialog_pickerview);
    }

    public EnRollDialog(Context context, int themeResId) {
        super(context, themeResId);

    }


}
