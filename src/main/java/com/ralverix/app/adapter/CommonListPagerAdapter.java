/*
 * Feeds a ViewPager with fragments from a caller's list and tab titles from a parallel list with
 * the same positions. Both lists are kept by reference and read on each call.
 */
package com.ralverix.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a list of fragments, titled by the matching entries of titles (for TabLayouts).
 */
public class CommonListPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public CommonListPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list may be null or shorter than the fragment list; for example, three
        // fragments and two titles leave the third tab with a null title.
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
