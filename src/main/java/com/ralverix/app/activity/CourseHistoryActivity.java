/*
 * Shows the course history in a HistoryListFragment held in the history container, with two tab
 * buttons that switch the fragment's cached flag. Setup configures the header, marks the
 * not-cached tab as selected and adds a first fragment with cached false. Each tab click builds a
 * new fragment with the matching flag, replaces the current one, and moves the selected-left
 * drawable to the clicked tab. The presenter is created in getPresenter.
 */
package com.ralverix.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.base.BaseCommonActivity;
import com.ralverix.app.fragment.HistoryListFragment;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.presenter.CourseHistoryPresenter;

public class CourseHistoryActivity extends BaseCommonActivity<CourseHistoryPresenter> implements View.OnClickListener {

    private static final String TAG = "CourseHistoryActivity";

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.cached_no)
    TextView cachedNo;
    @BindView(R.id.cached_yes)
    TextView cachedYes;


    /**
     * Assigned in initViewAndData before initFragment runs. Both fragment methods use it, so it
     * must be set first.
     */
    FragmentManager mFrgmManager;
    /**
     * Always refers to the most recently created fragment. Each tab click replaces it with a new
     * instance.
     */
    HistoryListFragment mHistoryFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_history;
    }

    @Override
    public CourseHistoryPresenter getPresenter() {
        return new CourseHistoryPresenter(this);
    }

    @Override
    public void initViewAndData() {
        AppUtils.setStatusBar(this, false);
        back.setOnClickListener(this);
        back.setImageResource(R.mipmap.trans_back);
        title.setText(getResources().getString(R.string.course_history));
        title.setTextColor(getResources().getColor(R.color.color_444));
        cachedNo.setOnClickListener(this);
        cachedYes.setOnClickListener(this);
        // Starts with the not-cached tab highlighted, to match the fragment created with
        // setCached(false) just below.
        updateCachedBtn(false);

        mFrgmManager = getSupportFragmentManager();
        initFragment();
    }

    private void initFragment() {
        mHistoryFragment = new HistoryListFragment();
        // The flag is set before the transaction, so the fragment already has it when it is
        // attached.
        mHistoryFragment.setCached(false);
        mFrgmManager
                .beginTransaction()
                .add(R.id.history, mHistoryFragment)
                .commit();
    }

    private void replaceFragment(boolean isRedemption){
        // A new fragment is built on every click, even for the tab that is already selected, so
        // re-clicking a tab reloads its list.
        mHistoryFragment = new HistoryListFragment();
        mHistoryFragment.setCached(isRedemption);

        // Uses replace with no back stack, so the old fragment is removed and the back button
        // leaves the activity instead of returning to the previous tab.
        mFrgmManager
                .beginTransaction()
                .replace(R.id.history, mHistoryFragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.cached_no:
                replaceFragment(false);
                updateCachedBtn(false);
                break;
            case R.id.cached_yes:
                replaceFragment(true);
                updateCachedBtn(true);
                break;
            default:
                break;
        }
    }

    /**
     * Exactly one tab gets the selected drawable: cachedYes when isRedemption is true, cachedNo
     * otherwise.
     */
    private void updateCachedBtn(boolean isRedemption){
        if (isRedemption){
            AppUtils.setDrawableLeft(mContext, cachedYes, R.mipmap.selected_left, 3);
            AppUtils.setDrawableLeft(mContext, cachedNo, R.mipmap.unselected_left, 3);
        }else {
            AppUtils.setDrawableLeft(mContext, cachedNo, R.mipmap.selected_left, 3);
            AppUtils.setDrawableLeft(mContext, cachedYes, R.mipmap.unselected_left, 3);
        }
    }

}
