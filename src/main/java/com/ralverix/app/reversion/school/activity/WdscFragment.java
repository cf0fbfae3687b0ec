/*
 * Shows two collection lists in a ViewPager that can be switched by swiping or by tapping two tab
 * labels. Both paths go through setRadio, which restyles the labels and moves the pager. Page 0
 * holds YiDuMineCollectFragment and pairs with tvYd; page 1 holds MEInstitutionsCollectFragment
 * and pairs with tvRwz.
 */
package com.ralverix.app.reversion.school.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.adapter.CommonPagerAdapter;
import com.ralverix.app.fragment.MEInstitutionsCollectFragment;
import com.ralverix.app.fragment.YiDuMineCollectFragment;
import com.ralverix.app.reversion.BaseReversionFragment;
import com.ralverix.app.reversion.school.ActivityFragment;

/**
 * @Description: 我的收藏
 */
public class WdscFragment extends BaseReversionFragment implements View.OnClickListener{
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvYd)
    TextView tvYd;
    @BindView(R.id.tvRwz)
    TextView tvRwz;

    public WdscFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_wdsc;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        tvYd.setOnClickListener(this);
        tvRwz.setOnClickListener(this);
        setRadio(0);
        // The array order must match setRadio: index 0 pairs with tvYd and index 1 with tvRwz.
        // Titles are empty because the labels are separate views.
        CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getChildFragmentManager(),
                new Fragment[]{YiDuMineCollectFragment.newInstance(), MEInstitutionsCollectFragment.newInstance()},
                new String[]{"", ""});
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setRadio(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Position 0 gives tvYd the selected background and dark text and tvRwz the other style; any
     * other value does the reverse. It then sets the pager's current item, which is already that
     * page when the call comes from onPageSelected.
     */
    private void setRadio(int position) {
        if (position == 0) {
            tvYd.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_study_sc_tab_1));
            tvYd.setTextColor(getActivity().getResources().getColor(R.color.color_1A1A1A));
            tvRwz.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_study_sc_tab_2));
            tvRwz.setTextColor(getActivity().getResources().getColor(R.color.color_999999));
        }else{
            tvRwz.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_study_sc_tab_1));
            tvRwz.setTextColor(getActivity().getResources().getColor(R.color.color_1A1A1A));
            tvYd.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_study_sc_tab_2));
            tvYd.setTextColor(getActivity().getResources().getColor(R.color.color_999999));
        }
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        if (v==tvYd) {
            setRadio(0);
        }else if (v == tvRwz) {
            setRadio(1);
        }
    }

    /**
     * On every resume it calls isShowStudy(false) and isShowSearch(false) on the parent, which
     * must be an ActivityFragment or the cast throws.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((ActivityFragment) getParentFragment()).isShowStudy(false);
        ((ActivityFragment) getParentFragment()).isShowSearch(false);
    }
}
