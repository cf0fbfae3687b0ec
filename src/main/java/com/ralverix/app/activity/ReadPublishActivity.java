/*
 * Shows the books passed in the launching intent as a list where each row can take a comment, and
 * lets the user type with either the soft keyboard or an emoji panel in a shared bottom bar.
 * onCreate checks an app-level gate, copies the list, binds views and wires the adapter and emoji
 * callbacks, then starts keyboard-height tracking once the content view is attached. Each bean's
 * hasFocus flag marks the row whose EditText receives emoji input, deletes and keyboard calls. The
 * flags showKb, showEmoji and isClickIvEmoji are shared between the click handler and the
 * keyboard-height callback, which together decide whether the bar shows the keyboard, the emoji
 * panel or nothing. Submitting passes the visitor and empty-text checks, then posts the comment
 * and opens a success dialog.
 */
package com.ralverix.app.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.adapter.ReadPublishAdapter;
import com.ralverix.app.bean.BookTempBean;
import com.ralverix.app.bean.VsCommentResponseBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.VisitorLoginHelper;
import com.ralverix.app.reversion.school.dialog.ShowSuccessDialog;
import com.ralverix.app.widget.emoji.EmojiLayout;
import com.ralverix.app.widget.emoji.KeyboardHeightObserver;
import com.ralverix.app.widget.emoji.KeyboardHeightProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadPublishActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    @BindView(R.id.el)
    EmojiLayout emojiLayout;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;

    private ReadPublishAdapter readPublishAdapter;
    private List<BookTempBean> bookBeanList;
    private KeyboardHeightProvider mProvider;//键盘高度
    /**
     * Height reported through onVirtualBottomHeight; it is added to the keyboard height whenever
     * the bottom bar is lifted.
     */
    private int mVirtualBottomHeight;
    private boolean showKb;  //键盘是否显示
    private boolean showEmoji; //表情面板是否显示
    private boolean isClickIvEmoji; //是否点击了 emojiIv

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the gate is closed the activity finishes before any view is bound, so none of the
        // setup below runs.
        if (!AppStoreUtils.showComment()){
            finish();
            return;
        }
        setContentView(R.layout.activity_read_publish);

        // On API 23 and up the status bar becomes transparent with the light flag, so its icons
        // draw dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        bookBeanList = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null){
            // The extra is cast without a check to a list of BookTempBean; a missing extra or a
            // null list leaves bookBeanList empty.
            List<BookTempBean> list = (List<BookTempBean>) extras.getSerializable("list");
            if (list != null)bookBeanList.addAll(list);

            // Only when there are more than two books, two placeholder beans with isTemp set are
            // appended; for example 3 books become 5 items.
            if (bookBeanList.size() > 2){
                for (int i = 0; i < 2; i++) {
                    BookTempBean bookTempBean = new BookTempBean();
                    bookTempBean.isTemp = true;
                    bookBeanList.add(bookTempBean);
                }
            }
        }

        initListener();
        initRv();

        // Posting to the content view defers keyboard tracking until after onCreate returns and
        // the view is attached to its window.
        findViewById(android.R.id.content).post(new Runnable() {
            @Override
            public void run() {
                handKb();
            }
        });

    }

    /**
     * Sends the text for the bean's articleId; bean.editText must already be set by the adapter,
     * because a successful reply clears it.
     */
    private void replayComment(final BookTempBean bookBean,String content){
        final EditText mEt = bookBean.editText;
        Map map = new HashMap<>();
        map.put("articleId", bookBean.articleId);
        map.put("content", content);

        // The map is turned into post parameters, and the request goes through the two Rxutil
        // transformers before reaching a DefaultSubscriber tied to this activity.
        HttpMethods.getInstance().getApiServer()
                .meArticleAddComment(FormatParamsUtil.formatPostParams(map))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<VsCommentResponseBean>(this) {
                    @Override
                    public void onNext(VsCommentResponseBean result) {
                        // The success dialog's OK button opens ReadDetailActivity in comment mode
                        // for the same article; close only dismisses it.
                        final ShowSuccessDialog dialog = new ShowSuccessDialog(ReadPublishActivity.this) {
                            @Override
                            public String getButton() {
                                return "确定";
                            }

                            @Override
                            public String getTip() {
                                return "即将前往评论详情页面查看评论详情";
                            }
                        };
                        dialog.setOnShowMsgDialogListener(new ShowSuccessDialog.OnShowMsgDialogListener() {
                            @Override
                            public void onClose() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onOk() {
                                dialog.dismiss();
                                ReadDetailActivity.startToComment(ReadPublishActivity.this,bookBean.articleId,true);
                            }
                        });
                        dialog.show();
                        // The input is cleared right after the dialog is shown, so the same text
                        // cannot be sent twice by pressing again.
                        mEt.setText("");

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling runs first, then the exception message is shown as a
                        // toast.
                        super.onError(e);
                        Toast.makeText(ReadPublishActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void initRv() {
        readPublishAdapter = new ReadPublishAdapter(this, bookBeanList);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(readPublishAdapter);
        readPublishAdapter.setOnReadPublishListener(new ReadPublishAdapter.OnReadPublishListener() {
            @Override
            public void onSure(BookTempBean bean,String content) {
                // Visitors who fail the check with level 2 get a toast, and no request is made.
                if (!VisitorLoginHelper.canOpt(ReadPublishActivity.this, 2)){
                    ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                    return;
                }
                //提交感想
                if (content == null || TextUtils.isEmpty(content)){
                    Toast.makeText(ReadPublishActivity.this, "请发表对于这本书的感悟", Toast.LENGTH_SHORT).show();
                    return;
                }
                replayComment(bean,content);
            }

            @Override
            public void onClickBook(BookTempBean showbookBean) {
                ReadDetailActivity.start(ReadPublishActivity.this, showbookBean.articleId);

            }

            @Override
            public void changeFocus(BookTempBean book, int position) {
                // Exactly the row at position gets hasFocus, and every other row is cleared.
                // Positions 0 and 1 scroll to themselves, and any later position scrolls to the
                // last item; with 5 items, position 2 scrolls to index 4.
                for (int i = 0; i < bookBeanList.size(); i++) {
                    BookTempBean showbookBean = bookBeanList.get(i);
                    showbookBean.hasFocus = i == position;
                }
                showKb = true;
                showEmoji = false;
                mLlBottom.setVisibility(View.VISIBLE);
                emojiLayout.setVisibility(View.GONE);
                if (position >= 2){
                    rv.smoothScrollToPosition(bookBeanList.size()-1);
                }else {
                    rv.smoothScrollToPosition(position);
                }
            }

            @Override
            public void clearAllFocus() {
                // Only the keyboard is hidden; the hasFocus flags stay as they were.
                hideKb();
            }
        });
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);

        ivEmoji.setOnClickListener(this);
        emojiLayout.setOnEmojiListener(new EmojiLayout.OnEmojiListener() {
            @Override
            public void onDelete() {
                // The loop keeps the last focused bean; with no focused row the delete is ignored.
                BookTempBean selectBookBean = null;
                for (int i = 0; i < bookBeanList.size(); i++) {
                    BookTempBean bean = bookBeanList.get(i);
                    if (bean.hasFocus){
                        selectBookBean = bean;
                    }
                }
                if (selectBookBean != null){
                    final EditText editText = selectBookBean.editText;
                    String contentStr = editText.getText().toString();
                    if (!TextUtils.isEmpty(contentStr)) {
                        // A synthetic DEL press and release makes the EditText delete as a
                        // backspace would, at the cursor or over the selection.
                        KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                        KeyEvent keyEventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                        editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
                        editText.onKeyUp(KeyEvent.KEYCODE_DEL, keyEventUp);
                    }
                }
            }

            @Override
            public void onItemClick(String s) {
                BookTempBean selectBookBean = null;
                for (int i = 0; i < bookBeanList.size(); i++) {
                    BookTempBean bean = bookBeanList.get(i);
                    if (bean.hasFocus){
                        selectBookBean = bean;
                    }
                }

                if (selectBookBean != null){
                    final EditText editText = selectBookBean.editText;
                    // The emoji text is inserted at the start of the current selection.
                    int index = editText.getSelectionStart();//获取光标所在位置
                    Editable edit = editText.getText();//获取EditText的文字
                    edit.insert(index, s);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_emoji:
                // Set before hiding the keyboard so that the following zero-height callback shows
                // the emoji panel instead of collapsing the bar.
                isClickIvEmoji = true;
                // An open keyboard is only hidden here, and the observer swaps in the panel.
                // Otherwise showEmoji toggles: either the panel appears, or it hides and the
                // keyboard is brought back.
                if (showKb){
                    hideKb();
                }else {
                    showEmoji = !showEmoji;
                    if (showEmoji){
                        mLlBottom.setVisibility(View.VISIBLE);
                        emojiLayout.setVisibility(View.VISIBLE);
                    }else {
                        mLlBottom.setVisibility(View.VISIBLE);
                        emojiLayout.setVisibility(View.GONE);
                        showKb();
                    }
                }
                break;
        }
    }

    /**
     * Focuses the flagged row's EditText and asks for the soft keyboard; showKb becomes true only
     * if a flagged row exists.
     */
    private void showKb() {
        BookTempBean selectBookBean = null;
        for (int i = 0; i < bookBeanList.size(); i++) {
            BookTempBean bean = bookBeanList.get(i);
            if (bean.hasFocus){
                selectBookBean = bean;
            }
        }
        if (selectBookBean != null){
            final EditText editText = selectBookBean.editText;
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(editText, editText.getText().length());
            showKb = true;
        }
    }


    /**
     * Scrolls the list back to the top when it has items, then hides the keyboard through the
     * focused EditText's window token.
     */
    private void hideKb() {
        if (bookBeanList.size()>0){
            rv.smoothScrollToPosition(0);
        }
        BookTempBean selectBookBean = null;
        for (int i = 0; i < bookBeanList.size(); i++) {
            BookTempBean bean = bookBeanList.get(i);
            if (bean.hasFocus){
                selectBookBean = bean;
            }
        }
        if (selectBookBean != null){
            final EditText editText = selectBookBean.editText;
            InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            showKb = false;
        }
    }

    /**
     * Guards the one-time sizing of the emoji panel to the first positive keyboard height, so that
     * the panel fills the same space as the keyboard.
     */
    private boolean isMeasureKbHeight;
    private void handKb() {
        mProvider = new KeyboardHeightProvider(this);
        mProvider.start();

        new Handler().post(() -> {
            mProvider.start();
        });
        mProvider.setKeyboardHeightObserver(new KeyboardHeightObserver() {
            @Override
            public void onKeyboardHeightChanged(int height, int orientation) {
                Log.i("zoomself", "onKeyboardHeightChanged:"+height);
                // Positive height means the keyboard is open: the panel hides, and the bar is
                // lifted by the keyboard height plus the virtual bottom height, for example 800 +
                // 120 gives a bottom margin of 920.
                if (height >0){
                    //软键盘弹出
                    if (!isMeasureKbHeight){
                        isMeasureKbHeight = true;
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emojiLayout.getLayoutParams();
                        layoutParams.height =height;
                        emojiLayout.setLayoutParams(layoutParams);
                    }
                    emojiLayout.setVisibility(View.GONE);
                    mLlBottom.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams llLayoutParams = (FrameLayout.LayoutParams) mLlBottom.getLayoutParams();
                    llLayoutParams.setMargins(0,0,0,height + mVirtualBottomHeight);
                    mLlBottom.setLayoutParams(llLayoutParams);

                    showKb = true;
                    showEmoji = false;
                    isClickIvEmoji = false;
                }else {
                    // A closed keyboard with no emoji click resets everything: the list goes back
                    // to the top, the bar hides and its margin is zeroed. After an emoji click the
                    // panel shows instead, and the margin is height plus the virtual bottom height
                    // (0 + 120 = 120). isClickIvEmoji stays set until the next positive height.
                    if (!isClickIvEmoji){
                        if (bookBeanList.size()>0){
                            rv.smoothScrollToPosition(0);
                        }
                        mLlBottom.setVisibility(View.GONE);
                        FrameLayout.LayoutParams llayoutParams = (FrameLayout.LayoutParams) mLlBottom.getLayoutParams();
                        llayoutParams.setMargins(0,0,0,0);
                        mLlBottom.setLayoutParams(llayoutParams);
                        showKb = false;
                        showEmoji = false;
                    }else {
                        emojiLayout.setVisibility(View.VISIBLE);
                        mLlBottom.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams llLayoutParams = (FrameLayout.LayoutParams) mLlBottom.getLayoutParams();
                        llLayoutParams.setMargins(0,0,0,height + mVirtualBottomHeight);
                        mLlBottom.setLayoutParams(llLayoutParams);
                        showKb = false;
                        showEmoji = true;
                    }
                }
            }

            @Override
            public void onVirtualBottomHeight(int height) {
                mVirtualBottomHeight = height;
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProvider != null) {
            mProvider.close();
        }
    }
}
