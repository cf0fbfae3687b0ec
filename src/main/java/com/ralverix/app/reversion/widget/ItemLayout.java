/*
 * A reusable row view that inflates its own layout and shows an icon, a title and an optional hint
 * badge. The constructor reads the icon, title and hint flag from XML attributes into fields.
 * onFinishInflate then finds the child views and applies those values to them, so setHint relies
 * on the views found there.
 */
package com.ralverix.app.reversion.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralverix.app.R;

public class ItemLayout extends ConstraintLayout {
    private ImageView iv;
    private TextView tvHint;
    private TextView tvTitle;

    private int mSrc;
    private String mTitle;
    private boolean mShowHint;

    public ItemLayout(Context context) {
        this(context, null);
    }

    public ItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_item_layout, this);

        // 读取 ItemLayout 样式属性：图标、标题、是否显示提示
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemLayout);
        // Missing attributes default to resource id 0, a null title and a hidden hint.
        mSrc = typedArray.getResourceId(R.styleable.ItemLayout_itemLayoutSrc, 0);
        mTitle = typedArray.getString(R.styleable.ItemLayout_itemLayoutTitle);
        mShowHint = typedArray.getBoolean(R.styleable.ItemLayout_itemLayoutShowHint, false);
        // The TypedArray is recycled right after reading because it is a pooled object that must
        // not be used afterwards.
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iv = (ImageView) findViewById(R.id.iv);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvHint = (TextView) findViewById(R.id.tv_hint);

        iv.setImageResource(mSrc);
        tvTitle.setText(mTitle);
        if (mShowHint) {
            tvHint.setVisibility(VISIBLE);
        } else {
            tvHint.setVisibility(GONE);
        }
    }

    /**
     * Sets only the hint's text, color and background; whether it is visible still depends on the
     * itemLayoutShowHint attribute.
     */
    public void setHint(String hint,int textColor,int backgroundResource) {
        tvHint.setText(hint);
        tvHint.setTextColor(textColor);
        tvHint.setBackgroundResource(backgroundResource);
    }

}
