/*
 * Hosts a ViewPager with exactly one page, a SourceFragment, inside the layout
 * fragment_resource_wrapper. The pager gets its adapter in onViewCreated, after the bound views
 * exist.
 */
package com.ralverix.app.reversion;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.fragment.SourceFragment;

public class ResourceWrapperFragment extends BaseReversionFragment {
    @BindView(R.id.vp)
    ViewPager vp;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resource_wrapper;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager ties the page's lifecycle to this fragment, and with
        // resume-only-current behaviour the single page is the one resumed.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return new SourceFragment();
            }

            @Override
            public int getCount() {
                return 1;
            }
        };

        vp.setAdapter(pagerAdapter);
    }
}
