/*
 * Bottom-anchored dialog with a task list, a step bar and a button that leads to the gift draw.
 * The constructor sizes the window, views and task list, then getData loads the record from the
 * server. Each response replaces the task list, rebuilds the step bar with one extra final step,
 * and calls finishTask to mark finished steps and pick the draw-button image. On EventBus, a
 * FinishTaskEvent reloads the data and an ARTICLE009Event closes the dialog. goCj, called from the
 * button or the step bar, shows a toast, opens GiftRecordActivity or swaps this dialog for
 * GiftDialog, depending on isFinish and isDraw.
 */
package com.ralverix.app.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.activity.GiftRecordActivity;
import com.ralverix.app.activity.ImageRulesActivity;
import com.ralverix.app.adapter.OldFriendTaskAdapter;
import com.ralverix.app.adapter.OldFriendTaskStepAdapter;
import com.ralverix.app.bean.FinishTaskEvent;
import com.ralverix.app.bean.FriendTaskBean;
import com.ralverix.app.bean.FriendTaskWrapperBean;
import com.ralverix.app.bean.OldFriendTaskStepBean;
import com.ralverix.app.event.ARTICLE009Event;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.manager.FriendsTaskManager;
import com.ralverix.app.lib.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OldFriendTaskDialog extends Dialog implements View.OnClickListener {

    private RecyclerView rvStep;
    private RecyclerView rvTask;
    private ImageView iv_hdsm, iv_luck, iv_go_cj;
    private ImageView ivClose;

    /**
     * Finished step count after finishTask has clamped it to the size of the step list.
     */
    private int mFinishedStep;

    /**
     * Dialog width in px, set in initSelf. initViews and initRvStep scale from it, so initSelf
     * must run first.
     */
    private int mDialogWidth;

    private List<OldFriendTaskStepBean> stepBeanList;
    private List<FriendTaskBean> taskBeanList;
    private OldFriendTaskStepAdapter mStepAdapter;
    private OldFriendTaskAdapter oldFriendTaskAdapter;
    private FriendTaskWrapperBean mFriendTaskWrapperBean;
    private Activity activity;

    @Subscribe
    public void onEvent(FinishTaskEvent event) {
        Log.i("zoomself", "onEvent:" + event.targetId);
        getData();
    }

    @Subscribe
    public void onEvent(ARTICLE009Event event) {
        dismiss();//关闭界面
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The constructor has already registered and EventBus rejects a second registration, hence
        // the check. onStop unregisters, so a dialog shown again registers anew here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public OldFriendTaskDialog(Context context) {
        this(context, R.style.ZCustomDialog);
    }

    /**
     * Call order matters: initSelf sets mDialogWidth before initViews sizes the images, and
     * initTaskRv creates the adapter that getData's callback notifies.
     */
    public OldFriendTaskDialog(Context context, int theme) {
        super(context, theme);
        activity = (Activity) context;
        setContentView(R.layout.dialog_old_friend_task);
        EventBus.getDefault().register(this);
        initSelf(context);
        initViews(context);
        initTaskRv(context);

        getData();
    }

    private void initViews(Context context) {

        iv_hdsm = findViewById(R.id.iv_hdsm);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iv_hdsm.getLayoutParams();
        // Sizes from a 343-wide design. Example: a 987 px dialog gives width 89 and height 89 × 82
        // / 31 = 235.
        params.width = (int) (mDialogWidth * 31.0f / 343.0f);
        params.height = (int) (params.width * 82.0f / 31.0f);
        params.topMargin = DensityUtil.dip2px(context, 30);
        iv_hdsm.setLayoutParams(params);

        iv_luck = findViewById(R.id.iv_luck);
        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) iv_luck.getLayoutParams();
        // Same scale: 987 × 258 / 343 = 742 wide and 742 × 40 / 258 = 115 high.
        params2.width = (int) (mDialogWidth * 258.0f / 343.0f);
        params2.height = (int) (params2.width * 40.0f / 258.0f);
        iv_luck.setLayoutParams(params2);

        iv_go_cj = findViewById(R.id.iv_go_cj);

        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        iv_go_cj.setOnClickListener(this);
        iv_hdsm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        iv_go_cj = findViewById(R.id.iv_go_cj);
        ivClose = findViewById(R.id.iv_close);
        int id = v.getId();
        // There is no break after iv_go_cj, but as it is the last case nothing follows it.
        switch (id) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_hdsm:
                goHdSm();

                break;
            case R.id.iv_go_cj:
                goCj();

        }

    }

    /**
     * Builds total step beans: the last has type 1, the rest type 0, and the first finishStep are
     * marked finished. The remaining width is then spread over the gaps. This runs on every server
     * response, so the adapter is replaced each time.
     */
    private void initRvStep(Context context, int total, int finishStep) {
        rvStep = findViewById(R.id.rv_step);
        stepBeanList = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            OldFriendTaskStepBean bean = new OldFriendTaskStepBean();
            bean.isFinish = i < finishStep;
            bean.step = i + 1;
            if (i == total - 1) {
                bean.type = 1;
            } else {
                bean.type = 0;
            }
            stepBeanList.add(bean);
        }
        // Example: 4 steps give 44 + 3 × 36 = 152 dp of items. Adding 56 dp gives 208 dp, which is
        // 624 px at density 3. A 987 px dialog leaves 363 px, or 121 px per gap, and a gap never
        // drops below 8 dp.
        int itemWidthTotal = 44 + (stepBeanList.size() - 1) * 36;
        int step = (mDialogWidth - DensityUtil.dip2px(context, 56 + itemWidthTotal));

        int stepWidth = (int) (step * 1.0f / (stepBeanList.size() - 1));
        int defaultStepWidth = DensityUtil.dip2px(context, 8);
        if (stepWidth < defaultStepWidth) {
            stepWidth = defaultStepWidth;
        }
        mStepAdapter = new OldFriendTaskStepAdapter(context, stepBeanList, stepWidth);
        mStepAdapter.setOnOldTaskStepListener(new OldFriendTaskStepAdapter.OnOldTaskStepListener() {
            @Override
            public void onCj() {
                goCj();
            }
        });
        rvStep.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rvStep.setAdapter(mStepAdapter);

        // Re-applies the finish state; finishTask also clamps the count and sets the button image.
        finishTask(finishStep);
    }

    private void initTaskRv(Context context) {
        rvTask = findViewById(R.id.rv_task);
        taskBeanList = new ArrayList<>();

        rvTask.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        oldFriendTaskAdapter = new OldFriendTaskAdapter(context, taskBeanList);
        oldFriendTaskAdapter.setOnOldFriendTaskListener(new OldFriendTaskAdapter.OnOldFriendTaskListener() {
            @Override
            public void goTodoTask(FriendTaskBean friendTaskBean) {
                FriendsTaskManager.getInstance().goDoTask(context, friendTaskBean);
            }
        });
        rvTask.setAdapter(oldFriendTaskAdapter);

    }

    /**
     * A null response changes nothing. A null or empty targetList keeps the previous tasks, but
     * the step bar is still rebuilt.
     */
    private void getData() {
        HttpMethods.getInstance()
                .getApiServer()
                .userRecordHome()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<FriendTaskWrapperBean>(activity) {
                    @Override
                    public void onNext(FriendTaskWrapperBean data) {
                        if (data != null) {
                            mFriendTaskWrapperBean = data;
                            List<FriendTaskBean> targetList = data.targetList;
                            if (targetList != null && !targetList.isEmpty()) {
                                taskBeanList.clear();
                                taskBeanList.addAll(targetList);
                                oldFriendTaskAdapter.notifyDataSetChanged();
                            }

                            int targetFinishCount = data.targetFinishCount;
                            int targetTotalCount = data.targetTotalCount;
                            // One step beyond the task count is added, so 3 tasks give a bar of 4
                            // steps.
                            initRvStep(activity, targetTotalCount + 1, targetFinishCount);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initSelf(Context context) {
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Pins the window to the bottom at full height and 343/375 of the screen width (1080
            // px gives 987).
            lp.gravity = Gravity.BOTTOM;
            int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
            lp.width = mDialogWidth = (int) (widthPixels * 343.0f / 375.0f);
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            setCanceledOnTouchOutside(false);
        }
    }


    private void goCj() {
        // With no data yet or isFinish 0, only a toast is shown. isDraw 1 opens the record screen.
        // Otherwise this dialog closes and GiftDialog starts with the current bean.
        if (mFriendTaskWrapperBean == null || mFriendTaskWrapperBean.isFinish == 0) {
            Toast.makeText(getContext(), "完成所有任务才能参与抽奖哦~", Toast.LENGTH_SHORT).show();
        } else {
            if (mFriendTaskWrapperBean.isDraw == 1) {
                activity.startActivity(new Intent(activity, GiftRecordActivity.class));
            } else {
                dismiss();
                new GiftDialog(activity, mFriendTaskWrapperBean).show();
            }
        }
    }

    private void goHdSm() {
        // Data not loaded yet
        if (mFriendTaskWrapperBean == null) {
            return;
        }
        // Passes showSource to the rules screen under the "imgUrl" extra.
        activity.startActivity(new Intent(activity, ImageRulesActivity.class).putExtra("imgUrl", mFriendTaskWrapperBean.showSource));
    }

    public void finishTask(int currentFinishedStep) {

        // Negative counts are ignored and larger ones are clamped to the step count. Needs
        // stepBeanList and mStepAdapter, which initRvStep creates first.
        if (currentFinishedStep < 0) {
            return;
        }
        mFinishedStep = currentFinishedStep;
        if (mFinishedStep > stepBeanList.size()) {
            mFinishedStep = (stepBeanList.size());
        }
        // Once the count reaches size − 1, every step, including the extra final one, is marked
        // finished. Example: with 4 steps, a count of 3 marks all four and a count of 2 marks the
        // first two.
        if (mFinishedStep >= stepBeanList.size() - 1) {
            for (int i = 0; i < stepBeanList.size(); i++) {
                OldFriendTaskStepBean beanStep = stepBeanList.get(i);
                beanStep.isFinish = true;
                beanStep.currentFinishedStep = mFinishedStep;
            }
        } else {
            for (int i = 0; i < stepBeanList.size(); i++) {
                OldFriendTaskStepBean beanStep = stepBeanList.get(i);
                beanStep.isFinish = i < mFinishedStep;
                beanStep.currentFinishedStep = mFinishedStep;
            }
        }

        mStepAdapter.notifyDataSetChanged();

        // Same branches as goCj: gray when data is missing or the tasks are unfinished, the isDraw
        // 1 image when the draw has been made, red when the draw is available.
        if (mFriendTaskWrapperBean == null || mFriendTaskWrapperBean.isFinish == 0) {
            iv_go_cj.setImageResource(R.mipmap.ic_z_old_task_cj_gray);
        } else {
            if (mFriendTaskWrapperBean.isDraw == 1) {
                iv_go_cj.setImageResource(R.mipmap.ic_z_ycj);
            } else {
                iv_go_cj.setImageResource(R.mipmap.ic_z_old_task_cj_red);
            }
        }
    }

}
