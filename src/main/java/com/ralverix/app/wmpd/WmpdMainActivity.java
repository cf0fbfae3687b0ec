/*
 * Drives the dispatch home screen. On creation it sizes the side drawer, shows the cached avatar
 * and name, and starts two requests: one for the page's join state, pending-order count and
 * scrolling message strings, the other for the drawer's level, star score and earnings figures.
 * The join-state reply either forwards the user to the agreement or exam screen and closes this
 * one, or fills the badge and message list and starts RxJava timers that animate the tip text and
 * scroll the list. Tapping the grab hand, the badge or the tip sends a grab request; its result is
 * shown in a dialog and both requests then run again. The timers share one CompositeDisposable,
 * and an EventBus subscription refreshes the drawer when the pending-comment count changes.
 */
package com.ralverix.app.wmpd;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.DateUtil;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.wmpd.activity.expect.ExpectProfitAllListActivity;
import com.ralverix.app.wmpd.activity.order.OrderHistoryAllListActivity;
import com.ralverix.app.wmpd.activity.reward.RewardOrderAllListActivity;
import com.ralverix.app.wmpd.adapter.PdMsgAdapter;
import com.ralverix.app.wmpd.bean.AgentCentreBean;
import com.ralverix.app.wmpd.bean.OrderGrabResultBean;
import com.ralverix.app.wmpd.bean.PdMsgBean;
import com.ralverix.app.wmpd.bean.WaitForCommentEvent;
import com.ralverix.app.wmpd.bean.WmpdInitBean;
import com.ralverix.app.wmpd.bean.WmpdTipBean;
import com.ralverix.app.wmpd.dialog.WmpdSuccessDialog;
import com.ralverix.app.wmpd.dialog.WmpdTipDialog;
import com.ralverix.app.wmpd.view.LooperLayoutManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * 维米派单主页
 */
public class WmpdMainActivity extends ZBaseActivity implements View.OnClickListener {

    /**
     * Upper bound for the pending-order badge. Counts above it are shown as this value followed by
     * a plus sign in a larger badge; see setMsgCount.
     */
    private static final int MAX_MSG_COUNT = 99;

    private static final int ANIM_COUNT = 0;

    /**
     * Period in milliseconds of the tip-text tick, and of the list rotation tick when the message
     * list is empty. It is also the initial delay, so nothing animates during the first second.
     */
    private static final int scroll_interval = 1000;

    /**
     * Period in milliseconds of the one-pixel list scroll, which gives roughly 100 pixels per
     * second of smooth scrolling when the list has items.
     */
    private static final int scroll_mini_interval = 10;

    @BindView(R.id.dl)
    DrawerLayout dl;//抽屉

    /**
     * Drawer content panel. Its width is resized in init, and it is the target of every open,
     * close and open-state check.
     */
    @BindView(R.id.cl_drawer)
    ConstraintLayout cl_drawer;

    @BindView(R.id.iv_head)
    ImageView iv_head;

    @BindView(R.id.tv_name)
    TextView tv_name;//姓名

    @BindView(R.id.tv_level)
    TextView tv_level;//等级

    @BindView(R.id.tv_star)
    TextView tv_star;//星级

    /**
     * The five star images, filled left to right by handStar from the drawer score.
     */
    @BindView(R.id.iv_star_1)
    ImageView iv_star_1;

    @BindView(R.id.iv_star_2)
    ImageView iv_star_2;

    @BindView(R.id.iv_star_3)
    ImageView iv_star_3;

    @BindView(R.id.iv_star_4)
    ImageView iv_star_4;

    @BindView(R.id.iv_star_5)
    ImageView iv_star_5;

    /*-------提现中-------*/
    @BindView(R.id.cl_my_order)
    ConstraintLayout cl_my_order;

    /**
     * Withdrawal figures from the drawer data. populateDrawer puts the amount being withdrawn in
     * the _2 view, the monthly amount in _3 and the total in _4.
     */
    @BindView(R.id.tv_my_order_3_money)
    TextView tv_my_order_3_money;

    @BindView(R.id.tv_my_order_2_money)
    TextView tv_my_order_2_money;

    @BindView(R.id.tv_my_order_4_money)
    TextView tv_my_order_4_money;
    /*------预计收益-------*/
    @BindView(R.id.cl_my_profit)
    ConstraintLayout cl_my_profit;

