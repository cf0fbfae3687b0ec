// Stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview), a library no registry here serves:
// a horizontal RecyclerView that centres one item at a time (it snaps to the item nearest the centre),
// tells its OnItemChangedListeners which item is current and lets an item transformer change items by
// their distance from the centre.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    private final LinearLayoutManager mLayoutManager;
    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private final List<OnItemChangedListener> mOnItemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer mItemTransformer;
    private int mCurrentItem = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scrolling is always horizontal here, while the library's DiscreteScrollView can also
        // scroll vertically through setOrientation.
        mLayoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
        setClipToPadding(false);
        mSnapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    View snap = mSnapHelper.findSnapView(mLayoutManager);
                    if (snap != null) {
                        setCurrent(getChildAdapterPosition(snap));
                    }
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mCurrentItem = NO_POSITION;
        super.setAdapter(adapter);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        mItemTransformer = transformer;
        applyItemTransformation();
    }

    /** Keeps this many items beyond the visible ones laid out. */
    public void setOffscreenItems(int items) {
        // Only sets RecyclerView's cache of detached item views, so no extra items are laid out.
        // The library's setOffscreenItems has its layout manager lay out that many extra items on
        // each side.
        setItemViewCacheSize(items);
    }

    public int getCurrentItem() {
        return mCurrentItem == NO_POSITION ? 0 : mCurrentItem;
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        mOnItemChangedListeners.add(listener);
    }

    /** Jumps to the item (centred) and makes it current. */
    @Override
    public void scrollToPosition(int position) {
        mLayoutManager.scrollToPositionWithOffset(position, 0);
        post(new Runnable() {
            int tries;

            @Override
            public void run() {
                // Once laid out at the new position, the item is current.
                if (findViewHolderForAdapterPosition(position) == null && isLayoutRequested() && tries++ < 5) {
                    post(this);
                } else {
                    setCurrent(position);
                }
            }
        });
    }

    /** Scrolls smoothly until the item is centred; it is then current. */
    @Override
    public void smoothScrollToPosition(int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(position);
        mLayoutManager.startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        if (first != null) {
            // Side padding lets the first and last items reach the centre.
            int pad = Math.max(0, (getWidth() - first.getWidth()) / 2);
            if (getPaddingLeft() != pad || getPaddingRight() != pad) {
                setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
                post(this::requestLayout);
            }
            if (mCurrentItem == NO_POSITION) {
                int position = getChildAdapterPosition(first);
                post(() -> {
                    if (mCurrentItem == NO_POSITION) {
                        setCurrent(position);
                    }
                });
            }
        }
        applyItemTransformation();
    }

    @SuppressWarnings("unchecked")
    private void setCurrent(int position) {
        if (position == NO_POSITION || position == mCurrentItem) {
            return;
        }
        mCurrentItem = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        for (OnItemChangedListener listener : new ArrayList<>(mOnItemChangedListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    private void applyItemTransformation() {
        if (mItemTransformer == null) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            float position = child.getWidth() == 0 ? 0 : (childCenter - center) / child.getWidth();
            mItemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }
}
