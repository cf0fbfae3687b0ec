package com.ralverix.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Edit field that turns typed words into tags: a space or a line break after a word makes it a tag,
 * shown highlighted at the start of the text. Deleting the space after a tag makes it plain text
 * again. The listener hears every change of the tag list made by typing; setTags does not notify.
 */
public class TagsEditText extends AppCompatEditText {

    private final List<String> mTags = new ArrayList<>();
    private TagsEditListener mTagsListener;
    private boolean mRebuilding;

    public interface TagsEditListener {
        void onTagsChanged(Collection<String> tags);

        void onEditingFinished();
    }

    public TagsEditText(Context context) {
        super(context);
        init();
    }

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mRebuilding) {
                    parse(s.toString());
                }
            }
        });
        setOnEditorActionListener((v, actionId, event) -> {
            boolean done = actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN);
            if (done && mTagsListener != null) {
                mTagsListener.onEditingFinished();
            }
            return false;
        });
    }

    public void setTagsListener(TagsEditListener listener) {
        mTagsListener = listener;
    }

    /** A copy of the current tags, in order. */
    public List<String> getTags() {
        return new ArrayList<>(mTags);
    }

    /** Replaces the tags; text not yet made a tag is kept after them. */
    public void setTags(String... tags) {
        mTags.clear();
        if (tags != null) {
            for (String tag : tags) {
                if (tag != null && !tag.trim().isEmpty()) {
                    mTags.add(tag.trim());
                }
            }
        }
        rebuild(pendingText(getText() == null ? "" : getText().toString()));
    }

    /** The text after the last whitespace, i.e. the word still being typed. */
    private static String pendingText(String text) {
        int end = text.length();
        int i = end;
        while (i > 0 && !Character.isWhitespace(text.charAt(i - 1))) {
            i--;
        }
        return text.substring(i, end);
    }

    private void parse(String text) {
        List<String> tags = new ArrayList<>();
        String pending = pendingText(text);
        String done = text.substring(0, text.length() - pending.length());
        for (String word : done.split("\\s+")) {
            if (!word.isEmpty()) {
                tags.add(word);
            }
        }
        boolean changed = !tags.equals(mTags);
        mTags.clear();
        mTags.addAll(tags);
        if (changed) {
            rebuild(pending);
            if (mTagsListener != null) {
                mTagsListener.onTagsChanged(new ArrayList<>(mTags));
            }
        }
    }

    private void rebuild(String pending) {
        mRebuilding = true;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (String tag : mTags) {
            int start = builder.length();
            builder.append(tag);
            builder.setSpan(new BackgroundColorSpan(Color.parseColor("#FFE8ECFF")), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(' ');
        }
        builder.append(pending);
        setText(builder);
        setSelection(builder.length());
        mRebuilding = false;
    }
}