    /**
     * Monthly and total expected earnings, each formatted by getMoneyStr.
     */
    @BindView(R.id.tv_my_profit_2_money)
    TextView tv_my_profit_2_money;

    @BindView(R.id.tv_my_profit_3_money)
    TextView tv_my_profit_3_money;
    /*-----历史所有订单----*/
    @BindView(R.id.cl_my_history)
    ConstraintLayout cl_my_history;

    /**
     * These show the monthly and total dispatch counts as plain integers, not as money strings.
     */
    @BindView(R.id.tv_my_history_2_money)
    TextView tv_my_history_2_money;

    @BindView(R.id.tv_my_history_3_money)
    TextView tv_my_history_3_money;

    @BindView(R.id.tv_tips)
    TextView tv_tips;//提示

    @BindView(R.id.tv_count)
    TextView tv_count;//消息数量

    /**
     * The grab button. A click on it, or on the badge or the tip text, sends a grab request.
     */
    @BindView(R.id.iv)
    ImageView iv;//抢单手

    /**
     * Header message list, laid out by a LooperLayoutManager and moved by the timers started in
     * playAnim.
     */
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Backing list handed to pdMsgAdapter in initMsgRv. After that it is only changed in place
     * (cleared, refilled, rotated) and is never reassigned.
     */
    private List<PdMsgBean> pdMsgBeanList;

    private PdMsgAdapter pdMsgAdapter;

    /**
     * 待处理消息数量
     */
    private int mWaitMsgCount = 0;

    /**
     * Most recent init response. It is stored even when null or when it causes a redirect, and the
     * rules link falls back to empty strings while it is null.
     */
    private WmpdInitBean mInitBean;

    /**
     * Pattern that getFriendTime uses to parse server time strings; text that does not match it is
     * returned unchanged.
     */
    private DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Holds the header animation timers. playAnim clears it before adding new ones and onDestroy
     * clears it, so at most one set of timers runs at a time.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Runs for each posted WaitForCommentEvent while registered, that is between onCreate and
     * onDestroy. It refetches only the drawer data, not the init data.
     */
    @Subscribe
    public void onEvent(WaitForCommentEvent event) {//待评价变化时，抽屉重新刷新
        getDrawerData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wmpd_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and above the status bar is made transparent and switched to dark icons,
        // because the light-status-bar flag only exists from that level.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(WmpdMainActivity.this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Registered before any request, so a drawer refresh event is not missed; onDestroy undoes
        // this.
        EventBus.getDefault().register(this);

        // init creates the message list and adapter that the network callbacks use, so it must run
        // before getData.
        init();
        initListener();

        // The stored level decides whether the withdrawal block is shown at all. That block's
        // click listener is only attached later, in getInitData.
        if (isVip()) {//如果是vip用户，隐藏提现中和提现成功
            cl_my_order.setVisibility(View.GONE);
        } else {//非vip用户，显示提现中和提现成功
            cl_my_order.setVisibility(View.VISIBLE);
        }

        // Shows a zero badge and the waiting tip straight away, before the init response replaces
        // the count.
        setMsgCount(mWaitMsgCount);


        // Starts both requests. Each one updates its own views, so their replies may arrive in
        // either order.
        getData();
    }

    /**
     * Reads the stored level string and compares it with 1100. A value that is not an integer,
     * including null or empty, makes parseInt throw; the exception is caught and the user is
     * treated as not VIP.
     */
    private boolean isVip() {
        try {
            return Integer.parseInt(SpUtil.getString("level")) == 1100;
        } catch (Exception e) {
            return false;
        }
    }

    private void init() {
        initMsgRv();

        // Sizes the drawer to 310/375 of the screen width. For example, a 1080 px wide screen
        // gives 1080 * 310 / 375 = 892.8, truncated to 892 px.
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) cl_drawer.getLayoutParams();
        layoutParams.width = (int) ((getResources().getDisplayMetrics().widthPixels * 1.0f) * 310 / 375);
        cl_drawer.setLayoutParams(layoutParams);

