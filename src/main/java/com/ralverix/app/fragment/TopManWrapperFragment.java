/*
 * Shows one period's ranked people as a horizontal tab strip above a ViewPager2 of per-person
 * pages, with a GapView underline under the selected tab. When the view is created it loads the
 * period list, takes the first period and then loads that period's people; choosing a period in
 * the picker reloads the people. The strip, the pager and the underline share mTopManList, its
 * isSelected flags and gvSelectedPosition: a page change sets the flags and moves the underline,
 * and a tap or a settled scroll on the strip moves the pager. Up to five tabs fit, centred; with
 * more, the strip scrolls and the underline stays in one of the five visible slots.
 */
package com.ralverix.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.activity.TopManSearchActivity;
import com.ralverix.app.adapter.TopManAdapter;
import com.ralverix.app.bean.MePeriodBean;
import com.ralverix.app.bean.PickerBean;
import com.ralverix.app.bean.TopManBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.widget.GapView;
import com.ralverix.app.widget.PickerDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.jaaksi.pickerview.dataset.OptionDataSet;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.picker.OptionPicker;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

public class TopManWrapperFragment extends Fragment implements View.OnClickListener, OptionPicker.OnOptionSelectListener {

    /**
     * Width-to-height ratio of one tab: height is width / ASPECT, so a 100px-wide tab is 110px
     * tall.
     */
    private static final float ASPECT = 100f / 110;
    /**
     * Number of tab slots shown at once. The content width is split into this many tabs, and with
     * more people than this the strip scrolls and iv_next is shown.
     */
    private static final int MAX_NUM = 5;
    @BindView(R.id.cl_wrapper)
    ConstraintLayout clWrapper;
    @BindView(R.id.cl_empty)
    ConstraintLayout clEmptyLayout;
    @BindView(R.id.cl_content)
    ConstraintLayout clContent;

