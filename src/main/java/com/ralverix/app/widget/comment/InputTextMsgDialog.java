/*
 * A dialog pinned to the bottom of the window for typing a comment, with an emoji panel sized to
 * the measured keyboard height. The constructor inflates and wires the views, sizes the window and
 * then starts a KeyboardHeightProvider. The flags isShowEmoji and isShowKeyBoard track whether the
 * panel and the keyboard are showing. The emoji button uses these flags to choose a transition,
 * and the keyboard closing while the panel is hidden dismisses the dialog. Send passes the trimmed
 * text to OnTextSendListener. Dismissal resets both flags and notifies the listener, and release
 * stops the provider.
 */
package com.ralverix.app.widget.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.ralverix.app.R;
import com.ralverix.app.widget.emoji.EmojiLayout;
import com.ralverix.app.widget.emoji.KeyboardHeightObserver;
import com.ralverix.app.widget.emoji.KeyboardHeightProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class InputTextMsgDialog extends AppCompatDialog {

    /**
     * The constructor casts the given Context to this type, so any other Context throws
     * ClassCastException.
     */
    private AppCompatActivity mContext;
    private InputMethodManager imm;
    private EditText et;
    private TextView tv_send;
    private ImageView iv_emoji;
    private EmojiLayout el;
    /**
     * Nothing in this class reads this value.
     */
    private int maxNumber = 100;
    private boolean isShowEmoji;
    private OnTextSendListener onTextSendListener;
    private KeyboardHeightProvider mProvider;
    /**
     * The provider reports this height, and it is added to the keyboard height when the panel is
     * sized.
     */
    private int mVirtualBottomHeight;
    /**
     * This flag makes the panel height be set only from the first keyboard height seen.
     */
    private boolean isMeasureKbHeight;
    private boolean isShowKeyBoard;

    public InputTextMsgDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = (AppCompatActivity) context;
        // init must run before initProvider, because the provider's observer uses el, which init
        // assigns.
        init();
        setLayout();
        initProvider();
        // This resets state so the next showing starts with the panel gone and both flags false.
        // It does not stop the height provider.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                el.setVisibility(View.GONE);
                isShowEmoji = false;
                imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                isShowKeyBoard = false;
                if (onTextSendListener != null) {
                    onTextSendListener.onDismiss();
                }
            }
        });
    }

    public void setHintInfo(String hintInfo) {
        this.et.setHint(hintInfo);
    }

    public String getText() {
        return this.et.getText().toString();
    }

    public void clearText() {
        // Sending does not clear the field, so callers call this after a successful send.
        this.et.setText("");
    }

    public void setOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.onTextSendListener = onTextSendListener;
    }


    public InputTextMsgDialog(Context context) {
        // This uses the dialog's own style as the default theme.
        this(context, R.style.ZCustomDialogNotDim);
    }

    private void initProvider() {
        mProvider = new KeyboardHeightProvider(mContext);
        mProvider.setKeyboardHeightObserver(new KeyboardHeightObserver() {
            @Override
            public void onKeyboardHeightChanged(int height, int orientation) {
                // The first time the keyboard appears, the panel takes the combined height. For
                // example, a 800 px keyboard and a 120 px bottom bar give a 920 px panel, and
                // later heights are ignored.
                if (height > 0) {  // 键盘显示了
                    if (!isMeasureKbHeight) {//设置一次表情布局的高度
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) el.getLayoutParams();
                        params.height = height + mVirtualBottomHeight;
                        el.setLayoutParams(params);
                        isMeasureKbHeight = true;
                    }
                    isShowKeyBoard = true;
                } else {  // 键盘隐藏了
                    isShowKeyBoard = false;
                    // Closing the keyboard while the emoji panel is not showing closes the whole
                    // dialog. When the panel is showing, the dialog stays open.
                    if (!isShowEmoji) { // 如果当前没有显示表情布局，那么就隐藏Dialog
                        dismiss();
                    }
                }
            }

            @Override
            public void onVirtualBottomHeight(int height) {
                // A value reported after the first measurement is stored but never applied,
                // because the panel height is set only once.
                mVirtualBottomHeight = height;
            }
        });
        mProvider.start();
    }

    private void setLayout() {
        Window dialogWindow = getWindow();
        // This keeps the window at the bottom, full width and only as tall as its content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(wlp);

        setCancelable(true);
        // This asks for the soft keyboard to be visible when the dialog window takes focus.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);//关键代码

    }

    private void init() {
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        setContentView(R.layout.dialog_input_text_msg);
        et = (EditText) findViewById(R.id.et);
        tv_send = (TextView) findViewById(R.id.tv_send);
        iv_emoji = (ImageView) findViewById(R.id.iv_emoji);
        el = (EmojiLayout) findViewById(R.id.el);

        // Focus goes to the field so the keyboard the window requests types into it.
        et.requestFocus();

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The keyboard's send action only dismisses the dialog. The text is not passed to
                // onTextSend on this path.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    dismiss();
                    return false;
                }
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER) {
                    // A non-empty field closes the keyboard and the dialog. An empty field shows a
                    // toast and keeps the dialog open, and either way the action is consumed.
                    if (et.getText().length() > 0) {
                        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                        dismiss();//点击软键盘完成 然后自动dismiss 表情框和软键盘关闭
                    } else {
                        Toast.makeText(mContext, "请输入文字", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
                return false;
            }
        });


        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Only the first Back event dismisses, and returning false still lets the dialog
                // handle the key.
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    dismiss();
                }
                return false;
            }
        });

        iv_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There are four cases. Panel and keyboard both up hides only the keyboard. Panel
                // only swaps back to the keyboard. Keyboard only hides it and then shows the
                // panel. Neither showing shows the panel.
                if (isShowEmoji) {
                    if (isShowKeyBoard) {
                        hideInputKeyBoard();
                    } else {
                        hideEmoji();
                        showInputKeyboard();
                    }
                } else {
                    if (isShowKeyBoard) {
                        hideKeyBoardShowEmoji();
                    } else {
                        showEmoji();
                    }
                }
            }
        });

        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the field always returns from the emoji panel to the keyboard.
                hideEmoji();
                showInputKeyboard();
            }
        });

        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so "  " counts as empty, shows a toast and sends nothing.
                String msg = et.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    Toast.makeText(mContext, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (onTextSendListener !=
                        null) {
                    onTextSendListener.onTextSend
                            (msg);
                }
            }
        });

        el.setOnEmojiListener(new EmojiLayout.OnEmojiListener() {
            @Override
            public void onDelete() {
                // With an empty field nothing is deleted, so no key events are sent.
                if (TextUtils.isEmpty(et.getText().toString())) {
                    return;
                }

                // A simulated DEL down and up pair makes the field delete as it would for a Delete
                // key press.
                KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                et.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                et.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);

            }

            @Override
            public void onItemClick(String emoji) {
                // The emoji is inserted at the selection start, and selected text is kept.
                int index = et.getSelectionStart();
                et.getText().insert(index, emoji);

            }
        });
    }

    private void showEmoji() {
        // Together with its three neighbours, this guard makes each call a no-op when the flag
        // already matches, so repeated calls are harmless.
        if (isShowEmoji)
            return;
        el.setVisibility(View.VISIBLE);
        isShowEmoji = true;
    }

    private void hideEmoji() {
        if (!isShowEmoji)
            return;
        el.setVisibility(View.GONE);
        isShowEmoji = false;
    }

    private void showInputKeyboard() {
        if (isShowKeyBoard) // 如果输入法已经出示了，那么直接返回
            return;
        imm.showSoftInput(et, et.getText().length());
        // The flag is set right after the request, without waiting for the provider to report a
        // height.
        isShowKeyBoard = true;
    }

    private void hideInputKeyBoard() {
        if (!isShowKeyBoard) // 如果已经隐藏了，那么直接返回
            return;
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        isShowKeyBoard = false;
    }

    private void hideKeyBoardShowEmoji() {
        hideInputKeyBoard();

        // The panel is shown 10 ms after the keyboard hide request. It is observed on the main
        // thread because it changes view visibility.
        Observable.timer(10, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        showEmoji();
                    }
                });
    }


    /**
     * The provider is started in the constructor and dismissal does not close it, so callers call
     * this when they are done with the dialog.
     */
    public void release() {
        if (mProvider != null) {
            mProvider.close();
        }
    }

    /**
     * Callers implement this to receive trimmed, non-empty text from the send button and to be
     * told when the dialog is dismissed.
     */
    public interface OnTextSendListener {
        void onDismiss();

        void onTextSend(String msg
        );
    }
}
