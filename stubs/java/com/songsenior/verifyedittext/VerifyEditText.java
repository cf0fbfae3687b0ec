// Stand-in for VerifyEditText (com.songsenior.verifyedittext), a library no registry here serves: a
// field for a 6-digit code (shown as dots); when the 6th digit is typed its InputCompleteListeners
// get the code.
package com.songsenior.verifyedittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up a numeric, password-style field that a LengthFilter caps at LENGTH digits; after each
 * edit the watcher passes the text to every listener when it is exactly LENGTH long, and it loops
 * over a copy so a listener can add listeners without breaking the loop.
 */
public class VerifyEditText extends EditText {

    private static final int LENGTH = 6;

    private final List<InputCompleteListener> mListeners = new ArrayList<>();

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setGravity(Gravity.CENTER);
        setLetterSpacing(1f);
        setCursorVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == LENGTH) {
                    String text = s.toString();
                    for (InputCompleteListener listener : new ArrayList<>(mListeners)) {
                        listener.complete(text);
                    }
                }
            }
        });
    }

    public void addInputCompleteListener(InputCompleteListener listener) {
        mListeners.add(listener);
    }

    public void clearContent() {
        setText("");
    }

    public interface InputCompleteListener {
        void complete(String text);
    }
}
