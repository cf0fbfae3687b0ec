/*
 * Shows the signed-in user's business card: a header with profile fields, a centred row of up to
 * five tags, a four-page ViewPager with matching tab labels, and actions to edit, share through
 * the Wechat platforms, call, add on Wechat or open an authorization web page. onCreate registers
 * with EventBus, wires every click to onClick, and starts two independent requests: card info
 * through getData and source info through getSourceData. mCardUserInfoBean is the shared state
 * that the header, tags, pager and click handlers all read. It stays null until the first response
 * arrives, so share, tel and addWx check it first. tabTo keeps the tab styling, the underline and
 * the pager page in step, and both tab clicks and swipes go through it.
 */
package com.ralverix.app.businessCard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseWebViewActivity;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.bean.WebParamBean;
import com.ralverix.app.businessCard.bean.CardTagBean;
import com.ralverix.app.businessCard.bean.CardUserInfoBean;
import com.ralverix.app.businessCard.bean.SaveCardSuccessEvent;
import com.ralverix.app.businessCard.bean.SourceBean;
import com.ralverix.app.businessCard.dialog.TelDialog;
import com.ralverix.app.businessCard.dialog.WxDialog;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.MomentFragmentHelper;
import com.ralverix.app.reversion.utils.UMManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonalCardActivity extends ZBaseActivity implements View.OnClickListener, CustomAdapt {

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.line_1)
    View line_1;
    @BindView(R.id.tv_tab_1)
    TextView tv_tab_1;
    @BindView(R.id.tv_tab_2)
    TextView tv_tab_2;
    @BindView(R.id.tv_tab_3)
    TextView tv_tab_3;
    @BindView(R.id.tv_tab_4)
    TextView tv_tab_4;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_grade)
    TextView tv_grade;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;
    @BindView(R.id.tl)
    TagFlowLayout tl;
    @BindView(R.id.tv_auth)
    TextView tv_auth;
    @BindView(R.id.ll_tel)
    LinearLayout ll_tel;
    @BindView(R.id.ll_add_wx)
    LinearLayout ll_add_wx;

    /**
     * Backing list for the adapter built in initVp. getItem and getCount read it live, so it must
     * already hold the four fragments when the adapter is set.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Latest card info. It is replaced on each successful getData response and is null before the
     * first one.
     */
    private CardUserInfoBean mCardUserInfoBean;
    /**
     * Tags currently shown. initTl rebuilds it on each call, and it holds one to five entries.
     */
    private List<CardTagBean> tagBeans;
    private TagAdapter tagAdapter;
    /**
     * Set asynchronously by getSourceData and null until userSourceInfo delivers, so callers of
     * getSourceBean must accept null.
     */
    private SourceBean sourceBean;

    /**
     * Design width in dp. It feeds the AutoSize scaling through getSizeInDp and also the centring
     * arithmetic in handTlMargin.
     */
    private static final int SCREEN_WIDTH = 375;

    /**
     * With isBaseOnWidth true and getSizeInDp returning 375, the AutoSize library scales this
     * screen so that 375dp spans the device width. This is what lets handTlMargin treat the screen
     * as exactly 375dp wide.
     */
    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return SCREEN_WIDTH;
    }

    /**
     * Delivered through the default EventBus. It passes true, so only the header and tags are
     * redrawn and any existing pager fragments keep their state.
     */
    @Subscribe
    public void onEvent(SaveCardSuccessEvent event) {
        getData(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent status bar with dark icons is applied only from API 23, where
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists. Older versions leave the status bar unchanged
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Paired with the unregister in onDestroy, so the default EventBus stops delivering events
        // to this activity once it is destroyed.
        EventBus.getDefault().register(this);
        setListeners();

        // The two requests run independently and may complete in either order. Nothing in the
        // header or tags reads sourceBean.
        getData(false);
        getSourceData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches card info on the schedulers set by rxSchedulerHelper and unwraps it with
     * handleResult. onNext then branches on the flag captured at call time. onCreate passes false;
     * onEvent, and tel or addWx when no data has loaded yet, pass true.
     */
    private void getData(boolean isOnlyUpdateSelfInfo) {
        HttpMethods.getInstance().getApiServer().cardUserInfo().compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<CardUserInfoBean>(this) {
                    @Override
                    public void onNext(CardUserInfoBean bean) {
                        // A refresh after a saved edit or a failed tap only redraws the header and
                        // tags. The ViewPager and its fragments are left alone once built, and are
                        // built here only if the first load never built them.
                        if (isOnlyUpdateSelfInfo) {
                            if (bean != null) {
                                mCardUserInfoBean = bean;
                                initSelfInfo();
                                initTl();
                                if (vp.getAdapter() == null) {
                                    initVp();
                                }
                            }
                        }else {
                            // Takes the full build path. populate ignores a null bean, so an empty
                            // first response leaves the screen unfilled until a later refresh.
                            populate(bean);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * May return null if userSourceInfo has not yet delivered.
     */
    public SourceBean getSourceBean() {
        return sourceBean;
    }

    public void getSourceData(){
        HttpMethods.getInstance().getApiServer().userSourceInfo()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<SourceBean>(this) {
                    @Override
                    public void onNext(SourceBean sourceBean) {
                        PersonalCardActivity.this.sourceBean = sourceBean;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The header, tags and pager are built in that order. initVp passes mCardUserInfoBean into
     * MyAchievementFragment, so the field must be assigned before it runs.
     */
    private void populate(CardUserInfoBean bean) {
        if (bean == null) {
            return;
        }
        mCardUserInfoBean = bean;

        //base
        initSelfInfo();

        initTl();

        //vp
        initVp();
    }

    /**
     * Requires mCardUserInfoBean to be non-null. Every text field is overwritten on each call, and
     * empty values get dash placeholders, so a refresh never leaves stale text behind. The avatar
     * is the exception: an empty showAvatar leaves whatever image the view already shows.
     */
    private void initSelfInfo() {
        if (!TextUtils.isEmpty(mCardUserInfoBean.showAvatar)) {
            GlideUtils.loadCircleImage(this, iv_head, mCardUserInfoBean.showAvatar);
        }

        String name = mCardUserInfoBean.name;
        if (TextUtils.isEmpty(name)) {
            name = "---";
        }
        tv_name.setText(name);


        String userId = mCardUserInfoBean.userId;
        String idStr;
        if (TextUtils.isEmpty(userId)) {
            idStr = "经销商编号 /  ---";
        } else {
            idStr = "经销商编号 /  VMS-" + userId;
        }
        tv_id.setText(idStr);

        // A sex of 0 shows a placeholder and clears any icon left by an earlier refresh. A value
        // of 1 gets one icon, and every other value, negative ones included, falls into the last
        // branch.
        int gender = mCardUserInfoBean.sex;
        if (gender == 0) {
            tv_gender.setText("---");
            tv_gender.setCompoundDrawables(null, null, null, null);
        } else if (gender == 1) {
            tv_gender.setText("男");
            Drawable drawable = getDrawable(R.mipmap.ic_z_bc_sex_nan);
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // the intrinsic size first or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_gender.setCompoundDrawables(drawable, null, null, null);
        } else {
            tv_gender.setText("女");
            Drawable drawable = getDrawable(R.mipmap.ic_z_bc_sex_nv);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_gender.setCompoundDrawables(drawable, null, null, null);
        }

        String ageStr = mCardUserInfoBean.age;
        if (TextUtils.isEmpty(ageStr)) {
            ageStr = "--";
        }
        // An age of "0" shows "--" with no suffix. An age of "28" shows "28" plus the suffix. An
        // empty age first becomes "--", which is not "0", so it also gets the suffix appended.
        String ageTag = "0".equals(ageStr) ? "--" : ageStr + "岁";
        tv_age.setText(ageTag);

        String gradeStr = mCardUserInfoBean.level;
        tv_grade.setText(getLevel(gradeStr));

        String intro = mCardUserInfoBean.synopsis;
        if (TextUtils.isEmpty(intro)) {
            intro = "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - ";
        }
        tv_introduce.setText(intro);
    }

    /**
     * Compares the level with equals, so null or any code other than "900", "1000" and "1100"
     * yields "-".
     */
    private String getLevel(String level) {
        String ret = "-";
        if ("900".equals(level)) {
            ret = "官方合伙人";
        } else if ("1000".equals(level)) {
            ret = "总经销";
        } else if ("1100".equals(level)) {
            ret = "VIP经销商";
        }
        return ret;
    }

    /**
     * A non-empty labelList gives one tag per label, cut to the first five by subList. A null or
     * empty list gives five placeholder tags instead.
     */
    private void initTl() {
        tagBeans = new ArrayList<>();
        if (mCardUserInfoBean.labelList != null && !mCardUserInfoBean.labelList.isEmpty()) {
            for (String labelStr : mCardUserInfoBean.labelList) {
                CardTagBean bean = new CardTagBean();
                bean.name = labelStr;
                tagBeans.add(bean);
            }
            if (tagBeans.size() > 5) {
                tagBeans = tagBeans.subList(0, 5);
            }
        } else {
            for (int i = 0; i < 5; i++) {
                CardTagBean bean = new CardTagBean();
                bean.name = "- - - -";
                tagBeans.add(bean);
            }
        }
        // Margins are computed from the final tag count before the adapter is set, so the row is
        // positioned for the tags it is about to show.
        handTlMargin();
        // A fresh adapter on each call makes the TagFlowLayout replace all tag views, rather than
        // appending to the earlier ones.
        tagAdapter = new TagAdapter<CardTagBean>(tagBeans) {
            @Override
            public View getView(FlowLayout parent, int position, CardTagBean bean) {
                View tagView = LayoutInflater.from(PersonalCardActivity.this).inflate(R.layout.item_bc_card_tag, parent, false);
                TextView tagTv = tagView.findViewById(R.id.tv);
                tagTv.setText(bean.name);
                return tagView;
            }
        };
        tl.setAdapter(tagAdapter);
    }

    // Centers the tag row: each tag takes 60dp plus 8dp spacing on a 375dp wide screen
    private void handTlMargin() {
        int count = tagBeans.size();
        if (count > 5) {
            count = 5;
        }
        // With 5 tags: (375 - 300 - 40) / 2 = 17.5, cast to 17dp. With 2 tags: (375 - 120 - 16) /
        // 2 = 119.5, giving 119dp. The cast always truncates toward zero.
        int margin = (int) ((SCREEN_WIDTH - count * 60 - count * 8) * 1.0f / 2);
        ConstraintLayout.LayoutParams tfParams = (ConstraintLayout.LayoutParams) tl.getLayoutParams();
        // Half of the 8dp gap is added to the left margin and taken off the right, shifting the
        // row about 4dp right while their sum stays near twice the base margin. For 5 tags that is
        // about 21dp on the left and 13dp on the right, each converted to px.
        tfParams.leftMargin = DensityUtil.dip2px(this, margin) + (int) (DensityUtil.dip2px(this, 8) / 2.0f);
        tfParams.rightMargin = DensityUtil.dip2px(this, margin) - (int) (DensityUtil.dip2px(this, 8) / 2.0f);
        tl.setLayoutParams(tfParams);
    }

    /**
     * On each call it clears and refills the fragment list before creating the adapter, so
     * getCount is always 4. It runs from populate on the first load, or from a refresh when the
     * pager still has no adapter.
     */
    private void initVp() {
        fragments.clear();
        fragments.add(MyAchievementFragment.newInstance(mCardUserInfoBean));
        fragments.add(new ProductIntroFragment());
        fragments.add(new CompanyIntroFragment());
        fragments.add(new BrandFragment());
        // Only the visible page is moved to RESUMED; the other fragments stay no further than
        // STARTED.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        vp.setAdapter(adapter);
        // Swipes are routed through tabTo so the tab styling follows the page. tabTo's
        // setCurrentItem on the page that is already current does not fire onPageSelected again,
        // so the two do not loop.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabTo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 4 with four pages keeps every page's view alive, so switching tabs does not
        // recreate them.
        vp.setOffscreenPageLimit(4);
        // Sets the initial bold tab and underline to match page 0.
        tabTo(0);
    }

    /**
     * Every listener is this activity. onClick dispatches on the view id, so a view added here
     * also needs a case there.
     */
    private void setListeners() {
        ivBack.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        tv_auth.setOnClickListener(this);
        ll_tel.setOnClickListener(this);
        ll_add_wx.setOnClickListener(this);

        tv_tab_1.setOnClickListener(this);
        tv_tab_2.setOnClickListener(this);
        tv_tab_3.setOnClickListener(this);
        tv_tab_4.setOnClickListener(this);
        iv_head.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_card;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Tapping the avatar and tapping the edit label both open CardEditActivity and log the
            // same UMManager event.
            case R.id.iv_head:
            case R.id.tv_edit:
                startActivity(new Intent(this, CardEditActivity.class));
                UMManager.onEvent(this, "191");
                break;
            case R.id.tv_auth:
                auth();
                break;
            case R.id.ll_tel:
                tel();
                break;
            case R.id.ll_add_wx:
                addWx();
                break;
            case R.id.tv_tab_1:
                tabTo(0);
                break;
            case R.id.tv_tab_2:
                tabTo(1);
                break;
            case R.id.tv_tab_3:
                tabTo(2);
                break;
            case R.id.tv_tab_4:
                tabTo(3);
                break;
            case R.id.iv_share:
                share();
                break;
        }
    }

    /**
     * First resets all four tabs to 14sp regular, then makes the chosen one 15sp bold and pins
     * line_1's start and end to it so the underline centres beneath it. An index outside 0 to 3
     * leaves every tab plain and the underline unmoved. setCurrentItem then clamps that index to
     * the pager's range.
     */
    private void tabTo(int index) {
        resetAllTag();
        ConstraintLayout.LayoutParams lineParams = (ConstraintLayout.LayoutParams) line_1.getLayoutParams();
        switch (index) {
            case 0:
                tv_tab_1.setTextSize(15.0f);
                tv_tab_1.setTypeface(Typeface.DEFAULT_BOLD);
                lineParams.startToStart = R.id.tv_tab_1;
                lineParams.endToEnd = R.id.tv_tab_1;
                break;
            case 1:
                tv_tab_2.setTextSize(15.0f);
                tv_tab_2.setTypeface(Typeface.DEFAULT_BOLD);
                lineParams.startToStart = R.id.tv_tab_2;
                lineParams.endToEnd = R.id.tv_tab_2;
                break;
            case 2:
                tv_tab_3.setTextSize(15.0f);
                tv_tab_3.setTypeface(Typeface.DEFAULT_BOLD);
                lineParams.startToStart = R.id.tv_tab_3;
                lineParams.endToEnd = R.id.tv_tab_3;
                break;
            case 3:
                tv_tab_4.setTextSize(15.0f);
                tv_tab_4.setTypeface(Typeface.DEFAULT_BOLD);
                lineParams.startToStart = R.id.tv_tab_4;
                lineParams.endToEnd = R.id.tv_tab_4;
                break;
        }
        // Reassigning the params makes ConstraintLayout lay the line out again with its new
        // constraints.
        line_1.setLayoutParams(lineParams);
        vp.setCurrentItem(index);
    }

    private void resetAllTag() {
        tv_tab_1.setTextSize(14.0f);
        tv_tab_2.setTextSize(14.0f);
        tv_tab_3.setTextSize(14.0f);
        tv_tab_4.setTextSize(14.0f);
        tv_tab_1.setTypeface(Typeface.DEFAULT);
        tv_tab_2.setTypeface(Typeface.DEFAULT);
        tv_tab_3.setTypeface(Typeface.DEFAULT);
        tv_tab_4.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Sharing needs loaded data and a status exactly equal to "normal". Any other status, null
     * included, only shows a toast.
     */
    private void share() {
        if (mCardUserInfoBean == null) {
            ToastUtil.showShort("获取个人名片信息失败");
            return;
        }

        if ("normal".equals(mCardUserInfoBean.status)) {
            UMManager.onEvent(this, "192");
            shareDialog().show();
        } else {
            ToastUtil.showShort("当前状态下无法分享个人名片");
        }
    }

    /**
     * Builds a bottom share sheet. It hides layout1 and layout4, leaving layout2 for
     * WechatMoments, layout3 for Wechat, and a cancel button. url and title are computed once and
     * captured by both click lambdas.
     */
    private Dialog shareDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share_to, null);
        view.findViewById(R.id.layout1).setVisibility(View.GONE);
        view.findViewById(R.id.layout4).setVisibility(View.GONE);
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // The link takes userId from the value stored in SpUtil, not from
        // mCardUserInfoBean.userId.
        String url = HttpUrlsConstants.BaseH5Url+"card?userId="+SpUtil.getString("userId");
        String title = mCardUserInfoBean.name+"的个人名片";

        View layout2 = view.findViewById(R.id.layout2);
        layout2.setOnClickListener((v) -> {
            dialog.dismiss();
            // The sheet is dismissed before the check, so if Wechat is missing the user sees only
            // the toast and must reopen the sheet to try again.
            if (!MomentFragmentHelper.isWxAppInstalledAndSupported(PersonalCardActivity.this)) {
                ToastUtil.showLong("请先安装微信");
                return;
            }
            Platform.ShareParams params = new Platform.ShareParams();
            params.setShareType(Platform.SHARE_WEBPAGE);
            params.setTitle(title);
            params.setText("我是您的专属小管家，体重管理，有我陪伴哦！");
            String avatarUrl = mCardUserInfoBean.avatar;
            // A non-empty avatar is sent as an image URL converted by AppUtils.getImageUrl.
            // Otherwise a bundled drawable is decoded and sent as bitmap data for the thumbnail.
            if (!TextUtils.isEmpty(avatarUrl)) {
                params.setImageUrl(AppUtils.getImageUrl(avatarUrl, 0));
            }else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_notify);
                params.setImageData(bitmap);
            }
            params.setUrl(url);
            // Identical to the layout3 handler except for the platform: this one shares to
            // WechatMoments, the other to Wechat.
            cn.sharesdk.framework.Platform pyqPlatfrom = ShareSDK.getPlatform(WechatMoments.NAME);
            pyqPlatfrom.share(params);
        });

        View layout3 = view.findViewById(R.id.layout3);
        layout3.setOnClickListener((v) -> {
            dialog.dismiss();
            if (!MomentFragmentHelper.isWxAppInstalledAndSupported(PersonalCardActivity.this)) {
                ToastUtil.showLong("请先安装微信");
                return;
            }
            Platform.ShareParams params = new Platform.ShareParams();
            params.setShareType(Platform.SHARE_WEBPAGE);
            params.setTitle(title);
            params.setText("我是您的专属小管家，体重管理，有我陪伴哦！");
            String avatarUrl = mCardUserInfoBean.avatar;
            if (!TextUtils.isEmpty(avatarUrl)) {
                params.setImageUrl(AppUtils.getImageUrl(avatarUrl, 0));
            }else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ico_notify);
                params.setImageData(bitmap);
            }
            params.setUrl(url);
            cn.sharesdk.framework.Platform weixinPlatfrom = ShareSDK.getPlatform(Wechat.NAME);
            weixinPlatfrom.share(params);
        });

        View tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener((v) -> dialog.dismiss());

        Window dialogWindow = dialog.getWindow();
        // The window's animation style is set before the sheet is first shown, so the sheet uses
        // myAnimBottom when it appears.
        dialogWindow.setWindowAnimations(R.style.myAnimBottom);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width and wrap-content height, anchored to the bottom, give a bottom-sheet style
        // dialog.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        return dialog;
    }

    /**
     * Opens BaseWebViewActivity on a page address that ends with the userId stored in SpUtil. It
     * does not need mCardUserInfoBean.
     */
    private void auth() {
        WebParamBean bean = new WebParamBean();
        bean.url = "https://agent.example/agent/" + SpUtil.getString("userId");
        BaseWebViewActivity.start(this, bean);
    }

    /**
     * When card info has not loaded, the tap only shows a toast and starts getData(true), so a
     * later tap can succeed. An empty mobile shows a toast and opens no dialog.
     */
    private void tel() {
        if (mCardUserInfoBean == null) {
            ToastUtil.showShort("获取个人名片信息失败");
            getData(true);
            return;
        }
        if (TextUtils.isEmpty(mCardUserInfoBean.mobile)) {
            ToastUtil.showShort("暂未获取到手机号");
            return;
        }
        new TelDialog(this) {
            @Override
            public String getTelNo() {
                return "" + mCardUserInfoBean.mobile;
            }
        }.show();
    }

    /**
     * Opens the dialog when either weixinhao or wxSource is non-empty, so the dialog may receive
     * one of them empty.
     */
    private void addWx() {
        if (mCardUserInfoBean == null) {
            ToastUtil.showShort("获取个人名片信息失败");
            getData(true);
            return;
        }

        if (TextUtils.isEmpty(mCardUserInfoBean.weixinhao) && TextUtils.isEmpty(mCardUserInfoBean.wxSource)) {
            ToastUtil.showShort("暂未获取到微信信息");
            return;
        }
        new WxDialog(this) {
            @Override
            public String getWxImageUrl() {
                // The dialog shows the image from showWxSource, while the presence check above and
                // getMd5 read wxSource.
                return mCardUserInfoBean.showWxSource;
            }

            @Override
            public String getWxCode() {
                return mCardUserInfoBean.weixinhao;
            }

            @Override
            public String getMd5() {
                // When parseMd5 returns empty, the current time in milliseconds is used as text
                // instead. So getMd5 always returns a non-empty string, and in that fallback case
                // the value differs from call to call.
                String ret = AppUtils.parseMd5(mCardUserInfoBean.wxSource);
                return TextUtils.isEmpty(ret) ? (System.currentTimeMillis() + "") : ret;
            }
        }.show();
    }
}
