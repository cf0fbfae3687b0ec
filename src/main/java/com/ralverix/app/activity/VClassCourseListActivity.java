/*
 * Shows the course list for one category, taken from the "type" intent extra, with an ad banner
 * above it and a button that starts that category's exam. initViewAndData sets the title, builds
 * the list and asks the presenter for ads. onResume asks for the courses. The presenter answers
 * through showCourses, showEmptyPage, showErrorPage, showAdvertisements and onUnlock. Tapping a
 * locked course fetches the user's points and shows either a confirm-unlock dialog or a
 * not-enough-points dialog. A confirmed unlock goes through the presenter, and onUnlock then opens
 * the course held in mCourse.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.adapter.BannerImageAdapter;
import com.ralverix.app.adapter.VClassUnlockedCourseListAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.Advertisement;
import com.ralverix.app.bean.Course;
import com.ralverix.app.bean.EdUserBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.CreditNotEnoughListener;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.VClassCourseListPresenter;
import com.ralverix.app.presenter.contract.VClassCourseListContract;
import com.ralverix.app.widget.CircleIndicator;
import com.youth.banner.Banner;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VClassCourseListActivity extends BaseCommonActivity<VClassCourseListPresenter> implements VClassCourseListContract.View {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.course_list)
    RecyclerView mCourseList;
    @BindView(R.id.layout_none)
    LinearLayout layoutNone;
    @BindView(R.id.btn_refresh)
    TextView btnRefresh;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.banner)
    Banner banner;

    private VClassUnlockedCourseListAdapter mListAdapter;
    private List<Course> mCoursesData = new ArrayList<>();
    /**
     * Category code from the intent, or null if the extra is absent. It is sent as "position" for
     * ads and as "type" for courses, and is passed on to the exam screen.
     */
    private String type;
    /**
     * Course last tapped in the list; showMyDialog and onUnlock both read it, so it must be set by
     * a tap before either runs.
     */
    private Course mCourse;
    private Dialog mDialog;

    @Override
    public VClassCourseListPresenter getPresenter() {
        return new VClassCourseListPresenter(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vclass_activity_course_list;
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Lays content out under a transparent status bar; skipped below API 21, where
        // setStatusBarColor does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE );
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void initViewAndData() {
        // Read first, because setTitle and both requests depend on it.
        type = getIntent().getStringExtra("type");
        setTitle();
        initRecycleView();

        Map<String, String> params = new ArrayMap<>();
        params.put("position", type);
        FormatParamsUtil.formatParams(params);
        mPresenter.requestAdvertisements(params);
    }

    /**
     * Only the five listed codes change the title; any other code, null included, leaves the
     * layout's text as it is, since equals is called on the literal.
     */
    private void setTitle() {
        if ("1004".equals(type)) {
            title.setText("公司制度星");
        } else if ("1003".equals(type)) {
            title.setText("吸粉引流星");
        } else if ("1002".equals(type)) {
            title.setText("零售技巧星");
        } else if ("1001".equals(type)) {
            title.setText("团队管理星");
        } else if ("1005".equals(type)) {
            title.setText("经销招募星");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the course list is requested again each time the screen returns
        // to the foreground.
        requestCourseData();

        //统计时长
        MobclickAgent.onPageStart("V课堂课程列表");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //统计时长
        MobclickAgent.onPageEnd("V课堂课程列表");
        MobclickAgent.onPause(this);
    }

    private void requestCourseData() {
        Map<String, String> params = new ArrayMap<>();
        params.put("type", type);
        // The return value is ignored here, so the presenter gets the same map object that was
        // passed in.
        FormatParamsUtil.formatParams(params);
        mPresenter.requestData(params);
    }

    @Override
    public void showCourses(List<Course> list) {
        // The adapter was constructed with this list object, so the list is refilled in place and
        // the adapter notified, rather than a new list being assigned.
        mCoursesData.clear();
        mCoursesData.addAll(list);
        mListAdapter.notifyDataSetChanged();
        // Both fallback pages are hidden, since either may still be showing from an earlier
        // result.
        layoutNone.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        mCourseList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyPage() {
        mCourseList.setVisibility(View.GONE);
        layoutNone.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorPage(String errMsg, String errCode) {
        mCourseList.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
        // A listener is attached on each error and removed on the first tap, so one tap gives one
        // retry.
        btnRefresh.setOnClickListener(v1 -> {
            layoutError.setVisibility(View.GONE);
            btnRefresh.setOnClickListener(null);
            mCourseList.setVisibility(View.VISIBLE);

            requestCourseData();
        });
    }

    private void initRecycleView() {
        mListAdapter = new VClassUnlockedCourseListAdapter(mCoursesData, false);
        mListAdapter.setOnItemClickListener((adapter, view, position) -> {
            mCourse = (Course) adapter.getItem(position);
            // An isUnlock of 1 opens the course at once. Any other value fetches the user's
            // profile first, so showMyDialog can compare current points against the course's cost.
            if (mCourse.getIsUnlock() == 1) {
                AppUtils.showCourseDetails(mContext, mCourse);
            } else {
                HttpMethods.getInstance().getApiServer()
                        .requestInfoOfMine(FormatParamsUtil.formatParams(new ArrayMap<String, String>()))
                        .compose(Rxutil.rxSchedulerHelper())
                        .compose(Rxutil.handleResult())
                        .subscribeWith(new ProgressSubscriber<EdUserBean>(mContext) {
                            @Override
                            public void onNext(EdUserBean edUserBean) {
                                // A null profile shows no dialog at all.
                                if (edUserBean != null) {
                                    showMyDialog(edUserBean.getIntegral());
                                }
                            }
                        });
            }
        });

        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // The two-argument getDrawable needs API 21, so older devices keep the default divider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.divider, null));
        }
        mCourseList.addItemDecoration(itemDecoration);
        mCourseList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mCourseList.setAdapter(mListAdapter);
    }

    @Override
    public void onUnlock(boolean success) {
        if (success) {
            AppUtils.showCourseDetails(mContext, mCourse);
        }
    }

    @Override
    public void showAdvertisements(List<Advertisement> list) {
        List<String> data = new ArrayList<>();
        // A null or empty list hides the banner entirely.
        if (list != null && list.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            for (Advertisement advertisement : list) {
                data.add(AppUtils.getImageUrl(advertisement.getSource(), 1080));
            }
            BannerImageAdapter myAdapter = new BannerImageAdapter(data);
            banner.setIndicator(new CircleIndicator(mContext));
            banner.setBannerGalleryEffect(9, 5);
            banner.addPageTransformer(new AlphaPageTransformer());
            banner.setBannerRound(12);
            banner.setLoopTime(3000);
            banner.setAdapter(myAdapter);
            banner.setOnBannerListener((bean, position) -> {
                // The position indexes the original ad list, which lines up with the banner
                // because exactly one URL was added per ad, in order.
                onClickBanner(list.get(position));
            });
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * @param integral 用户当前的积分
     */
    private void showMyDialog(int integral) {
        int needIntegral = mCourse.getIntegral();
        // Equal points count as enough. For example, 50 points against a cost of 30 gives the
        // confirm dialog, while 20 against 30 gives the not-enough dialog.
        if (integral >= needIntegral) {
            // mDialog is read inside the click handler. That works because the handler only fires
            // after the assignment and the show call below.
            mDialog = new DialogUtil().confirmUnlockDialog(this, integral, needIntegral, v -> {
                if (v.getId() == R.id.iv_cancel) {
                    mDialog.dismiss();
                } else if (v.getId() == R.id.tv_confirm) {
                    Map<String, String> params = new HashMap<>();
                    params.put("videoId", mCourse.getVideoId());
                    // The result comes back through onUnlock, which then opens mCourse.
                    mPresenter.unlockCourse(FormatParamsUtil.formatPostParams(params));
                    mDialog.dismiss();
                }
            });
        } else {
            mDialog = AppUtils.creditNotEnoughDialog(this, new CreditNotEnoughListener(this), needIntegral);
        }
        mDialog.show();
    }

    @OnClick({R.id.back, R.id.ivPlanetChallenge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.ivPlanetChallenge:
                // The exam screen gets the same category code that drives this list.
                VClassExamStartActivity.start(mContext, type);
                break;
            default:
                break;
        }
    }

    /**
     * 广告点击事件
     */
    private void onClickBanner(Advertisement adv) {
        HashMap<String, String> params = new HashMap<>();
        String pageCode = adv.getPageCode();
        String str = adv.getParams();
        // Put even when null. A parsed key named "pageCode" would overwrite it.
        params.put("pageCode", pageCode);
        if (!TextUtils.isEmpty(str)) {
            String[] pairs = str.split(",");
            for (String s : pairs) {
                String[] strs = s.split(":");
                // A pair made only of colons splits to an empty array and is skipped. A pair with
                // no colon, such as "flag", maps to an empty value.
                if (strs.length > 0) {
                    StringBuilder sbd = new StringBuilder();
                    // Everything after the key is re-joined with a trailing ":" after each part.
                    // For "url:a:b|c" this builds "a:b|c:".
                    for (int i = 0; i < strs.length; i++) {
                        if (i > 0) {
                            sbd.append(strs[i]);
                            sbd.append(":");
                        }
                    }
                    String value = sbd.toString();
                    // Drop the trailing ":" only when a value was appended
                    String newValue = (value.isEmpty() ? value : value.substring(0, value.length() - 1))
                            .replace("|", ",");

                    params.put(strs[0], newValue);
                }
            }
        }

        AppUtils.showPage(this, params);
    }
}
