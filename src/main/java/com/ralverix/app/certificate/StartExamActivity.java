/*
 * Entry screen for the mock and real certificate exams of one businessCode and level. init reads
 * the extras, wires the clicks, sizes the cover image, requests the exam info and logs an
 * analytics event. onResume requests the info again, so it is refreshed every time the screen
 * comes to the foreground, including right after onCreate. config stores the reply in
 * startExamInfoBean and fills the texts. Every click except back needs that bean: without it the
 * click only repeats the request, and with it the allow flags decide whether to open ExamActivity
 * or show a blocking message.
 */
package com.ralverix.app.certificate;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.certificate.bean.StartExamInfoBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.lib.utils.ScreenUtils;
import com.ralverix.app.reversion.school.dialog.ShowMsgDialog;
import com.ralverix.app.reversion.utils.UMManager;

import java.util.HashMap;

public class StartExamActivity extends ZBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;

    @BindView(R.id.tv_1_real)
    TextView tv_1_real;
    @BindView(R.id.tv_2_real)
    TextView tv_2_real;
    @BindView(R.id.tv_3_real)
    TextView tv_3_real;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_exam_rule)
    TextView tv_exam_rule;
    @BindView(R.id.iv_go_ml)
    ImageView iv_go_ml;
    @BindView(R.id.iv_go_real)
    ImageView iv_go_real;


    private String businessCode;
    private int level;

    /**
     * Null until the first successful reply; later replies replace it, and a null reply leaves the
     * old one in place.
     */
    private StartExamInfoBean startExamInfoBean;

    /**
     * A level of -1, as ExamResultActivity passes, means no level is sent with the request.
     */
    public static void start(Activity activity, String businessCode, int level) {
        Intent intent = new Intent(activity, StartExamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("businessCode", businessCode);
        bundle.putInt("level", level);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉侵式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent has to come first, because init reads getIntent(); without it, a new launch
        // into this instance would reuse the old businessCode and level.
        setIntent(intent);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }


    private void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            businessCode = bundle.getString("businessCode");
            // A missing level becomes -1. Without any extras the fields keep their earlier values,
            // or null and 0 on first launch, and 0 is sent as a level.
            level = bundle.getInt("level", -1);
        }
        setListener();
        // The cover spans the screen width at a 369:216 aspect ratio.
        configSize(iv, 0);
        getData();


        // Each run of init logs an event for levels 1, 2 and 3 only.
        maiDian();


    }

    private void maiDian() {
        // Levels 1, 2 and 3 each map to their own event id; any other level logs nothing.
        switch (level) {
            case 1:
                UMManager.onEvent(this, "185");
                break;
            case 2:
                UMManager.onEvent(this, "184");
                break;
            case 3:
                UMManager.onEvent(this, "183");
                break;
        }
    }

    private void setListener() {
        iv_back.setOnClickListener(this);
        iv_go_ml.setOnClickListener(this);
        iv_go_real.setOnClickListener(this);
        tv_exam_rule.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_go_ml:
                if (startExamInfoBean != null) {
                    // Only the value 1 allows the mock exam; any other value shows the message and
                    // returns without starting it.
                    if (startExamInfoBean.isAllowAnalog != 1) {
                        final ShowMsgDialog dialog = new ShowMsgDialog(this) {
                            @Override
                            public String getTip() {
                                return "您暂未完成阶段学习任务，不能进行模拟考试";
                            }
                        };
                        // Both dialog buttons just dismiss it.
                        dialog.setOnShowMsgDialogListener(new ShowMsgDialog.OnShowMsgDialogListener() {
                            @Override
                            public void onClose() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onOk() {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                    // Mode 0 starts the mock exam and mode 1 (below) the real one, each carrying
                    // the loaded info.
                    ExamActivity.start(this, 0, businessCode, startExamInfoBean);
                } else {
                    getData();
                }
                break;
            case R.id.iv_go_real:
                if (startExamInfoBean != null) {

                    String tip = "您暂未完成阶段学习任务，不能进行考试";
                    // isAllowExam 1 allows the exam. Values of 2 and above switch to the second
                    // message, and any other value, such as 0, keeps the first.
                    if (startExamInfoBean.isAllowExam >= 2) {
                        tip = "您今天的考试次数已用完，不能进行考试";
                    }

                    if (startExamInfoBean.isAllowExam != 1) {
                        // Copied into a final local because the anonymous dialog subclass can only
                        // capture effectively final variables.
                        final String finalTip = tip;
                        final ShowMsgDialog dialog = new ShowMsgDialog(this) {
                            @Override
                            public String getTip() {
                                return finalTip;
                            }
                        };

                        dialog.setOnShowMsgDialogListener(new ShowMsgDialog.OnShowMsgDialogListener() {
                            @Override
                            public void onClose() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onOk() {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                    ExamActivity.start(this, 1, businessCode, startExamInfoBean);
                } else {
                    getData();
                }
                break;
            case R.id.tv_exam_rule:
                if (startExamInfoBean != null) {
                    SimpleRuleActivity.start(this, startExamInfoBean.examRuleUrl, "考试规则说明");
                } else {
                    getData();
                }
                break;
        }
    }


    /**
     * Builds a string map, so a null businessCode is sent as the text "null"; level is added only
     * when it is not -1. The reply passes through the shared result and scheduler transformers
     * before onNext hands it to config.
     */
    private void getData() {
        HashMap map = new HashMap<>();
        map.put("businessCode", businessCode + "");
        if (level != -1) {
            map.put("level", level + "");
        }
        HttpMethods.getInstance().getApiServer().certificateExamInfo(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper()).subscribeWith(new DefaultSubscriber<StartExamInfoBean>(this) {
            @Override
            public void onNext(StartExamInfoBean bean) {
                config(bean);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }


    /**
     * A null reply is ignored, so info from an earlier request stays valid for the click handlers.
     */
    private void config(StartExamInfoBean bean) {
        if (bean == null) {
            return;
        }
        this.startExamInfoBean = bean;

        GlideUtils.loadImage(StartExamActivity.this, iv, bean.showCoverSource);

        int analogDuration = bean.analogDuration;
        int analogQuestionNumber = bean.analogQuestionNumber;
        int analogPassScore = bean.analogPassScore;
        // For example, 50 questions with a pass score of 80 display "50题，80分通过"; the real-exam
        // lines below are built the same way.
        tv_1.setText(analogQuestionNumber + "题，" + analogPassScore + "分通过");
        tv_2.setText("限时" + analogDuration + "分钟完成");


        int examDuration = bean.examDuration;
        int examQuestionNumber = bean.examQuestionNumber;
        int examPassScore = bean.examPassScore;
        String examCountContent = bean.examCountContent;

        tv_1_real.setText(examQuestionNumber + "题，" + examPassScore + "分通过");
        tv_2_real.setText("限时" + examDuration + "分钟完成");
        tv_3_real.setText(examCountContent);


    }


    /**
     * Sets the width to the screen width and derives the height from it: 1080 px wide gives 1080 *
     * 216 / 369 = 632.19, truncated to 632. The view must sit in a ConstraintLayout, or the cast
     * fails. A p of 0 or less leaves the existing margins untouched.
     */
    private void configSize(View view, int p) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (layoutParams.width * 216f / 369f);
        if (p > 0) {
            layoutParams.setMargins(p, p, p, p);
        }
        view.setLayoutParams(layoutParams);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_start_exam;
    }
}
