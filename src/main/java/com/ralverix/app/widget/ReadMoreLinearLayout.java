package com.ralverix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralverix.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of tags. Tags that do not fit in the row are left out and a "更多" tag ends the row
 * instead; tapping it calls the read-more listener. Each tag is inflated from the item layout passed
 * to setData (its root, or its tv_tag, is the TextView).
 */
public class ReadMoreLinearLayout extends LinearLayout {

    private final List<String> mTags = new ArrayList<>();
    private int mItemLayoutId;
    private OnReadMoreListener mOnReadMoreListener;

    public interface OnReadMoreListener {
        void onClickReadMore();
    }

    public ReadMoreLinearLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ReadMoreLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public ReadMoreLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setOnReadMoreListener(OnReadMoreListener listener) {
        mOnReadMoreListener = listener;
    }

    public void setData(List<String> tags, int itemLayoutId) {
        mTags.clear();
        if (tags != null) {
            mTags.addAll(tags);
        }
        mItemLayoutId = itemLayoutId;
        if (getWidth() > 0) {
            fill(getWidth());
        } else {
            post(() -> fill(getWidth()));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && mItemLayoutId != 0) {
            post(() -> fill(w));
        }
    }

    private View createTag(String text) {
        View view = LayoutInflater.from(getContext()).inflate(mItemLayoutId, this, false);
        TextView tv = view instanceof TextView ? (TextView) view : view.findViewById(R.id.tv_tag);
        if (tv != null) {
            tv.setText(text);
        }
        return view;
    }

    private int widthOf(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        return view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    /** Adds as many tags as fit in the width, keeping room for the "更多" tag when some are left. */
    private void fill(int width) {
        removeAllViews();
        if (mItemLayoutId == 0 || mTags.isEmpty()) {
            return;
        }
        int available = width - getPaddingLeft() - getPaddingRight();
        View more = createTag("更多");
        more.setOnClickListener(v -> {
            if (mOnReadMoreListener != null) {
                mOnReadMoreListener.onClickReadMore();
            }
        });
        int moreWidth = widthOf(more);
        int used = 0;
        for (int i = 0; i < mTags.size(); i++) {
            View tag = createTag(mTags.get(i));
            int tagWidth = widthOf(tag);
            boolean last = i == mTags.size() - 1;
            int room = last ? available : available - moreWidth;
            if (width > 0 && used + tagWidth > room) {
                addView(more);
                return;
            }
            addView(tag);
            used += tagWidth;
        }
    }
}
