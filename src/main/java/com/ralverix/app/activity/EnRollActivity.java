/*
 * Hosts an EnRollFragment for one MePeriodBean taken from the launching intent's "bean" extra and
 * passes that bean on under the same key. If the bean is missing, it shows a short toast and
 * finishes instead of building the fragment.
 */
package com.ralverix.app.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.bean.MePeriodBean;
import com.ralverix.app.fragment.EnRollFragment;

public class EnRollActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v_test);
        //6.0以上全透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        MePeriodBean bean = null;
        // getExtras() is null when the intent carries no extras; a bundle without "bean" still
        // leaves bean null.
        if (getIntent().getExtras() != null) {
            bean = (MePeriodBean) getIntent().getExtras().getSerializable("bean");

        }
        if (bean == null) {
            Toast.makeText(this, "期数异常", Toast.LENGTH_SHORT).show();
            finish();
            // finish() does not end onCreate, so this return is what keeps the fragment from being
            // created.
            return;
        }
        EnRollFragment enRollFragment = new EnRollFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        enRollFragment.setArguments(bundle);
        // replace swaps out whatever fragment sits in R.id.fl, and commit schedules the
        // transaction rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl, enRollFragment).commit();
    }
}
