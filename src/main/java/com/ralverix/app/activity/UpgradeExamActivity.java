/*
 * Runs a timed multiple-choice upgrade exam and submits its score. Control passes through the
 * presenter in a fixed chain: the enterprise-info request must answer before the questions are
 * requested. The questions are then shuffled and shown one at a time, and each checkbox tap is
 * graded at once against the current question's correct option ids. Next clears the per-question
 * state and advances; on the last question it builds an UpgradeExamResult, posts it, merges the
 * server's score and pass flag into it and opens the result screen. Any presenter error closes the
 * activity.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.bean.EnterpriseInfo;
import com.ralverix.app.bean.ExamInfo;
import com.ralverix.app.bean.Question;
import com.ralverix.app.bean.UpgradeExamResult;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.UpgradeExamPresenter;
import com.ralverix.app.presenter.contract.UpgradeExamContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpgradeExamActivity extends BaseCommonActivity<UpgradeExamPresenter> implements UpgradeExamContract.View {
    private static final String TAG = "UpgradeExamActivity";

    @BindView(R.id.planet_type)
    TextView txtPlanetType;
    @BindView(R.id.question_num)
    TextView questionNum;
    @BindView(R.id.question_title)
    TextView questionTitle;
    @BindView(R.id.options)
    LinearLayout optionsLayout;
    @BindView(R.id.right_num)
    TextView rightNum;
    @BindView(R.id.wrong_num)
    TextView wrongNum;
    @BindView(R.id.current_num)
    TextView currentNum;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.exam_title)
    TextView examTitle;

    /**
     * Shuffled question list; mCurrentCount is 1-based, so the current question sits at index
     * mCurrentCount - 1.
     */
    private List<Question> mQuestions;
    private Question mCurrentQuestion;
    private int mCurrentCount = 1;

    /**
     * Per-question state, filled by showQuestion and emptied by clearPreviousData before the next
     * question is built.
     */
    private List<Integer> mTrueOptionIds = new ArrayList<>();
    private List<Integer> mSelectedOptionIds = new ArrayList<>();

    /**
     * Ids of graded questions; their sizes drive the on-screen counters and the submitted right
     * total.
     */
    private List<Integer> mRightQuestionIds = new ArrayList<>();
    private List<Integer> mWrongQuestionIds = new ArrayList<>();

    /**
     * Option checkboxes split by correctness, so updateUI can lock all of them and mark the
     * correct ones after a wrong answer.
     */
    private List<CheckBox> mRightCheckBoxes = new ArrayList<>();
    private List<CheckBox> mWrongCheckBoxes = new ArrayList<>();

    private UpgradeExamResult mExamResult;
    private long mExamStartTime;

    private String tobeLevel;

    @Override
    public UpgradeExamPresenter getPresenter() {
        return new UpgradeExamPresenter(this);
    }

    @Override
    public void initViewAndData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tobeLevel = bundle.getString("tobeLevel");
        }
        // Short level codes from the extra are widened to exam type codes. The 900 check runs
        // first, and its result no longer equals "1000", so no value is mapped twice. Example:
        // extra "1000" becomes "11001000".
        if ("900".equals(tobeLevel)){
            tobeLevel = "1000900";//申请官方合伙人，考试
        }
        if ("1000".equals(tobeLevel)){
            tobeLevel = "11001000";//申请总经销，考试
        }
        // With no usable extra, a stored level of "1000" means the partner exam ("1000900"), and
        // any other stored level takes the distributor exam.
        if (tobeLevel == null || TextUtils.isEmpty(tobeLevel)){
            if ("1000".equals(SpUtil.getString("level"))){
                //我是总经销，升官方合伙人
                tobeLevel = "1000900";
            }else {
                tobeLevel = "11001000";
            }
        }

        AppUtils.setStatusBar(UpgradeExamActivity.this,true);

        // The exam itself is requested only once this call succeeds, from showEnterpriseInfo.
        requestEnterpriseInfo();
    }

    private void requestEnterpriseInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("isRecordList", "1");
        params.put("isUserInfo", "1");
        FormatParamsUtil.formatParams(params);
        mPresenter.reqEnterpriseInfo(params);
    }

    private void requestExamData() {
        Map<String, String> params = new ArrayMap<>();
        params.put("type", tobeLevel);
        FormatParamsUtil.formatParams(params);
        mPresenter.requestData(params);
    }

    @Override
    public void showExamInfo(ExamInfo examInfo) {
        Resources resources = getResources();
        mQuestions = examInfo.getQuestionList();
        // Question order differs per attempt; the shuffle reorders the list that getQuestionList
        // returned.
        Collections.shuffle(mQuestions);
        mCurrentQuestion = mQuestions.get(mCurrentCount - 1);

        showPlanetType();

        questionNum.setText(resources.getString(R.string.exam_question_num, mQuestions.size()));

        showQuestion(mCurrentQuestion);

        // The start time is taken once the first question is on screen; both the duration and the
        // displayed exam time derive from it.
        mExamStartTime = System.currentTimeMillis();
        btnNext.setOnClickListener(v -> {
            // Clearing first limits the answer and checkbox lists to the question about to be
            // shown.
            clearPreviousData();
            // Example with 10 questions: clicks at counts 1 to 9 advance, and the click at count
            // 10 builds and submits the result.
            if (mCurrentCount < mQuestions.size()) {//题目还没做完
                next();
            }else {
                mExamResult = new UpgradeExamResult();
                mExamResult.setTopicTotal(AppUtils.getString(mQuestions.size()));
                mExamResult.setRightTotal(AppUtils.getString(mRightQuestionIds.size()));
                // Elapsed milliseconds are truncated to whole seconds, e.g. 125400 ms gives "125".
                mExamResult.setDuration(AppUtils.getString((int) ((System.currentTimeMillis() - mExamStartTime) / 1000)));
                mExamResult.setTime(AppUtils.formatTime(mExamStartTime, "yyyy-M-d HH:mm"));
                mExamResult.setType(tobeLevel);
                submit();
            }
        });
    }

    private void showPlanetType() {
        String type;
        String title;
        if ("11001000".equals(tobeLevel)) {
            type = "申请总经销";
            title = "总经销准入考试";
        } else {
            type = "申请官方合伙人";
            title = "官方合伙人准入考试";
        }
        txtPlanetType.setText(type);
        this.examTitle.setText(title);
    }

    @Override
    public void showExamResult(UpgradeExamResult examResult) {
        // Only number, score and pass flag come from the server; the counts, duration, time and
        // type set locally before submission are kept.
        mExamResult.setNumber(examResult.getNumber());
        mExamResult.setMake(examResult.getMake());
        mExamResult.setIsPass(examResult.getIsPass());

        showResultPage();
    }

    @Override
    public void showEnterpriseInfo(EnterpriseInfo info) {
        requestExamData();
    }

    @Override
    public void showErrorMsg(String code, String msg) {
        // A presenter error for enterprise info, questions or submission closes the exam, with no
        // message shown here.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.vclass_activity_exam;
    }

    private void showResultPage() {
        Intent intent = new Intent(this, UpgradeExamResultActivity.class);
        intent.putExtra("extra_exam_result", mExamResult);
        startActivity(intent);
        finish();
    }

    /**
     * Rebuilds the option views for one question and, while doing so, records which option ids and
     * checkboxes are correct. clearPreviousData must run first, or options of earlier questions
     * would still count.
     */
    private void showQuestion(Question question) {
        optionsLayout.removeAllViews();
        questionTitle.setText(getResources().getString(R.string.exam_question_title, mCurrentCount, question.getTitle()));
        currentNum.setText(getResources().getString(R.string.exam_current_num, mCurrentCount, mQuestions.size()));

        final List<Question.Option> options = question.getQuestionOption();
        for (final Question.Option option : options) {
            CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.vclass_exam_checkbox, optionsLayout, false);
            checkBox.setText(option.getContent());
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {//更新多选选中情况
                // Grading happens on every check. A wrong option fails the question at once;
                // otherwise the question passes as soon as the selection equals the correct set.
                // Example: with correct ids {3,5}, checking 3 compares sizes 1 and 2 and does
                // nothing, and checking 5 then passes. updateUI disables every checkbox, so a
                // graded question takes no further taps.
                if (isChecked) {
                    Log.d(TAG, "mSelectedOptionIds add");
                    mSelectedOptionIds.add(option.getOptionId());
                    if (!mTrueOptionIds.contains(option.getOptionId())) {//选项不是多选题中的正确答案，因此直接将当前题判错
                        mWrongQuestionIds.add(mCurrentQuestion.getQuestionId());
                        updateUI(false);
                    }
                    boolean isRight = checkAnswer(mTrueOptionIds, mSelectedOptionIds);
                    Log.d(TAG, "checkAnswer : " + isRight);
                    if (isRight) {//当前题回答正确
                        mRightQuestionIds.add(mCurrentQuestion.getQuestionId());
                        updateUI(true);
                    }
                } else {
                    // The cast to Object selects List.remove(Object), which removes the id by
                    // value; an int argument would call remove(int) and remove by index.
                    mSelectedOptionIds.remove((Object) option.getOptionId());
                }
            });

            optionsLayout.addView(checkBox);

            if (option.getIsAnswer() == 1) {
                Log.d(TAG, "true option : " + option.getContent());
                mTrueOptionIds.add(option.getOptionId());
                mRightCheckBoxes.add(checkBox);
            } else {
                mWrongCheckBoxes.add(checkBox);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is consumed without calling super, so the back key cannot leave the exam.
        Log.d(TAG, "exam page doesn't support back event");
        ToastUtil.showShort("请先完成考试");
    }

    /**
     * Runs once per graded question: it locks the options, enables Next and refreshes both running
     * counters.
     */
    private void updateUI(boolean isRight) {
        updateRightCheckBoxes(isRight);
        updateWrongCheckBoxes(isRight);
        updateNextBtn(true);

        rightNum.setText(String.valueOf(mRightQuestionIds.size()));
        wrongNum.setText(String.valueOf(mWrongQuestionIds.size()));
    }

    private void updateNextBtn(boolean enabled) {
        btnNext.setEnabled(enabled);
        if (enabled) {
            btnNext.setTextColor(Color.WHITE);
        } else {
            btnNext.setTextColor(Color.DKGRAY);
        }
    }

    /**
     * Order is ignored: equal sizes plus every selected id being correct means the selection
     * matches. Example: correct [5,3] with selected [3,5] gives true, and selected [3] fails on
     * size.
     */
    private boolean checkAnswer(List<Integer> trueAnswers, List<Integer> selectedAnswers) {
        if (trueAnswers.size() != selectedAnswers.size()) {
            return false;
        }

        for (Integer item : selectedAnswers) {
            if (!trueAnswers.contains(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 1. 如果当前题回答正确，则所有的复选框设置为不可再做选择状态;
     * 2. 如果当前题回答不正确，则在正确答案后面再添加一个√，以作提示.
     */
    private void updateRightCheckBoxes(boolean isRight) {
        for (CheckBox checkBox : mRightCheckBoxes) {
            if (!isRight) {//不正确，添加提示
                checkBox.setTextColor(0xFF007AFF);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // from its minimum size first; without them the tip icon would not show.
                Drawable drawable = getResources().getDrawable(R.mipmap.checkbox_right_tips);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                checkBox.setCompoundDrawables(null, null, drawable, null);
                checkBox.setCompoundDrawablePadding(15);
            }
            // Correct options are disabled whether or not the answer was right.
            checkBox.setEnabled(false);
        }
    }

    private void updateWrongCheckBoxes(boolean isRight) {
        for (CheckBox checkBox : mWrongCheckBoxes) {
            if (!isRight) {
                // Only after a wrong answer do the incorrect options get the wrong-mark button
                // drawable.
                checkBox.setButtonDrawable(R.mipmap.checkbox_wrong);
            }
            checkBox.setEnabled(false);
        }
    }

    private void next() {
        // Pre-increment advances and converts to an index in one step; e.g. count 3 becomes 4, and
        // the question at index 3 is shown.
        mCurrentQuestion = mQuestions.get(++mCurrentCount - 1);
        showQuestion(mCurrentQuestion);

        // Next stays disabled until the new question is graded; on the last question its label
        // becomes the submit text.
        updateNextBtn(false);
        if (mCurrentCount == mQuestions.size()) {
            btnNext.setText(getResources().getString(R.string.exam_submit));
        }
    }

    private void clearPreviousData() {
        mTrueOptionIds.clear();
        mSelectedOptionIds.clear();
        mRightCheckBoxes.clear();
        mWrongCheckBoxes.clear();
    }

    /**
     * Only the type and the three counts are posted; the start time set on the result stays local
     * for the result screen.
     */
    private void submit() {
        Log.d(TAG, "submit exam result : " + mExamResult.toString());

        String type = mExamResult.getType();
        String topicTotal = mExamResult.getTopicTotal();
        String rightTotal = mExamResult.getRightTotal();
        String duration = mExamResult.getDuration();

        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("topicTotal", topicTotal);
        params.put("rightTotal", rightTotal);
        params.put("duration", duration);

        mPresenter.submitExamResult(FormatParamsUtil.formatPostParams(params));
    }
}
