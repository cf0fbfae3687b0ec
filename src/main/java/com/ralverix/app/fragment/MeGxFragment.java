/*
 * Hosts a two-page ViewPager that two tab labels switch between. Page 0 is a GxMomentFragment.
 * Page 1 is a HomePageOfMeFragment or a HomePageOfCollectionFragment, chosen by the gx flag. The
 * isOther, gx and user-id values given to newInstance are read in onViewCreated before initVp,
 * because the page fragments and the choice of second page are built from them. A page-change
 * listener restyles the tabs, the background and the style button. The style button passes taps to
 * the list-style page, which reports grid or list back so the icon matches. onRefresh lets a
 * parent refresh whichever page is showing.
 */
package com.ralverix.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseFragment;
import com.ralverix.app.fragment.me.GxMomentFragment;

public class MeGxFragment extends ZBaseFragment {
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_pyq)
    TextView tv_pyq;
    @BindView(R.id.tv_squre)
    TextView tv_squre;
    @BindView(R.id.cl)
    ConstraintLayout cl;
    @BindView(R.id.iv_change_style)
    ImageView iv_change_style;
    /**
     * Defaults used when no arguments bundle is present: gx mode, viewing another user, empty user
     * id.
     */
    private boolean mIsGx = true;
    private GxMomentFragment gxMomentFragment;
    private HomePageOfMeFragment homePageOfMeFragment;
    private HomePageOfCollectionFragment homePageOfCollectionFragment;
    private boolean mIsOther = true;
    private String mUserId = "";


    /**
     * Packs the three values into the arguments bundle so they come back after the fragment is
     * re-created; onViewCreated reads them under the same keys.
     */
    public static MeGxFragment newInstance(boolean isOther, boolean isGx, String userId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_isOther", isOther);
        bundle.putString("BUNDLE_userId", userId);
        bundle.putBoolean("BUNDLE_IS_gx", isGx);
        MeGxFragment meGxFragment = new MeGxFragment();
        meGxFragment.setArguments(bundle);
        return meGxFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the field defaults stay. With arguments, a missing userId key yields
        // null rather than the empty default.
        if (bundle != null) {
            mIsGx = bundle.getBoolean("BUNDLE_IS_gx");
            mIsOther = bundle.getBoolean("BUNDLE_isOther");
            mUserId = bundle.getString("BUNDLE_userId");
        }
        initVp();
        initListener();
    }

    private void initListener() {
        tv_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp.setCurrentItem(0);
            }
        });
        tv_squre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp.setCurrentItem(1);
            }
        });
        iv_change_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reference is set only once the adapter has built page 1 in gx mode; in
                // collection mode, or before that page exists, the tap does nothing.
                if (homePageOfMeFragment != null) {
                    homePageOfMeFragment.changeStyle();
                }
            }
        });
    }

    private void initVp() {
        // Built once here, so page 0 gets the same instance each time the adapter asks for it.
        gxMomentFragment = GxMomentFragment.newInstance(mIsOther, mIsGx, mUserId);
        // With this behaviour only the visible page is resumed; the neighbouring page is created
        // but held at started.
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return gxMomentFragment;
                } else {
                    // The second page is created fresh on each getItem call, and the field is
                    // overwritten with the newest instance, which refresh and the style button
                    // then use. The pager calls getItem only when the child fragment manager does
                    // not already hold a fragment for that position.
                    if (mIsGx) {
                        homePageOfMeFragment = HomePageOfMeFragment.newInstance(mIsOther, mUserId);
                        // The page calls back onGrid or onList, and the button icon is set to
                        // match its current layout.
                        homePageOfMeFragment.setOnStyleListener(new HomePageOfMeFragment.OnStyleListener() {
                            @Override
                            public void onGrid() {
                                iv_change_style.setImageResource(R.mipmap.icon_mine_grid);
                            }

                            @Override
                            public void onList() {
                                iv_change_style.setImageResource(R.mipmap.icon_mine_list);
                            }
                        });
                        return homePageOfMeFragment;
                    } else {
                        homePageOfCollectionFragment = HomePageOfCollectionFragment.newInstance(mUserId);
                        return homePageOfCollectionFragment;
                    }
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    iv_change_style.setVisibility(View.GONE);
                    tv_pyq.setBackgroundResource(R.drawable.tab_me_blue);
                    tv_pyq.setTextColor(Color.parseColor("#ffffffff"));
                    tv_squre.setBackgroundResource(0);
                    tv_squre.setTextColor(Color.parseColor("#ff999999"));
                    cl.setBackgroundColor(Color.parseColor("#ffffffff"));
                } else if (position == 1) {
                    if (mIsGx) {
                        // The style button is shown only on page 1 in gx mode; in collection mode
                        // its visibility is left unchanged, and page 0 hides it.
                        iv_change_style.setVisibility(View.VISIBLE);
                    }
                    tv_squre.setBackgroundResource(R.drawable.tab_me_blue);
                    tv_squre.setTextColor(Color.parseColor("#ffffffff"));
                    tv_pyq.setBackgroundResource(0);
                    tv_pyq.setTextColor(Color.parseColor("#ff999999"));
                    cl.setBackgroundColor(Color.parseColor("#fff7f8fb"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Refreshes the visible page: page 0 through gxMomentFragment, page 1 through whichever
     * second-page fragment has been created. The vp check covers calls made while the pager field
     * is not bound.
     */
    public void onRefresh() {
        if (vp == null) {
            return;
        }
        int item = vp.getCurrentItem();
        if (item == 0) {
            if (gxMomentFragment != null) {
                gxMomentFragment.refresh();
            }
        } else {
            if (homePageOfMeFragment != null) {
                homePageOfMeFragment.onRefresh();
            }
            if (homePageOfCollectionFragment != null) {
                homePageOfCollectionFragment.onRefresh();
            }
        }


        if (gxMomentFragment != null) {
            gxMomentFragment.refresh();
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_gx;
    }
}
