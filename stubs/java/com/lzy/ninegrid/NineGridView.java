// Stand-in for NineGridView (com.lzy.ninegrid), a library no registry here serves:
// lays up to 9 pictures out in a grid (3 columns; 2 for 4 pictures; one picture alone at its own
// ratio), loads their thumbnails (with Glide unless another ImageLoader is set) and reports taps to
// the adapter.
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class NineGridView extends ViewGroup {

    private static final int MAX_SIZE = 9;

    /**
     * A Glide loader is the default here. NineGridView has no default loader, so the app must call
     * setImageLoader before any picture can be shown.
     */
    private static ImageLoader sImageLoader = (context, imageView, url) -> Glide.with(context).load(url).into(imageView);

    private NineGridViewAdapter mAdapter;
    private List<ImageInfo> mImageInfo;
    private int mColumnCount;
    private int mRowCount;
    private int mGridWidth;
    private int mGridHeight;
    private final int mGridSpacing;
    private int mSingleImageSize;
    private float mSingleImageRatio = 1f;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        // No XML attribute of this view is read here, so the spacing (3 dp) and the single-picture
        // size (250 dp) are fixed. NineGridView reads these and its other settings from its own
        // XML attributes.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mGridSpacing = (int) (3 * density);
        mSingleImageSize = (int) (250 * density);
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }

    /** Largest side of a picture shown alone, in px. */
    public void setSingleImageSize(int maxImageSize) {
        mSingleImageSize = maxImageSize;
    }

    /** Width / height of a picture shown alone. */
    public void setSingleImageRatio(float ratio) {
        mSingleImageRatio = ratio;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        mAdapter = adapter;
        List<ImageInfo> imageInfo = adapter.getImageInfo();
        removeAllViews();
        if (imageInfo == null || imageInfo.isEmpty()) {
            mImageInfo = null;
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = Math.min(imageInfo.size(), MAX_SIZE);
        mImageInfo = imageInfo.subList(0, count);
        mColumnCount = count == 4 ? 2 : Math.min(count, 3);
        mRowCount = (count + mColumnCount - 1) / mColumnCount;
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = adapter.generateImageView(getContext());
            imageView.setOnClickListener(v -> mAdapter.onImageItemClick(getContext(), this, index, mImageInfo));
            addView(imageView, generateDefaultLayoutParams());
            if (sImageLoader != null) {
                sImageLoader.onDisplayImage(getContext(), imageView, mImageInfo.get(i).getThumbnailUrl());
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int totalWidth = width - getPaddingLeft() - getPaddingRight();
        int height = 0;
        if (mImageInfo != null && !mImageInfo.isEmpty()) {
            if (mImageInfo.size() == 1) {
                float ratio = mSingleImageRatio > 0 && !Float.isInfinite(mSingleImageRatio) ? mSingleImageRatio : 1f;
                mGridWidth = Math.min(mSingleImageSize, totalWidth);
                mGridHeight = (int) (mGridWidth / ratio);
                if (mGridHeight > mSingleImageSize) {
                    mGridHeight = mSingleImageSize;
                    mGridWidth = (int) (mGridHeight * ratio);
                }
            } else {
                mGridWidth = mGridHeight = (totalWidth - mGridSpacing * 2) / 3;
            }
            width = mGridWidth * mColumnCount + mGridSpacing * (mColumnCount - 1) + getPaddingLeft() + getPaddingRight();
            height = mGridHeight * mRowCount + mGridSpacing * (mRowCount - 1) + getPaddingTop() + getPaddingBottom();
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(mGridWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mGridHeight, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i / mColumnCount;
            int column = i % mColumnCount;
            int left = getPaddingLeft() + (mGridWidth + mGridSpacing) * column;
            int top = getPaddingTop() + (mGridHeight + mGridSpacing) * row;
            child.layout(left, top, left + mGridWidth, top + mGridHeight);
        }
    }

    /** Shows a picture's URL in an ImageView. */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }
}
