/*
 * Shows a law entry's subcategories as swipeable pages, one LawListFragment per child of the
 * LawBean passed in the "bean" intent extra, with a tab strip above them. onCreate reads the bean
 * and finishes if it is absent, wires the back and search buttons, then builds the pager before
 * the indicator, because setupIndicator binds the tab strip to the pager. The search field is
 * shared state: fragments read its trimmed text through getKeyWord whenever they build a request.
 * The search button only asks the visible page to reload from its first page. Analytics page
 * tracking is keyed by the bean's name.
 */
package com.ralverix.app.law;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.law.bean.LawBean;
import com.ralverix.app.law.bean.LawCategoryBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.widget.BoldPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * @Description: 法律列表
 */
public class LawListActivity extends ZBaseActivity implements GetKeyWordInterface {

    /**
     * Set once in onCreate from the "bean" extra; its childList drives the page count, the
     * fragment list and the tab titles, so it must be non-null before initVp and setupIndicator
     * run.
     */
    private LawBean lawBean;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.mc)
    MagicIndicator mc;
    @BindView(R.id.vp)
    ViewPager vp;

    private CommonNavigatorAdapter mNavigatorAdapter;
    /**
     * Kept index-aligned with lawBean.childList; instantiateItem overwrites entries with the
     * fragment instance the FragmentManager actually attaches, so the search button reaches the
     * live page.
     */
    private List<LawListFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Transparent status bar with dark icons, applied only on API 23 and up, where
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            lawBean = (LawBean) bundle.getSerializable("bean");
        }
        // Without a bean there are no categories to page through, so the screen closes; the return
        // keeps initVp and setupIndicator from dereferencing null.
        if (lawBean == null) {
            finish();
            return;
        }

        tv_title.setText(lawBean.name);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no categories the current item is 0 and fragments.get(0) would throw, so
                // the click does nothing.
                if (fragments.isEmpty()) {
                    return;
                }
                LawListFragment fragment = fragments.get(vp.getCurrentItem());
                // refreshData resets paging and calls getData, which reads the keyword back
                // through getKeyWord; the other pages keep their old results until they refresh
                // themselves.
                fragment.refreshData();
            }
        });

        initVp();
        setupIndicator();
    }

    private void initVp() {
        // Fragments are created in childList order, so position i maps to childList.get(i) in both
        // the pager and the tab strip.
        for (LawCategoryBean bean : lawBean.childList) {
            fragments.add(LawListFragment.start(bean));
        }

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED; the
        // other pages stay STARTED.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return lawBean.childList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation the FragmentManager can hand back a restored fragment instead
                // of the one made by start(); writing it back keeps fragments pointing at the
                // attached instance.
                Object item = super.instantiateItem(container, position);
                fragments.set(position, (LawListFragment) item);
                return item;
            }
        });
        // An offscreen limit equal to the page count keeps every page alive once created, so with
        // 5 categories all 5 lists stay loaded and switching tabs does not reload them.
        vp.setOffscreenPageLimit(lawBean.childList.size());
    }

    private void setupIndicator() {
        CommonNavigator navigator = new CommonNavigator(this);
        mNavigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null childList yields an empty tab strip instead of an exception.
                return lawBean.childList == null ? 0 : lawBean.childList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldPagerTitleView titleView = new BoldPagerTitleView(context);
                titleView.setNormalColor(Color.parseColor("#E07878"));
                titleView.setSelectedColor(Color.parseColor("#BF2222"));
                // The title comes from the same index as the page, relying on the order built in
                // initVp.
                titleView.setText(lawBean.childList.get(index).name);
                titleView.setTextSize(18);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a tab moves the pager; the ViewPagerHelper.bind call below
                        // carries the pager's movement back to the indicator.
                        vp.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width set next instead of the
                // tab's text width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 28));
                indicator.setLineHeight(UIUtil.dip2px(context, 6));
                indicator.setColors(Color.parseColor("#BF2222"));
                indicator.setRoundRadius(40);


                return indicator;
            }
        };
        navigator.setAdapter(mNavigatorAdapter);
        mc.setNavigator(navigator);
        // Forwards the pager's scroll and selection events to the indicator, so the highlight and
        // underline follow swipes as well as taps.
        ViewPagerHelper.bind(mc, vp);
        LinearLayout titleContainer = navigator.getTitleContainer();
        // The ColorDrawable has no color set and only an intrinsic width, so it acts as an
        // invisible spacer; SHOW_DIVIDER_MIDDLE places it only between tabs, giving a 30 dp gap
        // between each pair and none at the ends.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(LawListActivity.this, 30);
            }
        });
    }


    @Override
    public String getKeyWord() {
        // Called by each fragment's getData; trimming means whitespace-only input becomes "",
        // which getData leaves out of the request.
        return et_search.getText().toString().trim();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // lawBean stays null when onCreate finished early, so analytics are skipped for that case.
        if (lawBean != null) {
            MobclickAgent.onPageStart(lawBean.name);
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy still runs after the early finish in onCreate, hence the same null guard.
        if (lawBean != null) {
            MobclickAgent.onPageEnd(lawBean.name);
            MobclickAgent.onPause(this);
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound for this screen: iv_back, tv_title, et_search,
        // tv_search, mc and vp.
        return R.layout.activity_law_list;
    }

}
