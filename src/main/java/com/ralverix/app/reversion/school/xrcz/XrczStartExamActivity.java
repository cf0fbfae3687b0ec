/*
 * Pre-exam screen that fetches exam info for a businessCode and level and offers a mock exam, a
 * real exam and the exam rules. init reads the extras, wires listeners, sizes the cover image and
 * starts a request; onResume requests again, so the info is refreshed each time the screen comes
 * back. Each successful response replaces startExamInfoBean through config, and every button falls
 * back to a new request when no info has arrived yet. The real exam opens only when isAllowExam is
 * 1; any other value picks one of two tips.
 */
package com.ralverix.app.reversion.school.xrcz;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.certificate.ExamActivity;
import com.ralverix.app.certificate.SimpleRuleActivity;
import com.ralverix.app.certificate.bean.StartExamInfoBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.lib.utils.ScreenUtils;
import com.ralverix.app.reversion.school.dialog.ShowMsgDialog;
import com.ralverix.app.reversion.utils.UMManager;

import java.util.HashMap;
import java.util.Map;

public class XrczStartExamActivity extends ZBaseActivity implements View.OnClickListener {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.iv_go_ml)
    ImageView iv_go_ml;
    @BindView(R.id.iv_go_real)
    ImageView iv_go_real;
    @BindView(R.id.tv_exam_rule)
    TextView tv_exam_rule;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_1_real)
    TextView tv_1_real;
    @BindView(R.id.tv_2_real)
    TextView tv_2_real;
    @BindView(R.id.tv_3_real)
    TextView tv_3_real;


    /**
     * Taken from the intent extras in init; sent as the businessCode parameter of every request.
     */
    private String businessCode;
    /**
     * -1 when the extras lack "level", which makes getData leave the level parameter out; with no
     * extras at all it keeps its previous value, 0 on first create.
     */
    private int level;
    /**
     * Null until the first response arrives; onClick checks it before opening any exam or rule
     * screen.
     */
    private StartExamInfoBean startExamInfoBean;

    /**
     * Both values travel in one Bundle that init reads back with the same keys.
     */
    public static void start(Activity context, String businessCode, int level) {
        Intent intent = new Intent(context, XrczStartExamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("businessCode", businessCode);
        bundle.putInt("level", level);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Transparent status bar with dark icons only on API 23 and above; older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0及以上
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }


        init();
    }

    @Override
    protected void onNewIntent(@Nullable Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes init read the new extras, so a relaunch with another businessCode or
        // level replaces the old ones.
        setIntent(intent);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate too, so a fresh launch issues the request from init and a second one
        // here.
        getData();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            businessCode = bundle.getString("businessCode");
            level = bundle.getInt("level", -1);
        }
        setListener();
        // A margin of 0 leaves the image's margins as set by the layout.
        configSize(iv, 0);
        getData();

        // Runs on each create and each new intent, so one event is logged per launch.
        maiDian();
    }

    private void maiDian() {
        // Levels 1, 2 and 3 log events "185", "184" and "183"; -1 and any other level log nothing.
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
                //进入模拟考试
                if (startExamInfoBean != null) {
                    ExamActivity.start(this, 0, businessCode, startExamInfoBean);
                } else {
                    getData();
                }
                break;
            case R.id.iv_go_real:
                if (startExamInfoBean != null) {
                    //进入真实考试
                    String tip = "";
                    // Only 0, negative or 2 and above reach the dialog: 2 or more selects the
                    // used-up attempts tip, anything else below 2 the unfinished-study tip.
                    if (startExamInfoBean.isAllowExam >= 2) {
                        tip = "您今天的考试次数已用完，不能进行考试";
                    } else {
                        tip = "您暂未完成阶段学习任务，不能进行考试";
                    }

                    // Returning here keeps ExamActivity from opening; mode 1 is reached only when
                    // isAllowExam equals 1.
                    if(startExamInfoBean.isAllowExam != 1){
                        // The anonymous dialog subclass can only capture an effectively final
                        // local, hence the copy of tip.
                        String finalTip = tip;
                        ShowMsgDialog dialog = new ShowMsgDialog(this) {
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

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        // Appending "" turns a null businessCode into the text "null" instead of omitting the
        // parameter.
        map.put("businessCode", businessCode + "");
        // level 0 is still sent as "0"; only -1 is left out.
        if (level != -1) {
            map.put("level", level + "");
        }
        HttpMethods.getInstance().getApiServer()
                .certificateExamInfo(map)
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new DefaultSubscriber<StartExamInfoBean>(this) {
                    @Override
                    public void onNext(StartExamInfoBean data) {
                        config(data);
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Errors are swallowed, so startExamInfoBean keeps its last value and the
                    // buttons keep retrying the request.
                    @Override
                    public void onError(Throwable t) {
                    }
                });
    }

    private void config(StartExamInfoBean data) {
        // A null response leaves the previous info and texts in place.
        if (data == null) return;

        startExamInfoBean = data;
        GlideUtils.loadImage(this, iv, startExamInfoBean.showCoverSource);

        int duration = startExamInfoBean.analogDuration;
        int questionNumber = startExamInfoBean.analogQuestionNumber;
        int passScore = startExamInfoBean.analogPassScore;
        // Mock values go to tv_1 and tv_2, real-exam values to the _real views, e.g. 20 questions
        // and pass score 80 give "20题，80分通过".
        tv_1.setText(questionNumber + "题，" + passScore + "分通过");
        tv_2.setText("限时" + duration + "分钟完成");

        int examDuration = startExamInfoBean.examDuration;
        int examQuestionNumber = startExamInfoBean.examQuestionNumber;
        int examPassScore = startExamInfoBean.examPassScore;
        String tips = startExamInfoBean.examCountContent;
        tv_1_real.setText(examQuestionNumber + "题，" + examPassScore + "分通过");
        tv_2_real.setText("限时" + examDuration + "分钟完成");
        tv_3_real.setText(tips);
    }


    private void configSize(View iv, int margin) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
        int w = ScreenUtils.getScreenWidth(XrczStartExamActivity.this);
        params.width = w;
        // Height follows a 369:216 aspect of the full screen width, e.g. width 1080 gives 1080 *
        // 216 / 369 = 632 after truncation.
        params.height = (int) (w * 216f / 369f);

        if (margin > 0) {
            params.setMargins(margin, margin, margin, margin);
        }

        iv.setLayoutParams(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_exam_xrcz;
    }
}
