/*
 * Shows a paged list of courses of one type: either locked ones that cost credit to unlock, or
 * unlocked ones that open straight to their details. The list is rebuilt on every start. onStart
 * resets to page 1 and asks the presenter for data, and the presenter answers through showCourses,
 * showEmptyPage or showErrorPage. Scrolling to the end calls onLoadMoreRequested for the next
 * page, while onStop empties the list and detaches the load-more listener. Tapping a locked course
 * opens an unlock dialog whose confirmation goes to the presenter, which reports back through
 * onUnlock.
 */
package com.ralverix.app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralverix.app.R;
import com.ralverix.app.adapter.VClassLockedCourseListAdapter;
import com.ralverix.app.adapter.VClassUnlockedCourseListAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.Advertisement;
import com.ralverix.app.bean.Course;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.CreditNotEnoughListener;
import com.ralverix.app.lib.utils.DialogUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.presenter.VClassCourseListPresenter;
import com.ralverix.app.presenter.contract.VClassCourseListContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VClassCourseListFragment extends BaseCommonFragment<VClassCourseListPresenter>
        implements VClassCourseListContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "VClassCourseListFrgm";

    @BindView(R.id.course_list)
    RecyclerView mCourseList;
    @BindView(R.id.layout_none)
    LinearLayout layoutNone;
    @BindView(R.id.btn_refresh)
    TextView btnRefresh;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    private List<Course> mCoursesData = new ArrayList<>();
    private Context mContext;
    private Dialog mDialog;
    private Course mCourse;
    private String mType; //获取课程类型
    /**
     * Set by setLocked; read once in initRecycleView to pick the adapter and click behaviour, and
     * on every request to choose the source parameter.
     */
    private boolean mLocked;
    private int mCurrentPage = 1;
    private String mLastVideoId;
    private BaseQuickAdapter mListAdapter;

    /**
     * Must be called before initViewAndData runs, because the adapter kind is fixed there; a later
     * call changes only the source parameter of following requests.
     */
    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    @Override
    public VClassCourseListPresenter getPresenter() {
        return new VClassCourseListPresenter(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before the superclass call so the context is already set if that call leads to
        // getPresenter or initViewAndData.
        mContext = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViewAndData() {
        // The course type comes from the hosting activity's intent and is sent unchanged as the
        // type parameter; a missing extra gives null.
        mType = getActivity().getIntent().getStringExtra("type");
        initRecycleView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start begins again from page 1, matching the list that onStop cleared.
        mLastVideoId = "";
        mCurrentPage = 1;
        requestCourseData();
        // Re-attached here because onStop sets the load-more listener to null.
        mListAdapter.setOnLoadMoreListener(this, mCourseList);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the list handed to the adapter and refreshes it, so the next onStart does not
        // append page 1 after the old items.
        mCoursesData.clear();
        mListAdapter.notifyDataSetChanged();
        mListAdapter.setOnLoadMoreListener(null, mCourseList);
    }

    private void requestCourseData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", mType);
        if (mLocked) {
            params.put("source", "lock");
        } else {
            params.put("source", "unlock");
        }
        // Page size is 8; showCourses uses the same number to tell a full page from the last one.
        params.put("size", AppUtils.getString(8));
        params.put("page", AppUtils.getString(mCurrentPage));
        FormatParamsUtil.formatParams(params);
        mPresenter.requestData(params);
    }

    @Override
    public void showCourses(List<Course> courses) {
        // Appends rather than replaces, so pages accumulate as load-more proceeds.
        mListAdapter.addData(courses);
        mLastVideoId = courses.get(courses.size() - 1).getVideoId();
        // A short page ends paging. With 5 courses, loadMoreEnd stops further requests; with
        // exactly 8, loadMoreComplete runs and the next scroll to the end asks for the following
        // page.
        if (courses.size() < 8) {
            mListAdapter.loadMoreEnd(true);
        } else {
            mListAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showEmptyPage() {
        // An empty reply during a load-more means the previous page was the last one, so the
        // loaded items stay and paging ends; only an empty first load swaps the list for the empty
        // layout.
        if (mListAdapter.isLoading() && mListAdapter.isLoadMoreEnable()) {
            mListAdapter.loadMoreEnd(true);
            return;
        }
        mCourseList.setVisibility(View.GONE);
        layoutNone.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorPage(String code, String displayInfo) {
        mCourseList.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
        // Retry hides the error layout and removes its own listener so repeated taps cannot start
        // more requests. It then reloads from page 1 with an empty list.
        btnRefresh.setOnClickListener(view -> {
            layoutError.setVisibility(View.GONE);
            btnRefresh.setOnClickListener(null);
            mCourseList.setVisibility(View.VISIBLE);
            mCurrentPage = 1;
            mCoursesData.clear();
            mListAdapter.notifyDataSetChanged();
            requestCourseData();
        });
    }

    @Override
    public void showAdvertisements(List<Advertisement> advertisements) {

    }

    private void initRecycleView() {
        if (mLocked) {
            mListAdapter = new VClassLockedCourseListAdapter(mCoursesData, false);
            mListAdapter.setOnLoadMoreListener(this, mCourseList);
            mListAdapter.setOnItemClickListener((adapter, view, position) -> {
                mCourse = (Course) adapter.getItem(position);
                // The user's credit comes from the activity intent and is 0 when absent, so
                // without the extra any course costing more than 0 shows the not-enough dialog.
                int integral = getActivity().getIntent().getIntExtra("extra_integral", 0);
                showMyDialog(integral);
            });
        } else {
            mListAdapter = new VClassUnlockedCourseListAdapter(mCoursesData, false);
            mListAdapter.setOnLoadMoreListener(this, mCourseList);
            mListAdapter.setOnItemClickListener((adapter, view, position) -> AppUtils.showCourseDetails(mContext, (Course) adapter.getItem(position)));
        }
        mCourseList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        // The two-argument getDrawable exists only from API 21, so older devices keep the default
        // divider drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dividerItemDecoration.setDrawable(mContext.getResources().getDrawable(R.drawable.divider, null));
        }
        mCourseList.addItemDecoration(dividerItemDecoration);
        mCourseList.setAdapter(mListAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page only while the adapter is loading with load-more enabled, so the page
        // number is not bumped outside a real load-more.
        if (mListAdapter.isLoading() && mListAdapter.isLoadMoreEnable()) {
            mCurrentPage++;
            requestCourseData();
        }
    }

    @Override
    public void onUnlock(boolean show) {
        if (show) {
            // Opens the course stored in mCourse when its dialog was shown, and only when the
            // presenter passes true.
            AppUtils.showCourseDetails(mContext, mCourse);
        }
    }

    private void showMyDialog(int current) {
        int integral = mCourse.getIntegral();
        // Example: with 50 credits and a course costing 30, the confirm dialog appears; with 20
        // credits, the not-enough dialog appears instead.
        if (current >= integral) {
            mDialog = new DialogUtil().confirmUnlockDialog(mContext, current, integral,
                    view -> {
                        // Cancel just closes the dialog. Confirm sends the course's videoId as
                        // post params to the presenter, whose result arrives in onUnlock.
                        if (view.getId() == R.id.iv_cancel) {
                            mDialog.dismiss();
                        } else if (view.getId() == R.id.tv_confirm) {
                            // 解锁课程
                            Map<String, String> params = new HashMap<>();
                            params.put("videoId", mCourse.getVideoId());
                            mPresenter.unlockCourse(FormatParamsUtil.formatPostParams(params));
                            mDialog.dismiss();
                        }
                    });
        } else {
            mDialog = AppUtils.creditNotEnoughDialog(mContext, new CreditNotEnoughListener(mContext), integral);
        }
        mDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.vclass_frgm_course_list;
    }

}
