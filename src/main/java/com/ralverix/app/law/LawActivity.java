/*
 * Screen that assembles a landing page from two network requests: one fills an image banner from
 * advertisements, the other fills a two-column grid of categories, a rotating notice list and a
 * set of service accounts. onCreate must create the adapters and their backing lists before either
 * request starts, because the response handlers write into those lists and notify those adapters.
 * Notices are shown twice, as pages of the FlipView vf and as rows of rv_notice. A repeating timer
 * advances both together, and onDestroy disposes it. A floating draggable button, shown only when
 * AppStoreUtils.showKu() is true, opens customer service with one of the fetched accounts.
 */
package com.ralverix.app.law;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.activity.CustomerServiceActivity;
import com.ralverix.app.adapter.BannerImageAdapter;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.bean.Advertisement;
import com.ralverix.app.bean.KfParamBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.law.adapter.LawAdapter;
import com.ralverix.app.law.adapter.LawNoticeAdapter;
import com.ralverix.app.law.bean.LawBean;
import com.ralverix.app.law.bean.LawHomeBean;
import com.ralverix.app.law.bean.LawNoticeBean;
import com.ralverix.app.law.utils.LawItemDecoration;
import com.ralverix.app.lib.manager.DefaultFloatCallback;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.push.PushUtil;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.youth.banner.util.BannerUtils;

