/*
 * Collapses a TextView to maxLine lines ending in "..." once layout shows the text is longer, and
 * adds an expand/collapse toggle. The check is posted so it runs after the view has been laid out.
 */
package com.ralverix.app.lib.utils;

import android.app.Activity;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

/**
 * 文字超过 maxLine 行时收起为 maxLine 行加“...”，并显示“展开”；点击文字区在展开/收起间切换，
 * 展开时显示半透明底 blackTrans。
 */
public class TextViewUtils {
    private final Activity activity;
    /**
     * Shared by every toggle this instance sets up, and reset to false each time a collapse is
     * applied.
     */
    private boolean expanded;

    public TextViewUtils(Activity activity) {
        this.activity = activity;
    }

    public void getLastIndexForLimit(View container, TextView textView, TextView status, int maxLine, String content, View blackTrans) {
        // Resets the views and clears the old click listener first, so a reused row starts from
        // the full, uncollapsed state.
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setText(content);
        status.setVisibility(View.GONE);
        blackTrans.setVisibility(View.GONE);
        container.setOnClickListener(null);
        // Posted because getLayout() is only meaningful after the new text has been measured.
        textView.post(() -> {
            // Skips the work if the activity is closing, or if the view has since been given
            // different text, as happens when a recycled row is rebound.
            if (activity.isFinishing() || !content.contentEquals(textView.getText())) {
                return;
            }
            Layout layout = textView.getLayout();
            if (layout == null || layout.getLineCount() <= maxLine) {
                return;
            }
            // Offset just after the last allowed line, minus 3 characters of room for "...". With
            // maxLine 3 and the third line ending at 90, this keeps 87 characters; maxLine must be
            // at least 1.
            int end = Math.max(0, layout.getLineEnd(maxLine - 1) - 3);
            String collapsed = content.substring(0, end) + "...";
            expanded = false;
            textView.setText(collapsed);
            status.setVisibility(View.VISIBLE);
            status.setText("展开");
            View.OnClickListener toggle = v -> {
                expanded = !expanded;
                textView.setText(expanded ? content : collapsed);
                status.setText(expanded ? "收起" : "展开");
                blackTrans.setVisibility(expanded ? View.VISIBLE : View.GONE);
            };
            container.setOnClickListener(toggle);
            status.setOnClickListener(toggle);
        });
    }
}
