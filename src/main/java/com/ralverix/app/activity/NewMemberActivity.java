/*
 * Shows a task progress screen and re-fetches its data from the API on every resume. The response
 * callback first sets Step and checkIndex from the task counts. It then calls initData, which
 * rebuilds the task rows, sets the state of the draw image and feeds those two fields to the step
 * progress bar. The activity listens on the default EventBus from onCreate to onDestroy, and an
 * ARTICLE009Event received in that window closes it.
 */
package com.ralverix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.base.BaseWebViewActivity;
import com.ralverix.app.bean.FriendTaskBean;
import com.ralverix.app.bean.FriendTaskWrapperBean;
import com.ralverix.app.bean.WebParamBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.event.ARTICLE009Event;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.manager.FriendsTaskManager;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.presenter.EmptyPresenter;
import com.ralverix.app.presenter.contract.EmptyContract;
import com.ralverix.app.widget.StepProgressBarView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewMemberActivity extends BaseCommonActivity<EmptyPresenter> implements EmptyContract.View {


    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.img_bg)
    AppCompatImageView imgBg;
    @BindView(R.id.img_sm)
    AppCompatImageView imgSm;
    @BindView(R.id.img_rw_bg)
    AppCompatImageView imgRwBg;
    @BindView(R.id.tv_rw_title)
    AppCompatTextView tvRwTitle;
    @BindView(R.id.stepProgressBarView)
    StepProgressBarView stepProgressBarView;
    @BindView(R.id.img_close)
    AppCompatImageView imgClose;
    @BindView(R.id.task_layout)
    LinearLayout taskLayout;
    /**
     * Both are written in onNext before initData runs, so initData always reads values that match
     * the data it is drawing.
     */
    private int checkIndex = 0;
    private int Step = 0;
    private List<ConstraintLayout> layouts;
    @BindView(R.id.img_cj)
    AppCompatImageView imgCj;

    /**
     * Only delivered while registered, i.e. between onCreate and onDestroy; receiving it closes
     * this screen.
     */
    @Subscribe
    public void onEvent(ARTICLE009Event event) {
        finish();
    }

    /**
     * Launch helper: no extras are passed, because everything shown comes from the network request
     * made in onResume.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, NewMemberActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_member;
    }

    @Override
    public EmptyPresenter getPresenter() {
        return new EmptyPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before any ARTICLE009Event is posted, or that event is missed;
        // it is balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViewAndData() {
        StatusBarUtil.setTransparent(this);
        // initViewAndData only sets up the close button; task content is filled later by the
        // request started in onResume.
        imgClose.setOnClickListener(t->finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so progress and draw state refresh after
        // returning from a task, the draw web page or the gift records.
        getNewMemberData();
    }

    private void initData(FriendTaskWrapperBean data) {
        // Clearing first keeps repeated resumes from stacking duplicate rows under the old ones.
        taskLayout.removeAllViews();
        // Three draw states. If all tasks are done and isDraw is 0, a red image opens the draw web
        // page. If all are done and isDraw is non-zero, the finished image opens
        // GiftRecordActivity. Otherwise a gray image is shown and no new click listener is set
        // here.
        if (data.targetTotalCount == data.targetFinishCount) {//说明抽抽奖得机会还在
            if (data.isDraw == 0)//说明还没有调到系统得抽奖页面
            {
                imgCj.setImageResource(R.mipmap.ic_z_old_task_cj_red);
                imgCj.setOnClickListener(t -> {
                    Intent intent = new Intent();
                    WebParamBean webParamBean = new WebParamBean();
                    // The page URL is built from the H5 base, the stored token as a path segment
                    // and this record's recordId as a query parameter; it reaches
                    // BaseWebViewActivity as a serialized WebParamBean under BUNDLE_BEAN.
                    webParamBean.url = HttpUrlsConstants.BaseH5Url + "activity/luck/" + SpUtil.getString("token") + "?recordId=" + data.recordId;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDLE_BEAN", webParamBean);
                    intent.setClass(this, BaseWebViewActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                });
            } else {
                imgCj.setImageResource(R.mipmap.ic_z_old_task_cj_red_finish);
                imgCj.setOnClickListener(t -> startActivity(new Intent(NewMemberActivity.this, GiftRecordActivity.class)));

            }
        }else{
            imgCj.setImageResource(R.mipmap.ic_z_old_task_cj_gray);
        }

        // Uses the fields set in onNext: Step is the task count plus one, and checkIndex is one
        // past the finished count only once every task is finished.
        stepProgressBarView.setStep(Step, checkIndex);
        // A null targetList leaves the container empty. Each entry inflates its own row, which
        // setLayoutStatus fills before it is appended in list order.
        if (data.targetList != null)
            for (FriendTaskBean friendTaskBean : data.targetList) {
                // 创建布局
                ConstraintLayout layout = (ConstraintLayout) View.inflate(this, R.layout.item_new_member_task, null);
                setLayoutStatus(layout, friendTaskBean);
                // 添加布局
                taskLayout.addView(layout);
            }

        // The rules screen receives showSource from this response as its imgUrl extra.
        imgSm.setOnClickListener(V -> startActivity(new Intent(mContext, ImageRulesActivity.class).putExtra("imgUrl", data.showSource)));
    }


    /**
     * Fills one inflated row. Its background image is loaded asynchronously by Glide from source,
     * and the text comes from title and describe.
     */
    private void setLayoutStatus(ConstraintLayout layout, FriendTaskBean friendTaskBean) {
        // 获取页面控件
        ImageView view_bg = (ImageView) layout.findViewById(R.id.view_bg);
        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
        TextView tv_des = (TextView) layout.findViewById(R.id.tv_des);
        TextView tv_finish = (TextView) layout.findViewById(R.id.tv_finish);
        TextView tv_tips = (TextView) layout.findViewById(R.id.tv_tips);
        Glide.with(this).load(friendTaskBean.source).into(view_bg);
        tv_title.setText(friendTaskBean.title);
        tv_des.setText(friendTaskBean.describe);

        // Only isFinish == 1 counts as finished and gets the points-earned styling with a drawn
        // pill background. Any other value shows the reward prompt with the image button and empty
        // text.
        if (1 == friendTaskBean.isFinish) {
            tv_tips.setText(String.format("%s积分", friendTaskBean.integral + ""));
            tv_tips.setTextColor(Color.parseColor("#FFF7B500"));
            tv_tips.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_z_old_task_add), null, null, null);
            tv_finish.setText("已完成");
            tv_finish.setBackground(BackGroundUtil.creat(1, Color.parseColor("#FF999999"),0, 90));

        } else {
            tv_tips.setText(String.format("奖励%s积分", friendTaskBean.integral + ""));
            tv_tips.setTextColor(Color.parseColor("#FF1A1A1A"));
            tv_finish.setBackgroundResource(R.mipmap.icon_new_member_wc);
            tv_finish.setText("");
        }
        // The button is clickable in both states; FriendsTaskManager receives the whole bean and
        // decides what to do.
        tv_finish.setOnClickListener(v -> FriendsTaskManager.getInstance().goDoTask(this, friendTaskBean));

    }

    /**
     * Result handling runs through the shared Rx scheduler and result transformers before
     * DefaultSubscriber, which is constructed with this activity.
     */
    private void getNewMemberData() {
        HttpMethods.getInstance().getApiServer()
                .userRecordHome()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<FriendTaskWrapperBean>(this) {
                    @Override
                    public void onNext(FriendTaskWrapperBean data) {
                        // A null payload is ignored, so the screen keeps whatever it showed
                        // before.
                        if (data != null) {
                            // Example: 3 tasks with 3 finished gives Step 4 and checkIndex 4; with
                            // 2 finished it gives Step 4 and checkIndex 2.
                            Step = data.targetTotalCount + 1;//一共有几个任务
                            if (data.targetTotalCount == data.targetFinishCount) {//说明抽抽奖得机会还在
                                checkIndex = data.targetFinishCount + 1;
                            } else {
                                checkIndex = data.targetFinishCount;
                            }
                            initData(data);
                        }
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
}
