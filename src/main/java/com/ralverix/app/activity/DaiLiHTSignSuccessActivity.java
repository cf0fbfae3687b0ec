/*
 * Shows the result after signing, using the isAudit extra to choose the message and whether
 * leaving logs out. With isAudit 0 the logo is hidden, a waiting-for-review message shows, and
 * back or finish calls logoutApp. Otherwise the logo shows, a welcome text chosen by fromType
 * appears, and back behaves normally.
 */
package com.ralverix.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.http.MyActivityManager;

/**
 * 实名认证/合同签署成功
 */
public class DaiLiHTSignSuccessActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;

    /**
     * Set from the isAudit extra in onCreate and read by onBackPressed.
     */
    private boolean isAudit=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing isAudit extra reads as 0 and takes the waiting-for-review path.
        if(getIntent().getIntExtra("isAudit",0)==0){
            ivLogo.setVisibility(View.GONE);
            tvHint.setText("提交成功，系统已通知您的上级，请耐心等待审核");
            isAudit=false;
        }else{
            isAudit=true;
            ivLogo.setVisibility(View.VISIBLE);
            // fromType 1, which is also the default when absent, gives the new-member welcome; any
            // other value gives the to-do completed text.
            tvHint.setText(getIntent().getIntExtra("fromType",1)==1?"恭喜您成为VMESHOU的一员，现在您可以进入我们专属的唯蜜星球APP，海量的素材和分享图片，等着你来发掘哦！":
                    "您已完成待办项目，现在您可以进入我们专属的唯蜜星球APP，海量的素材和分享图片，等着你来发掘哦！");
        }
        tvTitle.setText("提交成功");
    }

    @OnClick({R.id.btnFinish, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the back icon and the finish button go through onBackPressed, so they share its
            // logout rule.
            case R.id.iv_back:
            case R.id.btnFinish:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if(!isAudit){
            MyActivityManager.getInstance().logoutApp();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dl_ht_sign_success;
    }
}
