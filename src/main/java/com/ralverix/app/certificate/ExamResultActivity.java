/*
 * Shows the outcome of a finished exam passed in as a serialized ExamResultBean: the user's
 * avatar, score, right and wrong counts, and pass or fail artwork and text. The text depends on
 * whether the exam was real (examType 1) or a mock. onCreate sets the label of the tv_kqzs action,
 * and that button's click handler reads the label back to choose the next screen. A wrong-answer
 * review button is shown only when some answers were wrong and an error list came with the bean.
 * Layout scaling uses a screen height of 812dp.
 */
package com.ralverix.app.certificate;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.certificate.bean.ExamResultBean;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;

import me.jessyan.autosize.internal.CustomAdapt;

public class ExamResultActivity extends ZBaseActivity implements CustomAdapt {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_count_zq)
    TextView tv_count_zq;
    @BindView(R.id.tv_count_cw)
    TextView tv_count_cw;
    @BindView(R.id.tv_fenshu)
    TextView tv_fenshu;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_kqzs)
    TextView tv_kqzs;
    @BindView(R.id.tv_cthg)
    TextView tv_cthg;


    /**
     * Read once in onCreate; the click listeners read it later, and they can rely on it being
     * non-null because onCreate finishes early otherwise.
     */
    private ExamResultBean examResultBean;


    /**
     * The bean travels as a Serializable under the key "bean", which is the key onCreate reads
     * back.
     */
    public static void start(Activity activity, ExamResultBean bean) {
        Intent intent = new Intent(activity, ExamResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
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


        Bundle bundle = getIntent().getExtras();
        // Missing extras or a missing bean finishes the screen and returns, so none of the view
        // setup below ever runs with a null bean.
        if (bundle == null) {
            finish();
            return;
        }

        examResultBean = (ExamResultBean) bundle.getSerializable("bean");
        if (examResultBean == null) {
            finish();
            return;
        }


        GlideUtils.loadCircleImage(this, iv_head, SpUtil.getString("avatar"));
        tv_fenshu.setText(examResultBean.make + "");
        tv_count_zq.setText(examResultBean.rightTotal + "");
        // Anything not counted as right is shown as wrong, e.g. topicTotal 20 and rightTotal 17
        // display 3.
        tv_count_cw.setText((examResultBean.topicTotal - examResultBean.rightTotal) + "");


        // examType 1 is treated as the real exam and any other value as a mock. After a real pass
        // the action button is hidden; after a real fail it offers further study. After a mock
        // pass it offers the certificate exam; after a mock fail it is hidden.
        if (examResultBean.examType == 1) {
            tv_title.setText("考取证书");
            if (examResultBean.isPass) {
                tv_kqzs.setVisibility(View.GONE);
                iv.setImageResource(R.mipmap.ic_z_szrz_result_ok);
                tv_tips.setText("恭喜您\n考试通过！");
            } else {
                tv_kqzs.setVisibility(View.VISIBLE);
                tv_kqzs.setText("继续学习");
                iv.setImageResource(R.mipmap.ic_z_szrz_result_bad);
                tv_tips.setText("很遗憾\n您的分数不及格请继续学习");
            }
        } else {
            tv_title.setText("模拟考试学习");
            if (examResultBean.isPass) {
                tv_kqzs.setVisibility(View.VISIBLE);
                tv_kqzs.setText("考取证书");
                iv.setImageResource(R.mipmap.ic_z_szrz_result_ok);
                tv_tips.setText("恭喜您\n模拟考试通过，快去考取证书吧！");
            } else {
                tv_kqzs.setVisibility(View.GONE);
                iv.setImageResource(R.mipmap.ic_z_szrz_result_bad);
                tv_tips.setText("很遗憾\n您的分数不及格请继续学习");
            }
        }


        // The review button is shown only if at least one answer was wrong and the error list is
        // non-null and non-empty. For example, 20 of 20 right hides it even if a list is present.
        if (examResultBean.rightTotal != examResultBean.topicTotal && examResultBean.errorList != null && !examResultBean.errorList.isEmpty()) {
            tv_cthg.setVisibility(View.VISIBLE);
        } else {
            tv_cthg.setVisibility(View.GONE);
        }


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_cthg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks the same condition at click time, and shows a long toast instead of
                // opening the review when the condition fails.
                if (examResultBean.rightTotal != examResultBean.topicTotal && examResultBean.errorList != null && !examResultBean.errorList.isEmpty()) {
                    ExamActivity.startError(ExamResultActivity.this, examResultBean.errorList);
                } else {
                    ToastUtil.showLong("恭喜您，答对了所有题目");
                }
            }
        });


        tv_kqzs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the displayed text, so these literals must stay identical to the
                // ones set above; any other text makes the tap do nothing. The certificate path
                // passes level -1, which StartExamActivity leaves out of its request.
                String content = tv_kqzs.getText().toString();
                if ("考取证书".equals(content)) {
                    StartExamActivity.start(ExamResultActivity.this, examResultBean.businessCode, -1);
                } else if ("继续学习".equals(content)) {
                    CheckCourseActivity.start(ExamResultActivity.this, examResultBean.businessCode);
                }
            }
        });


    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_result;
    }

    /**
     * With width-based scaling off, the screen height is taken as 812dp when sizes are adapted.
     */
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public float getSizeInDp() {
        return 812;
    }
}