import eu.davidea.flipview.FlipView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class LawActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_history)
    TextView tv_history;
    @BindView(R.id.iv_sq)
    ImageView iv_sq;
    @BindView(R.id.view_1)
    View view_1;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_notice)
    RecyclerView rv_notice;
    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.vf)
    FlipView vf;

    /**
     * Wraps mBannerList itself, so URLs appended in populateBanner appear once the adapter is
     * notified.
     */
    private BannerImageAdapter bannerImageAdapter;
    private List<String> mBannerList;

    private LawNoticeAdapter noticeAdapter;
    /**
     * Rows of rv_notice; playAnim rotates this list in place, so it must stay mutable and shared
     * with noticeAdapter.
     */
    private List<LawNoticeBean> noticeBeanList = new ArrayList<>();

    private List<View> viewList = new ArrayList<>();

    private LawAdapter lawAdapter;
    /**
     * Created in initRv, which must run before populate writes into it.
     */
    private List<LawBean> lawBeanList;

    private static final String TAG_KF = "tag_fw_kf";
    /**
     * Filled by populate without clearing, so repeated home responses append duplicates; read when
     * the floating button is clicked.
     */
    private List<String> mFwAccountList = new ArrayList<>();


    /**
     * Kept in the same order as the URLs in mBannerList, so a banner position indexes the matching
     * advertisement.
     */
    private List<Advertisement> advertisementList;

    /**
     * Delay in milliseconds between notice rotations, used for both the first tick and every later
     * one.
     */
    private static final int scroll_interval = 3000;
    /**
     * The running rotation timer; held so a new one can replace it and so onDestroy can stop it.
     */
    private Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_law;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 23 the status bar is made transparent and given dark icons for a light
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //设置沉浸式状态栏
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Relies on super.onCreate having already set the layout and bound vf; any children
        // declared in the layout are dropped so only fetched notices become pages.
        vf.removeAllViews();

        // Every init call comes before the two fetches, because their handlers use the adapters
        // and lists the init calls create.
        initListener();
        handKf();
        initBanner();
        initRvNotice();
        initRv();
        getBannerData();
        getHomeData();

    }

    /**
     * Requests the home data; DefaultSubscriber is bound to this activity, and only a non-null
     * result is passed to populate.
     */
    private void getHomeData() {
        HttpMethods.getInstance().getApiServer().lawnoticehome()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<LawHomeBean>(LawActivity.this) {
                    @Override
                    public void onNext(LawHomeBean lawHomeBean) {

                        if (lawHomeBean != null) {
                            populate(lawHomeBean);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Each of the three parts is applied only when non-empty, so an empty part leaves what is
     * already shown unchanged.
     */
    private void populate(LawHomeBean bean) {

        // This local shadows the field; the field is the adapter's list, so it is cleared and
        // refilled rather than replaced.
        List<LawBean> lawBeanList = bean.categoryList;
        if (lawBeanList != null && !lawBeanList.isEmpty()) {
            this.lawBeanList.clear();
            this.lawBeanList.addAll(lawBeanList);
            lawAdapter.notifyDataSetChanged();
        }

        List<String> accountList = bean.accountList;
        if (accountList != null && !accountList.isEmpty()) {
            mFwAccountList.addAll(accountList);
        }

        List<LawNoticeBean> lawNoticeList = bean.lawNoticeList;
        if (lawNoticeList != null && !lawNoticeList.isEmpty()) {


            // Keeps at most the first 20 notices; for example 25 become 20. subList is a view, so
            // the later reordering also reorders the response list.
            if (lawNoticeList.size() > 20) {
                lawNoticeList = lawNoticeList.subList(0, 20);
            }

            for (LawNoticeBean lawNoticeBean : lawNoticeList) {
                String createTime = lawNoticeBean.createTime;
                // Notices without a creation time keep whatever year, month and day they already
                // have.
                if (createTime == null || TextUtils.isEmpty(createTime)) {
                    continue;
                }

                String format = "yyyy-MM-dd HH:mm:ss";
                // The text must match this exact pattern; a string in another shape makes the
                // parse throw.
                DateTime dateTime = DateTime.parse(createTime, DateTimeFormat.forPattern(format));
                int year = dateTime.year().get();
                int month = dateTime.monthOfYear().get();
                int day = dateTime.dayOfMonth().get();

                lawNoticeBean.year = "" + year;

                // Month and day are padded to two digits, so month 3 becomes "03" while 11 stays
                // "11".
                if (month >= 10) {
                    lawNoticeBean.month = "" + month;
                } else {
                    lawNoticeBean.month = "0" + month;
                }

                if (day >= 10) {
                    lawNoticeBean.day = "" + day;
                } else {
                    lawNoticeBean.day = "0" + day;
                }

            }

            // Pages are built in original order, so the first FlipView page is notice 0.
            initFlipView(lawNoticeList);

            noticeBeanList.clear();
            // The first notice moves to the end of the row list, so the rows start one notice
            // ahead of the page shown. With A, B, C the page shows A while the rows read B, C, A.
            LawNoticeBean first = lawNoticeList.get(0);
            lawNoticeList.remove(first);
            lawNoticeList.add(first);

            noticeBeanList.addAll(lawNoticeList);
            noticeAdapter.notifyDataSetChanged();
            // Starts or restarts the timer now that both views hold the notices.
            playAnim();
        }
    }

    private void initListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LawActivity.this, LawHistoryActivity.class));
            }
        });
        iv_sq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LawActivity.this, SqActivity.class));
            }
        });
        view_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LawActivity.this, LawSearchActivity.class));
            }
        });
    }

    /**
     * Sets up the banner's look and its click handling; its images arrive later through
     * populateBanner.
     */
    private void initBanner() {

        mBannerList = new ArrayList<>();
        bannerImageAdapter = new BannerImageAdapter(mBannerList, 8);

        banner.addPageTransformer(new AlphaPageTransformer());
        banner.setBannerGalleryEffect(8, 8, 0.875f);
        // 设置圆角
        banner.setBannerRound(8f);


        banner.setOrientation(Banner.HORIZONTAL);
        // 设置定时循环
        banner.setLoopTime(5 * 1000);
        banner.setAdapter(bannerImageAdapter);
        // 设置指示器
        banner.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerUtils.dp2px(8), 0));
        banner.setIndicator(new RectangleIndicator(this));
        // 指示器大小
        banner.setIndicatorSelectedWidth(BannerUtils.dp2px(20));
        banner.setIndicatorHeight(BannerUtils.dp2px(6));
        banner.setIndicatorSpace(BannerUtils.dp2px(4));
        banner.setIndicatorSelectedColor(Color.WHITE);
        banner.setIndicatorNormalColor(Color.parseColor("#A6FFFFFF"));
        banner.setIndicatorRadius(90);

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // No advertisements have arrived, so there is nothing to open.
                if (advertisementList == null || advertisementList.isEmpty()) {
                    return;
                }

                // The position is used as an index into advertisementList, whose order matches the
                // banner URLs; its page code and params are passed to PushUtil.push.
                Advertisement advertisement = advertisementList.get(position);
                String pageCode = advertisement.getPageCode();
                String params = advertisement.getParams();
                PushUtil.push(LawActivity.this, pageCode, params);

            }
        });

    }

    /**
     * Rebuilds every page from the given notices; an empty or null list leaves the current pages
     * untouched.
     */
    private void initFlipView(List<LawNoticeBean> bannerList) {

        if (bannerList != null && !bannerList.isEmpty()) {
            // The view stays hidden while its children are replaced and is shown again once all
            // pages are added.
            vf.setVisibility(View.INVISIBLE);
            viewList.clear();
            vf.removeAllViews();

            for (LawNoticeBean bean : bannerList) {

                // Inflated without a parent; the page gets its layout parameters when added to vf.
                View view = getLayoutInflater().inflate(R.layout.item_law_vf, null);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each page captures its own notice, so a click opens the notice shown on
                        // that page.
                        goNoticeDetail(bean);
                    }
                });

                TextView tv_month = view.findViewById(R.id.tv_month);
                TextView tv_day = view.findViewById(R.id.tv_day);
                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_content = view.findViewById(R.id.tv_content);

                tv_month.setText(bean.year + "-" + bean.month);
                tv_day.setText(bean.day);
                tv_title.setText(bean.title);
                tv_content.setText(bean.content);

                viewList.add(view);
                vf.addView(view);

            }
            vf.setVisibility(View.VISIBLE);

        }

    }

    /**
     * 进入
     */
    private void goNoticeDetail(LawNoticeBean bannerBean) {
        // A type of 1 opens the progress detail screen; any other type opens the general detail
        // screen. Both get the notice id as a string under the key "id".
        if (bannerBean == null) {
            return;
        }

        Intent intent;
        if (bannerBean.type == 1) {
            intent = new Intent(LawActivity.this, LawProgressDetailActivity.class);
        } else {
            intent = new Intent(LawActivity.this, LawDetailActivity.class);
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", bannerBean.noticeId + "");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Requests advertisements for position "200"; the map goes through
     * FormatParamsUtil.formatParams before the call.
     */
    private void getBannerData() {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("position", "200");
        FormatParamsUtil.formatParams(parmas);
        HttpMethods.getInstance().getApiServer().requestVClassAD(parmas)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<List<Advertisement>>(LawActivity.this) {
                    @Override
                    public void onNext(List<Advertisement> advertisements) {
                        populateBanner(advertisements);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stores the advertisement list and appends one image URL per advertisement to the banner
     * list, keeping both in the same order.
     */
    private void populateBanner(List<Advertisement> advertisements) {
        if (advertisements != null && !advertisements.isEmpty()) {

            advertisementList = advertisements;

            for (Advertisement advertisement : advertisements) {
                String source = advertisement.getSource();
                int[] widthAndHeightInSource = new int[2];
                // Writes the width into index 0 and the height into index 1; only the width is
                // used to build the image URL.
                AppUtils.getWidthAndHeightInSource(source, widthAndHeightInSource);
                String imageUrl = AppUtils.getImageUrl(source, widthAndHeightInSource[0]);
                mBannerList.add(imageUrl);
            }

            bannerImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets up the notice rows; a click on a row opens that notice the same way a FlipView page
     * click does.
     */
    private void initRvNotice() {
        // User scrolling is turned off, so the rows move only when playAnim rotates them.
        rv_notice.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        noticeAdapter = new LawNoticeAdapter(this, noticeBeanList);
        noticeAdapter.setOnLawNoticeAdapterListener(new LawNoticeAdapter.OnLawNoticeAdapterListener() {
            @Override
            public void onItemClick(LawNoticeBean bean, int position) {
                goNoticeDetail(bean);
            }
        });
        rv_notice.setAdapter(noticeAdapter);
    }

    /**
     * Each tick moves the first row to the end and flips vf to its next page, keeping the rows one
     * notice ahead of the page shown. With rows B, C, A and page A, one tick gives rows C, A, B
     * and page B.
     */
    private void playAnim() {
        // Stops any earlier timer so repeated calls never leave two timers rotating the list.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        // First tick after 3000 ms and then every 3000 ms; results are handled on the main thread
        // because they touch the adapter and views.
        disposable = Observable.interval(scroll_interval, scroll_interval, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {

                        if (noticeBeanList == null || noticeBeanList.isEmpty()) {
                            return;
                        }

                        // Remove-then-add with item notifications animates the head row out and
                        // back in at the end; scrollToPosition(0) keeps the new head in view.
                        LawNoticeBean firstBean = noticeBeanList.get(0);
                        noticeBeanList.remove(firstBean);
                        noticeAdapter.notifyItemRemoved(0);
                        rv_notice.scrollToPosition(0);

                        if (vf != null) {
                            vf.showNext();
                        }

                        noticeBeanList.add(firstBean);
                        noticeAdapter.notifyItemInserted(noticeBeanList.size() - 1);
                    }
                });
    }

    /**
     * Two-column category grid; a click passes the whole LawBean as a Serializable under "bean" to
     * LawListActivity.
     */
    private void initRv() {
        lawBeanList = new ArrayList<>();

        rv.setLayoutManager(new GridLayoutManager(this, 2));
        rv.addItemDecoration(new LawItemDecoration(DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 16)));

        lawAdapter = new LawAdapter(this, lawBeanList);
        lawAdapter.setListener(new LawAdapter.OnLawLAdapterListener() {
            @Override
            public void onItemClick(LawBean bean, int position) {
                Intent intent = new Intent(LawActivity.this, LawListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        rv.setAdapter(lawAdapter);
    }

    //处理Kf
    private void handKf() {
        if (!AppStoreUtils.showKu()) {
            return;
        }

        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {

                DisplayMetrics dm = getResources().getDisplayMetrics();
                float screenHeight = dm.heightPixels;

                EasyFloat.with(LawActivity.this)
                        .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                        .setShowPattern(ShowPattern.CURRENT_ACTIVITY)
                        .setTag(TAG_KF)
                        .setDragEnable(true)
                        .setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, (int) (screenHeight / 2 - screenHeight * 150 / 811))
                        .setLayout(R.layout.float_fw_kf)//浮窗布局。
                        .registerCallbacks(new DefaultFloatCallback() {
                            @Override
                            public void createdResult(boolean isCreated, String msg, View view) {
                                super.createdResult(isCreated, msg, view);

                                // The click handler is attached only when the float was actually
                                // created and its view is available.
                                if (isCreated && view != null) {
                                    ImageView iv = view.findViewById(R.id.iv);
                                    iv.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            if (mFwAccountList != null && !mFwAccountList.isEmpty()) {
                                                // Picks an index from 0 to size - 1, so each account
                                                // can be chosen.
                                                int i = new Random().nextInt(mFwAccountList.size());

                                                if (i > mFwAccountList.size() - 1) {
                                                    i = mFwAccountList.size() - 1;
                                                }

                                                if (i < 0) {
                                                    i = 0;
                                                }

                                                Bundle bundle = new Bundle();
                                                KfParamBean bean = new KfParamBean();
                                                // The chosen account is passed as the email with
                                                // isRandom set to false.
                                                bean.isRandom = false;
                                                bean.name = "法务客服";
                                                bean.email = mFwAccountList.get(i);
                                                bundle.putSerializable("bean", bean);
                                                Intent intent = new Intent(mContext, CustomerServiceActivity.class);
                                                intent.putExtras(bundle);
                                                startActivity(intent);

                                            } else {
                                                // No accounts have arrived yet, so a short toast is
                                                // shown instead of opening the chat screen.
                                                ToastUtil.showShort("法务客服不在线");
                                            }
                                        }
                                    });
                                }
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Starts page tracking under this name; the matching page end is recorded in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("法务看板入口");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        MobclickAgent.onPageEnd("法务看板入口");
        MobclickAgent.onPause(this);

        // Stops the rotation timer so it no longer touches this activity's views.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
