/*
 * Shows a ranking detail screen. start launches it with a ranking id, and loadData requests the
 * detail for that id. When showRankingDetail receives the bean, it fills four sections in a fixed
 * order: the top user's avatar, name and up to four stat rows, then two ranked lists, then up to
 * three grouped lists. Each ranked person becomes a row built in code by getLayoutItem, which
 * picks the row's right side by a type code. A header button fetches a rules image URL and opens
 * it in another screen. Analytics for the page are started in onResume and ended in onPause.
 */
package com.ralverix.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.FNMeetingRankBean;
import com.ralverix.app.bean.FNMeetingRankDetailBean;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.FNMeetingRankingListPresenter;
import com.ralverix.app.presenter.contract.FNMeetingRankingListContract;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * FN排行榜详情
 */
public class FNMeetingRankingDetailActivity extends BaseCommonActivity<FNMeetingRankingListPresenter> implements FNMeetingRankingListContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The views below are filled in from the layout by the binding class when ButterKnife.bind
     * runs in onCreate. They are null before that and again after unbind.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.imageView1)
    AppCompatImageView imageView1;
    @BindView(R.id.imageView2)
    AppCompatImageView imageView2;
    @BindView(R.id.img_user)
    AppCompatImageView imgUser;
    @BindView(R.id.imageView3)
    AppCompatImageView imageView3;
    @BindView(R.id.tv_top_name)
    AppCompatTextView tvTopName;
    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.layout2_content)
    LinearLayout layout2Content;
    @BindView(R.id.img_title_2)
    AppCompatImageView imgTitle2;
    @BindView(R.id.layout2)
    RelativeLayout layout2;
    @BindView(R.id.layout3_content)
    LinearLayout layout3Content;
    @BindView(R.id.img_title_3)
    AppCompatImageView imgTitle3;
    @BindView(R.id.layout3)
    RelativeLayout layout3;
    @BindView(R.id.imageView_xj)
    AppCompatImageView imageViewXj;
    @BindView(R.id.layout4_content)
    RelativeLayout layout4Content;
    @BindView(R.id.img_title_4)
    AppCompatImageView imgTitle4;
    @BindView(R.id.layout4)
    RelativeLayout layout4;
    @BindView(R.id.layout1_content)
    LinearLayout layout1Content;
    @BindView(R.id.tv_juban)
    AppCompatTextView tvJuban;
    @BindView(R.id.layout_juban)
    LinearLayout layoutJuban;
    @BindView(R.id.tv_canyu)
    AppCompatTextView tvCanyu;
    @BindView(R.id.layout_canyu)
    LinearLayout layoutCanyu;
    @BindView(R.id.tv_fatie)
    AppCompatTextView tvFatie;
    @BindView(R.id.layout_fatie)
    LinearLayout layoutFatie;
    @BindView(R.id.tv_yeji)
    AppCompatTextView tvYeji;
    @BindView(R.id.layout_yeji)
    LinearLayout layoutYeji;
    @BindView(R.id.tv_fn_title_1)
    AppCompatTextView tvFnTitle1;
    @BindView(R.id.layout_fn_1)
    LinearLayout layoutFn1;
    @BindView(R.id.tv_fn_title_2)
    AppCompatTextView tvFnTitle2;
    @BindView(R.id.layout_fn_2)
    LinearLayout layoutFn2;
    @BindView(R.id.tv_fn_title_3)
    AppCompatTextView tvFnTitle3;
    @BindView(R.id.layout_fn_3)
    LinearLayout layoutFn3;


    private Dialog dialog;
    /**
     * Ranking id read from the launching intent. It stays 0 when the extra is missing, and 0 is
     * then sent as the request id.
     */
    private int id = 0;
    private String title;
    /**
     * Latest detail received by showRankingDetail. The initLayout methods dereference it without a
     * null check, so they must only run after it is set.
     */
    FNMeetingRankDetailBean bean;

    /**
     * The extra keys pingxuanId and title must match the keys read back in initViewAndData;
     * otherwise the screen falls back to id 0 and a null title.
     */
    public static void start(Context context, int id, String title) {
        Intent intent = new Intent(context, FNMeetingRankingDetailActivity.class);
        intent.putExtra("pingxuanId", id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fn_meeting_rank_detail;
    }

    @Override
    public FNMeetingRankingListPresenter getPresenter() {
        // Creates the presenter for this view; loadData calls its requsetRankingDetailData.
        return new FNMeetingRankingListPresenter(this);
    }

    @Override
    public void initViewAndData() {

        // Makes the status bar transparent with dark icons so the header background shows through.
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setDarkMode(this);

        id = getIntent().getIntExtra("pingxuanId", 0);
        title = getIntent().getStringExtra("title");
        tvTitle.setText("赋能优胜榜");

        ivBack.setOnClickListener(v -> onBackPressed());

        //说明
        TextView tv_title = new TextView(this);
        tv_title.setText("排行榜说明");
        tv_title.setTextSize(12);
        tv_title.setTextColor(Color.WHITE);
        tv_title.setPadding(DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 6),
                DensityUtil.dip2px(this, 10), DensityUtil.dip2px(this, 6));
        // Gives the button a pill-shaped translucent white background through BackGroundUtil. The
        // button goes into the header's right slot, and a tap fetches the rules.
        tv_title.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#1AFFFFFF"), 90));
        rightLayout.addView(tv_title);
        tv_title.setOnClickListener(v -> showShuomingDialog());

        // Requests the detail at once. The sections stay as the layout defines them until
        // showRankingDetail receives data.
        loadData();

    }


    private void loadData() {

        Map<String, String> map = new HashMap<>();
        // The request map holds only strings, so the id is sent in decimal form: id 12 becomes
        // "12".
        map.put("pingxuanId", id + "");
        mPresenter.requsetRankingDetailData(map);

    }

    /**
     * Fills the top block from bean. Glide loads the avatar with a circle crop and disk caching,
     * and shows R.mipmap.defeat when loading fails.
     */
    private void initLayout1() {

        Glide.with(mContext)
                .load(AppUtils.getImageUrl(bean.getAvatar(), 136))
                .apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.defeat)
                .into(imgUser);

        tvTopName.setText(bean.getNickname());

        // A stat row is shown only when its value is non-empty; TextUtils.isEmpty also treats null
        // as empty, so a missing field leaves that row as the layout sets it. The label and value
        // are placed on two lines, e.g. value 5 gives the label, a line break, then 5.
        if (!TextUtils.isEmpty(bean.getHold())) {
            tvJuban.setText(String.format("大型赋能会\n%s", bean.getHold()));
            layoutJuban.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(bean.getAttend())) {
            tvCanyu.setText(String.format("中型赋能会\n%s", bean.getAttend()));
            layoutCanyu.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(bean.getLikes())) {
            tvFatie.setText(String.format("小型赋能会\n%s", bean.getLikes()));
            layoutFatie.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(bean.getAchievement())) {
            tvYeji.setText(String.format("参与人数\n%s", bean.getAchievement()));
            layoutYeji.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows the first ranked list only when it has at least one person. Each person becomes a type
     * 0 row, appended in list order on a top-to-bottom gradient, and the whole block is then made
     * visible.
     */
    private void initLayout2() {

        if (bean.getFnUserList() != null && bean.getFnUserList().size() > 0) {

            layout2Content.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#F4F1FF")}, 7));

            for (FNMeetingRankDetailBean.FNRankingPerson person : bean.getFnUserList()) {
                LinearLayout layoutItem = getLayoutItem(person.getRank(), person.getUserName(), person.getValueLable(), 0);
                layout2Content.addView(layoutItem);
            }

            layout2.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Works like initLayout2 for the second list, with a different gradient. Its rows use type 1,
     * so their right side shows stars derived from the value label.
     */
    private void initLayout3() {

        if (bean.getHcUserList() != null && bean.getHcUserList().size() > 0) {

            layout3Content.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFEBEB")}, 7));

            for (FNMeetingRankDetailBean.FNRankingPerson person : bean.getHcUserList()) {
                LinearLayout layoutItem = getLayoutItem(person.getRank(), person.getUserName(), person.getValueLable(), 1);
                layout3Content.addView(layoutItem);
            }

            layout3.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Fills up to three grouped lists from the nested zz object. Each group is drawn only when its
     * list is non-empty, and layout4 is made visible even when the nested object is null.
     */
    private void initLayout4() {

        // 16 dp converted to pixels; used as the left and right padding of the second and third
        // groups.
        final int padding = DensityUtil.dip2px(this, 16);

        // The three group checks are independent, so any subset of the groups can appear.
        if (bean.getZzUserList() != null) {

            if (bean.getZzUserList().getZzdUserList() != null && bean.getZzUserList().getZzdUserList().size() > 0) {

                layoutFn1.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{Color.parseColor("#EFF5FF"), Color.parseColor("#FFFFFF")}, 20));

                for (FNMeetingRankDetailBean.FNRankingPerson person : bean.getZzUserList().getZzdUserList()) {
                    LinearLayout layoutItem = getLayoutItem(person.getRank(), person.getUserName(), person.getValueLable(), 2);
                    layoutFn1.addView(layoutItem);
                }

                tvFnTitle1.setText("大型赋能会");
                layoutFn1.setVisibility(View.VISIBLE);

            }

            if (bean.getZzUserList().getZzzUserList() != null && bean.getZzUserList().getZzzUserList().size() > 0) {

                // Sets layoutFn2's top padding to layoutFn1's height plus 20 px, pushing its
                // content below layoutFn1. post delays the height read until after layout, because
                // getHeight returns 0 before the view is measured. Example: a layoutFn1 300 px
                // high gives a top padding of 320 px.
                layoutFn1.post(() -> layoutFn2.setPadding(padding, layoutFn1.getHeight() + 20, padding, 0));

                layoutFn2.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{Color.parseColor("#EFF5FF"), Color.parseColor("#FFFFFF")}, 20));

                for (FNMeetingRankDetailBean.FNRankingPerson person : bean.getZzUserList().getZzzUserList()) {
                    LinearLayout layoutItem = getLayoutItem(person.getRank(), person.getUserName(), person.getValueLable(), 2);
                    layoutFn2.addView(layoutItem);
                }

                tvFnTitle2.setText("中型赋能会");
                layoutFn2.setVisibility(View.VISIBLE);
            }

            if (bean.getZzUserList().getZzxUserList() != null && bean.getZzUserList().getZzxUserList().size() > 0) {

                // Offsets the third group below both earlier groups. With heights of 300 px for
                // layoutFn1 and 250 px for layoutFn2, the top padding is 250 + 300 + 20 = 570 px.
                layoutFn2.post(() -> layoutFn3.setPadding(padding, layoutFn2.getHeight() + layoutFn1.getHeight() + 20, padding, 0));

                layoutFn3.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{Color.parseColor("#EFF5FF"), Color.parseColor("#FFFFFF")}, 20));

                for (FNMeetingRankDetailBean.FNRankingPerson person : bean.getZzUserList().getZzxUserList()) {
                    LinearLayout layoutItem = getLayoutItem(person.getRank(), person.getUserName(), person.getValueLable(), 2);
                    layoutFn3.addView(layoutItem);
                }

                tvFnTitle3.setText("小型赋能会");
                layoutFn3.setVisibility(View.VISIBLE);
            }

        }

        layout4.setVisibility(View.VISIBLE);

    }

    /**
     * Builds one unattached ranking row with a prize label from rank, the name, and a right-hand
     * container. Ranks 1 to 3 map to the first, second and third prize labels; any other rank gets
     * an empty label. Type 0, 1 and 2 pick loadRightLayout2, 3 and 4, and any other type leaves
     * the right side empty.
     */
    private LinearLayout getLayoutItem(int rank, String name, String valueLabel, int type) {

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The minimum height is in raw pixels, not dp, so the row looks shorter on denser screens.
        linearLayout.setMinimumHeight(80);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        TextView tv1 = new TextView(this);
        tv1.setTag("tv1");
        tv1.setTextSize(14);
        tv1.setTextColor(Color.parseColor("#444444"));

        params.weight = 1;
        linearLayout.addView(tv1, params);

        TextView tv2 = new TextView(this);
        tv2.setTag("tv2");
        tv2.setTextSize(14);
        tv2.setTextColor(Color.parseColor("#444444"));

        params.weight = 2;
        linearLayout.addView(tv2, params);

        LinearLayout layoutRight = new LinearLayout(this);
        layoutRight.setOrientation(LinearLayout.HORIZONTAL);
        layoutRight.setGravity(Gravity.CENTER);

        params.weight = 1;
        linearLayout.addView(layoutRight, params);

        switch (rank) {
            case 1:
                tv1.setText("一等奖");
                break;
            case 2:
                tv1.setText("二等奖");
                break;
            case 3:
                tv1.setText("三等奖");
                break;
            default:
                tv1.setText("");
                break;
        }

        tv2.setText(name);

        switch (type) {
            case 0:
                loadRightLayout2(layoutRight, valueLabel);
                break;
            case 1:
                loadRightLayout3(layoutRight, valueLabel);
                break;
            case 2:
                loadRightLayout4(layoutRight, valueLabel);
                break;
        }

        return linearLayout;

    }

    /**
     * Right side for type 0 rows: a fixed icon followed by the value label as text with 12 px side
     * padding.
     */
    private void loadRightLayout2(LinearLayout layoutRight, String text) {

        ImageView imageView1 = new ImageView(this);
        imageView1.setBackgroundResource(R.mipmap.icon_fn_rank_dz);
        layoutRight.addView(imageView1);

        TextView textView = new TextView(this);
        textView.setTag("tv1");
        textView.setTextSize(14);
        textView.setPadding(12, 0, 12, 0);
        textView.setTextColor(Color.parseColor("#444444"));

        layoutRight.addView(textView);

        textView.setText(text);

    }

    /**
     * Turns the value label into star icons: one full star per whole unit, plus a half star when
     * there is a fraction. Example: "3.5" gives val 3, so three stars, and 3.5 % 1 is 0.5, so one
     * half star; "4" gives four stars only. A value under 1, such as "0.5", truncates to 0 and
     * adds nothing, because the half star is only added inside the val != 0 branch.
     */
    private void loadRightLayout3(LinearLayout layoutRight, String text) {

        try {

            float value = Float.parseFloat(text);
            int val = (int) value;
            boolean num_integer = value % 1 == 0;

            if (val != 0) {
                for (int i = 0; i < val; i++) {
                    ImageView imageView1 = new ImageView(this);
                    imageView1.setBackgroundResource(R.mipmap.icon_fn_rank_star);
                    layoutRight.addView(imageView1);
                }
                if (!num_integer) {
                    ImageView imageView1 = new ImageView(this);
                    imageView1.setBackgroundResource(R.mipmap.icon_fn_rank_star_half);
                    layoutRight.addView(imageView1);
                }
            }

        } catch (Exception e) {
            // A null or non-numeric label makes parseFloat throw. The exception is caught and
            // printed, and the row is still shown with an empty right side.
            e.printStackTrace();
        }

    }

    /**
     * Right side for type 2 rows, which all three grouped lists use: a different icon, then the
     * value label as text.
     */
    private void loadRightLayout4(LinearLayout layoutRight, String text) {

        ImageView imageView1 = new ImageView(this);
        imageView1.setBackgroundResource(R.mipmap.icon_fn_rank_changci);
        layoutRight.addView(imageView1);

        TextView textView = new TextView(this);
        textView.setTag("tv1");
        textView.setTextSize(14);
        textView.setPadding(12, 0, 12, 0);
        textView.setTextColor(Color.parseColor("#444444"));

        layoutRight.addView(textView);

        textView.setText(text);

    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields to the inflated layout once super.onCreate has returned.
        ButterKnife.bind(this);
    }


    /**
     * Part of the view contract; this screen receives its content through showRankingDetail
     * instead.
     */
    @Override
    public void showRankingListData(List<FNMeetingRankBean> data) {
    }

    /**
     * Stores the detail and fills the four sections in order; null data leaves the screen
     * unchanged. The init methods only add rows, so a second non-null delivery appends another
     * copy of every list.
     */
    @Override
    public void showRankingDetail(FNMeetingRankDetailBean data) {
        if (data != null) {
            bean = data;
            initLayout1();
            initLayout2();
            initLayout3();
            initLayout4();
        }
    }


    /**
     * Requests the rules with source pxgz and opens ImageRulesActivity with the returned string as
     * its imgUrl extra. The result is observed on the main thread, where onNext starts the
     * activity.
     */
    public void showShuomingDialog() {

        Map<String, String> params = new ArrayMap<>();
        params.put("source", "pxgz");// pxgz：排行规则

        HttpMethods.getInstance().getApiServer().requestRuleInfo(FormatParamsUtil.formatParams(params))
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<String>(mContext) {
                    @Override
                    public void onNext(String imgUrl) {
                        startActivity(new Intent(mContext, ImageRulesActivity.class).putExtra("imgUrl", imgUrl));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error handling is left to ProgressSubscriber, and no rules screen is
                        // opened.
                        super.onError(e);
                    }
                });

    }

    @Override
    public void onLoadMoreRequested() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd use the same page name, so analytics count the time between
        // resume and pause for this page.
        MobclickAgent.onPageStart("赋能优胜榜详情");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("赋能优胜榜详情");
        MobclickAgent.onPause(this);
    }

}
