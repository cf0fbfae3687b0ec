/*
 * Shows an entry screen and records in SpUtil that it has been opened. The "isShowJoin" extra
 * decides whether the enter button is shown; start adds no extras, so through start the button is
 * always visible. Back closes the screen and the enter button opens XrczActivity while this screen
 * stays on the back stack.
 */
package com.ralverix.app.reversion.school.xrcz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;
import com.ralverix.app.lib.utils.SpUtil;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class XrczSplashActivity extends ZBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tvEnter)
    TextView tvEnter;

    public static void start(Context context) {
        Intent intent = new Intent(context, XrczSplashActivity.class);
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
        setListener();
        // Written on every create, before the extra is checked, so even a launch with the enter
        // button hidden marks the flag as true.
        SpUtil.putBoolean("has_enter_xrcz",true);
        // Defaults to true when the extra is missing, so only an intent that explicitly puts false
        // hides the button.
        if(getIntent().getBooleanExtra("isShowJoin",true)){
            tvEnter.setVisibility(View.VISIBLE);
        }else {
            tvEnter.setVisibility(View.GONE);
        }
    }


    private void setListener() {
        iv_back.setOnClickListener(this);
        tvEnter.setOnClickListener(this);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tvEnter:
                // This screen is not finished, so returning from XrczActivity comes back here.
                XrczActivity.start(this);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_xrcz_splash;
    }


}
