// Stand-in for EasyFloat (com.lzf.easyfloat), a library no registry here serves: a float view
// inflated from a layout and added over the activity's decor view at a gravity + offset,
// draggable (it settles at the nearer side), found again by its tag to hide, show or dismiss.
package com.lzf.easyfloat;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class EasyFloat {
    private static final String DEFAULT_TAG = "default";
    private static final Map<String, WeakReference<View>> FLOATS = new HashMap<>();

    private EasyFloat() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    private static View find(String tag) {
        WeakReference<View> ref = FLOATS.get(tag == null ? DEFAULT_TAG : tag);
        View view = ref == null ? null : ref.get();
        return view != null && view.getParent() != null ? view : null;
    }

    public static void dismiss(String tag) {
        View view = find(tag);
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FLOATS.remove(tag == null ? DEFAULT_TAG : tag);
    }

    public static void show(String tag) {
        View view = find(tag);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(String tag) {
        View view = find(tag);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the activities a float is filtered out of. Floats here live in one activity's window
     * (ShowPattern.CURRENT_ACTIVITY), so none is ever filtered and there is nothing to clear.
     */
    public static void clearFilters(String tag) {
    }

    public static final class Builder {
        private final Activity activity;
        private int layoutId;
        private String tag = DEFAULT_TAG;
        private boolean dragEnable = true;
        private SidePattern sidePattern;
        private int gravity = android.view.Gravity.TOP | android.view.Gravity.START;
        private int offsetX;
        private int offsetY;
        private OnFloatCallbacks callbacks;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag == null ? DEFAULT_TAG : tag;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        /**
         * The pattern is ignored here, so the float always goes on this activity's decor view. In
         * EasyFloat, the other patterns show the float in a system window that outlives the
         * activity, and that needs the overlay permission.
         */
        public Builder setShowPattern(ShowPattern showPattern) {
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        /**
         * Only createdResult is ever called here. EasyFloat also reports show, hide, dismiss and
         * drag events to its callbacks.
         */
        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public void show() {
            String error = null;
            if (layoutId == 0) {
                error = "No layout exception. You need to set up the layout file.";
            } else if (find(tag) != null) {
                error = "Tag exception. You need to set different EasyFloat tag.";
            } else if (activity.isFinishing()) {
                error = "Activity is finishing.";
            }
            if (error != null) {
                if (callbacks != null) {
                    callbacks.createdResult(false, error, null);
                }
                return;
            }
            FloatLayout floatView = new FloatLayout(activity, dragEnable, sidePattern == SidePattern.RESULT_HORIZONTAL);
            LayoutInflater.from(activity).inflate(layoutId, floatView, true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
            floatView.setTranslationX(offsetX);
            floatView.setTranslationY(offsetY);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(floatView, params);
            FLOATS.put(tag, new WeakReference<>(floatView));
            if (callbacks != null) {
                callbacks.createdResult(true, null, floatView);
            }
        }
    }

    /** Takes over the touch once it moves past the touch slop, and drags itself. */
    private static final class FloatLayout extends FrameLayout {
        private final boolean dragEnable;
        private final boolean settleToSide;
        private final int touchSlop;
        private float downX;
        private float downY;
        private float startTx;
        private float startTy;
        private boolean dragging;

        FloatLayout(Context context, boolean dragEnable, boolean settleToSide) {
            super(context);
            this.dragEnable = dragEnable;
            this.settleToSide = settleToSide;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!dragEnable) {
                return false;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getRawX();
                downY = ev.getRawY();
                startTx = getTranslationX();
                startTy = getTranslationY();
                dragging = false;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                dragging = Math.hypot(ev.getRawX() - downX, ev.getRawY() - downY) > touchSlop;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!dragEnable) {
                return super.onTouchEvent(ev);
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    onInterceptTouchEvent(ev);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    setTranslationX(startTx + ev.getRawX() - downX);
                    setTranslationY(startTy + ev.getRawY() - downY);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (settleToSide && getParent() instanceof View) {
                        int parentWidth = ((View) getParent()).getWidth();
                        float left = getLeft() + getTranslationX();
                        float target = left + getWidth() / 2f < parentWidth / 2f ? 0 : parentWidth - getWidth();
                        animate().translationX(target - getLeft()).setDuration(200).start();
                    }
                    return true;
                default:
                    return true;
            }
        }
    }
}
