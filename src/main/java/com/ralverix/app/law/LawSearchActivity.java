/*
 * Hosts a law search screen: a one-page ViewPager holding a LawListFragment, a search field, and
 * back, history and search buttons. Tapping search asks the fragment to refresh but passes it no
 * text; the trimmed field text is exposed through getKeyWord from GetKeyWordInterface. The history
 * button opens LawHistoryActivity.
 */
package com.ralverix.app.law;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.ralverix.app.R;
import com.ralverix.app.base.ZBaseActivity;

public class LawSearchActivity extends ZBaseActivity implements GetKeyWordInterface {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_history)
    TextView tv_history;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.vp)
    ViewPager vp;
    private LawListFragment lawListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag needs API 23 (M), so the transparent bar and dark icons are
        // set only from that version on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to whichever instance instantiateItem last stored, so after recreation the
                // restored fragment gets the refresh.
                lawListFragment.refreshData();
            }
        });


        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LawSearchActivity.this,LawHistoryActivity.class));
            }
        });

        initVp();
    }

    private void initVp() {
        lawListFragment = LawListFragment.start(null);

        // With this behavior only the shown page reaches the resumed state; with a single page
        // that is always the list.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return lawListFragment;
            }

            @Override
            public int getCount() {
                return 1;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // After the activity is recreated, the FragmentManager may hand back a restored
                // fragment without calling getItem, so the field is replaced to keep search taps
                // aimed at the attached fragment.
                Object item = super.instantiateItem(container, position);
                lawListFragment = (LawListFragment) item;
                return item;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_law_search;
    }

    @Override
    public String getKeyWord() {
        // Leading and trailing spaces are dropped, so a field holding only spaces yields an empty
        // string.
        return et_search.getText().toString().trim();
    }
}
