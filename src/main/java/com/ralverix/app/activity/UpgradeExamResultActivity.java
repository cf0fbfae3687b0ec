/*
 * Shows the outcome of an upgrade exam passed in as a serialized UpgradeExamResult extra: right
 * and wrong counts, score, exam time, exam type and a passed or failed theme. A passed exam also
 * gets a save button. That button runs ScreenShotTask, which captures the screen with the save and
 * back buttons hidden and then marks the result saved. The screen makes no network calls;
 * everything it shows comes from the extra.
 */
package com.ralverix.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.bean.UpgradeExamResult;
import com.ralverix.app.lib.utils.AppUtils;

public class UpgradeExamResultActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "VClassExamResultA";

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.exam_title)
    TextView examTitle;
    @BindView(R.id.right_num)
    TextView rightNum;
    @BindView(R.id.wrong_num)
    TextView wrongNum;
    @BindView(R.id.scores)
    TextView scores;
    @BindView(R.id.decoration_title)
    TextView decorationTitle;
    @BindView(R.id.planet_type)
    TextView planetType;
    @BindView(R.id.exam_time)
    TextView examTime;
    @BindView(R.id.exam_decoration)
    ImageView examDecoration;
    @BindView(R.id.exam_title_bg)
    ImageView examTitleBg;
    @BindView(R.id.save_results)
    TextView saveResults;
    @BindView(R.id.layout_result)
    LinearLayout layoutResult;

    private Intent mIntent;
    private Resources mResources;

    private String mCurrentType;

    @Override
    public int getLayoutId() {
        return R.layout.vclass_activity_exam_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.setStatusBar(UpgradeExamResultActivity.this,true);

        initValues();
        initViews();
    }

    private void initValues() {
        mIntent = getIntent();
        mResources = getResources();
    }

    private void initViews() {
        back.setOnClickListener(this);

        // The exam activity puts the result under this key just before it starts this screen.
        UpgradeExamResult examResult = (UpgradeExamResult) mIntent.getSerializableExtra("extra_exam_result");

        mCurrentType = examResult.getType();

        rightNum.setText(mResources.getString(R.string.exam_right_num, examResult.getRightTotal()));
        // The wrong count is derived rather than passed in; e.g. topic total "10" and right total
        // "7" give 3.
        int wrongNumValue = AppUtils.getInteger(examResult.getTopicTotal()) - AppUtils.getInteger(examResult.getRightTotal());
        wrongNum.setText(mResources.getString(R.string.exam_wrong_num, AppUtils.getString(wrongNumValue)));
        // The score is wrapped in a font tag, so Html.fromHtml renders only the points in red.
        String resultTips = "总得分：<font color = '#FF0000'>" + examResult.getMake() + "分</font>";
        scores.setText(Html.fromHtml(resultTips));

        // Pass flag 1 selects the passed theme and is the only case that offers saving; any other
        // value shows the failed theme.
        if (1 == examResult.getIsPass()) {//考试通过
            saveResults.setVisibility(View.VISIBLE);
            saveResults.setOnClickListener(this);

            layoutResult.setBackground(mResources.getDrawable(R.mipmap.exam_result_passed_bg));
            decorationTitle.setText(mResources.getString(R.string.exam_result_title_passed));
            examDecoration.setImageResource(R.mipmap.exam_decoration_passed);
            examTitleBg.setImageResource(R.mipmap.exam_title_passed);
        }else {//考试未通过
            layoutResult.setBackground(mResources.getDrawable(R.mipmap.exam_result_failed_bg));
            decorationTitle.setText(mResources.getString(R.string.exam_result_title_failed));
            examDecoration.setImageResource(R.mipmap.exam_decoration_failed);
            examTitleBg.setImageResource(R.mipmap.exam_title_failed);
        }

        examTime.setText(mResources.getString(R.string.exam_time, examResult.getTime()));

        showPlanetType(mCurrentType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;

            case R.id.save_results:
                new ScreenShotTask().execute(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Uses the same type codes as the exam screen: "1000900" is the partner exam, and every other
     * value is shown as the distributor exam.
     */
    private void showPlanetType(String type) {
        String planType;
        if ("1000900".equals(type)) {
            planType = "申请官方合伙人";
        } else {
            planType = "申请总经销";
        }
        planetType.setText(planType);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and hide, then restore, the buttons
     * around the capture; doInBackground runs on a worker thread.
     */
    private class ScreenShotTask extends AsyncTask<Activity, Void, Void> {
        @Override
        protected void onPreExecute() {
            saveResults.setVisibility(View.INVISIBLE);
            back.setVisibility(View.INVISIBLE);
        }

        @Override
        protected Void doInBackground(Activity... params) {
            // A timestamp formatted as yyyyMMdd_HHmmss names the capture, so saves made in
            // different seconds get different names.
            AppUtils.screenShot(mContext, params[0], AppUtils.formatTime(System.currentTimeMillis(), "yyyyMMdd_HHmmss"));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            saveResults.setVisibility(View.VISIBLE);
            // Dropping the listener leaves the button visible but inert, so this visit cannot save
            // the result again.
            saveResults.setOnClickListener(null);
            saveResults.setText(R.string.saved_exam_results);
            back.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
