/*
 * Shows a study section as a row of icon-and-label tabs above a pager of child fragments: seven
 * tabs when AppStoreUtils.showTj() returns true, three otherwise. onViewCreated builds the tab row
 * first and then the pager. Tabs and pages are matched only by position, so the label, icon and
 * fragment lists must keep the same order and length. Tapping a tab moves the pager and logs an
 * analytics event, while pager callbacks are forwarded to the indicator so it restyles the tabs.
 * On resume it asks its parent to show the study and search controls.
 */
package com.ralverix.app.reversion.school;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.reversion.BaseReversionFragment;
import com.ralverix.app.reversion.school.study.GszdFragment;
import com.ralverix.app.reversion.school.study.JxzmFragment;
import com.ralverix.app.reversion.school.study.LsjqFragment;
import com.ralverix.app.reversion.school.study.ShzsFragment;
import com.ralverix.app.reversion.school.study.TdglFragment;
import com.ralverix.app.reversion.school.study.TjFragment;
import com.ralverix.app.reversion.school.study.XfylFragment;
import com.ralverix.app.reversion.utils.UMManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class StudyFragment extends BaseReversionFragment implements View.OnClickListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    /**
     * Default labels and icons, which initViews always replaces before the navigator reads them.
     * Both arrays must stay equal in length because getTitleView indexes both with the same
     * position.
     */
    private String[] mDataList = {"首页", "公司制度", "零售技巧", "团队管理", "吸粉引流", "经销招募", "售后知识"};
    private int[] mImgList = {R.mipmap.ic_study_recommend, R.mipmap.ic_study_companysystem, R.mipmap.ic_study_retailskills,
                                R.mipmap.ic_study_teammanagement, R.mipmap.ic_study_powdersuctiondrainage,
                                R.mipmap.ic_study_distributionrecruitment, R.mipmap.ic_study_aftersalesknowledge};

    private List<BaseReversionFragment> fragmentList;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews and initVp each call AppStoreUtils.showTj() on their own, so the tab row and
        // the page list line up only if it gives the same answer both times.
        initViews();
        initVp();
    }

    private void initViews() {
        // With showTj false, the labels and icons are those at positions 1, 3 and 6 of the full
        // lists, matching the three fragments initVp adds in that case.
        if (!AppStoreUtils.showTj()) {
            mDataList = new String[]{"公司制度", "团队管理", "售后知识"};
            mImgList = new int[]{R.mipmap.ic_study_companysystem, R.mipmap.ic_study_teammanagement,
                    R.mipmap.ic_study_aftersalesknowledge};
        } else {
            mDataList = new String[]{"首页", "公司制度", "零售技巧", "团队管理", "吸粉引流", "经销招募", "售后知识"};
            mImgList = new int[] {R.mipmap.ic_study_recommend, R.mipmap.ic_study_companysystem, R.mipmap.ic_study_retailskills,
                    R.mipmap.ic_study_teammanagement, R.mipmap.ic_study_powdersuctiondrainage,
                    R.mipmap.ic_study_distributionrecruitment, R.mipmap.ic_study_aftersalesknowledge};
        }
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The null check never triggers in practice, because mDataList is assigned before
                // the navigator asks, so this returns 7 or 3.
                return mDataList == null ? 0 : mDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // A fresh title view is inflated from layout_study_top_tab for each position. The
                // layout must contain ivTab, tvTab and vTab, or a lookup returns null and the
                // setter after it throws.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getActivity());
                commonPagerTitleView.setContentView(R.layout.layout_study_top_tab);
                ImageView ivTab = commonPagerTitleView.findViewById(R.id.ivTab);
                TextView tvTab = commonPagerTitleView.findViewById(R.id.tvTab);
                View vTab = commonPagerTitleView.findViewById(R.id.vTab);
                ivTab.setBackgroundResource(mImgList[index]);
                tvTab.setText(mDataList[index]);
                // Selection styling lives here rather than in an indicator. The selected tab gets
                // dark bold text and a visible vTab marker; the others get grey normal text with
                // the marker hidden but still taking space.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        tvTab.setTextColor(getResources().getColor(R.color.color_1A1A1A));
                        vTab.setVisibility(View.VISIBLE);
                        tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTab.setTextColor(getResources().getColor(R.color.color_999999));
                        tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        vTab.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setCurrentItem drives the pager, whose listener in initVp feeds the
                        // change back to the indicator, which then fires onSelected and
                        // onDeselected above.
                        viewPager.setCurrentItem(index);
                        // The analytics event id depends on tab position alone; for example,
                        // tapping the second tab sends "22" in either tab layout.
                        switch (index) {
                            case 0:
                                UMManager.onEvent(getActivity(), "4");
                                break;
                            case 1:
                                UMManager.onEvent(getActivity(), "22");
                                break;
                            case 2:
                                UMManager.onEvent(getActivity(), "27");
                                break;
                            case 3:
                                UMManager.onEvent(getActivity(), "32");
                                break;
                            case 4:
                                UMManager.onEvent(getActivity(), "37");
                                break;
                            case 5:
                                UMManager.onEvent(getActivity(), "42");
                                break;
                            case 6:
                                UMManager.onEvent(getActivity(), "47");
                                break;
                        }
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no sliding indicator is drawn under the tabs; the vTab view
                // inside each title marks the selected tab instead.
                return null;
            }
        });
        // With three or fewer tabs, adjust mode spreads the titles evenly across the full width
        // instead of laying them out in a scrolling row.
        if (mDataList.length <= 3) {
            commonNavigator.setAdjustMode(true);
        }
        magicIndicator.setNavigator(commonNavigator);
    }

    private void initVp() {
        fragmentList = new ArrayList<>();
        if (AppStoreUtils.showTj()) {
            fragmentList.add(new TjFragment());
            fragmentList.add(new GszdFragment());
            fragmentList.add(new LsjqFragment());
            fragmentList.add(new TdglFragment());
            fragmentList.add(new XfylFragment());
            fragmentList.add(new JxzmFragment());
            fragmentList.add(new ShzsFragment());
        } else {
            fragmentList.add(new GszdFragment());
            fragmentList.add(new TdglFragment());
            fragmentList.add(new ShzsFragment());
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed and the
        // others stop at started. Each page's onResume therefore runs when that page becomes
        // current.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance for the position. The adapter reuses fragments
                // already added under the child manager rather than calling getItem again.
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        // Forwards every pager callback unchanged, so a swipe moves the tab row and triggers the
        // same selection styling as a tap.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study;
    }

    /**
     * The parent fragment must be a MeSchoolFragment: any other parent fails the cast, and a
     * missing parent throws. This runs on every resume, so the parent's study and search controls
     * reappear whenever this section comes back into view.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MeSchoolFragment) getParentFragment()).isShowStudy(true);
        ((MeSchoolFragment) getParentFragment()).isShowSearch(true);
    }
}
