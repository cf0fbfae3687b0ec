/*
 * Endless banner pager that reuses a fixed list of views: getCount reports Integer.MAX_VALUE, and
 * every incoming position is reduced modulo the list size to pick a view. The same object also
 * acts as the page-change listener. While scrolling, it shrinks the pages next to the current one
 * with padding, and when a page is selected it updates a separate list of indicator views. Clicks
 * on a banner report that banner's index within the view list to the registered
 * OnItemClickListener.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralverix.app.lib.utils.AppUtils;

import java.util.List;

public class VClassBannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private static final String TAG = "VClassBannerAdapter";
    private List<View> mViewList;
    private Context mContext;

    private int mPaddingWidth;
    private int mPaddingHeight;
    private OnItemClickListener mListener;
    private List<View> mIndicatorList;


    public VClassBannerAdapter(List<View> viewList, Context context) {
        mViewList = viewList;
        mContext = context;
        mPaddingWidth = dp2px(7);
        mPaddingHeight = dp2px(5);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the banner view itself as the page key, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view frees it to be added again when the same list index comes back at
        // another pager position.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the virtual position to a list index; with three views, pager position 7 uses index
        // 1.
        position %= mViewList.size();
        View bannerView = mViewList.get(position);
        container.addView(bannerView);
        final int finalPosition = position;
        bannerView.setOnClickListener(v -> {
            Log.d(TAG, "view position：" + finalPosition);
            mListener.onClick(finalPosition);
        });
        return bannerView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        position %= mViewList.size();
        // 缩放左边所在的item
        int paddingY = (int) (mPaddingHeight * positionOffset);
        int paddingX = (int) (mPaddingWidth * positionOffset);
        mViewList.get(position).setPadding(paddingX, paddingY, paddingX, paddingY);

        // Neighbours shrink in the opposite direction; for example, with mPaddingWidth at 14 px
        // and an offset of 0.25, the left page gets 3 px of sideways padding and its neighbours
        // get 10 px.
        float offset = 1 - positionOffset;
        int paddingYOffset = (int) (offset * mPaddingHeight);
        int paddingXOffset = (int) (offset * mPaddingWidth);
        setOthersPadding(position, paddingXOffset, paddingYOffset);
    }

    @Override
    public void onPageSelected(int position) {
        position %= mViewList.size();
        // Once a page is settled, its neighbours get the full padding, while the selected page
        // keeps the padding that onPageScrolled last gave it.
        setOthersPadding(position, mPaddingWidth, mPaddingHeight);
        updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置两边所在的item
     *
     * @param position the position of the current view.
     */
    private void setOthersPadding(int position, int paddingX, int paddingY) {
        // The next and previous indices wrap around the ends of the list, matching the endless
        // paging.
        if (position < mViewList.size() - 1) {
            mViewList.get(position + 1).setPadding(paddingX, paddingY, paddingX, paddingY);
        } else {
            mViewList.get(0).setPadding(paddingX, paddingY, paddingX, paddingY);
        }
        if (position >= 1) {
            mViewList.get(position - 1).setPadding(paddingX, paddingY, paddingX, paddingY);
        } else {
            mViewList.get(mViewList.size() - 1).setPadding(paddingX, paddingY, paddingX, paddingY);

        }
    }

    public void setIndicatorList(List<View> list) {
        mIndicatorList = list;
    }

    private void updateIndicator(int selectPosition) {
        if (mIndicatorList != null && mIndicatorList.size() > 0) {
            int position = 0;
            for (View view : mIndicatorList) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                // The indicator index is compared with the list index after the modulo; the
                // selected indicator is given the width AppUtils.dp2px returns for 15 and the
                // others the width for 8.
                if (position == selectPosition) {
                    view.setSelected(true);
                    params.width = AppUtils.dp2px(mContext.getResources(), 15);
                } else {
                    view.setSelected(false);
                    params.width = AppUtils.dp2px(mContext.getResources(), 8);
                }
                view.setLayoutParams(params);
                position++;
            }
        }
    }

    private int dp2px(int dp) {// 根据手机的分辨率从 dp 的单位转成为 px
        // Converts using the display metrics and truncates; at density 2.0, the constructor's 7
        // and 5 become 14 and 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    /**
     * 设置 item 监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * item 监听器接口
     */
    interface OnItemClickListener {
        void onClick(int position);
    }
}
