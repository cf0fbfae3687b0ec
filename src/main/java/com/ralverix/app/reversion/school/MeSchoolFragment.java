/*
 * Top-level school screen with a two-page ViewPager: StudyFragment at index 0 and ActivityFragment
 * at index 1. The tvStudy and tvActivity titles and swiping both switch pages, and both go through
 * tabTo and toggleTabUi. onViewCreated pushes the content below the status bar, wires clicks,
 * builds the pager and sets the study and search icons by AppStoreUtils.showComment(). For a
 * stored level of "1100" it also asks the server whether to show the tvEnterXrcz entry. The child
 * ActivityFragment calls back into isShowStudy and isShowSearch, and switchTo picks a page and a
 * tab inside ActivityFragment in one call.
 */
package com.ralverix.app.reversion.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.activity.CourseHistoryActivity;
import com.ralverix.app.activity.ReadSearchActivity;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.reversion.BaseReversionFragment;
import com.ralverix.app.reversion.MomentSearchActivity;
import com.ralverix.app.reversion.school.dialog.ShowMsgTwoDialog;
import com.ralverix.app.reversion.school.xrcz.XrczActivity;
import com.ralverix.app.reversion.school.xrcz.XrczSplashActivity;
import com.ralverix.app.reversion.utils.UMManager;
import com.ralverix.app.reversion.widget.FloatTextView;

import java.util.ArrayList;
import java.util.List;

public class MeSchoolFragment extends BaseReversionFragment implements View.OnClickListener {