        // Avatar and name come from preferences, not the network, so they appear immediately and
        // getData never refreshes them.
        String avatar = SpUtil.getString("avatar");
        GlideUtils.loadCircleImage(this, iv_head, avatar);
        String nickname = SpUtil.getString("username");
        tv_name.setText(nickname);
    }

    private void initListener() {
        // Every control here routes to onClick. The withdrawal block is left out and gets its
        // listener in getInitData.
        iv_back.setOnClickListener(this);
        view_level_click.setOnClickListener(this);
        iv_open.setOnClickListener(this);
        tv_action.setOnClickListener(this);
        iv_open_drawer.setOnClickListener(this);
        iv_close_drawer.setOnClickListener(this);
        tv_tips.setOnClickListener(this);
        iv.setOnClickListener(this);
        cl_my_profit.setOnClickListener(this);
        tv_count.setOnClickListener(this);
        tv_dpj.setOnClickListener(this);
        cl_my_history.setOnClickListener(this);
    }

    /**
     * Turns a server time string into a relative time label through DateUtil.friendTime. Null or
     * empty input gives an empty string, and input the formatter cannot parse is returned as it
     * is.
     */
    private String getFriendTime(String time) {
        if (time == null || TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            return DateUtil.friendTime(DateTime.parse(time, formatter).getMillis());
        } catch (Exception e) {
            return time;
        }
    }

    /*************************************************start 初始化请求数据与数据设置*********************************************************/

    /**
     * 初始化请求数据
     */
    public void getData() {
        // Called on creation and after each grab attempt, so the badge, the message list and the
        // drawer totals reflect the new state.
        getInitData();//获取初始化页面数据
        getDrawerData();//获取抽屉页面数据
    }

    /**
     * 获取初始化页面数据
     */
    private void getInitData() {
        // Errors fall through to DefaultSubscriber's own onError, because only onNext and
        // onComplete are overridden here.
        HttpMethods.getInstance().getApiServer().vmpdagentinit()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribe(new DefaultSubscriber<WmpdInitBean>(this) {
                    @Override
                    public void onNext(WmpdInitBean wmpdInitBean) {
                        // Stored before the null check, so the rules link on tv_action always uses
                        // whatever the last reply was.
                        mInitBean = wmpdInitBean;
                        if (wmpdInitBean != null) {
                            String joinStatus = wmpdInitBean.joinStatus;
                            // joinStatus picks one of three routes; for any other value, including
                            // null, nothing on screen changes. The first two routes open the
                            // onboarding screens with false as the last argument and close this
                            // activity, while the rules link in onClick passes true.
                            if (Objects.equals("agreement", joinStatus)) {//同意协议后，才能加入维米派单
                                WmpdUserXyActivity.start(WmpdMainActivity.this, wmpdInitBean.ruleImg, wmpdInitBean.examType, false);
                                WmpdMainActivity.this.finish();
                            } else if (Objects.equals("exam", joinStatus)) {//通过考试后，才能加入维米派单
                                WmpdRuleActivity.start(WmpdMainActivity.this, wmpdInitBean.ruleImg, wmpdInitBean.examType, false);
                                WmpdMainActivity.this.finish();
                            } else if (Objects.equals("yes", joinStatus)) {//成功加入维米派单
                                //待处理消息数
                                mWaitMsgCount = wmpdInitBean.waitDealCount;
                                // Updates the badge and the tip. A positive count also stops
                                // animText from overwriting the tip.
                                setMsgCount(mWaitMsgCount);
                                //消息列表
                                List<String> grabList = wmpdInitBean.grabList;
                                // A null grabList keeps the previous messages, but playAnim below
                                // still restarts the timers.
                                if (grabList != null) {
                                    pdMsgBeanList.clear();
                                    // Each server string becomes one PdMsgBean with only content
                                    // set. The list is cleared and refilled in place, then the
                                    // adapter is redrawn once.
                                    List<PdMsgBean> copyList = new ArrayList<>();
                                    for (String content : grabList) {
                                        PdMsgBean pdMsgBean = new PdMsgBean();
                                        pdMsgBean.content = content;
                                        copyList.add(pdMsgBean);
                                    }
                                    pdMsgBeanList.addAll(copyList);
                                    pdMsgAdapter.notifyDataSetChanged();
                                }
                                // Restarts the header timers; which set runs depends on whether
                                // the list is now empty.
                                playAnim();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        //提现中，点击跳转到提现中页面
        cl_my_order.setOnClickListener(this);
    }

    /**
     * 获取抽屉页面数据
     */
    private void getDrawerData() {
        // Same request pattern as getInitData. It runs on creation, after each grab and on each
        // WaitForCommentEvent.
        HttpMethods.getInstance().getApiServer().vmpdagentcentre()
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribe(new DefaultSubscriber<AgentCentreBean>(this) {
                    @Override
                    public void onNext(AgentCentreBean agentCentreBean) {
                        populateDrawer(agentCentreBean);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void populateDrawer(AgentCentreBean agentCentreBean) {
        // A null reply leaves every drawer view showing its previous value.
        if (agentCentreBean == null) {
            return;
        }

        //侦级
        String levelName = agentCentreBean.levelName;
        tv_level.setText(levelName);
        //星级
        double score = agentCentreBean.score;
        // The score is shown by plain double concatenation, so 4.5 shows as 4.5 and 4 shows as
        // 4.0.
        tv_star.setText(score + "");
        handStar(score);
        //待评价数量
        int waitScoreOrderNumber = agentCentreBean.waitScoreOrderNumber;
        // Shows the pending-comment count; for example, 3 becomes 待评价：3笔.
        tv_dpj.setText("待评价：" + waitScoreOrderNumber + "笔");

        //提现中
        double withdrawMoney = agentCentreBean.withdrawMoney;
        //提现成功
        double monthEshopMoney = agentCentreBean.monthEshopMoney;
        double totalEshopMoney = agentCentreBean.totalEshopMoney;
        // The three withdrawal values go to _2, _3 and _4 in that order.
        tv_my_order_2_money.setText(getMoneyStr(withdrawMoney));
        tv_my_order_3_money.setText(getMoneyStr(monthEshopMoney));
        tv_my_order_4_money.setText(getMoneyStr(totalEshopMoney));

        double monthTobeMoney = agentCentreBean.monthTobeMoney;
        double totalTobeMoney = agentCentreBean.totalTobeMoney;
        tv_my_profit_2_money.setText(getMoneyStr(monthTobeMoney));
        tv_my_profit_3_money.setText(getMoneyStr(totalTobeMoney));

        int monthDispatchNumber = agentCentreBean.monthDispatchNumber;
        int totalDispatchNumber = agentCentreBean.totalDispatchNumber;
        // Dispatch counts use integer-to-string concatenation, so 0 shows as 0.
        tv_my_history_2_money.setText(monthDispatchNumber + "");
        tv_my_history_3_money.setText(totalDispatchNumber + "");
    }

    /**
     * Formats the amount with two decimals after a yuan sign, using the default locale. For
     * example, 12.5 gives ¥12.50 and 0 gives ¥0.00.
     */
    private String getMoneyStr(double money) {
        return String.format("¥%.2f", money);
    }

    /**
     * 打开/关闭抽屉
     */
    private void toggleDrawer() {
        // Acts on the drawer's current open state, so both open buttons work as toggles and a
        // second tap closes the drawer.
        if (dl.isDrawerOpen(cl_drawer)) {//打开
            dl.closeDrawer(cl_drawer);
        } else {//关闭
            dl.openDrawer(cl_drawer);
        }
    }
    /*************************************************end 初始化请求数据与数据设置*********************************************************/


    /*************************************************start 子控件点击事件***************************************************************/
    @Override
    public void onClick(View v) {
        // Dispatches by view id; any id without a case is ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_open:
            case R.id.iv_open_drawer:
                //打开抽屉
                toggleDrawer();
                break;
            case R.id.iv_close_drawer:
                //关闭抽屉
                dl.closeDrawer(cl_drawer);
                break;
            // Opens the rules screen in view mode (last argument true) with the rule image and
            // exam type from the init reply, or with empty strings when no reply has arrived yet.
            case R.id.tv_action:
                String url = "";
                String examType = "";
                if (mInitBean != null) {
                    url = mInitBean.ruleImg;
                    examType = mInitBean.examType;
                }
                //维米派单规则
                WmpdRuleActivity.start(WmpdMainActivity.this, url, examType, true);
                break;
            case R.id.tv_dpj:
                //开启待评价
                startActivity(new Intent(WmpdMainActivity.this, WaitCommentActivity.class));
                break;
            case R.id.view_level_click:
                //进入我的侦级页面
                startActivity(new Intent(WmpdMainActivity.this, MyLevelActivity.class));
                break;

            // Three targets share one action: the grab hand, the badge and the tip text each send
            // a grab request.
            case R.id.iv:
            case R.id.tv_count:
            case R.id.tv_tips:
                grabOrder();
                break;

            /*-------提现成功-------*/
            case R.id.cl_my_order:
                //提现成功
                startActivity(new Intent(WmpdMainActivity.this, RewardOrderAllListActivity.class));
                break;
            case R.id.cl_my_profit:
                //预计收益
                startActivity(new Intent(WmpdMainActivity.this, ExpectProfitAllListActivity.class));
                break;
            case R.id.cl_my_history:
                //派单历史
                startActivity(new Intent(WmpdMainActivity.this, OrderHistoryAllListActivity.class));
                break;
        }
    }

    /*************************************************end 子控件点击事件***************************************************************/


    /*************************************************start 头部消息滚动***************************************************************/
    private void initMsgRv() {
        // Creates the backing list and binds it and the adapter to the RecyclerView once; later
        // updates only change this list.
        pdMsgBeanList = new ArrayList<>();
        LooperLayoutManager looperLayoutManager = new LooperLayoutManager();
        rv.setLayoutManager(looperLayoutManager);
        pdMsgAdapter = new PdMsgAdapter(this, pdMsgBeanList);
        rv.setAdapter(pdMsgAdapter);
    }

    //开始定时播放滚动
    private void playAnim() {
        // Clears the earlier timers first. Without this, calling playAnim again after each getData
        // would stack extra tickers that speed up the text and the scroll.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }

        // When there are messages, two tickers run: one every second for the tip text and one
        // every 10 ms that moves the list by one pixel.
        if (pdMsgBeanList.size() > 0) {
            // Observable.interval emits on a background scheduler by default, so observeOn moves
            // each tick to the main thread before any view is touched.
            Disposable textDisposable = Observable.interval(scroll_interval, scroll_interval, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            animText();
                        }
                    });

            Disposable listDisposable = Observable.interval(scroll_mini_interval, scroll_mini_interval, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            animMsgListByScroll();
                        }
                    });

            if (compositeDisposable != null) {
                compositeDisposable.add(textDisposable);
                compositeDisposable.add(listDisposable);
            }
        } else {//只播放文字
            // With no messages, a single one-second ticker updates the tip text and calls
            // animMsgList, which does nothing while the list is empty.
            Disposable disposable = Observable.interval(scroll_interval, scroll_interval, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            animText();
                            animMsgList();
                        }
                    });
            if (compositeDisposable != null) {
                compositeDisposable.add(disposable);
            }
        }
    }

    /**
     * Rotates the list by one item. The first item is removed with a removal notification, the
     * view jumps back to the top, and the same item is appended to the end, so [A, B, C] becomes
     * [B, C, A] and the size never changes.
     */
    private void animMsgList() {
        if (pdMsgBeanList != null && !pdMsgBeanList.isEmpty()) {
            PdMsgBean pdMsgBean = pdMsgBeanList.get(0);

            pdMsgBeanList.remove(pdMsgBean);
            pdMsgAdapter.notifyItemRemoved(0);
            rv.scrollToPosition(0);

            pdMsgBeanList.add(pdMsgBean);
        }
    }

    /**
     * 每次向下滚动一个像素，到底后回到顶部
     */
    private void animMsgListByScroll() {
        // Called every 10 ms. Once the list cannot scroll any further down, it jumps back to the
        // first position and the loop starts again.
        rv.scrollBy(0, 1);//滚动一个像素
        //判断是不是滚动到底部了
        if (!rv.canScrollVertically(1)) {
            rv.scrollToPosition(0);
        }
    }

    /*************************************************end 头部消息滚动***************************************************************/

    /**
     * 根据score 显示星级
     *
     * @param score
     */
    private void handStar(double score) {
        // Picks the five star images from the score. Each whole point below the score fills one
        // star and the next star is half filled; zero or negative shows all empty, and 5 or more
        // shows all full. For example, 3.6 falls in score < 4 and gives three full stars, a half
        // fourth and an empty fifth, while exactly 2.0 falls in score < 3 and shows a half third
        // star.
        if (score <= 0) {
            iv_star_1.setImageResource(R.mipmap.ic_z_star_0);
            iv_star_2.setImageResource(R.mipmap.ic_z_star_0);
            iv_star_3.setImageResource(R.mipmap.ic_z_star_0);
            iv_star_4.setImageResource(R.mipmap.ic_z_star_0);
            iv_star_5.setImageResource(R.mipmap.ic_z_star_0);
        } else if (score < 1) {
            iv_star_1.setImageResource(R.mipmap.ic_z_star_05);
            iv_star_2.setImageResource(R.mipmap.ic_z_star_0);
            iv_star_3.setImageResource(R.mipmap.ic_z_star_0);
            iv_star_4.setImageResource(R.mipmap.ic_z_star_0);
            iv_star_5.setImageResource(R.mipmap.ic_z_star_0);
        } else if (score < 2) {
            iv_star_1.setImageResource(R.mipmap.ic_z_star_1);
            iv_star_2.setImageResource(R.mipmap.ic_z_star_05);
            iv_star_3.setImageResource(R.mipmap.ic_z_star_0);
            iv_star_4.setImageResource(R.mipmap.ic_z_star_0);
            iv_star_5.setImageResource(R.mipmap.ic_z_star_0);
        } else if (score < 3) {
            iv_star_1.setImageResource(R.mipmap.ic_z_star_1);
            iv_star_2.setImageResource(R.mipmap.ic_z_star_1);
            iv_star_3.setImageResource(R.mipmap.ic_z_star_05);
            iv_star_4.setImageResource(R.mipmap.ic_z_star_0);
            iv_star_5.setImageResource(R.mipmap.ic_z_star_0);
        } else if (score < 4) {
            iv_star_1.setImageResource(R.mipmap.ic_z_star_1);
            iv_star_2.setImageResource(R.mipmap.ic_z_star_1);
            iv_star_3.setImageResource(R.mipmap.ic_z_star_1);
            iv_star_4.setImageResource(R.mipmap.ic_z_star_05);
            iv_star_5.setImageResource(R.mipmap.ic_z_star_0);
        } else if (score < 5) {
            iv_star_1.setImageResource(R.mipmap.ic_z_star_1);
            iv_star_2.setImageResource(R.mipmap.ic_z_star_1);
            iv_star_3.setImageResource(R.mipmap.ic_z_star_1);
            iv_star_4.setImageResource(R.mipmap.ic_z_star_1);
            iv_star_5.setImageResource(R.mipmap.ic_z_star_05);
        } else {
            iv_star_1.setImageResource(R.mipmap.ic_z_star_1);
            iv_star_2.setImageResource(R.mipmap.ic_z_star_1);
            iv_star_3.setImageResource(R.mipmap.ic_z_star_1);
            iv_star_4.setImageResource(R.mipmap.ic_z_star_1);
            iv_star_5.setImageResource(R.mipmap.ic_z_star_1);
        }
    }

    /*************************************************start 头部动画提示语***************************************************************/

    /**
     * 0：正在等待派单
     * 1：正在等待派单.
     * 2：正在等待派单..
     * 3：正在等待派单...
     */
    private int dotCount = 0;

    /**
     * Tick handler for the waiting tip. It does nothing while orders are pending, so the tip set
     * by setMsgCount stays.
     */
    private void animText() {
        if (mWaitMsgCount > 0) {//有待处理的数据，不播放文字动画
            return;
        }
        String text = "正在等待派单";
        // Chooses one of four texts with 0 to 3 trailing dots, according to dotCount.
        switch (dotCount) {
            case 0: {
                text = "正在等待派单";
                break;
            }
            case 1: {
                text = "正在等待派单.";
                break;
            }
            case 2: {
                text = "正在等待派单..";
                break;
            }
            case 3: {
                text = "正在等待派单...";
                break;
            }
        }
        tv_tips.setText(text);
        // dotCount cycles 0, 1, 2, 3, 0. With a one-second tick the dots grow every second and
        // reset every four seconds.
        dotCount++;
        if (dotCount > 3) {
            dotCount = 0;
        }
    }
    /*************************************************end 头部动画提示语***************************************************************/

    /**
     * 设置消息数
     *
     * @param msgCount
     */
    private void setMsgCount(int msgCount) {
        // Negative counts are clamped to zero before display.
        if (msgCount < 0) {
            msgCount = 0;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tv_count.getLayoutParams();
        // Above 99 the badge grows to 34 dp with 14 sp text showing 99+; otherwise it is 32 dp
        // with 20 sp text showing the exact count. For example, 150 shows 99+ and 7 shows 7.
        if (msgCount > MAX_MSG_COUNT) {
            layoutParams.width = DensityUtil.dip2px(this, 34);
            layoutParams.height = DensityUtil.dip2px(this, 34);
            tv_count.setLayoutParams(layoutParams);
            tv_count.setTextSize(14);
            tv_count.setText(MAX_MSG_COUNT + "+");
        } else {
            layoutParams.width = DensityUtil.dip2px(this, 32);
            layoutParams.height = DensityUtil.dip2px(this, 32);
            tv_count.setLayoutParams(layoutParams);
            tv_count.setTextSize(20);
            tv_count.setText(msgCount + "");
        }

        // The tip follows the clamped count. While the timers run, animText's dotted texts replace
        // the zero-count tip on the next tick.
        if (msgCount == 0) {
            tv_tips.setText("正在等待派单…");
        } else {
            tv_tips.setText("已收到派单，快来抢!");
        }
    }

    /**
     * 抢单
     */
    private void grabOrder() {
        // Sends a grab request and shows the outcome in a dialog.
        HttpMethods.getInstance().getApiServer().vmpdordergrab()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribe(new DefaultSubscriber<OrderGrabResultBean>(this) {
                    @Override
                    public void onNext(OrderGrabResultBean orderGrabResultBean) {
                        // Any non-null result, whatever its status, ends with getData, so the
                        // badge, list and drawer are refreshed. A null result shows nothing and
                        // refreshes nothing.
                        if (orderGrabResultBean != null) {
                            WmpdTipBean tipBean = new WmpdTipBean();
                            String status = orderGrabResultBean.status;
                            // A failed grab shows a tip dialog with state 4 and no customer
                            // fields.
                            if (Objects.equals(status, "fail")) {// 抢单失败
                                //显示提示
                                tipBean.state = 4;
                                // The dialog reads its content through the overridden getTipBean,
                                // which returns the bean built here.
                                WmpdTipDialog dialog = new WmpdTipDialog(WmpdMainActivity.this) {
                                    @Override
                                    public WmpdTipBean getTipBean() {
                                        return tipBean;
                                    }
                                };
                                dialog.show();
                            } else if (Objects.equals(status, "success")) {// 抢单成功
                                OrderGrabResultBean.CustomerInfoBean customerInfo = orderGrabResultBean.customerInfo;
                                if (customerInfo != null) {
                                    // 跟进类型
                                    String type = customerInfo.type;
                                    tipBean.name = customerInfo.customerName;
                                    tipBean.wx = customerInfo.weixinhao;
                                    tipBean.mobile = customerInfo.mobile;
                                    tipBean.type = type;
                                    // The address is a plain concatenation of province, city and
                                    // area, with no separator.
                                    tipBean.address = customerInfo.province + customerInfo.city + customerInfo.area;
                                    tipBean.bz = customerInfo.remark;// 备注
                                    tipBean.tipContent = customerInfo.tipContent;
                                    tipBean.copywriting = customerInfo.copywriting;
                                    tipBean.orderNo = customerInfo.orderNo;
                                    //产品数量
                                    tipBean.number1 = customerInfo.number1;
                                    tipBean.number2 = customerInfo.number2;
                                    tipBean.number3 = customerInfo.number3;
                                    tipBean.number3s = customerInfo.number3s;
                                    tipBean.number3qcb = customerInfo.number3qcb;

                                    // Marks the customer as already ordered: either an mcn order,
                                    // or an eshop order whose source is flag or flag_shop. Any
                                    // other combination, including a null orderType, goes to the
                                    // success-dialog branch.
                                    boolean isYx = "mcn".equals(customerInfo.orderType)
                                            || ("eshop".equals(customerInfo.orderType) && ("flag".equals(customerInfo.customerSource) || "flag_shop".equals(customerInfo.customerSource)));//是否是已下潜客人

                                    if (isYx) {//已下潜派单
                                        tipBean.state = 5;
                                        int number1 = tipBean.number1;
                                        int number2 = tipBean.number2;
                                        int number3 = tipBean.number3;
                                        int number3s = tipBean.number3s;
                                        int number3qcb = tipBean.number3qcb;

                                        // Builds the product summary from each positive quantity,
                                        // in a fixed product order, as label, count and box unit,
                                        // each followed by a full-width comma. Zero or negative
                                        // counts are skipped.
                                        StringBuilder builder = new StringBuilder();
                                        if (number1 > 0) {
                                            builder.append("唯蜜盾1.0，");
                                            builder.append(number1);
                                            builder.append("盒，");
                                        }
                                        if (number2 > 0) {
                                            builder.append("唯蜜盾2.0，");
                                            builder.append(number2);
                                            builder.append("盒，");
                                        }
                                        if (number3 > 0) {
                                            builder.append("唯蜜盾3.0，");
                                            builder.append(number3);
                                            builder.append("盒，");
                                        }
                                        if (number3s > 0) {
                                            builder.append("唯蜜盾3.0s，");
                                            builder.append(number3s);
                                            builder.append("盒，");
                                        }
                                        if (number3qcb > 0) {
                                            builder.append("唯蜜盾3.0青春版，");
                                            builder.append(number3qcb);
                                            builder.append("盒，");
                                        }
                                        String products = builder.toString();
                                        // Drops the final full-width comma; when every count is
                                        // zero the summary stays empty. For example, only number2
                                        // = 2 gives the second label, then 2盒, with no trailing
                                        // comma.
                                        if (!TextUtils.isEmpty(products) && products.length() > 2) {
                                            products = products.substring(0, products.length() - 1);
                                        }
                                        tipBean.product = products;

                                        // Already-ordered customers get the tip dialog with state
                                        // 5, which carries the product summary.
                                        WmpdTipDialog dialog = new WmpdTipDialog(WmpdMainActivity.this) {
                                            @Override
                                            public WmpdTipBean getTipBean() {
                                                return tipBean;
                                            }
                                        };
                                        dialog.show();
                                    } else {//非已下潜派单
                                        // successState keeps its default when type is empty.
                                        // Otherwise it is set to 1 to 4, depending on whether type
                                        // mentions a consultation and whether the remark is empty.
                                        if (!TextUtils.isEmpty(type)) {
                                            if (type.contains("咨询")) {//客人类型，咨询or老客

                                                if (TextUtils.isEmpty(tipBean.bz)) {// 备注是否为空
                                                    tipBean.successState = 1;// 老客&&备注为空
                                                } else {
                                                    tipBean.successState = 2;// 老客&&备注不为空（展示备注）
                                                }
                                            } else {
                                                if (TextUtils.isEmpty(tipBean.bz)) {// 备注是否为空
                                                    tipBean.successState = 3;// 间接&&备注为空
                                                } else {
                                                    tipBean.successState = 4;// 间接&&备注不为空（展示备注）
                                                }
                                            }

                                            // A type that mentions a clue overrides any value from
                                            // 1 to 4 with 5, even when it also mentions a
                                            // consultation.
                                            if (type.contains("线索")) {// 客人来源是否是线索
                                                tipBean.successState = 5;
                                            }
                                        }

                                        // All other customers get the success dialog instead of
                                        // the tip dialog.
                                        WmpdSuccessDialog dialog = new WmpdSuccessDialog(WmpdMainActivity.this) {
                                            @Override
                                            public WmpdTipBean getTipBean() {
                                                return tipBean;
                                            }
                                        };
                                        dialog.show();
                                    }
                                }
                            }
                            //抢单后重新请求数据，刷新界面
                            getData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an error whose message contains the no-orders-available text is
                        // handled here, with a state-0 tip dialog and a refresh. Every other
                        // error, including one with a null message, goes to DefaultSubscriber's
                        // handling.
                        String message = e.getMessage();
                        if (message != null && message.contains("暂无订单可抢")) {
                            new WmpdTipDialog(WmpdMainActivity.this) {
                                @Override
                                public WmpdTipBean getTipBean() {
                                    WmpdTipBean wmpdTipBean = new WmpdTipBean();
                                    wmpdTipBean.state = 0;
                                    return wmpdTipBean;
                                }
                            }.show();
                            getData();
                        } else {
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes the header timers, so no tick touches the views after destruction.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        // Guarded so that unregister is only attempted while this activity is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /*************************************************start 控件定义***************************************************************/
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Tapping it opens the level page.
     */
    @BindView(R.id.view_level_click)
    View view_level_click;

    /**
     * Shares the drawer toggle with iv_open_drawer.
     */
    @BindView(R.id.iv_open)
    ImageView iv_open;

    /**
     * 协议／规则－点击
     */
    @BindView(R.id.tv_action)
    TextView tv_action;

    /**
     * 抽屉－开
     */
    @BindView(R.id.iv_open_drawer)
    ImageView iv_open_drawer;

    /**
     * 抽屉－合
     */
    @BindView(R.id.iv_close_drawer)
    ImageView iv_close_drawer;

    /**
     * 待评价
     */
    @BindView(R.id.tv_dpj)
    TextView tv_dpj;
    /*************************************************end 控件定义***************************************************************/
}
