package com.ralverix.app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import org.jaaksi.pickerview.picker.OptionPicker;

/**
 * Screen without a presenter: shows getLayoutId() and binds its views before the subclass's
 * onCreate goes on.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    /** The option picker a screen is showing, built by the subclass when it needs one. */
    protected OptionPicker mPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    public abstract int getLayoutId();

    /** Hides the soft keyboard. */
    public void pauseKeyBoard() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