    @BindView(R.id.llView)
    View llView;
    @BindView(R.id.llTitleView)
    View llTitleView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tvStudy)
    TextView tvStudy;
    @BindView(R.id.tvActivity)
    TextView tvActivity;
    @BindView(R.id.ivStudy)
    View ivStudy;
    @BindView(R.id.ivSearch)
    View ivSearch;
    @BindView(R.id.tvEnterXrcz)
    FloatTextView tvEnterXrcz;


    private int mLastTabPosition = 0;
    private List<BaseReversionFragment> fragmentList;
    /**
     * Both children are created with this fragment and kept in fields, so switchTo can reach
     * activityFragment directly and the pager reuses these same instances.
     */
    private ActivityFragment activityFragment = new ActivityFragment();
    private StudyFragment studyFragment = new StudyFragment();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_school;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // New ConstraintLayout params fill the parent with a top margin equal to the status bar
        // height and replace the params llView had, so the content starts below the status bar.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0, getStatusBarHeight(), 0, 0);
        llView.setLayoutParams(params);
        initViews();
        initVp();
        // When showComment() is true, the history and search icons start hidden; otherwise they
        // start visible.
        if (AppStoreUtils.showComment()) {
            ivSearch.setVisibility(View.GONE);
            ivStudy.setVisibility(View.GONE);
        } else {
            ivSearch.setVisibility(View.VISIBLE);
            ivStudy.setVisibility(View.VISIBLE);
        }

        // The server is asked only when the stored level equals "1100"; in every other case
        // tvEnterXrcz keeps the visibility it had from the layout.
        if (SpUtil.getString("level").equals("1100")) {
            HttpMethods.getInstance().getApiServer()
                    .isShowEnter()
                    .compose(Rxutil.<Integer>handleResult())
                    .compose(Rxutil.<Integer>rxSchedulerHelper())
                    .subscribeWith(new DefaultSubscriber<Integer>(requireContext()) {
                        @Override
                        public void onNext(Integer value) {
                            // A reply of 1 shows the entry; any other value hides it.
                            if (value == 1)
                                tvEnterXrcz.setVisibility(View.VISIBLE);
                            else tvEnterXrcz.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        // tvStudy and tvActivity select pager pages 0 and 1; the two icons open other activities
        // instead of changing pages.
        if (view == tvStudy) {
            tabTo(0);
        } else if (view == tvActivity) {
            tabTo(1);
        } else if (view == ivStudy) {
            startActivity(new Intent(getActivity(), CourseHistoryActivity.class));
            UMManager.onEvent(getActivity(), "5");
        } else if (view == ivSearch) {
            // Search opens a different screen for each page: MomentSearchActivity with argument 0
            // on the study page, ReadSearchActivity on the activity page.
            if (viewPager.getCurrentItem() == 0) {
                MomentSearchActivity.start(getActivity(), 0);
            } else {
                startActivity(new Intent(requireActivity(), ReadSearchActivity.class));
            }
        } else if (view == tvEnterXrcz) {
            // The splash screen opens while the stored has_enter_xrcz flag is false, and
            // XrczActivity opens directly once it is true.
            if (!SpUtil.getBoolean("has_enter_xrcz")) {
                XrczSplashActivity.start(requireActivity());
            } else {
                XrczActivity.start(requireActivity());
            }
        }
    }


    /**
     * Builds a two-button dialog with a fixed prompt. Closing dismisses it, and confirming sends
     * the renewal request.
     */
    private void showRenewDialog() {
        ShowMsgTwoDialog dialog = new ShowMsgTwoDialog(getContext()) {
            @Override
            public String getTip() {
                return "您的学习时长已超过20天。您有机会向上级经销商申请额外的10天学习时长。是否立即申请解锁延长学习时长？";
            }
        };

        dialog.setOnShowMsgDialogListener(new ShowMsgTwoDialog.OnShowMsgDialogListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }

            @Override
            public void onOk() {
                HttpMethods.getInstance().getApiServer()
                        .renewal()
                        .compose(Rxutil.<Void>handleResult())
                        .compose(Rxutil.<Void>rxSchedulerHelper())
                        .subscribeWith(new DefaultSubscriber<Void>(getActivity()) {
                            @Override
                            public void onNext(Void value) {
                                // The dialog is dismissed only on success. On failure,
                                // DefaultSubscriber's own handling runs, then the failure toast,
                                // and the dialog stays open.
                                ToastUtil.showShort("续约成功");
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                ToastUtil.showShort("续约失败");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }

    private void initViews() {
        tvStudy.setOnClickListener(this);
        tvActivity.setOnClickListener(this);
        ivStudy.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        tvEnterXrcz.setClickListener2(this);
    }

    /**
     * This page order fixes the indexes that onClick, toggleTabUi and switchTo use: 0 is
     * StudyFragment and 1 is ActivityFragment.
     */
    private void initVp() {
        fragmentList = new ArrayList<>();
        fragmentList.add(studyFragment);
        fragmentList.add(activityFragment);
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
    }

    /**
     * The stored index changes before setCurrentItem, so a call from onPageSelected for the same
     * index returns at the guard.
     */
    private void tabTo(int i) {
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
        // Styles the titles for the stored index on every resume. This is how tab 0 is first
        // marked, because tabTo(0) returns early at start.
        toggleTabUi(mLastTabPosition);
    }

    /**
     * The selected title gets color_1A1A1A and the bg_me_school_title_check background; the other
     * title gets color_999999 and no background. Any other index changes nothing.
     */
    private void toggleTabUi(int i) {
        switch (i) {
            case 0:
                tvStudy.setTextColor(getResources().getColor(R.color.color_1A1A1A));
                tvStudy.setBackground(getResources().getDrawable(R.drawable.bg_me_school_title_check));

                tvActivity.setTextColor(getResources().getColor(R.color.color_999999));
                tvActivity.setBackground(null);

                break;
            case 1:
                tvActivity.setTextColor(getResources().getColor(R.color.color_1A1A1A));
                tvActivity.setBackground(getResources().getDrawable(R.drawable.bg_me_school_title_check));

                tvStudy.setTextColor(getResources().getColor(R.color.color_999999));
                tvStudy.setBackground(null);
                break;
            default:
                break;
        }
    }

    /**
     * The icon is shown only when both isShow and showComment() are true; every other combination
     * hides it.
     */
    public void isShowStudy(boolean isShow) {
        if (isShow) {
            if (AppStoreUtils.showComment()) {
                ivStudy.setVisibility(View.VISIBLE);
            } else {
                ivStudy.setVisibility(View.GONE);
            }
        } else {
            ivStudy.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as isShowStudy, applied to the search icon.
     */
    public void isShowSearch(boolean isShow) {
        if (isShow) {
            if (AppStoreUtils.showComment()) {
                ivSearch.setVisibility(View.VISIBLE);
            } else {
                ivSearch.setVisibility(View.GONE);
            }
        } else {
            ivSearch.setVisibility(View.GONE);
        }
    }

    /**
     * @param index         page of this fragment's pager
     * @param secondaryTabs tab to select in the activity page
     */
    public void switchTo(int index, int secondaryTabs) {
        // Does nothing until the view has bound viewPager. For example, switchTo(1, 2) shows
        // ActivityFragment and selects its index 2, which is the Contribution tab in the four-tab
        // layout and the Save tab in the three-tab one.
        if (viewPager != null && activityFragment != null) {
            viewPager.setCurrentItem(index);
            activityFragment.tabTo(secondaryTabs);
        }
    }
}
