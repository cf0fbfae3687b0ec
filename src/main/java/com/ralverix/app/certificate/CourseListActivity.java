/*
 * Shows the course videos for one certificate as one ViewPager page per chapter, and decides
 * whether the exam can be started. The caller passes a CheckCourseBean and a business code through
 * start(), and onCreate reads them back and picks the title. getData requests video info by the
 * bean's videoType and hands each result to config. It runs on the first onResume, one second
 * after each later onResume, and on every WatchVideoEvent from EventBus. config rebuilds the
 * chapter fragments, pager adapter, tab navigator and progress text, and stores the bean that
 * onClick checks for isAllowExam. isFirst and lastPage carry state across these refreshes so the
 * pager reopens the page last selected.
 */
package com.ralverix.app.certificate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.bean.WatchVideoEvent;
import com.ralverix.app.certificate.bean.CertificateVideoInfoBean;
import com.ralverix.app.certificate.bean.ChapterBean;
import com.ralverix.app.certificate.bean.CheckCourseBean;
import com.ralverix.app.certificate.bean.CourseBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.reversion.indicator.MomentTitleView;
import com.ralverix.app.reversion.school.dialog.ShowMsgDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CourseListActivity extends ZBaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.tv_start_exam)
    TextView tv_start_exam;
    @BindView(R.id.mc)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Read from the launching intent; getData uses its videoType and the exam launch uses its
     * level, so both expect it to have been supplied.
     */
    private CheckCourseBean checkCourseBean;
    /**
     * Selects the title text in onCreate and is passed unchanged to StartExamActivity.
     */
    private String businessCode;
    /**
     * Last response applied by config; it stays null until a load with chapters arrives, and
     * onClick treats null as not allowed to take the exam.
     */
    private CertificateVideoInfoBean certificateVideoInfoBean;
    /**
     * One CourseFragment per chapter, in chapterList order; the pager adapter reads this field by
     * position, so config clears and refills it rather than handing the adapter a copy.
     */
    private List<CourseFragment> courseFragmentList;
    /**
     * True until a config call gets past the empty-chapter check; while true, onResume loads at
     * once and config does not restore lastPage.
     */
    private boolean isFirst = true;
    /**
     * Index of the page last chosen by swipe or tab tap, restored after each later refresh once it
     * has been clamped into range.
     */
    private int lastPage = 0;

    /**
     * Puts both arguments into the intent extras under the same keys that onCreate reads back.
     */
    public static void start(Activity activity, CheckCourseBean checkCourseBean, String businessCode) {
        Intent intent = new Intent(activity, CourseListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("checkCourseBean", checkCourseBean);
        bundle.putString("businessCode", businessCode);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏透明并使用深色文字
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Paired with the unregister in onDestroy, so WatchVideoEvent posts reach onEvent for the
        // whole life of the activity, including while it is in the background.
        EventBus.getDefault().register(this);
        courseFragmentList = new ArrayList<>();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras both fields stay null, and the title below keeps its layout text.
        if (bundle != null) {
            checkCourseBean = (CheckCourseBean) bundle.getSerializable("checkCourseBean");
            businessCode = bundle.getString("businessCode");
        }
        // Putting the constant first keeps a null businessCode from throwing; a code that matches
        // none of the three leaves the title unchanged.
        if ("2C-GGYYS".equals(businessCode)) {
            tv_title.setText("公共营养师");
        } else if ("2C-JKGLS".equals(businessCode)) {
            tv_title.setText("健康管理师");
        } else if ("2B-PXJS".equals(businessCode)) {
            tv_title.setText("培训讲师");
        }
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            getData();
        } else {
            // Observable.timer emits a single value after 1000 ms on RxJava's computation
            // scheduler, so getData is started from that thread.
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Long value) {
                            getData();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * EventBus's default thread mode calls this on the posting thread for each WatchVideoEvent,
     * reloading progress apart from onResume.
     */
    @Subscribe
    public void onEvent(WatchVideoEvent event) {
        getData();
    }

    /**
     * Turns a chapter number into a Chinese numeral for the tab label; for example 12 gives "十二",
     * and 30 gives "三十".
     */
    private String getChapter(int position) {
        String chapter = "";
        // Clamping means zero or negative values all get the label of chapter one, "一".
        if (position < 1){
            position = 1;
        }
        switch (position) {
            case 1:
                chapter = "一";
                break;
            case 2:
                chapter = "二";
                break;
            case 3:
                chapter = "三";
                break;
            case 4:
                chapter = "四";
                break;
            case 5:
                chapter = "五";
                break;
            case 6:
                chapter = "六";
                break;
            case 7:
                chapter = "七";
                break;
            case 8:
                chapter = "八";
                break;
            case 9:
                chapter = "九";
                break;
            case 10:
                chapter = "十";
                break;
            case 11:
                chapter = "十一";
                break;
            case 12:
                chapter = "十二";
                break;
            case 13:
                chapter = "十三";
                break;
            case 14:
                chapter = "十四";
                break;
            case 15:
                chapter = "十五";
                break;
            case 16:
                chapter = "十六";
                break;
            case 17:
                chapter = "十七";
                break;
            case 18:
                chapter = "十八";
                break;
            case 19:
                chapter = "十九";
                break;
            case 20:
                chapter = "二十";
                break;
            case 21:
                chapter = "二十一";
                break;
            case 22:
                chapter = "二十二";
                break;
            case 23:
                chapter = "二十三";
                break;
            case 24:
                chapter = "二十四";
                break;
            case 25:
                chapter = "二十五";
                break;
            case 26:
                chapter = "二十六";
                break;
            case 27:
                chapter = "二十七";
                break;
            case 28:
                chapter = "二十八";
                break;
            case 29:
                chapter = "二十九";
                break;
            case 30:
                chapter = "三十";
                break;
            // Above 30 the label falls back to decimal digits, so 31 becomes "31".
            default:
                chapter = position + "";
                break;
        }
        return chapter;
    }

    /**
     * Applies one response to the screen. A null bean changes nothing. A missing or empty chapter
     * list hides the tab strip, shows a toast and returns before the bean is stored, so the pager,
     * progress text and isFirst keep their earlier state.
     */
    private void config(CertificateVideoInfoBean certificateVideoInfoBean) {
        if (certificateVideoInfoBean == null) {
            return;
        }
        // Declared final so the navigator adapter and its click listeners can still read this list
        // after config returns.
        final List<ChapterBean> chapterBeans = certificateVideoInfoBean.chapterList;
        if(chapterBeans == null || chapterBeans.isEmpty()){
            magicIndicator.setVisibility(View.GONE);
            ToastUtil.showShort("暂无课程数据");
            return;
        }else {
            magicIndicator.setVisibility(View.VISIBLE);
        }
        // The else branch recreates the list if onDestroy has already set the field to null.
        if (courseFragmentList != null) {
            courseFragmentList.clear();

        } else {
            courseFragmentList = new ArrayList<>();
        }
        // Each chapter's videoList goes to a new CourseFragment under the "list" argument, so page
        // i shows the videos of chapterList.get(i).
        for (int i = 0; i < chapterBeans.size(); i++) {
            ArrayList<CourseBean> videoList = chapterBeans.get(i).videoList;
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", videoList);
            CourseFragment courseFragment = new CourseFragment();
            courseFragment.setArguments(bundle);
            courseFragmentList.add(courseFragment);
        }
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is moved to the resumed
        // state; the other pages are held at started.
        vp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return courseFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return courseFragmentList.size();
            }
        });
        // Stored only after the chapter list passed the empty check, so onClick sees the bean from
        // the last load that had chapters.
        this.certificateVideoInfoBean = certificateVideoInfoBean;
        // For example, studyNumber 3 and videoTotal 10 show "课程学习进度（3/10）".
        tv_progress.setText("课程学习进度（" + certificateVideoInfoBean.studyNumber + "/" + certificateVideoInfoBean.videoTotal + "）");
        // A new navigator is built on each load so the tab count and labels match the current
        // chapterBeans.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return chapterBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                MomentTitleView titleView = new MomentTitleView(context);
                // Labels come from each chapter's chapterType, not from its index, so chapterType
                // 2 at index 0 still reads "第二章节".
                titleView.setText("第" + getChapter(chapterBeans.get(index).chapterType) + "章节");
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving the index here as well as in onPageSelected keeps lastPage right
                        // for a tapped tab.
                        vp.setCurrentItem(index);
                        lastPage = index;
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 24 dp width set below instead of
                // fitting the tab or its text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                int width = UIUtil.dip2px(context, 24);
                int height = UIUtil.dip2px(context, 4);
                indicator.setLineWidth(width);
                indicator.setLineHeight(height);
                indicator.setColors(Color.parseColor("#2080FF"));
                indicator.setRoundRadius(40);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection to the indicator, so the tab line
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, vp);
        // Keeps lastPage in step with swipes so the next refresh can reopen the same page.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                lastPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // On later loads the saved page is clamped into range before it is restored; for example,
        // lastPage 5 with 3 chapters becomes 2. Both size checks give the same bound because the
        // loop above builds one fragment per chapter.
        if (!isFirst){
            if (lastPage >= chapterBeans.size()){
                lastPage = chapterBeans.size() - 1;
            }
            if (lastPage >= courseFragmentList.size()){
                lastPage = courseFragmentList.size() - 1;
            }
            if (lastPage < 0){
                lastPage = 0;
            }
            vp.setCurrentItem(lastPage);
        }
        // Cleared only after a non-empty chapter list has been applied, so earlier null or empty
        // responses still count as the first load.
        isFirst = false;
    }

    /**
     * Sends the course's videoType as the "type" parameter, applies Rxutil.handleResult and
     * rxSchedulerHelper, and passes each emitted bean to config.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", checkCourseBean.videoType + "");
        HttpMethods.getInstance().getApiServer().certificateVideoInfo(params)
                .compose(Rxutil.handleResult()).compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<CertificateVideoInfoBean>(this) {
                    @Override
                    public void onNext(CertificateVideoInfoBean value) {
                        config(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error handling is left to DefaultSubscriber; config is not called, so
                        // the screen keeps what it last showed.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void setListener() {
        iv_back.setOnClickListener(this);
        tv_start_exam.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only iv_back and tv_start_exam are registered in setListener, so these two ids are the
        // only ones handled here.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start_exam:
                // The exam starts only when a bean has been loaded and its isAllowExam is
                // non-zero; a zero value, or no load yet, builds the notice dialog instead.
                if (certificateVideoInfoBean != null && certificateVideoInfoBean.isAllowExam != 0) {
                    StartExamActivity.start(this, businessCode, checkCourseBean.level);
                } else {
                    ShowMsgDialog dialog = new ShowMsgDialog(this) {
                        @Override
                        public String getTip() {
                            return "您暂未完成阶段学习任务，不能进行考试。";
                        }
                    };
                    // Both the close and OK callbacks just dismiss the dialog.
                    dialog.setOnShowMsgDialogListener(new ShowMsgDialog.OnShowMsgDialogListener() {
                        @Override
                        public void onClose() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onOk() {
                            dialog.dismiss();
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering WatchVideoEvent to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        // The list is cleared and set to null; config recreates it if a load finishes after this.
        if (courseFragmentList != null) {
            courseFragmentList.clear();
            courseFragmentList = null;
        }
    }
}
