/*
 * Runs a fragment screen that sizes its header views from their measured widths, asks the
 * presenter for the main data and uploads any study records stored on the device. The presenter
 * answers through showMEVoiceMainData, which fills the ad banner and stage headline, keeps the
 * bean in mainBean and sets the tap handlers. startMain then uses mainBean and a saved preference
 * flag to open either the rules page or BestVoiceActivity. Study uploads run apart from the main
 * data: each stored record is posted on its own and deleted locally only when the server returns
 * true.
 */
package com.ralverix.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.activity.BestVoiceActivity;
import com.ralverix.app.activity.ImageRulesActivity;
import com.ralverix.app.adapter.BannerImageAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.BestVoiceStudyBean;
import com.ralverix.app.bean.MEInstitutionsMeBean;
import com.ralverix.app.bean.MEVoiceFinallyBean;
import com.ralverix.app.bean.MEVoiceFinalsBean;
import com.ralverix.app.bean.MEVoiceMainBean;
import com.ralverix.app.db.BestVoiceStudyDao;
import com.ralverix.app.db.DbManager;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.MEVoiceMainPresenter;
import com.ralverix.app.presenter.contract.MEVoiceMainContract;
import com.ralverix.app.push.PushUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.youth.banner.util.BannerUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bound view fields below are filled by MEVoiceFragment_ViewBinding from the layout named in
 * getLayoutId, and set back to null by its unbind.
 */
public class MEVoiceFragment extends BaseCommonFragment<MEVoiceMainPresenter> implements MEVoiceMainContract.View {

