/*
 * Shows the detail screen for one activity, identified by the activityId argument. loadData asks
 * the presenter for the detail bean, and showFNDetailData stores it in data and runs initData.
 * initData fills the header, tag chips, status label and media, then calls initBottomLayout to
 * pick the bottom button. Both status labels and buttons come from the status string, whether the
 * viewer is the publisher, enrollment counts, and the current time compared with the enroll, start
 * and end times. Follow, subscribe, stop-enrollment and end requests go through the presenter.
 * Their callbacks either patch single views or call loadData again, which rebuilds everything from
 * a fresh bean.
 */
package com.ralverix.app.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralverix.app.R;
import com.ralverix.app.activity.ChosePerceptionPicOrVideoActivity;
import com.ralverix.app.activity.FNMeetingCreateActivity;
import com.ralverix.app.activity.FNMeetingLocationActivity;
import com.ralverix.app.activity.FNMeetingMyGWActivity;
import com.ralverix.app.activity.FNMeetingPeopleListActivity;
import com.ralverix.app.activity.FNMeetingSignInActivity;
import com.ralverix.app.activity.FNMeetingSignUpActivity;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.activity.PlayVideoActivity;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.FNMeetingDetailBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DateUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.FNMeetingDetailPresenter;
import com.ralverix.app.presenter.contract.FNMeetingDetailContract;
import com.ralverix.app.widget.BottomListPopuWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view side of FNMeetingDetailContract: the presenter calls the show and success
 * methods below once its requests return.
 */
public class FNMeetingDetailFragment extends BaseCommonFragment<FNMeetingDetailPresenter> implements FNMeetingDetailContract.View {

    /**
     * onActivityResult below reloads without comparing resultCode against this value.
     */
    public static final int RESULT_OK = 2;

    /**
     * ButterKnife fills these fields from the inflated layout. They can be null before binding or
     * after the view is torn down, which is why posted runnables check them.
     */
    @BindView(R.id.img_meeting_bg)
    AppCompatImageView imgMeetingBg;
    @BindView(R.id.img_play)
    AppCompatImageView imgPlay;
    @BindView(R.id.tv_teamName)
    AppCompatTextView tvTeamName;
    @BindView(R.id.tv_titleName)
    AppCompatTextView tvTitleName;
    @BindView(R.id.tv_act_num)
    AppCompatTextView tvActNum;
    @BindView(R.id.img_copy_num)
    AppCompatImageView imgCopyNum;
    @BindView(R.id.type_Layout)
    LinearLayout typeLayout;
    @BindView(R.id.tv_inivte_num)
    AppCompatTextView tvInivteNum;
    @BindView(R.id.img_copy_inivte)
    AppCompatImageView imgCopyInivte;
    @BindView(R.id.tv_state)
    AppCompatTextView tvState;
    @BindView(R.id.img_time)
    AppCompatImageView imgTime;
    @BindView(R.id.tv_time)
    AppCompatTextView tvTime;
    @BindView(R.id.img_addr)
    AppCompatImageView imgAddr;
    @BindView(R.id.tv_addr)
    AppCompatTextView tvAddr;
    @BindView(R.id.img_num)
    AppCompatImageView imgNum;
    @BindView(R.id.tv_num)
    AppCompatTextView tvNum;
    @BindView(R.id.img_user)
    AppCompatImageView imgUser;
    @BindView(R.id.tv_user)
    AppCompatTextView tvUser;
    @BindView(R.id.tv_desc)
    AppCompatTextView tvDesc;
    @BindView(R.id.img_Layout)
    LinearLayout imgLayout;
    @BindView(R.id.img_fire)
    AppCompatImageView imgFire;
    @BindView(R.id.tv_gz)
    AppCompatTextView tvGz;
    /**
     * The label on this view ("关注" or "已关注") doubles as the subscribe state: it is sent to the
     * presenter and flipped in subscribeSuc.
     */
    @BindView(R.id.tv_user_gz)
    AppCompatTextView tv_User_gz;
    @BindView(R.id.img_btn_log)
    AppCompatImageView imgBtnLog;
    /**
     * Primary bottom button label; its container btnLayout gets a new background and, in most
     * branches, a click listener on every initBottomLayout pass.
     */
    @BindView(R.id.tv_btn_name)
    TextView tvBtnName;
    @BindView(R.id.btn_layout)
    LinearLayout btnLayout;
    /**
     * Secondary bottom button; initBottomLayout shows it only for the publisher while enrollment
     * is open and below the limit.
     */
    @BindView(R.id.tv_btn_name_sec)
    TextView tvBtnNameSec;
    @BindView(R.id.btn_layout_sec)
    LinearLayout btnLayoutSec;
    @BindView(R.id.team_layout)
    LinearLayout teamLayout;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;

