/*
 * A bottom popup with a comment text field. When the popup is shown, it asks the input method to
 * show the soft keyboard for that field. A single Back press hides the bottom row and dismisses
 * the popup. getComment returns the typed text.
 */
package com.ralverix.app.widget.comment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.ralverix.app.R;
import com.ralverix.app.widget.emoji.EmojiLayout;

public class CustomCommentPopupView extends BottomPopupView {
    private EditText editText;
    private ImageView ivEmoji;
    private TextView tvSend;
    private EmojiLayout emojiLayout;
    private LinearLayout llBottom;

    public CustomCommentPopupView(Context context) {
        super(context);
    }

    public void showSoftInputFromWindow() {
        // This reads editText, so it only works after onCreate has looked up the views. onShow
        // calls it once the popup is displayed.
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, editText.getText().length());
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are found here and not in the constructor, so every view field stays null until
        // the popup content has been created.
        editText = findViewById(R.id.et);
        ivEmoji = findViewById(R.id.iv_emoji);
        tvSend = findViewById(R.id.tv_send);
        emojiLayout = findViewById(R.id.el);
        llBottom = findViewById(R.id.ll_bottom);
        setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the first Back event is acted on, so repeats from a held key are ignored.
                // Returning false still passes the event on to other key handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    llBottom.setVisibility(View.GONE);
                    dismiss();
                }
                return false;
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        showSoftInputFromWindow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    public String getComment() {
        // This returns the raw text without trimming, so an untouched field gives an empty string.
        return editText.getText().toString();
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_custom_comment;
    }
}
