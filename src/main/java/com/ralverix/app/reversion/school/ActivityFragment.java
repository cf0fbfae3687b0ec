/*
 * Hosts a ViewPager of child fragments under a row of tab headers, and AppStoreUtils.showComment()
 * decides which layout is built: four tabs with OneRead at pager index 1, or three tabs without
 * it. A header click and a swipe both end in tabTo, which stores the index in mLastTabPosition,
 * moves the pager and restyles the headers through toggleTabUi. onViewCreated must run initViews
 * and initVp before any tab can change, and onResume reapplies the style for the stored index.
 * Nested fragments reach the parent MeSchoolFragment through isShowStudy and isShowSearch.
 */
package com.ralverix.app.reversion.school;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.reversion.BaseReversionFragment;
import com.ralverix.app.reversion.school.activity.RwzFragment;
import com.ralverix.app.reversion.school.activity.WdscFragment;
import com.ralverix.app.reversion.school.activity.WdtgFragment;
import com.ralverix.app.reversion.school.activity.YdFragment;
import com.ralverix.app.reversion.utils.UMManager;

import java.util.ArrayList;
import java.util.List;

public class ActivityFragment extends BaseReversionFragment implements View.OnClickListener {
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Each tab has three views: a clickable container (ll...), a label (tv...) that is recolored
     * and bolded when selected, and an indicator (v...) that is VISIBLE only for the selected tab.
     */
    @BindView(R.id.llOneRead)
    View llOneRead;
    @BindView(R.id.tvOneRead)
    TextView tvOneRead;
    @BindView(R.id.vOneRead)
    View vOneRead;

    @BindView(R.id.llCharacter)
    View llCharacter;
    @BindView(R.id.tvCharacter)
    TextView tvCharacter;
    @BindView(R.id.vCharacter)
    View vCharacter;

    @BindView(R.id.llContribution)
    View llContribution;
    @BindView(R.id.tvContribution)
    TextView tvContribution;
    @BindView(R.id.vContribution)
    View vContribution;