    /**
     * Read once from the fragment arguments and sent with every presenter request.
     */
    private String activityId;
    /**
     * Latest bean from showFNDetailData. It stays null until the first successful load, yet click
     * handlers such as img_user dereference it.
     */
    private FNMeetingDetailBean data;
    /**
     * True when the bean's userId equals the "userId" stored in SpUtil, meaning the viewer
     * published this activity. It is recomputed on every initData.
     */
    private boolean isFaBuer = false;
    /**
     * Set true only in the status branches where enrollment is still open. It is passed to the
     * people list so removal can be offered there.
     */
    private boolean isCanDel = false;


    /**
     * Stores the id under the same "activityId" key that initViewAndData reads back.
     */
    public static FNMeetingDetailFragment newInstance(String activityId) {
        Bundle args = new Bundle();
        args.putString("activityId", activityId);
        FNMeetingDetailFragment fragment = new FNMeetingDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public FNMeetingDetailPresenter getPresenter() {
        // Supplies the presenter whose instance the rest of the class reaches as mPresenter.
        return new FNMeetingDetailPresenter(getContext());
    }

    @Override
    public void initViewAndData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            activityId = bundle.getString("activityId");
            teamLayout.setBackground(BackGroundUtil.creat(1, Color.parseColor("#C9DBED"), Color.parseColor("#F4F9FF"), 7));
            tv_User_gz.setBackground(BackGroundUtil.creat(1, Color.parseColor("#6877DC"), 0, 90));
            loadData();
        } else {
            ToastUtil.showLong("活动id错误");
        }
    }

    /**
     * The result arrives asynchronously in showFNDetailData. The same call is reused after
     * stop-enrollment, end and any activity result to refresh the whole screen.
     */
    private void loadData() {
        HashMap<String,String> params = new HashMap<>();
        params.put("activityId", activityId);
        mPresenter.requsetFNDetailData(params);
    }

    /**
     * This can run many times on one view, so chips are cleared and isCanDel reset first;
     * otherwise reloads would stack duplicate chips or keep a stale permission.
     */
    private void initData() {
        typeLayout.removeAllViews();
        isCanDel = false;

        // isFaBuer must be set before initBottomLayout runs, since every button branch depends on
        // it.
        isFaBuer = TextUtils.equals(data.getUserId(), SpUtil.getString("userId"));
        // Posting defers the load until the view is laid out, so getWidth returns the real width
        // used to size the image URL instead of 0.
        imgMeetingBg.post(() -> {
            if (imgMeetingBg != null) {
                String ulr = AppUtils.getImageUrl(data.getSource(), imgMeetingBg.getWidth());
                AppUtils.loadImgWithGlideWithoutHead(mContext, ulr, (ImageView) imgMeetingBg);
            }
        });
        // For media sources, the play icon is shown and tapping the cover opens the player with
        // the source's mp4 URL.
        if (AppUtils.isMedia(data.getSource())) {
            imgPlay.setVisibility(View.VISIBLE);
            imgMeetingBg.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), PlayVideoActivity.class);
                String url = AppUtils.getMediaUrl(data.getSource(), "mp4");
                intent.putExtra("path", url);
                startActivity(intent);
            });
        }
        tvTeamName.setText(data.getTeamName());
        tvTitleName.setText(data.getName());
        tvActNum.setText(String.format("活动编号：%s", data.getActivityNo()));
        // Chip order is scale, then "团队限制", then the invite chip. A scale other than big, small or
        // medium adds no scale chip.
        if (TextUtils.equals(data.getScale(), "big")) {
            initTxtType("大型赋能会");
        } else if (TextUtils.equals(data.getScale(), "small")) {
            initTxtType("小型赋能会");
        } else if (TextUtils.equals(data.getScale(), "medium")) {
            initTxtType("中型赋能会");
        }

        initTxtType("团队限制");

        if (data.getIsInvite() == 1) {
            initTxtType("邀请码");
        }

        // The invite code is visible only to the publisher and only when isInvite is 1; every
        // other case hides both the text and its copy icon.
        if (isFaBuer) {
            if (data.getIsInvite() == 1) {
                tvInivteNum.setText(String.format("邀请码：%s", data.getInviteCode()));
                tvInivteNum.setVisibility(View.VISIBLE);
                imgCopyInivte.setVisibility(View.VISIBLE);
            } else {
                tvInivteNum.setVisibility(View.GONE);
                imgCopyInivte.setVisibility(View.GONE);
            }
        }else{
            tvInivteNum.setVisibility(View.GONE);
            imgCopyInivte.setVisibility(View.GONE);
        }

        // Copies the displayed text, so the clipboard holds the "活动编号：" prefix along with the
        // number.
        imgCopyNum.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("赋能会活动编号", tvActNum.getText().toString());
            cm.setPrimaryClip(mClipData);
            ToastUtil.showLong("已复制到剪贴板");
        });

        // As above, the copied text keeps the "邀请码：" prefix.
        imgCopyInivte.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("赋能会邀请码", tvInivteNum.getText().toString());
            cm.setPrimaryClip(mClipData);
            ToastUtil.showLong("已复制到剪贴板");
        });

        // The raw status string is shown first. The four known statuses overwrite it below; any
        // other value stays on screen as-is.
        tvState.setText(data.getStatus());

        // For "normal", the label comes from seats, then the enroll deadline, then the start time.
        // Example: 20/20 enrolled, deadline passed, start not reached gives "停止报名". With 5/20
        // enrolled, the deadline passed and the start an hour away, the two-hour window applies
        // and the label is "活动中".
        if (TextUtils.equals(data.getStatus(), "normal")) {
            if (data.getEnrollNumber() < data.getLimitNumber()) {
                // 名额未满
                if (DateUtil.getTimeOut(new Date(), DateUtil.getStringToDate(data.getEnrollTime(), "yyyy-MM-dd HH:mm"))) {
                    // 报名已截止
                    if (!DateUtil.getTimeOut(new Date(), DateUtil.getStringToDate(data.getStartTime(), "yyyy-MM-dd HH:mm"))) {
                        // 活动还未开始
                        Calendar calendar = Calendar.getInstance();
                        // Moves the start time back two hours. Example: a 14:00 start becomes
                        // 12:00, so at 12:30 the check below counts as reached and the label
                        // becomes "活动中".
                        calendar.setTime(DateUtil.getStringToDate(data.getStartTime(), "yyyy-MM-dd HH:mm"));
                        calendar.add(Calendar.HOUR_OF_DAY, -2);
                        if (DateUtil.getTimeOut(new Date(), calendar.getTime())) {
                            // 离活动开始两小时以内
                            tvState.setText("活动中");
                            tvState.setTextColor(Color.parseColor("#50C98C"));
                        } else {
                            // 离活动开始两小时以外，停止报名
                            tvState.setText("停止报名");
                            tvState.setTextColor(Color.parseColor("#444444"));
                        }
                    } else {
                        // 活动已经开始
                        tvState.setText("活动中");
                        tvState.setTextColor(Color.parseColor("#50C98C"));
                    }

                } else {
                    // 报名未截止
                    tvState.setText("报名中");
                    tvState.setTextColor(Color.parseColor("#50C98C"));
                    // Enrollment is still open here, so the publisher may remove participants.
                    isCanDel = true;
                }
            } else {
                // 名额已满
                if (!DateUtil.getTimeOut(new Date(), DateUtil.getStringToDate(data.getEnrollTime(), "yyyy-MM-dd HH:mm"))) {
                    // 报名未截止
                    tvState.setText("名额已满");
                    tvState.setTextColor(Color.parseColor("#008AFE"));
                    // Seats are full but the deadline has not passed, so removal stays allowed.
                    isCanDel = true;
                } else {
                    // 报名已截止
                    if (!DateUtil.getTimeOut(new Date(), DateUtil.getStringToDate(data.getStartTime(), "yyyy-MM-dd HH:mm"))) {
                        // 活动还未开始
                        tvState.setText("停止报名");
                        tvState.setTextColor(Color.parseColor("#444444"));
                    } else {
                        // 活动已经开始
                        tvState.setText("活动中");
                        tvState.setTextColor(Color.parseColor("#50C98C"));
                    }
                }
            }

            // 结束时间已过
            if (DateUtil.getTimeOut(new Date(), DateUtil.getStringToDate(data.getEndTime(), "yyyy-MM-dd HH:mm"))) {
                // Once the end time has passed while the status is still "normal", the server is
                // asked to end the activity. showEnd then reloads, which brings back the new
                // status.
                HashMap<String, String> params = new HashMap<>();
                params.put("activityId", activityId);
                mPresenter.requsetFNEndData(params);
            }

        } else if (TextUtils.equals(data.getStatus(), "end")) {
            // 结束成功
            tvState.setText("举办成功");
            tvState.setTextColor(Color.parseColor("#FF8231"));
        } else if (TextUtils.equals(data.getStatus(), "closed")) {
            tvState.setText("活动已取消");
            tvState.setTextColor(Color.parseColor("#444444"));
        } else if (TextUtils.equals(data.getStatus(), "hidden")) {
            tvState.setText("活动已隐藏");
            tvState.setTextColor(Color.parseColor("#444444"));
        }

        tvTime.setText(String.format("%s 至 %s", data.getStartTime(), data.getEndTime()));
        tvAddr.setText(data.getAddress());
        // The arrow appears only for the publisher, matching onViewClicked, where tv_num opens the
        // people list only when isFaBuer is true.
        if (isFaBuer) {
            Drawable rightDrawable = getResources().getDrawable(R.mipmap.arrow_slide_right);
            tvNum.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        }

        // Shown as enrolled over limit, e.g. "参会名额：5/20".
        tvNum.setText(String.format("参会名额：%s/%s", data.getEnrollNumber(), data.getLimitNumber()));

        // Avatar is cropped to a circle and cached on disk; a failed load shows the defeat image.
        Glide.with(mContext).load(data.getUserAvatar()).apply(RequestOptions.circleCropTransform())
                .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.defeat).into(imgUser);

        tvUser.setText(data.getUserName());
        // The same label text is later sent with the subscribe request, so it must start as
        // exactly "关注" or "已关注".
        tv_User_gz.setText(data.getIsSubscribe() == 1 ? "已关注" : "关注");
        tvDesc.setText(data.getContent());

        // extendSource is a comma-separated list of extra images, loaded only when non-empty.
        if (!TextUtils.isEmpty(data.getExtendSource())) {
            // 已有图片，预览
            initImgView(data.getExtendSource());
        }

        // Follow state of the activity itself, separate from subscribing to the publisher; it is
        // updated in place by showFNGzData.
        imgFire.setBackground(data.getIsFollow() == 1 ? this.getResources().getDrawable(R.mipmap.icon_fn_fire) : this.getResources().getDrawable(R.mipmap.icon_fn_unfire));
        tvGz.setText(data.getIsFollow() == 1 ? "已关注" : "关注");

        // Runs after isFaBuer and the header are set, because the button logic reads the same bean
        // and flag.
        initBottomLayout();

        // Opens the map screen with the address text and the raw coordinate string from the bean.
        tvAddr.setOnClickListener(v -> {
            // 活动详情位置
            Intent intent = new Intent(getContext(), FNMeetingLocationActivity.class);
            intent.putExtra("addr", data.getAddress());
            intent.putExtra("coordinate", data.getCoordinate());
            startActivity(intent);
        });

        // Publishers cannot follow their own activity or subscribe to themselves. This runs after
        // initBottomLayout, which may already have hidden imgFire and tvGz for a closed activity.
        if (isFaBuer) {
            tv_User_gz.setVisibility(View.INVISIBLE);
            imgFire.setVisibility(View.GONE);
            tvGz.setVisibility(View.GONE);
        }
    }

    /**
     * Opens another user's home page; the key must be "userId", as the existing note says.
     */
    public void startUserInfo(String uid) {
        Intent otherIntent = new Intent(mContext, HomePageOfOtherActivity.class);
        // 在其他用户主页要传的参数是 userId
        otherIntent.putExtra("userId", uid);
        mContext.startActivity(otherIntent);
    }

    /**
     * Picks the bottom button's text, colours, icon and click action. The first split is publisher
     * or not, then status, then time and enrollment checks. The secondary button is hidden first,
     * so only the one branch that needs it shows it again.
     */
    private void initBottomLayout() {
        btnLayoutSec.setVisibility(View.GONE);
        if (isFaBuer) {
            // 我的发起
            if (TextUtils.equals(data.getStatus(), "normal")) {
                // 未开始    报名中 名额已满 活动中 停止报名
                if (DateUtil.getTimeOut(new Date(), DateUtil.getStringToDate(data.getEnrollTime(), "yyyy-MM-dd HH:mm"))) {
                    // 已经截止
                    if (!DateUtil.getTimeOut(new Date(), DateUtil.getStringToDate(data.getStartTime(), "yyyy-MM-dd HH:mm"))) {
                        // 活动未开始
                        if (DateUtil.getTimeOut(new Date(), DateUtil.getStringToDate(data.getEnrollTime(), "yyyy-MM-dd HH:mm"))){
                            tvBtnName.setText("停止报名");
                            tvBtnName.setTextColor(Color.parseColor("#444444"));
                            btnLayout.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#D2D2D2"), 0));
                            btnLayout.setOnClickListener(null);
                        }
                    } else {
                        // 活动开始
                        tvBtnName.setText("活动已开始");
                        tvBtnName.setTextColor(Color.parseColor("#50C98C"));
                        btnLayout.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#CEF0DF"), 90));
                    }
                } else {
                    // 未截止
                    if (data.getEnrollNumber() < data.getLimitNumber()) {
                        tvBtnName.setText("停止报名");
                        tvBtnName.setTextColor(Color.WHITE);
                        btnLayout.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#3997FF"), 90));
                        btnLayout.setOnClickListener(v -> {
                            List<String> items = new ArrayList<>();
                            items.add("停止报名");
                            openSelectDialog(items, 0, "是否停止报名?");
                        });
                        btnLayoutSec.setVisibility(View.VISIBLE);
                        tvBtnNameSec.setText("编辑活动");
                        tvBtnNameSec.setTextColor(Color.WHITE);
                        btnLayoutSec.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#88E6C0"), Color.parseColor("#50C98C")}, 90));
                        btnLayoutSec.setOnClickListener(v -> {
                            // Hands the loaded bean to the create screen for editing; returning
                            // triggers onActivityResult and a reload.
                            FNMeetingCreateActivity.start(this, data);  // 编辑活动
                        });
                    } else {
                        tvBtnName.setText("名额已满");
                        tvBtnName.setTextColor(Color.parseColor("#008AFE"));
                        btnLayout.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#CFE9FF"), 90));
                    }
                }

            } else if (TextUtils.equals(data.getStatus(), "end")) {   // 发表感悟或查看感悟
                // 结束成功
                if (data.getIsGnosis() == 0) {
                    // 未发表
                    tvBtnName.setText("发表感悟");
                    tvBtnName.setTextColor(Color.WHITE);
                    imgBtnLog.setBackground(getResources().getDrawable(R.mipmap.icon_fn_gw));
                    imgBtnLog.setVisibility(View.VISIBLE);
                    btnLayout.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FFE15D"), Color.parseColor("#FFC32D")}, 90));
                    // Request code 102; whatever comes back, onActivityResult reloads so isGnosis
                    // is refreshed.
                    btnLayout.setOnClickListener(v -> {
                        Intent intent = new Intent(mContext, ChosePerceptionPicOrVideoActivity.class);
                        intent.putExtra("activityId", activityId);
                        // isQian carries the attendance flag and isFaBu the publisher flag to the
                        // reflection screen.
                        intent.putExtra("isQian", data.getIsAttend());
                        intent.putExtra("scale", data.getScale());
                        intent.putExtra("isFaBu", isFaBuer);
                        intent.putExtra("activityName", data.getName());
                        startActivityForResult(intent, 102); // 发布感悟
                    });
                } else {
                    // 已发表
                    tvBtnName.setText("查看感悟");
                    tvBtnName.setTextColor(Color.parseColor("#FFB907"));
                    imgBtnLog.setVisibility(View.GONE);
                    btnLayout.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#FFEB9B"), 90));
                    btnLayout.setOnClickListener(v -> {
                        // 查看感悟
                        Intent intent = new Intent(mContext, FNMeetingMyGWActivity.class);
                        intent.putExtra("activityId", data.getActivityId());
                        mContext.startActivity(intent);
                    });
                }

            } else if (TextUtils.equals(data.getStatus(), "closed")) {
                // 活动已经取消
                imgFire.setVisibility(View.GONE);
                tvGz.setVisibility(View.GONE);
                tvBtnName.setText("活动已取消");
                tvBtnName.setTextColor(Color.parseColor("#444444"));
                imgBtnLog.setBackground(getResources().getDrawable(R.mipmap.icon_fn_meet_close));
                imgBtnLog.setVisibility(View.VISIBLE);
                btnLayout.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#D2D2D2"), 90));
            }

        } else {
            // 非我的发起
            if (TextUtils.equals(data.getStatus(), "normal") || TextUtils.equals(data.getStatus(), "hidden")) {
                // 未开始      报名中    名额已满   活动中   停止报名  已报名   签到
                if (!DateUtil.getTimeOut(new Date(), DateUtil.getStringToDate(data.getEnrollTime(), "yyyy-MM-dd HH:mm"))) {
                    // 报名未截止
                    if (data.getEnrollNumber() < data.getLimitNumber()) {    // 未到人数上限
                        if (1 == data.getIsApply()) {   // 已报名
                            tvBtnName.setText("您已报名");
                            tvBtnName.setTextColor(Color.parseColor("#50C98C"));
                            btnLayout.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#CEF0DF"), 90));
                        } else {
                            tvBtnName.setText("立即报名");
                            tvBtnName.setTextColor(Color.WHITE);
                            btnLayout.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#88E6C0"), Color.parseColor("#50C98C")}, 90));
                            btnLayout.setOnClickListener(v -> {
                                // Passes the whole bean to the sign-up screen.
                                FNMeetingSignUpActivity.start(getContext(), data);  // 开启报名
                            });
                        }
                    } else {      // 已经到人数上限
                        if (1 == data.getIsApply()) {
                            tvBtnName.setText("您已报名");
                            tvBtnName.setTextColor(Color.parseColor("#50C98C"));
                            btnLayout.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#CEF0DF"), 90));
                        } else {
                            tvBtnName.setText("名额已满");
                            tvBtnName.setTextColor(Color.parseColor("#008AFE"));
                            btnLayout.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#CFE9FF"), 90));
                        }
                    }

                } else if (1 == data.getIsApply()) {
                    // 报名已截止 且已报名
                    if (!DateUtil.getTimeOut(new Date(), DateUtil.getStringToDate(data.getEndTime(), "yyyy-MM-dd HH:mm"))) {
                        // 活动未结束
                        if (1 == data.getIsAttend()) {    // 已签到
                            tvBtnName.setText("已签到");
                            tvBtnName.setTextColor(Color.parseColor("#FF8231"));
                            btnLayout.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#FFD2B4"), 90));
                            btnLayout.setOnClickListener(null);
                        } else {     // 未签到
                            // Sign-in opens two hours before the start. Example: start 14:00 gives
                            // a 12:00 threshold, so at 12:30 "签到" appears; at 11:00 the user still
                            // sees "您已报名".
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(DateUtil.getStringToDate(data.getStartTime(), "yyyy-MM-dd HH:mm"));
                            calendar.add(Calendar.HOUR_OF_DAY, -2);
                            if (DateUtil.getTimeOut(new Date(), calendar.getTime())) {
                                // 离活动开始两小时以内
                                tvBtnName.setText("签到");
                                tvBtnName.setTextColor(Color.WHITE);
                                imgBtnLog.setBackground(getResources().getDrawable(R.mipmap.icon_fn_addr_white));
                                imgBtnLog.setVisibility(View.VISIBLE);
                                btnLayout.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FFB583"), Color.parseColor("#FF7A25")}, 90));
                                btnLayout.setOnClickListener(v -> {
                                    Intent intent = new Intent(getContext(), FNMeetingSignInActivity.class);
                                    intent.putExtra("coordinate", data.getCoordinate());
                                    intent.putExtra("activityId", activityId);
                                    // Request code 2; onActivityResult reloads so isAttend updates
                                    // to "已签到".
                                    startActivityForResult(intent, 2); // 签到
                                });
                            } else {
                                // 离活动开始两小时以外  已报名
                                tvBtnName.setText("您已报名");
                                tvBtnName.setTextColor(Color.parseColor("#50C98C"));
                                btnLayout.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#CEF0DF"), 90));
                                btnLayout.setOnClickListener(null);
                            }
                        }
                    } else if (data.getIsGnosis() == 0) {
                        // 活动已结束，未发表
                        tvBtnName.setText("发表感悟");
                        tvBtnName.setTextColor(Color.WHITE);
                        imgBtnLog.setBackground(getResources().getDrawable(R.mipmap.icon_fn_gw));
                        imgBtnLog.setVisibility(View.VISIBLE);
                        btnLayout.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FFE15D"), Color.parseColor("#FFC32D")}, 90));
                        btnLayout.setOnClickListener(v -> {
                            Intent intent = new Intent(mContext, ChosePerceptionPicOrVideoActivity.class);
                            intent.putExtra("activityId", activityId);
                            intent.putExtra("isQian", data.getIsAttend());
                            intent.putExtra("scale", data.getScale());
                            intent.putExtra("isFaBu", isFaBuer);
                            intent.putExtra("activityName", data.getName());
                            startActivityForResult(intent, 102); // 发布感悟
                        });
                    } else {
                        // 已发表
                        tvBtnName.setText("查看感悟");
                        tvBtnName.setTextColor(Color.parseColor("#FFB907"));
                        imgBtnLog.setVisibility(View.GONE);
                        btnLayout.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#FFEB9B"), 90));
                        btnLayout.setOnClickListener(v -> {
                            // 查看感悟
                            Intent intent = new Intent(mContext, FNMeetingMyGWActivity.class);
                            intent.putExtra("activityId", data.getActivityId());
                            mContext.startActivity(intent);
                        });
                    }

                } else if (!DateUtil.getTimeOut(new Date(), DateUtil.getStringToDate(data.getStartTime(), "yyyy-MM-dd HH:mm"))) {
                    // 活动未开始
                    if (DateUtil.getTimeOut(new Date(), DateUtil.getStringToDate(data.getEnrollTime(), "yyyy-MM-dd HH:mm"))) {
                        // 报名已截止
                        tvBtnName.setText("停止报名");
                        tvBtnName.setTextColor(Color.parseColor("#444444"));
                        btnLayout.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#D2D2D2"), 90));
                        btnLayout.setOnClickListener(null);
                    } else if (1 == data.getIsApply()) {
                        tvBtnName.setText("您已报名");
                        tvBtnName.setTextColor(Color.parseColor("#50C98C"));
                        btnLayout.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#CEF0DF"), 90));
                        btnLayout.setOnClickListener(null);
                    } else {
                        tvBtnName.setText("立即报名");
                        tvBtnName.setTextColor(Color.WHITE);
                        btnLayout.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#88E6C0"), Color.parseColor("#50C98C")}, 90));
                        btnLayout.setOnClickListener(v -> {
                            FNMeetingSignUpActivity.start(getContext(), data);  // 开启报名
                        });
                    }
                } else {
                    tvBtnName.setText("活动进行中");
                    tvBtnName.setTextColor(Color.parseColor("#50C98C"));
                    btnLayout.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#CEF0DF"), 90));
                }
            } else if (TextUtils.equals(data.getStatus(), "end")) {   // 发表感悟或查看感悟
                // 结束成功
                if (1 == data.getIsApply()) {
                    if (data.getIsGnosis() == 0) {
                        // 未发表
                        tvBtnName.setText("发表感悟");
                        tvBtnName.setTextColor(Color.WHITE);
                        imgBtnLog.setBackground(getResources().getDrawable(R.mipmap.icon_fn_gw));
                        imgBtnLog.setVisibility(View.VISIBLE);
                        btnLayout.setBackground(BackGroundUtil.creatGradientColor(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FFE15D"), Color.parseColor("#FFC32D")}, 90));
                        btnLayout.setOnClickListener(v -> {
                            Intent intent = new Intent(mContext, ChosePerceptionPicOrVideoActivity.class);
                            intent.putExtra("activityId", activityId);
                            intent.putExtra("isQian", data.getIsAttend());
                            intent.putExtra("scale", data.getScale());
                            intent.putExtra("isFaBu", isFaBuer);
                            intent.putExtra("activityName", data.getName());
                            startActivityForResult(intent, 102); // 发布感悟
                        });
                    } else {
                        // 已发表
                        tvBtnName.setText("查看感悟");
                        tvBtnName.setTextColor(Color.parseColor("#FFB907"));
                        imgBtnLog.setVisibility(View.GONE);
                        btnLayout.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#FFEB9B"), 90));
                        btnLayout.setOnClickListener(v -> {
                            // 查看感悟
                            Intent intent = new Intent(mContext, FNMeetingMyGWActivity.class);
                            intent.putExtra("activityId", data.getActivityId());
                            mContext.startActivity(intent);
                        });
                    }
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }

            } else if (TextUtils.equals(data.getStatus(), "closed")) {
                // 活动已经取消
                imgFire.setVisibility(View.GONE);
                tvGz.setVisibility(View.GONE);
                tvBtnName.setText("抱歉,活动已取消");
                tvBtnName.setTextColor(Color.parseColor("#444444"));
                imgBtnLog.setBackground(getResources().getDrawable(R.mipmap.icon_fn_meet_close));
                imgBtnLog.setVisibility(View.VISIBLE);
                btnLayout.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#D2D2D2"), 90));
            }
        }
    }


    /**
     * Adds one chip to typeLayout. The margin and padding are raw pixels, since LayoutParams and
     * setPadding take px, while setTextSize(12) is in sp.
     */
    private void initTxtType(String content) {
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.rightMargin = 12;

        TextView txt = new TextView(getContext());
        txt.setText(content);
        txt.setTextColor(Color.parseColor("#818D99"));
        txt.setTextSize(12);
        txt.setPadding(16, 4, 16, 4);
        txt.setBackground(BackGroundUtil.creat(1, Color.parseColor("#C9DBED"), Color.parseColor("#F4F9FF"), 90));

        typeLayout.addView(txt, params1);
    }


    /**
     * Builds one full-width ImageView per comma-separated entry, each with a 12dp top margin.
     * Example: "a.jpg,b.jpg" gives two views. String.split drops trailing empty entries, so
     * "a.jpg," also gives one.
     */
    private void initImgView(String extendSource) {
        String[] extendS = extendSource.split(",");
        imgLayout.removeAllViews();

        int isize = extendS.length;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dip2px(getContext(), 12);
        for (int i = 0; i < isize; i++) {
            ImageView imageView = new ImageView(getContext());
            // Each view is tagged with a fixed prefix plus its index.
            imageView.setTag("20200706" + i);
            imgLayout.addView(imageView, params);
            int finalI = i;
            // Like the cover image, loading waits for layout so the URL is built from the measured
            // width; finalI captures the index for the lambda.
            imageView.post(() -> {
                String ulr = AppUtils.getImageUrl(extendS[finalI], imageView.getWidth());
                AppUtils.loadImgWithGlideWithoutHead(mContext, ulr, imageView);
            });
        }
    }

    @Override
    public void showFNDetailData(FNMeetingDetailBean data) {
        if (data != null) {
            this.data = data;
            initData();
        }
    }

    @Override
    public void showFNGzData(Integer success) {
        if (success != null) {
            ToastUtil.showLong(success == 1 ? "关注成功" : "取消成功");
            imgFire.setBackground(success == 1 ? this.getResources().getDrawable(R.mipmap.icon_fn_fire) : this.getResources().getDrawable(R.mipmap.icon_fn_unfire));
            tvGz.setText(success == 1 ? "已关注" : "关注");
        }
    }

    @Override
    public void subscribeSuc(Boolean success, String txt) {
        if (success != null && success) {
            if (TextUtils.equals("关注", txt)) {
                tv_User_gz.setText("已关注");
            } else {
                tv_User_gz.setText("关注");
            }
        }
    }

    @Override
    public void showBmStop() {
        ToastUtil.showLong("停止报名成功");
        loadData();
    }

    @Override
    public void showEnd() {
        loadData();
    }

    /**
     * Both follow views send the same request with only the activity id, and the new state comes
     * back through showFNGzData. The user views open the publisher's profile and assume data is
     * loaded. tv_num opens the people list only for the publisher, carrying the limit and
     * isCanDel. tv_user_gz sends the publisher's id plus the current label so subscribeSuc can
     * flip it.
     */
    @OnClick({R.id.img_fire, R.id.img_user, R.id.tv_gz, R.id.tv_user, R.id.tv_num, R.id.tv_user_gz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_gz:
            case R.id.img_fire:
                HashMap<String,String> params = new HashMap<>();
                params.put("activityId",activityId);
                mPresenter.requsetFNGZData(params);
                break;
            case R.id.img_user:
            case R.id.tv_user:
                startUserInfo(data.getUserId());
                break;
            case R.id.tv_num:
                if (isFaBuer) {
                    FNMeetingPeopleListActivity.start(this, activityId, data.getLimitNumber(), isCanDel);
                }
                break;
            case R.id.tv_user_gz:
                Map<String,String> params1 = new HashMap<>();
                params1.put("toUserId", data.getUserId());
                mPresenter.subscribe(FormatParamsUtil.formatPostParams(params1), tv_User_gz.getText().toString());
                break;
        }

    }

    /**
     * Shows a bottom list with the given items. Choosing the "停止报名" item sends the stop request,
     * and showBmStop then toasts and reloads.
     */
    private void openSelectDialog(List<String> items, int defaultIndex, String title) {
        BottomListPopuWindow bottomListPopuWindow = new BottomListPopuWindow(getActivity());
        if (!TextUtils.isEmpty(title)) {
            bottomListPopuWindow.setTitle(title);
        }
        bottomListPopuWindow.setData(items);
        bottomListPopuWindow.setOnItemClickListener((pw, item, position) -> {
            if (TextUtils.equals("停止报名", item)) {
                HashMap<String,String> params = new HashMap<>();
                params.put("activityId",activityId);
                mPresenter.requsetFNBmStopData(params);
            }
        });
        bottomListPopuWindow.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fn_meeting_detail;
    }
}
