/*
 * Shows the points-rules screen: it sets a translucent, dark-mode status bar and the rules title,
 * and wires the back button. It loads the rules image whose address arrives in the "ruleImg"
 * intent extra.
 */
package com.ralverix.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseActivity;
import com.ralverix.app.lib.utils.GlideUtils;

public class CreditShowRulesActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.ivRules)
    ImageView mIvRules;
    @BindView(R.id.tv_title)
    TextView mTvTitle;


    @Override
    public int getLayoutId() {
        return R.layout.activity_credit_show_rules;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTranslucent(this, 0);

        StatusBarUtil.setDarkMode(this);

        mTvTitle.setText(getResources().getString(R.string.credit_rules));

        mIvBack.setOnClickListener(v -> finish());

        // The extra is read as a URL for the image. When the extra is absent or empty, no load is
        // made and the image view stays empty.
        String ruleImg = getIntent().getStringExtra("ruleImg");

        Log.i("CreditRules","ruleImg:" + ruleImg);

        if (ruleImg != null && !TextUtils.isEmpty(ruleImg))
            GlideUtils.loadImageWithoutPlaceHolder(this, mIvRules, ruleImg);
    }
}
