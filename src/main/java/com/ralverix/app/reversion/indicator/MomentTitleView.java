/*
 * A tab title for a pager indicator that inflates a layout holding a text label and a dot view.
 * The label is bold while its page is being entered and regular while it is left, and it is dark
 * when selected and grey when not. The four content-bound getters report a box centred on the
 * view, sized to the label's widest line and its font height, for the indicator to size against.
 */
package com.ralverix.app.reversion.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.ralverix.app.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class MomentTitleView extends CommonPagerTitleView {
    private View view;
    private TextView tv;

    public MomentTitleView(Context context) {
        super(context);
        setContentView(R.layout.view_title_moment);
        tv = findViewById(R.id.tv);
        view = findViewById(R.id.view);
    }

    /**
     * INVISIBLE rather than GONE keeps the dot's space in the layout, so hiding it does not shift
     * the label.
     */
    public void showRedDot(boolean visible) {
        if (visible) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(INVISIBLE);
        }
    }

    public void setText(String content) {
        tv.setText(content);
    }


    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        tv.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Switches to bold at every enter callback, whatever the enterPercent, so the weight changes
     * at once rather than fading in step with the swipe.
     */
    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        tv.setTextColor(Color.parseColor("#1A1A1A"));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        tv.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Picks the longest line by character count, not by pixel width, then measures its text bounds
     * and centres that width on the view. For example, with a left of 100, a width of 200 and a
     * content width of 60, the result is 100 + 100 - 30 = 170. Empty text gives a width of 0, so
     * left and right both fall on the centre.
     */
    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        String textMax;
        if (tv.getText().toString().contains("\n")) {
            String[] results = tv.getText().toString().split("\\n");
            textMax = "";
            for (String result : results) {
                if (result.length() > textMax.length()) {
                    textMax = result;
                }
            }
        } else {
            textMax = tv.getText().toString();
        }
        tv.getPaint().getTextBounds(textMax, 0, textMax.length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    /**
     * The height is one line of font metrics, measured from this view's own top with no getTop
     * offset, while left and right add getLeft and so are in the parent's coordinates.
     */
    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = tv.getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    /**
     * Mirrors getContentLeft with the same widest-line choice. With the numbers from the example
     * there, the result is 100 + 100 + 30 = 230.
     */
    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        String textMax;
        if (tv.getText().toString().contains("\n")) {
            String[] results = tv.getText().toString().split("\\n");
            textMax = "";
            for (String result : results) {
                if (result.length() > textMax.length()) {
                    textMax = result;
                }
            }
        } else {
            textMax = tv.getText().toString();
        }
        tv.getPaint().getTextBounds(textMax, 0, textMax.length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentBottom() {
        Paint.FontMetrics metrics = tv.getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }
}
