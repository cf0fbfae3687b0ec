/*
 * Runs a timed multiple-choice quiz. It requests questions for the type passed in the launching
 * intent, shuffles them, shows one at a time and grades each pick as it is made. The presenter
 * calls back into showExamInfo, which wires up the next button. The current question's answer ids
 * and checkboxes sit in shared lists that showQuestion fills and clearPreviousData empties before
 * the next question is shown. After the last question the totals and elapsed seconds go into an
 * UpgradeExamResult, submit posts them, and showExamResult adds the server's fields and opens the
 * result screen.
 */
package com.ralverix.app.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.UpgradeExamPresenter;
import com.ralverix.app.presenter.contract.UpgradeExamContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class VClassExamActivity_old extends BaseCommonActivity<UpgradeExamPresenter> implements UpgradeExamContract.View {

    private static final String TAG = "VClassExamActivity";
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
     * 1-based position of the question on screen; the list index is mCurrentCount - 1, so the
     * first question shown is index 0.
     */
    private int mCurrentCount = 1;
    private UpgradeExamResult mExamResult;
    private String mPlanetType;
    private List<Question> mQuestions;
    private Question mCurrentQuestion;
    /**
     * Option ids marked as answers for the current question; showQuestion refills this list and
     * clearPreviousData empties it.
     */
    private List<Integer> mTrueOptionIds = new ArrayList<>();
    private List<Integer> mSelectedOptionIds = new ArrayList<>();
    /**
     * Question ids counted right or wrong across the whole quiz; clearPreviousData does not touch
     * them, so their sizes are the running totals shown in rightNum and wrongNum.
     */
    private List<Integer> mRightQuestionIds = new ArrayList<>();
    private List<Integer> mWrongQuestionIds = new ArrayList<>();
    /**
     * The current question's checkboxes, split by whether the option is an answer, so updateUI can
     * restyle and disable each group together.
     */
    private List<CheckBox> mRightCheckBoxes = new ArrayList<>();
    private List<CheckBox> mWrongCheckBoxes = new ArrayList<>();
    /**
     * Wall-clock millis taken when the first question appears; the submitted duration and time are
     * measured from here.
     */
    private long mExamStartTime;

    @Override
    public UpgradeExamPresenter getPresenter() {
        return new UpgradeExamPresenter(this);
    }

    @Override
    public void initViewAndData() {
        AppUtils.setStatusBar(this, true);

        mPlanetType = getIntent().getStringExtra("type");

        // The reply arrives through showExamInfo on success or showErrorMsg on failure.
        requestExamData(mPlanetType);
    }

    /**
     * Wraps the type in a parameter map, lets FormatParamsUtil adjust it, and asks the presenter
     * to load the questions.
     */
    private void requestExamData(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        FormatParamsUtil.formatParams(params);
        mPresenter.requestData(params);
    }

    @Override
    public void showExamInfo(ExamInfo info) {
        Resources resources = getResources();
        mQuestions = info.getQuestionList();
        // The shuffle reorders the list in place, so question order changes each run;
        // mCurrentCount is still 1 here, so index 0 is shown first.
        Collections.shuffle(mQuestions);
        mCurrentQuestion = mQuestions.get(mCurrentCount - 1);
        showPlanetType(mPlanetType);
        questionNum.setText(resources.getString(R.string.exam_question_num, mQuestions.size()));
        showQuestion(mCurrentQuestion);
        mExamStartTime = System.currentTimeMillis();
        // On any question before the last this advances; once mCurrentCount equals the list size
        // it builds the result from the tallies and submits it.
        btnNext.setOnClickListener(view -> {
            // Reset the per-question state before moving on
            clearPreviousData();
            if (mCurrentCount < mQuestions.size()) {
                next();
            } else {
                mExamResult = new UpgradeExamResult();
                mExamResult.setTopicTotal(AppUtils.getString(mQuestions.size()));
                mExamResult.setRightTotal(AppUtils.getString(mRightQuestionIds.size()));
                // Millis become whole seconds by truncation: 95,800 ms gives 95.
                int duration = (int) ((System.currentTimeMillis() - mExamStartTime) / 1000);
                mExamResult.setDuration(AppUtils.getString(duration));
                mExamResult.setTime(AppUtils.formatTime(mExamStartTime, "yyyy-M-d HH:mm"));
                mExamResult.setType(mPlanetType);

                submit();
            }
        });
    }

    /**
     * Maps the type code to a label string; an unknown code leaves the label empty, but both
     * titles are still set with it.
     */
    private void showPlanetType(String type) {
        Resources resources = getResources();
        String planetType = "";
        if ("1600".equals(type)) {
            planetType = resources.getString(R.string.planet_type_novice);
        } else if ("1500".equals(type)) {
            planetType = resources.getString(R.string.planet_type_elective);
        } else if ("1400".equals(type)) {
            planetType = resources.getString(R.string.planet_type_primary);
        } else if ("1000".equals(type)) {
            planetType = resources.getString(R.string.planet_type_middle);
        } else if ("900".equals(type)) {
            planetType = resources.getString(R.string.planet_type_senior);
        } else if ("1000900".equals(type)) {
            planetType = resources.getString(R.string.planet_type_upgrade);
        }
        txtPlanetType.setText(resources.getString(R.string.exam_type, planetType));
        examTitle.setText(resources.getString(R.string.exam_title, planetType));
    }

    @Override
    public void showExamResult(UpgradeExamResult result) {
        // mExamResult was built on the last next click before submit; this adds only the server's
        // number and make fields.
        mExamResult.setNumber(result.getNumber());
        mExamResult.setMake(result.getMake());

        showResultPage();
    }

    @Override
    public void showErrorMsg(String errMsg, String errCode) {
        // An error report from the presenter closes the screen; the message and code are not
        // shown.
        finish();
    }

    private void showResultPage() {
        Intent intent = new Intent(this, UpgradeExamResultActivity.class);
        // The result travels as an intent extra, so UpgradeExamResult has to be a type that
        // putExtra accepts.
        intent.putExtra("extra_exam_result", mExamResult);
        startActivity(intent);
        finish();
    }

    /**
     * Rebuilds the options for one question. Each option gets a fresh checkbox; answer options go
     * into mTrueOptionIds and mRightCheckBoxes, the rest into mWrongCheckBoxes. These lists
     * describe only this question, which is why clearPreviousData must run before the next call.
     */
    private void showQuestion(Question question) {
        optionsLayout.removeAllViews();
        questionTitle.setText(getResources().getString(R.string.exam_question_title, mCurrentCount, question.getTitle()));
        currentNum.setText(getResources().getString(R.string.exam_current_num, mCurrentCount, mQuestions.size()));
        for (Question.Option option : question.getQuestionOption()) {
            CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.vclass_exam_checkbox, optionsLayout, false);
            checkBox.setText(option.getContent());
            checkBox.setOnCheckedChangeListener((compoundButton, checked) -> {
                // A check adds the pick, an uncheck removes it.
                if (checked) {
                    Log.d(TAG, "mSelectedOptionIds add");
                    mSelectedOptionIds.add(option.getOptionId());
                    // A pick outside the answers marks the question wrong at once and locks every
                    // option.
                    if (!mTrueOptionIds.contains(option.getOptionId())) {
                        mWrongQuestionIds.add(mCurrentQuestion.getQuestionId());
                        updateUI(false);
                    }
                    // For a multi-answer question this is true only when the picks match the
                    // answers exactly: with answers {3,5}, picking 3 gives false (size 1 vs 2),
                    // then picking 5 gives true.
                    boolean isRight = checkAnswer(mTrueOptionIds, mSelectedOptionIds);
                    Log.d(TAG, "checkAnswer : " + isRight);
                    if (isRight) {
                        mRightQuestionIds.add(mCurrentQuestion.getQuestionId());
                        updateUI(true);
                    }
                } else {
                    // Integer.valueOf selects remove(Object); remove(int) would treat the id as a
                    // list index.
                    mSelectedOptionIds.remove(Integer.valueOf(option.getOptionId()));
                }
            });
            optionsLayout.addView(checkBox);
            // An isAnswer value of 1 marks a correct option.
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
        Log.d(TAG, "exam page doesn't support back event");
        // Shows a short toast instead of calling super, so back does nothing else during the quiz.
        ToastUtil.showShort("请先完成考试");
    }

    /**
     * Reveals the outcome, disables all options, enables next and refreshes both counters.
     */
    private void updateUI(boolean isRight) {
        updateRightCheckBoxes(isRight);
        updateWrongCheckBoxes(isRight);
        updateNextBtn(true);

        rightNum.setText(String.valueOf(mRightQuestionIds.size()));
        wrongNum.setText(String.valueOf(mWrongQuestionIds.size()));
    }

    private void updateNextBtn(boolean enable) {
        btnNext.setEnabled(enable);
        if (enable) {
            btnNext.setTextColor(Color.WHITE);
        } else {
            btnNext.setTextColor(Color.DKGRAY);
        }
    }

    /**
     * True when both lists have the same size and every picked id is among the answers; without
     * duplicate ids this means the two sets are equal. Two empty lists also count as a match.
     */
    private boolean checkAnswer(List<Integer> trueOptionIds, List<Integer> selectOptionIds) {
        if (trueOptionIds.size() != selectOptionIds.size()) {
            return false;
        }
        for (Integer integer : selectOptionIds) {
            if (!trueOptionIds.contains(integer)) {

                return false;
            }
        }
        return true;
    }

    private void updateWrongCheckBoxes(boolean isRight) {
        for (CheckBox checkBox : mWrongCheckBoxes) {
            if (!isRight) {
                // Only on a wrong result do non-answer options get the wrong-mark icon; in both
                // cases they are disabled.
                checkBox.setButtonDrawable(R.mipmap.checkbox_wrong);
            }
            checkBox.setEnabled(false);
        }
    }

    private void updateRightCheckBoxes(boolean isRight) {
        for (CheckBox checkBox : mRightCheckBoxes) {
            // On a wrong result the answer options get a fixed text color and a hint icon at their
            // right end, so the correct choice is visible.
            if (!isRight) {
                checkBox.setTextColor(0xff007aff);
                Drawable drawable = getResources().getDrawable(R.mipmap.checkbox_right_tips);
                // setCompoundDrawables needs explicit bounds; the drawable's minimum size is used
                // here.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                checkBox.setCompoundDrawables(null, null, drawable, null);
                checkBox.setCompoundDrawablePadding(15);
            }
            checkBox.setEnabled(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.vclass_activity_exam;
    }

    private void next() {
        // Pre-increment moves to the next 1-based position before subtracting one for the index:
        // from 2 it becomes 3 and fetches index 2.
        mCurrentQuestion = mQuestions.get(++mCurrentCount - 1);
        showQuestion(mCurrentQuestion);
        // Next stays disabled until a pick on the new question is graded by updateUI.
        updateNextBtn(false);
        // On the last question the button text changes to the submit label.
        if (mCurrentCount == mQuestions.size()) {
            btnNext.setText(getResources().getString(R.string.exam_submit));
        }
    }

    /**
     * Clears only the per-question lists; the right and wrong tallies carry over.
     */
    private void clearPreviousData() {
        mTrueOptionIds.clear();
        mSelectedOptionIds.clear();
        mRightCheckBoxes.clear();
        mWrongCheckBoxes.clear();
    }

    /**
     * Only type, topicTotal, rightTotal and duration are posted; the formatted time stays local
     * and goes to the result page.
     */
    private void submit() {
        Log.d(TAG, "submit exam result : " + mExamResult.toString());
        Map<String, String> map = new HashMap<>();
        map.put("type", mExamResult.getType());
        map.put("topicTotal", mExamResult.getTopicTotal());
        map.put("rightTotal", mExamResult.getRightTotal());
        map.put("duration", mExamResult.getDuration());
        okhttp3.RequestBody params = FormatParamsUtil.formatPostParams(map);
        mPresenter.submitExamResult(params);
    }

    @Override
    public void showEnterpriseInfo(EnterpriseInfo info) {

    }
}