    @BindView(R.id.llSave)
    View llSave;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.vSave)
    View vSave;

    /**
     * Index of the selected pager page. It starts at 0, which matches the first page ViewPager
     * shows, and onResume reads it to restyle the headers.
     */
    private int mLastTabPosition = 0;
    /**
     * Pages in pager order. The contents depend on showComment(), so the same index names a
     * different page in each layout; for example, index 2 is WdtgFragment with four tabs and
     * WdscFragment with three.
     */
    private List<BaseReversionFragment> fragmentList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initVp();
    }

    /**
     * Maps each header to the pager index it owns in the current layout. With showComment() true,
     * llCharacter is 0, llOneRead 1, llContribution 2 and llSave 3. Each click also reports an
     * event id through UMManager, even for the tab that is already selected, where tabTo then
     * changes nothing.
     */
    @Override
    public void onClick(View view) {
        if (AppStoreUtils.showComment()){
            if (view == llOneRead) {
                tabTo(1);
                UMManager.onEvent(getActivity(), "62");
            } else if (view == llCharacter) {
                tabTo(0);
                UMManager.onEvent(getActivity(), "52");
            } else if (view == llContribution) {
                tabTo(2);
                UMManager.onEvent(getActivity(), "71");
            } else if (view == llSave) {
                tabTo(3);
                UMManager.onEvent(getActivity(), "72");
            }
        }else {
            // llOneRead is hidden in this layout, so only these three tabs can be
            // clicked.
            if (view == llCharacter) {
                tabTo(0);
                UMManager.onEvent(getActivity(), "52");
            } else if (view == llContribution) {
                tabTo(1);
                UMManager.onEvent(getActivity(), "71");
            } else if (view == llSave) {
                tabTo(2);
                UMManager.onEvent(getActivity(), "72");
            }
        }
    }

    /**
     * Registers this fragment as click handler for all four headers, including llOneRead even when
     * initVp later sets it to GONE.
     */
    private void initViews() {
        llOneRead.setOnClickListener(this);
        llCharacter.setOnClickListener(this);
        llContribution.setOnClickListener(this);
        llSave.setOnClickListener(this);
    }

    private void initVp() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new RwzFragment());
        // YdFragment is inserted only in the four-tab layout, which shifts WdtgFragment and
        // WdscFragment up by one. onClick and toggleTabUi index the tabs in this same order, and
        // each reads showComment() on its own, so they agree only while it returns the same value.
        if (AppStoreUtils.showComment()){
            fragmentList.add(new YdFragment());
        }
        fragmentList.add(new WdtgFragment());
        fragmentList.add(new WdscFragment());
        // The adapter hands out the prebuilt instances held in fragmentList. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is moved to RESUMED and the
        // other pages stay at most STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabTo(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The OneRead header is shown only in the four-tab layout; llSave is made VISIBLE in both
        // branches.
        if (AppStoreUtils.showComment()){
            llOneRead.setVisibility(View.VISIBLE);
            llSave.setVisibility(View.VISIBLE);
        }else {
            llOneRead.setVisibility(View.GONE);
            llSave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public so that MeSchoolFragment.switchTo can select a tab from outside. Because of the
     * equality guard, an early call for index 0 does nothing, which is why onResume styles the
     * headers itself.
     */
    public void tabTo(int i) {
        if (this.mLastTabPosition == i) {
            return;
        }
        this.mLastTabPosition = i;
        viewPager.setCurrentItem(i);
        toggleTabUi(i);
    }

    @Override
    public void onResume() {
        super.onResume();
        // No tabTo has run on first display, so this call is what first marks tab 0 as selected;
        // later resumes restore the style for the stored index.
        toggleTabUi(mLastTabPosition);
    }

    /**
     * Resets all four headers and highlights one. The selected label gets color_1A1A1A and a bold
     * typeface and its indicator becomes VISIBLE; the others get color_999999, normal type and
     * INVISIBLE indicators. Index 1 means OneRead here but Contribution in the three-tab layout,
     * so that layout is delegated.
     */
    private void toggleTabUi(int i) {
        if (!AppStoreUtils.showComment()){
            toggleTabUiWithoutOneRead(i);
        }else {
            switch (i) {
                case 0:
                    tvOneRead.setTextColor(getResources().getColor(R.color.color_999999));
                    vOneRead.setVisibility(View.INVISIBLE);
                    tvCharacter.setTextColor(getResources().getColor(R.color.color_1A1A1A));
                    vCharacter.setVisibility(View.VISIBLE);
                    tvContribution.setTextColor(getResources().getColor(R.color.color_999999));
                    vContribution.setVisibility(View.INVISIBLE);
                    tvSave.setTextColor(getResources().getColor(R.color.color_999999));
                    vSave.setVisibility(View.INVISIBLE);

                    tvOneRead.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvCharacter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvContribution.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvSave.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 1:
                    tvOneRead.setTextColor(getResources().getColor(R.color.color_1A1A1A));
                    tvOneRead.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    vOneRead.setVisibility(View.VISIBLE);

                    tvCharacter.setTextColor(getResources().getColor(R.color.color_999999));
                    tvCharacter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    vCharacter.setVisibility(View.INVISIBLE);

                    tvContribution.setTextColor(getResources().getColor(R.color.color_999999));
                    tvContribution.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    vContribution.setVisibility(View.INVISIBLE);

                    tvSave.setTextColor(getResources().getColor(R.color.color_999999));
                    tvSave.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    vSave.setVisibility(View.INVISIBLE);

                    break;

                case 2:
                    tvOneRead.setTextColor(getResources().getColor(R.color.color_999999));
                    vOneRead.setVisibility(View.INVISIBLE);
                    tvCharacter.setTextColor(getResources().getColor(R.color.color_999999));
                    vCharacter.setVisibility(View.INVISIBLE);
                    tvContribution.setTextColor(getResources().getColor(R.color.color_1A1A1A));
                    vContribution.setVisibility(View.VISIBLE);
                    tvSave.setTextColor(getResources().getColor(R.color.color_999999));
                    vSave.setVisibility(View.INVISIBLE);

                    tvOneRead.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvCharacter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvContribution.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tvSave.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 3:
                    tvOneRead.setTextColor(getResources().getColor(R.color.color_999999));
                    vOneRead.setVisibility(View.INVISIBLE);
                    tvCharacter.setTextColor(getResources().getColor(R.color.color_999999));
                    vCharacter.setVisibility(View.INVISIBLE);
                    tvContribution.setTextColor(getResources().getColor(R.color.color_999999));
                    vContribution.setVisibility(View.INVISIBLE);
                    tvSave.setTextColor(getResources().getColor(R.color.color_1A1A1A));
                    vSave.setVisibility(View.VISIBLE);


                    tvOneRead.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvCharacter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvContribution.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    tvSave.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                // Indexes outside 0 to 3 leave the headers as they were.
                default:
                    break;
            }
        }

    }

    /**
     * Same styling for the three-tab layout, where 0 is Character, 1 Contribution and 2 Save.
     * OneRead is always styled as unselected, even though its container is GONE. For example,
     * index 2 bolds tvSave and shows vSave.
     */
    private void toggleTabUiWithoutOneRead(int i) {
        switch (i) {
            case 0:
                tvOneRead.setTextColor(getResources().getColor(R.color.color_999999));
                vOneRead.setVisibility(View.INVISIBLE);
                tvCharacter.setTextColor(getResources().getColor(R.color.color_1A1A1A));
                vCharacter.setVisibility(View.VISIBLE);
                tvContribution.setTextColor(getResources().getColor(R.color.color_999999));
                vContribution.setVisibility(View.INVISIBLE);
                tvSave.setTextColor(getResources().getColor(R.color.color_999999));
                vSave.setVisibility(View.INVISIBLE);

                tvOneRead.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvCharacter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvContribution.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvSave.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                tvOneRead.setTextColor(getResources().getColor(R.color.color_999999));
                vOneRead.setVisibility(View.INVISIBLE);
                tvCharacter.setTextColor(getResources().getColor(R.color.color_999999));
                vCharacter.setVisibility(View.INVISIBLE);
                tvContribution.setTextColor(getResources().getColor(R.color.color_1A1A1A));
                vContribution.setVisibility(View.VISIBLE);
                tvSave.setTextColor(getResources().getColor(R.color.color_999999));
                vSave.setVisibility(View.INVISIBLE);

                tvOneRead.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvCharacter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvContribution.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvSave.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 2:
                tvOneRead.setTextColor(getResources().getColor(R.color.color_999999));
                vOneRead.setVisibility(View.INVISIBLE);
                tvCharacter.setTextColor(getResources().getColor(R.color.color_999999));
                vCharacter.setVisibility(View.INVISIBLE);
                tvContribution.setTextColor(getResources().getColor(R.color.color_999999));
                vContribution.setVisibility(View.INVISIBLE);
                tvSave.setTextColor(getResources().getColor(R.color.color_1A1A1A));
                vSave.setVisibility(View.VISIBLE);


                tvOneRead.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvCharacter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvContribution.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvSave.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            default:
                break;
        }
    }

    /**
     * Forwards to the parent fragment. This fragment must be hosted as a child of
     * MeSchoolFragment: the cast fails for any other parent, and a missing parent gives a null
     * reference.
     */
    public void isShowStudy(boolean isShow) {
        ((MeSchoolFragment) getParentFragment()).isShowStudy(isShow);
    }

    /**
     * Same forwarding as isShowStudy, for the search icon.
     */
    public void isShowSearch(boolean isShow) {
        ((MeSchoolFragment) getParentFragment()).isShowSearch(isShow);
    }
}
