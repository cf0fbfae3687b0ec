// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary), a library no registry
// here serves: shows its content folded to the max lines (android:maxLines, else 4) with "...展开";
// tapping 展开 / 收起 unfolds and folds it. Self-defined links "[text](value)" show as text and
// report (SELF, text, value) to the link listener when tapped.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.app.LinkType;
import com.ctetin.expandabletextviewlibrary.app.StatusType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpandableTextView extends TextView {
    private static final Pattern SELF_LINK = Pattern.compile("\\[([^\\[\\]]*)\\]\\(([^()]*)\\)");
    private static final String EXPAND = "展开";
    private static final String CONTRACT = "收起";
    private static final String ELLIPSIS = "...";

    private int maxLines = 4;
    private int expandTextColor = 0xFF999999;
    private int selfLinkColor = 0xFF576B95;
    private SpannableStringBuilder formatted = new SpannableStringBuilder();
    private boolean expanded;
    private int lineCount;
    private OnLinkClickListener linkClickListener;

    public interface OnLinkClickListener {
        void onLinkClickListener(LinkType type, String content, String selfContent);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Max lines come from android:maxLines here, whereas the library reads its own ep_max_line
        // attribute, which defaults to 4.
        int lines = getMaxLines();
        if (lines > 0 && lines < Integer.MAX_VALUE) {
            maxLines = lines;
        }
        setMaxLines(Integer.MAX_VALUE);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setContent(String content) {
        formatted = new SpannableStringBuilder();
        String text = content == null ? "" : content;
        Matcher m = SELF_LINK.matcher(text);
        int last = 0;
        // Only [text](value) links become clickable spans. Plain web addresses and @mentions stay
        // as plain text here, while the library can turn those into clickable links too.
        while (m.find()) {
            formatted.append(text, last, m.start());
            final String name = m.group(1);
            final String value = m.group(2);
            int start = formatted.length();
            formatted.append(name);
            formatted.setSpan(new Link(selfLinkColor) {
                @Override
                public void onClick(View widget) {
                    if (linkClickListener != null) {
                        linkClickListener.onLinkClickListener(LinkType.SELF, name, value);
                    }
                }
            }, start, formatted.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = m.end();
        }
        formatted.append(text, last, text.length());
        render();
        if (getWidth() == 0) {
            post(this::render);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(this::render);
        }
    }

    private void render() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            setText(formatted);
            return;
        }
        StaticLayout layout = new StaticLayout(formatted, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        lineCount = layout.getLineCount();
        if (lineCount <= maxLines) {
            setText(formatted);
            return;
        }
        SpannableStringBuilder shown;
        if (expanded) {
            shown = new SpannableStringBuilder(formatted).append(' ');
            appendToggle(shown, CONTRACT);
        } else {
            String tail = ELLIPSIS + " " + EXPAND;
            float tailWidth = getPaint().measureText(tail);
            int lineStart = layout.getLineStart(maxLines - 1);
            int end = layout.getLineEnd(maxLines - 1);
            while (end > lineStart && (formatted.charAt(end - 1) == '\n'
                    || getPaint().measureText(formatted, lineStart, end) + tailWidth > width)) {
                end--;
            }
            shown = new SpannableStringBuilder(formatted.subSequence(0, end)).append(ELLIPSIS).append(' ');
            appendToggle(shown, EXPAND);
        }
        setText(shown);
    }

    private void appendToggle(SpannableStringBuilder text, String label) {
        int start = text.length();
        text.append(label);
        text.setSpan(new Link(expandTextColor) {
            @Override
            public void onClick(View widget) {
                expanded = !expanded;
                render();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Lines of the whole content at the current width (0 before the view is laid out). */
    public int getExpandableLineCount() {
        return lineCount;
    }

    public void setCurrStatus(StatusType status) {
        expanded = status == StatusType.STATUS_EXPAND;
        render();
    }

    public void setExpandTextColor(int color) {
        expandTextColor = color;
        render();
    }

    public void setLinkClickListener(OnLinkClickListener listener) {
        linkClickListener = listener;
    }

    private abstract static class Link extends ClickableSpan {
        private final int color;

        Link(int color) {
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }
}
