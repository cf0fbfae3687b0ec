/*
 * Drives an endlessly looping banner: getCount reports Integer.MAX_VALUE and every position is
 * reduced modulo the view list size, so a small fixed set of views serves all pages. While the
 * pager scrolls, padding is interpolated on the current page and its two wrap-around neighbours,
 * so the page settling in the centre grows and its neighbours shrink. Selection then fixes the
 * neighbours at full padding and reports the real list index. Clicks on a page also report its
 * list index.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class MainFrBannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{

    private Context mContext;
    private List<View> mViewList;
    private onPageSelectedListener onPageSelectedListener;

    private OnItemClickListener mListener;
    private static final String TAG = "VClassBannerAdapter";
    private int mPaddingWidth;
    private int mPaddingHeight;

    public MainFrBannerAdapter(List<View> viewList, Context context){
        this.mViewList = viewList;
        this.mContext = context;

        // Full padding is 7 dp horizontally and 5 dp vertically, stored in pixels; at density 2
        // these are 14 and 10.
        mPaddingWidth = dp2px(7);
        mPaddingHeight = dp2px(5);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An empty view list makes this modulo throw ArithmeticException, as it does in every
        // method here that reduces a position.
        position %= mViewList.size();
        // At density 2 with offset 0.25, the current page gets 3 by 2 px (14*0.25 and 10*0.25,
        // truncated). Its neighbours get 10 by 7 px from the complementary 0.75.
        int pd_height = (int) (mPaddingHeight * positionOffset);
        int pd_widht = (int) (mPaddingWidth * positionOffset);
        mViewList.get(position).setPadding(pd_widht,pd_height,pd_widht,pd_height);

        positionOffset = 1 - positionOffset;
        pd_widht = (int) (mPaddingWidth * positionOffset);
        pd_height = (int) (mPaddingHeight * positionOffset);

        setOthersPadding(position,pd_widht,pd_height);
    }

    @Override
    public void onPageSelected(int position) {
        position %= mViewList.size();

        // Only the selected page's neighbours are set to full padding; the selected page keeps
        // whatever padding the last scroll gave it.
        setOthersPadding(position,mPaddingWidth,mPaddingHeight);

        if (onPageSelectedListener != null){
            position %= mViewList.size();
            onPageSelectedListener.onPagePosition(position);

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getCount() {
        // An effectively unbounded count means the pager never reaches an end, so every position
        // must be mapped back through the modulo.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final int index = position % mViewList.size();
        View pagerView = mViewList.get(index);
        ViewParent parent = pagerView.getParent();

        // Views are reused across positions, so this view may still be attached from an earlier
        // page and must be detached first, since a view can have only one parent. The cast assumes
        // that parent is a ViewPager.
        if (parent != null) {
            ViewPager viewPager = (ViewPager) parent;
            viewPager.removeView(pagerView);
        }

        container.addView(pagerView);
        // The listener is set again on each instantiation so it reports the reduced list index,
        // not the raw pager position.
        pagerView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(index);
            }
        });

        return pagerView;
    }

    /**
     * Nothing is removed here; views stay attached until instantiateItem detaches them for reuse.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }


    private void setOthersPadding(int position, int pd_widht, int pd_height){
        // Neighbours wrap around: at the last index the next neighbour is index 0, and at index 0
        // the previous one is the last index. With a single view, both updates hit that same view.
        if (position < mViewList.size() - 1){
            mViewList.get(position +1).setPadding(pd_widht,pd_height,pd_widht,pd_height);
        }else {
            mViewList.get(0).setPadding(pd_widht,pd_height,pd_widht,pd_height);
        }

        if (position >= 1){
            mViewList.get(position -1).setPadding(pd_widht,pd_height,pd_widht,pd_height);
        }else {
            mViewList.get(mViewList.size() - 1).setPadding(pd_widht,pd_height,pd_widht,pd_height);
        }
    }


    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    /**
     * item点击事件接口
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setOnPageSelectedListener(onPageSelectedListener listener){
        this.onPageSelectedListener = listener;
    }


    public interface onPageSelectedListener{
        void onPagePosition(int position);
    }
}