    @BindView(R.id.tv_title_1)
    AppCompatTextView tvTitle1;
    @BindView(R.id.tv_title_2)
    AppCompatTextView tvTitle2;
    @BindView(R.id.tv_sm)
    AppCompatTextView tvSm;
    @BindView(R.id.img_voice_bg)
    AppCompatImageView imgVoiceBg;
    @BindView(R.id.view1)
    RelativeLayout view1;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.img_thr)
    LinearLayout imgThr;
    @BindView(R.id.tv_voice_title)
    AppCompatTextView tvVoiceTitle;
    @BindView(R.id.view2)
    RelativeLayout view2;
    @BindView(R.id.img_open)
    AppCompatImageView imgOpen;

    public static MEVoiceFragment newInstance() {
        return new MEVoiceFragment();
    }

    @Override
    public MEVoiceMainPresenter getPresenter() {
        // A new presenter is built on each call, using the fragment's current context.
        return new MEVoiceMainPresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        initViewWidth();
        loadData();
        checkBestVoiceLocalStudy();
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        // The period is always sent as the string "1", because the request map holds only strings.
        map.put("periodId", "1");
        mPresenter.requestMEVoiceMainData(map);
    }

    private void initViewWidth() {
        view1.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#4F2B97"), 12));
        imgThr.setBackground(BackGroundUtil.creat(8, Color.parseColor("#4F2B97"), Color.parseColor("#AA76FF"), 12));
        view2.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#4F2B97"), 12));
        // The post defers the read until the view has been laid out, when getWidth can be nonzero;
        // if the width is still 0 the minimum height is never set, since nothing posts again.
        imgVoiceBg.post(new Runnable() {
            @Override
            public void run() {
                int width = imgVoiceBg.getWidth();
                if (0 != width) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imgVoiceBg.getLayoutParams();
                    // Keeps a 324:220 aspect ratio with integer math: a width of 324 gives 220,
                    // and 100 gives 22000/324 = 67 after truncation.
                    layoutParams.matchConstraintMinHeight = width * 220 / 324;
                    imgVoiceBg.setLayoutParams(layoutParams);
                }
            }
        });
        imgThr.post(new Runnable() {
            @Override
            public void run() {
                int width = imgThr.getWidth();
                if (0 != width) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imgThr.getLayoutParams();
                    // The same scheme with a 324:170 ratio, so a width of 648 gives a minimum
                    // height of 340.
                    layoutParams.matchConstraintMinHeight = width * 170 / 324;
                    imgThr.setLayoutParams(layoutParams);
                }
            }
        });
        view1.post(new Runnable() {
            @Override
            public void run() {
                int width = view1.getWidth();
                if (0 != width) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view1.getLayoutParams();
                    // A 324:150 ratio, so a width of 324 gives 150.
                    layoutParams.matchConstraintMinHeight = width * 150 / 324;
                    view1.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Set only by showMEVoiceMainData and read by startMain; it stays null until the first
     * non-null bean arrives.
     */
    private MEVoiceMainBean mainBean;

    @Override
    public void showMEVoiceMainData(MEVoiceMainBean bean) {
        if (bean != null) {
            mainBean = bean;
            // With a null ad list the banner is left unconfigured, while an empty list still sets
            // it up with no pages.
            if (bean.getAdList() != null) {
                List<String> list = new ArrayList<>();
                for (MEVoiceMainBean.AdList adList : bean.getAdList()) {
                    // URLs are added in the same order as the ad list, so a banner position later
                    // indexes straight back into getAdList().
                    list.add(AppUtils.getImageUrl(adList.getSource(), 1080));
                }
                BannerImageAdapter adapter = new BannerImageAdapter(list, 8);
                banner.addPageTransformer(new AlphaPageTransformer());
                banner.setBannerRound(8);
                // Pages turn every 5000 ms.
                banner.setLoopTime(5 * 1000);
                banner.setAdapter(adapter);
                banner.setIndicator(new RectangleIndicator(getContext()));
                banner.setIndicatorSelectedWidth(BannerUtils.dp2px(12));
                banner.setIndicatorSpace(BannerUtils.dp2px(4));
                banner.setIndicatorSelectedColor(Color.WHITE);
                banner.setIndicatorNormalColor(Color.parseColor("#A6FFFFFF"));
                // Evaluates to a radius of 90.
                banner.setIndicatorRadius(45 * 2);
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The listener reads the bean passed to this call, not mainBean.
                        MEVoiceMainBean.AdList adListbean = bean.getAdList().get(position);
                        // TextUtils.isEmpty covers both null and "", and either one opens the ad
                        // image in the viewer at width 512; otherwise the page code and params are
                        // routed through PushUtil.
                        if (TextUtils.isEmpty(adListbean.getPageCode())) {
                            ArrayList<String> images = new ArrayList<>();
                            images.add(AppUtils.getImageUrl(adListbean.getSource(), 512));
                            AppUtils.viewImage(getContext(), images);
                        } else {
                            PushUtil.push(getContext(), adListbean.getPageCode(), adListbean.getParams());
                        }
                    }
                });
            }
            // Stage 1 builds the headline from the column name; stage 2 and any other value use
            // fixed texts.
            if (1 == bean.getCurrentStage()) {
                tvVoiceTitle.setText(String.format("《%s》主题投票通道已开启\n快来投票和学习吧！", bean.getColumnName()));
            } else if (2 == bean.getCurrentStage()) {
                tvVoiceTitle.setText("全国12强已经诞生\n快来一睹他们的线下风采吧！");
            } else {
                tvVoiceTitle.setText("汇聚你我智慧，绽放荣耀风采。\n看不够的精彩尽在这里！");
            }

            // This handler is only set once data has arrived, so startMain sees a non-null
            // mainBean when it is tapped.
            imgOpen.setOnClickListener(v -> {
                        startMain();
                    }
            );

            // Opens the rules image without the page or confirm extras that startMain adds.
            tvSm.setOnClickListener(v -> {
                startActivity(new Intent(mContext, ImageRulesActivity.class)
                        .putExtra("imgUrl", bean.getRuleImg())
                        .putExtra("BUNDLE_TYPE", ImageRulesActivity.TYPE_Voice));
            });

        }
    }

    /**
     * Does nothing while mainBean is null.
     */
    public void startMain() {
        if (mainBean != null) {
            // An unset "mevoice" value reads as 0, which sends the user to the rules page with
            // BUNDLE_CONFIRM set and the jump stage attached.
            if (SpUtil.getInt("mevoice", 0) == 0) {
                startActivity(new Intent(mContext, ImageRulesActivity.class)
                        .putExtra("imgUrl", mainBean.getRuleImg())
                        .putExtra("page", mainBean.getJumpStage())
                        .putExtra("BUNDLE_TYPE", ImageRulesActivity.TYPE_Voice)
                        .putExtra("BUNDLE_CONFIRM", true));
                // Returning here keeps BestVoiceActivity from also starting on the same tap.
                return;
            }
            Intent intent = new Intent(getContext(), BestVoiceActivity.class);
            intent.putExtra("page", mainBean.getJumpStage());
            startActivity(intent);
        }
    }

    @Override
    public void showDzRefresh(int max) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_voice;
    }

    @Override
    public void showMEVoiceFinalsData(MEVoiceFinalsBean bean) {

    }

    @Override
    public void showMEVoiceFinalsItemData(List<MEVoiceFinalsBean.ArticleList> list) {

    }

    @Override
    public void showMEVoiceFinallyData(MEVoiceFinallyBean bean) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one given to onPageEnd in onPause for the page view to pair
        // up.
        MobclickAgent.onPageStart("最强音首页");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("最强音首页");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void showMEVoiceFinallyItemData(List<MEInstitutionsMeBean> list) {

    }


    /**
     * 检查清空本地缓存的视频学习记录
     */
    private void checkBestVoiceLocalStudy() {
        // Without a saved user id the lookup runs with "".
        String uid = SpUtil.getString("userId", "");
        BestVoiceStudyDao dao = DbManager.getInstance(requireActivity()).getBestVoiceStudyDao();
        if (dao == null) {
            return;
        }
        // Records are fetched for the current user id only.
        List<BestVoiceStudyBean> all = dao.getAll(uid);
        if (null == all || all.isEmpty()) {
            Log.i("zoomself", "本地没有学习记录");
            return;
        }
        // Each record gets its own request, and these run independently, so some may succeed while
        // others fail.
        for (BestVoiceStudyBean bean : all) {
            submitStudy(bean, dao);
        }
    }

    private void submitStudy(BestVoiceStudyBean bean, BestVoiceStudyDao dao) {
        if (null == bean || null == dao) {
            return;
        }
        // Start and end times are stored as epoch milliseconds and sent as local-time strings in
        // the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endTime = sdf.format(new Date(bean.endTime));
        String startTime = sdf.format(new Date(bean.startTime));
        long duration = bean.duration;
        long lastLocation = bean.lastLocation;
        int isEnd = bean.isEnd;
        Map<String, String> params = new HashMap<>();
        params.put("videoId", bean.articleId);
        params.put("duration", duration + "");
        params.put("lastLocation", lastLocation + "");
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("isEnd", isEnd + "");
        // A one-item list, so delete on success removes only this record.
        List<BestVoiceStudyBean> tempList = new ArrayList<>();
        tempList.add(bean);
        HttpMethods.getInstance().getApiServer().zqyViewAdd(FormatParamsUtil.formatPostParams(params))
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<Boolean>(null) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // A null or false result leaves the record in the database, so it is sent
                        // again the next time initViewAndData runs.
                        if (null != aBoolean && aBoolean) {
                            dao.delete(tempList);
                            Log.i("zoomself", "上传成功删除数据库缓存");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
