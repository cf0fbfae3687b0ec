/*
 * Shows the result of an order appeal. It reads a ReportOrderBean from the launching intent and
 * prints its admin remark. It then picks a success or failure title and icon from the bean's
 * status. Tapping the back view finishes the activity.
 */
package com.ralverix.app.wmpd.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.wmpd.bean.ReportOrderBean;

public class ReportOverActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.ivReport)
    ImageView ivReport;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tvReport)
    TextView tvReport;

    @BindView(R.id.tvReason)
    TextView tvReason;

    private ReportOrderBean reportMsg;


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_report_over;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Alpha 0 makes the status bar fully transparent, and dark mode switches its icons to dark
        // for the light page.
        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkMode(this);

        // The "reportOrderBean" extra is required, and so is its status field, because the lines
        // below dereference both.
        reportMsg = (ReportOrderBean) this.getIntent().getSerializableExtra("reportOrderBean");


        tvReason.setText(reportMsg.adminRemark);

        // Only the exact string "success" counts as success. Any other value, including a
        // different letter case, shows the failure text and icon.
        if(reportMsg.status.equals("success")){
            tvReport.setText("订单申诉成功");
            ivReport.setBackgroundResource(R.mipmap.ic_report_success);
        }
        else{
            tvReport.setText("订单申诉失败");
            ivReport.setBackgroundResource(R.mipmap.ic_report_error);
        }

        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == iv_back) {
            finish();
        }
    }


}
