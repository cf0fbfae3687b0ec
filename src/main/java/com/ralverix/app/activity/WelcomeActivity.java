/*
 * Shows a guide of five full-screen images in a pager with an indicator, and ends at the login
 * screen. firstLogin is stored as false as soon as the screen is created. The skip text leaves at
 * once. Otherwise the scroll-state listener leaves when the user drags on the last page and the
 * pager goes idle without settling. curIndex and isScrolled are the state shared between the pager
 * callbacks.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.lib.utils.SpUtil;

import java.util.Objects;

public class WelcomeActivity extends BaseActivity {
    public static final String TAG = "WelcomeActivity";
    /**
     * Updated on every page selection.
     */
    int curIndex;
    /**
     * Cleared by a drag and set by a settle or by any idle with a pager present. At idle it tells
     * a drag that moved nowhere apart from a swipe between pages.
     */
    boolean isScrolled;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.photo_view_indicator)
    ViewPagerIndicator photoViewIndicator;

    @BindView(R.id.skip)
    TextView skip;
    /**
     * The image order is the page order, and getCount returns this length, so adding an image adds
     * a page.
     */
    int[] indexs = new int[]{R.mipmap.page_1, R.mipmap.page_2, R.mipmap.page_3, R.mipmap.page_4, R.mipmap.page_5};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpUtil.putBoolean("firstLogin", false);
        // Skip goes straight to login without forwarding the launch intent, unlike the last-page
        // path below.
        skip.setOnClickListener(view -> {
            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            finish();
        });
        WelcomeAdapter adapter = new WelcomeAdapter(this);
        // Keeps up to three pages on each side alive. From page 0, pages 0 to 3 exist; from page 1
        // onward, all five do.
        mVp.setOffscreenPageLimit(3);
        mVp.setAdapter(adapter);
        photoViewIndicator.setViewPager(mVp);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                curIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int status) {
                switch (status) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // DRAGGING clears the flag and SETTLING sets it, so at idle only a drag
                        // that ended without a settle animation counts.
                        isScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // 当视图在最后一个是,并且是拖动状态，就销毁
                        if (mVp != null && mVp.getAdapter() != null) {
                            // The last index is getCount() - 1, which is 4 for the five images.
                            // Dragging past it ends the guide.
                            if (mVp.getCurrentItem() == Objects.requireNonNull(mVp.getAdapter()).getCount() - 1 && (isScrolled == false)) {
                                // Keeps the launching intent, so a push-opened start can forward
                                // its action and extras to login.
                                Intent intent = getIntent();
                                if (!"receive.push.msg".equals(getIntent().getAction())) {//不是通过推送打开
                                    Intent toLoginIntent = new Intent(WelcomeActivity.this, LoginActivity.class);
                                    startActivity(toLoginIntent);
                                } else {
                                    // setClass reuses the push intent, keeping its action and
                                    // extras, but aims it at LoginActivity.
                                    intent.setClass(WelcomeActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                                finish();
                            }
                            // Set after the check, so a later idle with no fresh drag in between
                            // cannot end the guide.
                            isScrolled = true;
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    public class WelcomeAdapter extends PagerAdapter {
        private Context mContext;

        public WelcomeAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return indexs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its own ImageView, because instantiateItem returns the view
            // itself.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added for this position.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = new ImageView(WelcomeActivity.this);
            Glide.with(mContext)
                    .load(indexs[position])
                    .skipMemoryCache(true)//禁用内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)//磁盘只缓存解码后的资源
                    .into((ImageView) view);
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
            // The view is added to the container before it is returned, as PagerAdapter requires.
            container.addView(view);
            return view;
        }


    }
}
