/*
 * Shows the user's daily and monthly study time and a three-column grid of medals loaded through
 * MyKnowledgeStarPresenter. Setup asks the presenter to load the data, and the presenter reports
 * back through initMyKnowledgeStarSuc, which fills the texts and builds the grid with its click
 * handling. Tapping a medal opens either a full-screen dialog or the exam start screen. The dialog
 * is kept in a field so the back key can close it before leaving the screen.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralverix.app.R;
import com.ralverix.app.adapter.MyMedalAdapter;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.MyKnowledgeStarBean;
import com.ralverix.app.fragment.FullScreenDialogFragment;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.MyKnowledgeStarPresenter;
import com.ralverix.app.presenter.contract.MyKnowledgeStarContract;

/**
 * @Description 我的学霸
 */
public class MyKnowledgeStarActivity extends BaseCommonActivity<MyKnowledgeStarPresenter> implements MyKnowledgeStarContract.View {
    @BindView(R.id.tvStudyTimeDay)
    TextView tvStudyTimeDay;
    @BindView(R.id.tvStudyTimeMonth)
    TextView tvStudyTimeMonth;
    @BindView(R.id.rvMedal)
    RecyclerView rvMedal;

    /**
     * Holds the last dialog opened from the grid and stays null until a held medal is tapped;
     * onBackPressed reads it.
     */
    private FullScreenDialogFragment dialogFragment;

    @Override
    public MyKnowledgeStarPresenter getPresenter() {
        return new MyKnowledgeStarPresenter(this);
    }


    @Override
    public void initViewAndData() {
        // Only starts the load; the views are filled later in initMyKnowledgeStarSuc.
        mPresenter.initMyKnowledgeStar();
    }

    @Override
    public void initMyKnowledgeStarSuc(MyKnowledgeStarBean myKnowledgeStarBean) {
        tvStudyTimeDay.setText("今日学习时长：" + myKnowledgeStarBean.getTodayDuration());
        tvStudyTimeMonth.setText("本月学习时长：" + myKnowledgeStarBean.getMonthDuration());
        // A new layout manager and adapter are set each time data arrives, replacing any earlier
        // grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvMedal.setLayoutManager(gridLayoutManager);
        MyMedalAdapter myMedalAdapter = new MyMedalAdapter(myKnowledgeStarBean.getMedalList());
        rvMedal.setAdapter(myMedalAdapter);
        myMedalAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // An isGet of 1 marks a medal as held, so it is shown full screen with whether isLucky
            // is 1, its source and its id. Otherwise a non-null type opens the exam for that type,
            // and a null type only shows a toast.
            if (myKnowledgeStarBean.getMedalList().get(position).getIsGet() == 1) {
                dialogFragment = new FullScreenDialogFragment(this, true, myKnowledgeStarBean.getMedalList().get(position).getIsLucky() == 1, false, myKnowledgeStarBean.getMedalList().get(position).getSource(), myKnowledgeStarBean.getMedalList().get(position).getMedalId());
                dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenTheme);
                dialogFragment.setCancelable(true);
                dialogFragment.show(getSupportFragmentManager(), "suc");
            } else {
                if (myKnowledgeStarBean.getMedalList().get(position).getType() != null) {
                    VClassExamStartActivity.start(mContext, myKnowledgeStarBean.getMedalList().get(position).getType());
                } else {
                    ToastUtil.showShort("勋章规则缺失");
                }
            }
        });

    }

    @OnClick({R.id.back, R.id.ivLearningRecord})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.ivLearningRecord:
                startActivity(new Intent(mContext,CourseHistoryActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog may exist without being shown, or have no Dialog yet, so all three checks
        // come before dismissing. Back closes the activity only when no dialog is open.
        if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
            dialogFragment.dismiss();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_knowledge_star;
    }
}
