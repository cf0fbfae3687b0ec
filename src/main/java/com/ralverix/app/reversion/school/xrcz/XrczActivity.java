/*
 * Runs a course screen with five tabs: an all-courses tab and four tabs that each hold the courses
 * of one numeric type code. On creation it sets transparent system bars, registers with EventBus
 * and fills the fragment list. For one stored level value it also asks the server whether the user
 * may stay, and builds a dialog or closes the screen from the answer. Each onResume refetches the
 * course list, and config rebuilds the fragments' arguments, the pager adapter, the tab strip and
 * the page listener. On every rebuild after the first it restores the last selected page.
 * onDestroy unregisters from EventBus and drops the fragment list.
 */
package com.ralverix.app.reversion.school.xrcz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.bean.WatchVideoEvent;
import com.ralverix.app.certificate.bean.CertificateVideoInfoBean;
import com.ralverix.app.certificate.bean.CourseBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.NoDataException;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.reversion.school.bean.XrczIsAllowJoinBean;
import com.ralverix.app.reversion.school.dialog.ShowMsgOneDialog;
import com.ralverix.app.reversion.school.dialog.ShowMsgTwoDialog;
import com.ralverix.app.reversion.utils.UMManager;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class XrczActivity extends ZBaseActivity implements View.OnClickListener {

    /**
     * Becomes false after the first config call. From then on, config reselects lastPage, so a
     * reload on resume keeps the user's tab.
     */
    private boolean isFirst = true;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tvActiveRule)
    TextView tvActiveRule;
    @BindView(R.id.mc)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Updated in onPageSelected and reapplied, after clamping, each time config rebuilds the
     * pager.
     */
    private int lastPage = 0;

    /**
     * courseFragmentList, mDataList and mImgList are parallel by index: page i uses fragment i,
     * title i and icon i. All three hold five entries, and both the pager and the navigator take
     * their counts from mDataList.
     */
    private List<XrczCourseFragment> courseFragmentList = new ArrayList<>();
    private String[] mDataList = {"全部", "公司介绍", "专业知识", "基础技能", "销售技巧"};
    private int[] mImgList = {R.mipmap.xrcz_tab_all, R.mipmap.xrcz_tab_discribe,
            R.mipmap.xrcz_tab_knowledge, R.mipmap.xrcz_tab_skill, R.mipmap.xrcz_tab_sell};
    /**
     * The five fragments are created once and reused across reloads. config replaces their
     * arguments and calls notifyUpdate rather than creating new instances.
     */
    private XrczCourseFragment courseFragment0 = new XrczCourseFragment();
    private XrczCourseFragment courseFragment1 = new XrczCourseFragment();
    private XrczCourseFragment courseFragment2 = new XrczCourseFragment();
    private XrczCourseFragment courseFragment3 = new XrczCourseFragment();
    private XrczCourseFragment courseFragment4 = new XrczCourseFragment();
    private CertificateVideoInfoBean certificateVideoInfoBean;
    private String businessCode;


    public static void start(Context context) {
        Intent intent = new Intent(context, XrczActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xrcz;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both bars are transparent with light styling. The status bar does not fit the window, so
        // the layout extends under it, while the navigation bar does fit the window.
        UltimateBarX.statusBar(this).color(Color.TRANSPARENT).fitWindow(false).light(true).apply();
        UltimateBarX.navigationBar(this).fitWindow(true).light(true).color(Color.TRANSPARENT).apply();
        UMManager.onEvent(this, "301");
        // Paired with unregister in onDestroy. EventBus needs at least one @Subscribe method on
        // the class, which onEvent provides.
        EventBus.getDefault().register(this);

        setListener();
        // courseFragmentList must be filled before config runs from onResume, because the pager
        // adapter reads it by position.
        initFragment();

        // Records in shared preferences that this screen has been opened.
        SpUtil.putBoolean("has_enter_xrcz", true);
        initAllow();
    }

    private void initAllow() {
        // Only a stored level equal to "1100" triggers the server check; any other level skips the
        // request entirely.
        if (SpUtil.getString("level").equals("1100")) {
            HttpMethods.getInstance().getApiServer()
                    .isAllowJoin()
                    .compose(Rxutil.handleResult())
                    .compose(Rxutil.rxSchedulerHelper())
                    .subscribeWith(new DefaultSubscriber<XrczIsAllowJoinBean>(this) {
                        @Override
                        public void onNext(XrczIsAllowJoinBean allowJoinBean_) {
                            // The two checks are independent. A response with isAllowJoin 0 and
                            // isTip 1 therefore reaches both dialog methods in turn.
                            if (allowJoinBean_.isAllowJoin != 1) {
                                showNotAllowDialog();
                            }
                            if (allowJoinBean_.isTip == 1) {
                                showRenewDialog();
                            }


                        }

                        @Override
                        public void onError(Throwable t) {
                            // A failed check counts as no access. After DefaultSubscriber's own
                            // handling, a toast appears and the screen closes.
                            super.onError(t);
                            //没权限进
                            ToastUtil.showShort("暂无权限进入");
                            finish();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so returning to this
        // screen reloads all tabs through config.
        getData();

    }

    private void initFragment() {

        courseFragmentList.add(courseFragment0);
        courseFragmentList.add(courseFragment1);
        courseFragmentList.add(courseFragment2);
        courseFragmentList.add(courseFragment3);
        courseFragmentList.add(courseFragment4);

    }


    private void setListener() {
        iv_back.setOnClickListener(this);
        tvActiveRule.setOnClickListener(this);
    }

    /**
     * Sends an empty parameter map and passes the resulting course list to config. On error only
     * DefaultSubscriber's handling runs, and the tabs keep their previous content.
     */
    private void getData() {
        HashMap<String,String> map = new HashMap<>();
        HttpMethods.getInstance().getApiServer()
                .getXrczVideoList(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<ArrayList<CourseBean>>(this) {
                    @Override
                    public void onNext(ArrayList<CourseBean> data) {
                        config(data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Keeps the beans whose type equals the given code, in their original order, and returns an
     * empty list when none match. Example: types [1301, 1302, 1301] filtered by 1301 give the
     * first and third beans.
     */
    private ArrayList<CourseBean> filterCourse(ArrayList<CourseBean> data, int type) {
        ArrayList<CourseBean> filterList = new ArrayList<>();
        for (CourseBean bean : data) {
            if (type == bean.type) {
                filterList.add(bean);
            }
        }
        return filterList;
    }

    private void config(ArrayList<CourseBean> data) {

        // A null or empty list hides the tab strip and returns before any fragment or adapter is
        // touched. The pager keeps whatever it showed before.
        if (data == null || data.isEmpty()) {
            magicIndicator.setVisibility(View.GONE);
            ToastUtil.showShort("暂无课程数据");
            return;
        }
        magicIndicator.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", data);
        bundle.putString("type", "0");
        // Tab 0 gets the whole list under "list" with type "0". notifyUpdate is called only after
        // the new arguments are in place.
        courseFragment0.setArguments(bundle);
        courseFragment0.notifyUpdate();

        //公司介绍
        Bundle bundle1 = new Bundle();
        // Tabs 1 to 4 each get only the courses matching their code, with the same code as a
        // string under "type".
        bundle1.putSerializable("list", filterCourse(data, 1301));
        bundle1.putString("type", "1301");
        courseFragment1.setArguments(bundle1);
        courseFragment1.notifyUpdate();

        //专业知识
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("list", filterCourse(data, 1302));
        bundle2.putString("type", "1302");
        courseFragment2.setArguments(bundle2);
        courseFragment2.notifyUpdate();

        //基础技能
        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("list", filterCourse(data, 1303));
        bundle3.putString("type", "1303");
        courseFragment3.setArguments(bundle3);
        courseFragment3.notifyUpdate();

        //销售技巧
        Bundle bundle4 = new Bundle();
        bundle4.putSerializable("list", filterCourse(data, 1304));
        bundle4.putString("type", "1304");
        courseFragment4.setArguments(bundle4);
        courseFragment4.notifyUpdate();
        // A new adapter is set on every config call. getItem returns the same reused fragments by
        // position, and this behavior keeps only the current page's fragment resumed.
        vp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return courseFragmentList.get(position);
            }

            @Override
            public int getCount() {
                // The page count comes from the title array, so courseFragmentList must hold at
                // least as many fragments or getItem would index past its end.
                return mDataList.length;
            }

        });
        // The tab strip is rebuilt together with the adapter so that titles and pages stay in step
        // after each reload.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each title inflates the shared tab layout and sets its icon and text from the
                // parallel arrays at index. It then restyles itself on selection changes.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(XrczActivity.this);
                commonPagerTitleView.setContentView(R.layout.layout_study_top_tab);
                ImageView ivTab = commonPagerTitleView.findViewById(R.id.ivTab);
                TextView tvTab = commonPagerTitleView.findViewById(R.id.tvTab);
                View vTab = commonPagerTitleView.findViewById(R.id.vTab);
                ivTab.setBackgroundResource(mImgList[index]);
                tvTab.setText(mDataList[index]);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Selected means dark bold text with vTab shown. Deselected reverses all
                        // three, using INVISIBLE so the tab keeps its height.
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
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The page is switched before the event code for the tapped index is sent.
                        // setCurrentItem also fires onPageSelected when the page changes. Tapping
                        // tab 2 from tab 0 therefore sends "27" here and "303" from that listener.
                        vp.setCurrentItem(index);
                        switch (index) {
                            case 0:
                                UMManager.onEvent(XrczActivity.this, "4");
                                break;
                            case 1:
                                UMManager.onEvent(XrczActivity.this, "22");
                                break;
                            case 2:
                                UMManager.onEvent(XrczActivity.this, "27");
                                break;
                            case 3:
                                UMManager.onEvent(XrczActivity.this, "32");
                                break;
                            case 4:
                                UMManager.onEvent(XrczActivity.this, "37");
                                break;
                            case 5:
                                UMManager.onEvent(XrczActivity.this, "42");
                                break;
                            case 6:
                                UMManager.onEvent(XrczActivity.this, "47");
                                break;

                        }

                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn, so selection shows only through each
                // title view's own styling.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // config runs on every resume. Clearing old listeners first stops each reload from
        // stacking another page listener, which would report events more than once.
        // ViewPagerHelper.bind then attaches the strip's listener afresh.
        vp.clearOnPageChangeListeners();
        ViewPagerHelper.bind(magicIndicator, vp);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembers the page for the next rebuild. Page 0 sends no event here, while pages
                // 1 to 4 each send their own code.
                lastPage = position;
                switch (lastPage) {
                    case 4:
                        UMManager.onEvent(XrczActivity.this, "305");
                        break;
                    case 3:
                        UMManager.onEvent(XrczActivity.this, "304");
                        break;
                    case 2:
                        UMManager.onEvent(XrczActivity.this, "303");
                        break;
                    case 1:
                        UMManager.onEvent(XrczActivity.this, "302");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // On later rebuilds the saved page is clamped, first below the fetched list's size, then
        // below the fragment count, then to at least 0. Example: lastPage 4 with a two-item list
        // becomes 1, while with an eight-item list it stays 4.
        if (!isFirst) {
            if (lastPage >= data.size()) {
                lastPage = data.size() - 1;
            }
            if (lastPage >= courseFragmentList.size()) {
                lastPage = courseFragmentList.size() - 1;
            }
            if (lastPage < 0) {
                lastPage = 0;
            }
            vp.setCurrentItem(lastPage);
        }
        isFirst = false;
    }


    private void showRenewDialog() {
        // Back presses and outside taps are disabled, so only the two buttons leave the dialog.
        // Close also ends the screen, while OK sends a renewal request and keeps the screen open.
        ShowMsgTwoDialog dialog = new ShowMsgTwoDialog(this) {
            @Override
            public String getTip() {
                return "您的学习时长已超过20天。您有机会向上级经销商申请额外的10天学习时长。是否立即申请解锁延长学习时长？";
            }
        };
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnShowMsgDialogListener(new ShowMsgTwoDialog.OnShowMsgDialogListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onOk() {
                HttpMethods.getInstance().getApiServer()
                        .renewal()
                        .compose(Rxutil.handleResult())
                        .compose(Rxutil.rxSchedulerHelper())
                        .subscribeWith(new DefaultSubscriber<Void>(XrczActivity.this) {
                            @Override
                            public void onNext(Void data) {
                                ToastUtil.showShort("续签成功");
                                dialog.dismiss();

                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                // A NoDataException is handled like onNext: success toast and
                                // dismissal. Any other error shows its message and leaves the
                                // dialog open for another attempt.
                                if (t instanceof NoDataException) {
                                    ToastUtil.showShort("续签成功");
                                    dialog.dismiss();
                                } else {
                                    ToastUtil.showShort(t.getMessage());
                                }

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });
    }

    private void showNotAllowDialog() {
        ShowMsgOneDialog dialog = new ShowMsgOneDialog(this) {
            @Override
            public String getTip() {
                return "未按时完成所有课程答题，需提升经销商级别后继续。";
            }
        };
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Both buttons dismiss the dialog and close the screen, so a user who is not allowed has
        // no path that keeps this screen open.
        dialog.setOnShowMsgDialogListener(new ShowMsgOneDialog.OnShowMsgDialogListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onOk() {
                dialog.dismiss();
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Back finishes the screen. The rules view opens XrczSplashActivity with isShowJoin set to
        // false, leaving this activity on the back stack.
        switch (v.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.tvActiveRule:
                Intent intent = new Intent(this, XrczSplashActivity.class);
                intent.putExtra("isShowJoin", false);
                startActivity(intent);
                break;

        }
    }

    @Subscribe
    public void onEvent(WatchVideoEvent event) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The list is emptied and released here because nothing in this class uses it after
        // onDestroy.
        if (courseFragmentList != null) {
            courseFragmentList.clear();
            courseFragmentList = null;
        }
    }
}
