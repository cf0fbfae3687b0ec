/*
 * A bottom popup for typing a comment, using the same layout as the plain comment popup. It adds a
 * configurable hint, an emoji panel and a send callback. The emoji button switches between the
 * soft keyboard and the emoji panel. Panel taps insert the emoji at the cursor or simulate a
 * Delete key on the field. A tap on send is forwarded with the clicked view to
 * OnDialogClikListener, and the popup neither reads nor clears the text itself.
 */
package com.ralverix.app.widget.comment;

import android.content.Context;
import android.text.TextUtils;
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

public class CustomCommentPopupView1 extends BottomPopupView {
    private EditText editText;
    private ImageView ivEmoji;
    private TextView tvSend;
    private EmojiLayout emojiLayout;
    private LinearLayout llBottom;
    /**
     * This holds a hint given before the views exist; onCreate copies it onto the field.
     */
    private String hideTxt = "";
    /**
     * When this is null, a tap on send does nothing.
     */
    private OnDialogClikListener onDialogClikListener = null;

    public CustomCommentPopupView1(Context context) {
        super(context);
    }

    public void showSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, editText.getText().length());
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        editText = findViewById(R.id.et);
        ivEmoji = findViewById(R.id.iv_emoji);
        tvSend = findViewById(R.id.tv_send);
        emojiLayout = findViewById(R.id.el);
        llBottom = findViewById(R.id.ll_bottom);
        // This applies any hint set through setHindTxt before creation. With none set, the hint is
        // the empty string.
        editText.setHint(hideTxt);
        setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    llBottom.setVisibility(View.GONE);
                    dismiss();
                }
                return false;
            }
        });
        // Only the clicked view is passed on. The listener reads the text through getComment or
        // getEditText.
        tvSend.setOnClickListener(v -> {
            if (null != onDialogClikListener)
                onDialogClikListener.onClickType(v);
        });
        ivEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only GONE counts as hidden here. When the panel is hidden, the keyboard is
                // closed before the panel appears. Otherwise the panel is removed and the keyboard
                // is asked to show again.
                if (emojiLayout.getVisibility() == View.GONE) {
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    emojiLayout.setVisibility(View.VISIBLE);
                } else {
                    emojiLayout.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, editText.getText().length());
                }
            }
        });

        emojiLayout.setOnEmojiListener(new EmojiLayout.OnEmojiListener() {
            @Override
            public void onDelete() {

                // With an empty field nothing is deleted, so no key events are sent.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    return;
                }

                // A DEL down event followed by an up event makes the field handle it like a Delete
                // key press, rather than the text being edited directly.
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                editText.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);

            }

            @Override
            public void onItemClick(String emoji) {
                // The emoji goes in at the selection start and selected text is kept. For example,
                // with "abc" and characters 1 to 3 selected, the emoji lands after "a" and "bc"
                // stays.
                int index = editText.getSelectionStart();
                editText.getText().insert(index, emoji);

            }
        });
    }

    /**
     * After onCreate the hint is set on the field directly, and hideTxt is left unchanged. Before
     * onCreate the hint is stored for onCreate to apply.
     */
    public void setHindTxt(String hideTxt) {
        if (null != editText)
            editText.setHint(hideTxt);
        else
            this.hideTxt = hideTxt;
    }

    /**
     * This returns null until onCreate has run.
     */
    public EditText getEditText() {
        return editText;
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
        return editText.getText().toString();
    }


    public void setOnDialogClikListener(OnDialogClikListener onDialogClikListener) {
        this.onDialogClikListener = onDialogClikListener;
    }

    /**
     * Implemented by callers to react to a tap on send.
     */
    public interface OnDialogClikListener {
        void onClickType(View v);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_custom_comment;
    }
}
