/*
 * Shows up to nine images in a grid of square cells. setList trims the list, adds or removes
 * ImageView children at the end so their number matches, and starts a Glide load into each.
 * onMeasure and onLayout share columns() and cellSize(), so the measured height and the placed
 * cells agree. Cells step by the cell size plus mImagePadding in both directions.
 */
package com.ralverix.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralverix.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Nine-grid of square images. One image is shown alone at two thirds of the width, four images as
 * two by two, any other count in rows of three. Taps report the image's index.
 */
public class MultiImageView extends ViewGroup {

    private static final int MAX_COUNT = 9;

    /**
     * Sources handed to Glide; after setList its size equals the child count.
     */
    private final List<String> mList = new ArrayList<>();
    private int mImagePadding;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Gap between images, in pixels. */
    public void setPxImagePadding(int padding) {
        mImagePadding = padding;
        requestLayout();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Replaces the images; at most nine are shown. */
    public void setList(List<String> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list.subList(0, Math.min(list.size(), MAX_COUNT)));
        }
        // Existing children are reused, and extra ones are removed from the end so the remaining
        // children keep their positions.
        while (getChildCount() > mList.size()) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < mList.size()) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Children are only added or removed at the end, so the child count before addView is
            // this view's lasting position, which the listener reports.
            final int index = getChildCount();
            imageView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, index);
                }
            });
            addView(imageView);
        }
        for (int i = 0; i < mList.size(); i++) {
            // Every shown image is reloaded, reused views included, with a placeholder while
            // loading and an error picture on failure.
            Glide.with(getContext())
                    .load(mList.get(i))
                    .placeholder(R.mipmap.loading_img)
                    .error(R.mipmap.defeat)
                    .into((ImageView) getChildAt(i));
        }
        requestLayout();
    }

    private int columns() {
        int count = mList.size();
        // One image takes a single column, four take a two-column square, and every other count
        // takes three columns.
        if (count == 1) {
            return 1;
        }
        return count == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        if (mList.size() == 1) {
            // The single image spans two thirds of the content width with no gap, e.g. 300 px
            // gives 200.
            return width * 2 / 3;
        }
        // Cells are sized for three columns and two gaps even with four images, e.g. 300 px and
        // padding 6 give 96; max keeps a negative width from giving a negative size.
        return Math.max(0, (width - 2 * mImagePadding) / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int content = width - getPaddingLeft() - getPaddingRight();
        int count = mList.size();
        int height = 0;
        if (count > 0) {
            int cell = cellSize(content);
            // Ceiling division: five images in three columns give (5 + 2) / 3 = 2 rows.
            int rows = (count + columns() - 1) / columns();
            int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(spec, spec);
            }
            // With 96 px cells, 2 rows and padding 6, the content height is 2 * 96 + 6 = 198; an
            // empty list leaves only the padding.
            height = rows * cell + (rows - 1) * mImagePadding;
        }
        // The width is taken from the spec size whatever its mode.
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int content = r - l - getPaddingLeft() - getPaddingRight();
        int cell = cellSize(content);
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            // Children fill the grid row by row in list order.
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (cell + mImagePadding);
            int top = getPaddingTop() + row * (cell + mImagePadding);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
