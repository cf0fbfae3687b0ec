/*
 * Shows the result of an exam round from a XrczExamResultBean passed in the launching intent:
 * correct count, wrong count and a score equal to the correct count. The bean is read once in
 * onCreate, then setup fills the texts and onClick uses the same bean for both buttons. The submit
 * button may raise a certificate notification before closing, and the retry button opens
 * XrczExamActivity with the bean's error list.
 */
package com.ralverix.app.reversion.school.xrcz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.activity.MessageActivity;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.reversion.school.bean.XrczExamResultBean;
import com.ralverix.app.reversion.utils.NotificationUtil;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class XrczExamResultActivity extends ZBaseActivity implements View.OnClickListener {


    /**
     * Set only in onCreate from the "bean" extra; setup and onClick both dereference it, so the
     * activity must be launched with that extra, as start does.
     */
    private XrczExamResultBean mResultBean;

    @BindView(R.id.img_submit)
    View img_submit;
    @BindView(R.id.tv_suc)
    TextView tv_suc;
    @BindView(R.id.tv_error)
    TextView tv_error;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_re)
    View tv_re;

    public static void start(Context context, XrczExamResultBean resultBean) {
        Intent intent = new Intent(context, XrczExamResultActivity.class);
        // The key "bean" must match the one onCreate reads with getSerializableExtra.
        intent.putExtra("bean", resultBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UltimateBarX.statusBar(this)
                .color(Color.TRANSPARENT)
                .fitWindow(false)
                .light(true)
                .apply();
        UltimateBarX.navigationBar(this)
                .fitWindow(true)
                .light(true)
                .color(Color.TRANSPARENT)
                .apply();
        // Listeners go on before the bean is read; a click before setup finishes would still reach
        // onClick with the bean already set, since both run on the main thread within onCreate.
        setListener();

        mResultBean = (XrczExamResultBean) getIntent().getSerializableExtra("bean");
        setup();
    }

    private void setup() {

        // The retry button is hidden only when every question was right, e.g. 10 of 10; with 9 of
        // 10 it stays.
        if (mResultBean.rightTotal == mResultBean.topicTotal) {
            tv_re.setVisibility(View.GONE);
        }

        tv_suc.setText("正确：" + mResultBean.rightTotal + "个");
        // Wrong count is derived, not stored: topicTotal 10 and rightTotal 7 show 3 wrong and a
        // score of 7.
        tv_error.setText("错误：" + (mResultBean.topicTotal - mResultBean.rightTotal) + "个");
        tv_score.setText("挑战得分：" + mResultBean.rightTotal + "分");
    }

    private void setListener() {
        img_submit.setOnClickListener(this);
        tv_re.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_submit:
                // Only a bean with type 1304 and hasCredential equal to 1 opens MessageActivity
                // and posts the notification; every other case just closes.
                if (mResultBean.type == 1304 && mResultBean.hasCredential == 1) {
                    //系统通知
                    MessageActivity.start(this,0);
                    NotificationUtil.INSTANCE.showCommonNotify(this, "通知", "你好,你获得了新的证书,点击查看.", MessageActivity.class);
                }
                finish();
                break;
            case R.id.tv_re:
                //再次挑战
                XrczExamActivity.startError(this, mResultBean.errorList);
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_vclass_exam_item_result;
    }
}
