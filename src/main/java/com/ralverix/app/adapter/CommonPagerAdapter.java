/*
 * Feeds a ViewPager with fragments from a caller's array and tab titles from a parallel array
 * indexed by the same position.
 */
package com.ralverix.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages a fixed array of fragments, titled by the matching entries of titles (for TabLayouts).
 */
public class CommonPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;
    private final String[] titles;

    public CommonPagerAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // A null array gives zero pages.
        return fragments == null ? 0 : fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array may be null or shorter than the fragment array; for example, two
        // fragments and one title give the second tab a null title.
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
