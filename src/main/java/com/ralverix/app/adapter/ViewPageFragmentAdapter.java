/*
 * Pages through a fixed set of fragments in an endless loop. The pager is told there are
 * Integer.MAX_VALUE pages, and each page position is wrapped onto the real list with modulo.
 */
package com.ralverix.app.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ViewPageFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Filled only by the varargs constructor. It must hold at least one fragment before the pager
     * asks for a page, because position % 0 throws.
     */
    private ArrayList<Fragment> list = new ArrayList<>();


    public ViewPageFragmentAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public ViewPageFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public ViewPageFragmentAdapter(FragmentManager fm, Fragment ...list) {
        super(fm);
        for (Fragment s : list) {
            this.list.add(s);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // Reports a practically endless page count.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The position is wrapped before the superclass call, so FragmentPagerAdapter looks up,
        // tags and requests getItem by the real index. With three fragments, page 7 becomes index
        // 1, so getItem never sees an out-of-range position.
        return super.instantiateItem(container, position % list.size());
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Uses the same wrapped index, so the matching fragment is detached.
        super.destroyItem(container, position % list.size(), object);
    }
}