    @BindView(R.id.vp)
    ViewPager2 mVp;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.gv)
    GapView mGapView;
    @BindView(R.id.tv_search)
    ImageView tvSearch;
    @BindView(R.id.iv_ios_close)
    ImageView ivIosClose;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_down)
    ImageView iv_down;
    @BindView(R.id.tv_time1)
    TextView tv_time1;
    @BindView(R.id.iv_down1)
    ImageView iv_down1;

    /**
     * The same list instance is handed to TopManAdapter, so it is always cleared and refilled in
     * place, never replaced.
     */
    private List<TopManBean> mTopManList;
    private TopManAdapter mTopManAdapter;
    /**
     * Width of one tab slot in px, set in preConfig. It is also the underline's gap width and the
     * step the underline moves per slot.
     */
    private int mItemTabWidth;
    private int mLineSize;
    private LinearLayoutManager mLinearLayoutManager;

    private List<TopManFragment> topManFragmentList;
    private FragmentStateAdapter fragmentPagerAdapter;

    /**
     * Slot (0 to 4) within the five visible tabs where the underline sits when there are more than
     * MAX_NUM people; iv_next and the strip's idle handler read it.
     */
    private int gvSelectedPosition;
    /**
     * Pager page at the moment a drag starts; onPageScrolled compares against it to find the
     * direction.
     */
    private int mVpIndex;
    /**
     * Left offset in px that centres fewer than five tabs; added to the underline position while
     * the pager scrolls.
     */
    private int mInitMargin = 0;
    /**
     * True when the page being scrolled differs from mVpIndex, that is, the pager is moving to a
     * lower page. It picks slot 0 or slot 4 when the selected tab is not fully visible.
     */
    private boolean contentScrollToLeft;
    private MePeriodBean mePeriodBean;
    /**
     * Period list cached for the picker; only a picker-requested load fills it.
     */
    private List<MePeriodBean> mePeriodBeans = new ArrayList<>();
    /**
     * The period and people requests; disposed in onDestroy, so no answer reaches the fragment
     * after it is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_man_wrapper, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first because preConfig reads the bound views; preConfig also creates
        // mTopManList and topManFragmentList before any network answer can touch them.
        ButterKnife.bind(this, view);
        preConfig();
        initListener();
        getPeriodData(false);
    }

    private void initListener() {
        tvSearch.setOnClickListener(this);
        ivIosClose.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        iv_down.setOnClickListener(this);
        tv_time1.setOnClickListener(this);
        iv_down1.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_search:
                // Without a period (the list not come yet, or empty) there is none to search in.
                if (mePeriodBean != null) {
                    TopManSearchActivity.start(getContext(), mePeriodBean.periodId);
                }
                break;
            case R.id.iv_ios_close:
            case R.id.iv_close:
                requireActivity().finish();
                break;
            case R.id.iv_down:
            case R.id.tv_time:
            case R.id.tv_time1:
            case R.id.iv_down1:
                // The period list is loaded on the first picker open: loading with true caches it
                // and opens the picker, and later opens reuse the cache without a new request.
                if (mePeriodBeans.isEmpty()) {
                    getPeriodData(true);
                } else {
                    initCustomOptionPicker(mePeriodBeans);
                }
                break;
            case R.id.iv_next:
                //TODO the logic include two parts. One part is change the logic of Rv, the other one is change the gv's start point
                int curPos = mVp.getCurrentItem();
                // At the last slot the strip is scrolled instead of the pager. Once it settles,
                // the idle handler sets the page to first visible tab + slot 4. For example, at
                // page 4 the strip moves from showing 0 to 4 to showing 1 to 5, and the page
                // becomes 1 + 4 = 5. Below slot 4 the pager moves directly and onPageSelected
                // updates the strip.
                int nextPos = curPos + 1;
                if (nextPos < mTopManList.size()) {
                    if (gvSelectedPosition == 4) {
                        //scroll rv to next
                        for (int i = 0; i < mTopManList.size(); i++) {
                            TopManBean topManBean = mTopManList.get(i);
                            topManBean.isSelected = i == nextPos;
                        }
                        mTopManAdapter.notifyDataSetChanged();
                        mRv.smoothScrollToPosition(nextPos);
                    } else {
                        mVp.setCurrentItem(nextPos);
                    }
                } else {
                    Toast.makeText(requireActivity(), "已经是最后一个了", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void preConfig() {
        DisplayMetrics dp = getResources().getDisplayMetrics();
        // Content width is the screen width less 16dp on each side. If 16dp converts to 48px on a
        // 1080px screen, that gives 1080 - 96 = 984, so a tab is 984 / 5 = 196px (integer
        // division).
        int itemWidth = dp.widthPixels - DensityUtil.dip2px(requireContext(), 16.0f) * 2;
        mItemTabWidth = itemWidth / MAX_NUM;
        mLineSize = DensityUtil.dip2px(requireContext(), 2.0f);
        initRv();
        initVp();
        initGapView();
        configTempView();
    }

    private void configTempView() {
        DisplayMetrics dp = getResources().getDisplayMetrics();
        // The empty text's bottom margin is a fixed share of the screen height: a 1624px-tall
        // screen gives 1624 * 230 / 812 = 460px.
        int bottomMargin = (int) (dp.heightPixels * 1.0f * 230 / 812);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvEmpty.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        tvEmpty.setLayoutParams(layoutParams);
    }

    private void initRv() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRv.getLayoutParams();
        // With a 196px tab: 196 / (100/110) = 215.6, truncated to 215px high.
        layoutParams.height = (int) (1.0f * mItemTabWidth / ASPECT);
        layoutParams.width = mItemTabWidth;

        mRv.setLayoutParams(layoutParams);

        mTopManList = new ArrayList<>();
        mTopManAdapter = new TopManAdapter(requireContext(), mTopManList, mItemTabWidth);
        mTopManAdapter.setOnTopManAdapterListener(new TopManAdapter.OnTopManAdapterListener() {
            @Override
            public void onItemClick(int currPosition, TopManBean bean) {
                // A tap only moves the pager; onPageSelected then resets the flags and the
                // underline.
                mVp.setCurrentItem(currPosition);
            }
        });
        mLinearLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        mRv.setLayoutManager(mLinearLayoutManager);
        mRv.setAdapter(mTopManAdapter);
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With more than five people, when the strip comes to rest the pager follows the
                // tab under the underline's slot. If the first visible tab is 3 and the slot is 2,
                // the page becomes 5. With five or fewer the strip cannot scroll, so nothing
                // happens.
                if (mTopManList.size() > MAX_NUM && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = mLinearLayoutManager.findViewByPosition(gvSelectedPosition);
                    int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int finalPosition = firstVisibleItemPosition + gvSelectedPosition;
                    mVp.setCurrentItem(finalPosition);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Snaps the strip item by item, so it comes to rest on whole tabs before the idle handler
        // reads the first visible position.
        new PagerSnapHelper().attachToRecyclerView(mRv);
    }

    private void initGapView() {
        mGapView.setLineSize(mLineSize);
        mGapView.setGapWidth(mItemTabWidth);
        // The underline starts at slot 0 until data arrives and configTopRvAndGapView places it.
        mGapView.setStartGapPoint(0);
    }

    /**
     * Builds one TopManFragment per person, with that person's detail as the "bean" argument, then
     * shows page 0. An empty list returns early and leaves the old pages in place.
     */
    private void setUpViewPager() {
        if (mTopManList.size()<=0) {
            return;
        }
        topManFragmentList.clear();
        for (int i = 0; i < mTopManList.size(); i++) {
            TopManFragment topManFragment = new TopManFragment();
            Bundle bundle=new Bundle();
            bundle.putSerializable("bean", mTopManList.get(i).detail);
            topManFragment.setArguments(bundle);
            topManFragmentList.add(topManFragment);
        }
        fragmentPagerAdapter.notifyDataSetChanged();
        mVp.setCurrentItem(0);
    }

    private void initVp() {
        topManFragmentList = new ArrayList<>();

        // The pages are hosted by the activity's fragment manager and lifecycle, not this
        // fragment's.
        fragmentPagerAdapter = new FragmentStateAdapter(requireActivity()) {

            @Override
            public int getItemCount() {
                return topManFragmentList.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return topManFragmentList.get(position);
            }


            // Ids mix the position with currentChange, which fetchData changes before each load.
            // After a reload every page therefore gets a new id, and the adapter creates fresh
            // fragments instead of keeping the old ones. With currentChange 55 the ids are 55,
            // 110, 165.
            @Override
            public long getItemId(int position) {
                //解决ViewPager2刷新页面
                return (position + 1) * currentChange;
            }
        };
        mVp.setAdapter(fragmentPagerAdapter);
        mVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // With more than five people, only the direction is recorded here and the
                // underline moves in onPageSelected. Otherwise the underline follows the drag:
                // page 1 at offset 0.5 with 196px tabs and no margin starts at 196 + 98 = 294px.
                if (mTopManList.size() > MAX_NUM) {
                    //记录内容的滑动方向
                    if (mVpIndex == position) {
                        contentScrollToLeft = false;
                    } else {
                        contentScrollToLeft = true;
                    }
                } else {
                    int startGapPoint = position * mItemTabWidth + (int) (mItemTabWidth * positionOffset) + mInitMargin;
                    mGapView.setStartGapPoint(startGapPoint);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                //超过5个时, 指示线保持在可见的5个位置内
                if (mTopManList.size() > MAX_NUM) {
                    // Exactly one bean is flagged selected, the current page, and the strip
                    // redraws from those flags.
                    for (int i = 0; i < mTopManList.size(); i++) {
                        TopManBean topManBean = mTopManList.get(i);
                        topManBean.isSelected = i == position;
                    }
                    mTopManAdapter.notifyDataSetChanged();
                    // Brings the selected tab into view. The strip takes the scroll only at its
                    // next layout, so the slot is worked out after that layout, from the tabs it
                    // then shows.
                    mRv.scrollToPosition(position);
                    mRv.post(new Runnable() {
                        @Override
                        public void run() {
                            int findFirstCompletelyVisibleItemPosition = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                            int findLastCompletelyVisibleItemPosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();

                            // Counts slots from the first fully visible tab up to the selected
                            // one. If tabs 2 to 6 are fully visible and tab 4 is selected, the
                            // slot is 2.
                            int gvSelectedPosition = 0;
                            boolean hasSelected = false;
                            for (int i = findFirstCompletelyVisibleItemPosition; i <= findLastCompletelyVisibleItemPosition; i++) {
                                TopManBean topManBean = mTopManList.get(i);
                                if (topManBean.isSelected) {
                                    hasSelected = true;
                                    break;
                                } else {
                                    gvSelectedPosition++;
                                }
                            }
                            // When the selected tab is not fully visible, the underline goes to
                            // the left edge (slot 0) when moving to a lower page and to the right
                            // edge (slot 4) otherwise.
                            if (hasSelected) {
                                TopManWrapperFragment.this.gvSelectedPosition = gvSelectedPosition;
                            } else {
                                if (contentScrollToLeft) {
                                    TopManWrapperFragment.this.gvSelectedPosition = 0;
                                } else {
                                    TopManWrapperFragment.this.gvSelectedPosition = 4;
                                }
                            }

                            // Keeps the slot within the five visible positions.
                            if (TopManWrapperFragment.this.gvSelectedPosition > 4) {
                                TopManWrapperFragment.this.gvSelectedPosition = 4;
                            }
                            // No mInitMargin is added here, because with more than five tabs
                            // configTopRvAndGapView sets it to 0.
                            mGapView.setStartGapPoint(TopManWrapperFragment.this.gvSelectedPosition * mItemTabWidth);
                        }
                    });
                } else {
                    // With five or fewer tabs only the flags change here; onPageScrolled has
                    // already placed the underline.
                    for (int i = 0; i < mTopManList.size(); i++) {
                        TopManBean topManBean = mTopManList.get(i);
                        topManBean.isSelected = i == position;
                    }
                    mTopManAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    // Records the page at drag start so onPageScrolled can tell the direction.
                    mVpIndex = mVp.getCurrentItem();
                }
            }
        });
        // Keeps up to ten pages on each side of the current one alive.
        mVp.setOffscreenPageLimit(10);
    }

    /**
     * Sizes the strip to min(count, 5) tabs and places the underline. It reads mTopManList, so it
     * must run after the list is refilled.
     */
    private void configTopRvAndGapView() {
        int visibleItemNum = mTopManList.size();
        if (visibleItemNum > MAX_NUM) {
            ivNext.setVisibility(View.VISIBLE);
            visibleItemNum = MAX_NUM;
        } else {
            ivNext.setVisibility(View.GONE);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRv.getLayoutParams();
        layoutParams.width = visibleItemNum * mItemTabWidth;
        mRv.setLayoutParams(layoutParams);

        if (mTopManList.size() > 0) {
            if (visibleItemNum < MAX_NUM) {
                //需要居中
                DisplayMetrics dp = getResources().getDisplayMetrics();
                // Centring: with 3 people, a 984px content width and 196px tabs, restWidth = 984 -
                // 588 = 396 and the margin is 198px.
                int restWidth = dp.widthPixels - DensityUtil.dip2px(requireContext(), 16.0f) * 2 - visibleItemNum * mItemTabWidth;
                float sideGap = 1.0f * restWidth / 2;
                mInitMargin = (int) sideGap;
                // The margin is never allowed below zero.
                if (mInitMargin < 0) {
                    mInitMargin = 0;
                }
                mGapView.setStartGapPoint(mInitMargin);
            } else {
                //不需要居中, 直接滑动vp就好
                mInitMargin = 0;
                mGapView.setStartGapPoint(0);
            }
            mGapView.setVisibility(View.VISIBLE);
        } else {
            mGapView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Switches between the empty layout and the content layout along with the matching background;
     * str goes into tvEmpty in both cases, so "" clears it.
     */
    private void showEmptyFragment(boolean showEmpty, String str) {
        tvEmpty.setText(str);
        if (showEmpty) {
            clWrapper.setBackgroundResource(R.mipmap.ic_z_top_man_empty_bg);
            clEmptyLayout.setVisibility(View.VISIBLE);
            clContent.setVisibility(View.GONE);
        } else {
            clWrapper.setBackgroundResource(R.mipmap.ic_z_top_man_bg);
            clEmptyLayout.setVisibility(View.GONE);
            clContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts at 10, and each load adds 1 and then multiplies by 5 (10, 55, 280, 1405), so page ids
     * differ from one load to the next.
     */
    private long currentChange =10;
    /**
     * Loads the people of mePeriodBean; does nothing while no period is chosen.
     */
    private void fetchData() {
        if (mePeriodBean == null) {
            return;
        }
        currentChange++;
        currentChange = currentChange*5;
        DefaultSubscriber<List<TopManBean>> subscriber = HttpMethods.getInstance().getApiServer().requestMePersonageHome(mePeriodBean.periodId)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<List<TopManBean>>((AppCompatActivity) requireActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed load shows the error's message in the empty layout.
                        showEmptyFragment(true, throwable.getMessage());
                    }

                    @Override
                    public void onNext(List<TopManBean> topManBeanList) {
                        if (topManBeanList != null && topManBeanList.size() > 0) {
                            showEmptyFragment(false, "");
                            // The first person is marked selected to match page 0. The strip is
                            // then sized from the new count before the pages are rebuilt.
                            mTopManList.clear();
                            mTopManList.addAll(topManBeanList);
                            mTopManList.get(0).isSelected = true;
                            mTopManAdapter.notifyDataSetChanged();
                            configTopRvAndGapView();
                            setUpViewPager();
                        } else {
                            // A null or empty result shows the empty layout with a fixed prompt.
                            showEmptyFragment(true, "活动报名中，快来参与吧~");
                        }
                    }
                });
        disposables.add(subscriber);
    }

    /**
     * With false, the first period becomes current, both labels show its alias, the search icon
     * appears and its people are loaded. With true, the list is only cached and the picker opened,
     * and the current period is unchanged. An empty list shows a toast and changes nothing; an
     * error hides the search icon.
     */
    private void getPeriodData(boolean isShowCustomPicker) {
        DefaultSubscriber<List<MePeriodBean>> subscriber = HttpMethods.getInstance().getApiServer().requestMePeriodList("personage")
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<List<MePeriodBean>>((AppCompatActivity) requireActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        tvSearch.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(List<MePeriodBean> mePeriodBeanList) {
                        if (mePeriodBeanList == null || mePeriodBeanList.isEmpty()) {
                            Toast.makeText(requireContext(), "暂未获取到期数数据", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (isShowCustomPicker) {
                            mePeriodBeans.clear();
                            mePeriodBeans.addAll(mePeriodBeanList);
                            initCustomOptionPicker(mePeriodBeans);
                        } else {
                            mePeriodBean = mePeriodBeanList.get(0);
                            tvSearch.setVisibility(View.VISIBLE);
                            tv_time.setText(mePeriodBean.periodAlias + "期");
                            tv_time1.setText(mePeriodBean.periodAlias + "期");
                            fetchData();
                        }
                    }
                });
        disposables.add(subscriber);
    }

    /**
     * The picker has one column, so only options[0] is read: data holds the period id and name the
     * label, which already ends with the suffix. The chosen period replaces mePeriodBean and its
     * people are reloaded.
     */
    @Override
    public void onOptionSelect(OptionPicker picker, int[] selectedPositions, OptionDataSet[] options) {
        if (options != null && options.length > 0) {
            String data = ((PickerBean) options[0]).data;
            String name = ((PickerBean) options[0]).name;
            tv_time.setText(name);
            tv_time1.setText(name);
            mePeriodBean = new MePeriodBean();
            mePeriodBean.periodId = data;
            mePeriodBean.periodAlias = name;
            tvSearch.setVisibility(View.VISIBLE);
            fetchData();
        }
    }

    /**
     * Each period becomes a PickerBean whose name is the alias plus the suffix and whose data is
     * the id. The single-column picker reports the choice to this fragment's onOptionSelect.
     */
    private void initCustomOptionPicker(List<MePeriodBean> mePeriodBeans) {
        //条件选择器 单项
        List<PickerBean> datas = new ArrayList<>();
        for (int i = 0; i < mePeriodBeans.size(); i++) {
            PickerBean item = new PickerBean();
            item.setName(mePeriodBeans.get(i).periodAlias + "期");
            item.setData(mePeriodBeans.get(i).periodId);
            datas.add(item);
        }
        DefaultCenterDecoration defaultCenterDecoration = new DefaultCenterDecoration(getContext());
        defaultCenterDecoration.setLineColor(Color.parseColor("#FFE6E6E6"));
        PickerDialog pickerDialog = new PickerDialog();
        pickerDialog.setTitle("请选择人物志期数");
        pickerDialog.setTitleBarBgColor(Color.parseColor("#5B3AE1"));
        OptionPicker change = new OptionPicker.Builder(getContext(), 1, this).dialog(pickerDialog)
                .setInterceptor(new BasePicker.Interceptor() {
                    @Override
                    public void intercept(PickerView pickerView, LinearLayout.LayoutParams params) {
                        pickerView.setColor(Color.parseColor("#FF1A1A1A"), Color.parseColor("#FFAAAAAA"));
                        pickerView.setCenterDecoration(defaultCenterDecoration);
                    }
                }).create();
        change.setData(datas);
        change.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause under the same page name.
        MobclickAgent.onPageStart("人物志上榜");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("人物志上榜");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }
}
