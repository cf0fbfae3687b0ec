/*
 * Shows either the user's watch history, fetched page by page through the presenter, or the
 * locally cached courses read from the CourseCache store, depending on the flag set by setCached
 * before the view starts. In history mode, onStart asks the presenter for the first page, and
 * showHistory and showMoreHistory pass each page to a background task that marks entries whose
 * video is cached. After that task runs, the adapter is filled, and a scroll listener requests
 * further pages keyed by the last createTime. In cache mode, a background query splits entries
 * into today and earlier groups, each sorted newest first. The activity's edit button then
 * switches to a selection mode whose footer offers select-all and delete. The hosting activity
 * must provide right_btn, cached_yes and cached_no views, which this fragment looks up directly.
 */
package com.ralverix.app.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.adapter.CourseCashedListAdapter;
import com.ralverix.app.adapter.CourseHistoryBaseAdapter;
import com.ralverix.app.adapter.CourseHistoryListAdapter;
import com.ralverix.app.base.BaseCommonFragment;
import com.ralverix.app.bean.Course;
import com.ralverix.app.bean.History;
import com.ralverix.app.bean.HistoryList;
import com.ralverix.app.entity.CourseCache;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.LoadMoreListener;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.presenter.CourseHistoryPresenter;
import com.ralverix.app.presenter.contract.CourseHistoryContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史观看记录/已缓存显示界面
 */
public class HistoryListFragment extends BaseCommonFragment<CourseHistoryPresenter>
        implements CourseHistoryContract.View, View.OnClickListener {
    public static final String TAG = "HistoryListFragment";
    private Context mContext;
    @BindView(R.id.course_list)
    RecyclerView mCourseList;
    @BindView(R.id.select_all)
    TextView selectAll;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.footer)
    LinearLayout footer;
    @BindView(R.id.layout_none)
    LinearLayout layoutNone;
    @BindView(R.id.btn_refresh)
    TextView btnRefresh;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    /**
     * Holds a CourseHistoryListAdapter in history mode or a CourseCashedListAdapter in cache mode;
     * the casts further down depend on which mode assigned it.
     */
    private CourseHistoryBaseAdapter mListAdapter;
    /**
     * True while cached items are selectable; toggled by the edit button and reset when a delete
     * starts.
     */
    private boolean isEditMode;
    /**
     * Entries currently ticked in edit mode; its size is shown in the delete label, and it is what
     * DeleteTask removes from the adapter.
     */
    private List<CourseCache> mCacheList;
    /**
     * Chooses cache mode over history mode; it must be set before initViewAndData and onStart read
     * it.
     */
    private boolean mCached;
    private String mTodayDate;
    private List<CourseCache> mTodayCaches;
    private List<CourseCache> mBeforeCaches;
    private MyQueryAsyncTask mQueryAsyncTask;
    private MyCheckAsyncTask mCheckAsyncTask;
    private TextView mTxtEdit;
    /**
     * createTime of the last earlier-list entry received, sent as the cursor for the next page
     * request.
     */
    private String mLastCreateTime;
    private MyHistoryCheckAsyncTask mHistoryCheckAsyncTask;
    /**
     * Prevents overlapping page requests: cleared when a request starts, set again when the page
     * is appended or the request fails.
     */
    private boolean isLoadFinished = true;

    public void setCached(boolean cached) {
        mCached = cached;
    }

    public HistoryListFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.vclass_frgm_course_list;
    }

    @Override
    public CourseHistoryPresenter getPresenter() {
        return new CourseHistoryPresenter(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set before super.onCreateView runs, so anything called during view creation already sees
        // the context.
        mContext = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initViewAndData() {
        mCourseList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The edit button belongs to the hosting activity's layout, not to this fragment's layout.
        mTxtEdit = getActivity().findViewById(R.id.right_btn);
        // Cache mode only allocates its lists here; its adapter is created once the query returns
        // at least one entry.
        if (mCached) {
            mCacheList = new ArrayList<>();
            mTodayCaches = new ArrayList<>();
            mBeforeCaches = new ArrayList<>();
        } else {
            // History mode has nothing to edit, so the activity's edit button is hidden.
            setEditBtnClickListener(null);
            mListAdapter = new CourseHistoryListAdapter(mContext);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so returning to the screen picks up caches or history changed
        // elsewhere.
        if (mCached) {
            requestCached();
        } else {
            requestHistory();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mCached) {
            // The next onStart re-queries and appends into these same lists, so clearing them here
            // keeps entries from appearing twice.
            mCacheList.clear();
            mTodayCaches.clear();
            mBeforeCaches.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the tasks means their onPostExecute does not run against views that have been
        // released.
        cancelTask(mQueryAsyncTask);
        cancelTask(mCheckAsyncTask);
        cancelTask(mHistoryCheckAsyncTask);
    }

    private void cancelTask(AsyncTask task) {
        // Only running tasks are cancelled; a task that is still pending or already finished is
        // left alone.
        if (task != null && task.getStatus() == AsyncTask.Status.RUNNING)
            task.cancel(true);
    }

    /**
     * A null listener also hides the button, so this one call both wires the button and shows or
     * hides it.
     */
    private void setEditBtnClickListener(View.OnClickListener listener) {
        mTxtEdit.setOnClickListener(listener);
        if (listener == null) {
            mTxtEdit.setVisibility(View.GONE);
        } else {
            mTxtEdit.setVisibility(View.VISIBLE);
        }
    }

    private void requestCached() {
        mQueryAsyncTask = new MyQueryAsyncTask();
        mQueryAsyncTask.execute();
    }

    private void requestHistory() {
        // The task is created here but executed later in showHistory, when the presenter delivers
        // the first page; an AsyncTask runs only once, so each request needs a new one.
        mCheckAsyncTask = new MyCheckAsyncTask();
        Map<String, String> params = new HashMap<>();
        FormatParamsUtil.formatParams(params);
        mPresenter.requestHistory(params);
    }

    private void requestMoreHistory() {
        // Cleared before the request so that further scroll events do not start a second page
        // load.
        isLoadFinished = false;
        mHistoryCheckAsyncTask = new MyHistoryCheckAsyncTask();
        Map<String, String> params = new HashMap<>();
        // The next page is requested relative to the createTime of the last entry already shown.
        params.put("createTime", mLastCreateTime);
        FormatParamsUtil.formatParams(params);
        mPresenter.requestMoreHistory(params);
    }

    @Override
    public void showHistory(HistoryList historyList) {
        // Only the earlier list moves the paging cursor; today's entries are never used for it.
        List<History> earlierList = historyList.getEarlierList();
        if (earlierList.size() > 0) {
            mLastCreateTime = earlierList.get(earlierList.size() - 1).getCreateTime();
        }
        // Eight or more earlier entries counts as a full page, so the adapter shows its loading
        // state and scrolling may ask for more; with fewer, the state is not changed here.
        if (earlierList.size() >= 8) {
            ((CourseHistoryListAdapter) mListAdapter).setLoadState(CourseHistoryListAdapter.LOADING);
        }
        // Cached entries are marked off the main thread, and MyCheckAsyncTask then fills the
        // adapter.
        mCheckAsyncTask.execute(historyList);
    }

    @Override
    public void showMoreHistory(List<History> historyList) {
        LogUtils.d(TAG, "showMoreHistory : " + historyList.size());
        // The last entry of this page becomes the cursor for the next request.
        mLastCreateTime = historyList.get(historyList.size() - 1).getCreateTime();
        // LOADING: more pages can be loaded, LOAD_FINISHED: no more data
        if (historyList.size() < 8) {
            ((CourseHistoryListAdapter) mListAdapter).setLoadState(CourseHistoryListAdapter.LOAD_FINISHED);
        } else {
            ((CourseHistoryListAdapter) mListAdapter).setLoadState(CourseHistoryListAdapter.LOADING);
        }
        // The page is appended by MyHistoryCheckAsyncTask after cached entries are marked;
        // isLoadFinished stays false until then.
        mHistoryCheckAsyncTask.execute(historyList);
    }

    @Override
    public void showEmptyPage() {
        mCourseList.setVisibility(View.GONE);
        layoutNone.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorMsg(String businessCode, String msg) {
        // A failed next page allows the next scroll to request it again.
        isLoadFinished = true;
    }

    @Override
    public void showErrorPage(String url, String errorType) {
        mCourseList.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
        // The retry listener removes itself and restores the list before requesting again, so a
        // second tap cannot send another request.
        btnRefresh.setOnClickListener(v -> {
            layoutError.setVisibility(View.GONE);
            btnRefresh.setOnClickListener(null);
            mCourseList.setVisibility(View.VISIBLE);
            requestHistory();
        });
    }

    /**
     * Reads every CourseCache row on a background thread and builds the cache-mode list on the
     * main thread.
     */
    private class MyQueryAsyncTask extends AsyncTask<Void, Void, List<CourseCache>> {
        @Override
        protected List<CourseCache> doInBackground(Void... params) {
            return CourseCache.listAll(CourseCache.class);
        }

        @Override
        protected void onPostExecute(List<CourseCache> cacheList) {
            // With no rows the empty page is shown, and the edit, delete and select-all buttons
            // stay unwired.
            if (cacheList.size() > 0) {
                mListAdapter = new CourseCashedListAdapter(mContext);
                // Kept in a field because DeleteTask later uses it to tell which group each
                // deleted entry came from.
                mTodayDate = AppUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
                for (CourseCache cache : cacheList) {
                    // Grouping compares day strings, so a viewDate at 00:05 today and one at 23:59
                    // today both format to the same yyyy-MM-dd and land in mTodayCaches.
                    if (mTodayDate.equals(getFormatDate(cache.viewDate))) {
                        mTodayCaches.add(cache);
                    } else {
                        mBeforeCaches.add(cache);
                    }
                }
                // Both groups are sorted newest viewDate first by mComparator.
                Collections.sort(mTodayCaches, mComparator);
                Collections.sort(mBeforeCaches, mComparator);
                mListAdapter.setHistoryList(mTodayCaches, mBeforeCaches);
                mCourseList.setAdapter(mListAdapter);
                mListAdapter.setOnItemClickListener((adapter, view, position) -> {
                    CourseCache cache = (CourseCache) adapter.getItem(position);
                    // In edit mode a tap toggles the row's checkbox and keeps mCacheList in step
                    // with it; otherwise the tap opens the course details.
                    if (isEditMode) {
                        CheckBox checkBox = view.findViewById(R.id.checkbox);
                        checkBox.setChecked(!checkBox.isChecked());
                        if (checkBox.isChecked()) {
                            mCacheList.add(cache);
                        } else {
                            mCacheList.remove(cache);

                        }
                        // The label switches to select-none when every queried entry is ticked and
                        // back to select-all when none is; partial selections leave it as it is.
                        // With 3 entries, ticking the third sets select-none, and unticking one
                        // afterwards keeps it.
                        if (cacheList.size() == mCacheList.size()) {
                            updateSelectAll(false);
                        } else if (mCacheList.size() == 0) {
                            updateSelectAll(true);
                        }
                        delete.setText(getResources().getString(R.string.delete, mCacheList.size()));
                    } else {
                        Course course = new Course();
                        course.setVideoId(cache.videoId);
                        course.setTitle(cache.title);
                        course.setIsEnd(cache.isEnd);
                        AppUtils.showCourseDetails(mContext, course);
                    }
                });
                // The fragment itself handles the edit, delete and select-all clicks in onClick.
                setEditBtnClickListener(HistoryListFragment.this);
                delete.setOnClickListener(HistoryListFragment.this);
                selectAll.setOnClickListener(HistoryListFragment.this);
            } else {
                showEmptyPage();
            }
        }
    }

    private String getFormatDate(long time) {
        return AppUtils.formatTime(time, "yyyy-MM-dd");
    }

    /**
     * Marks the cached entries of the first history page in the background, then installs the
     * adapter, the paging listener and the item clicks.
     */
    private class MyCheckAsyncTask extends AsyncTask<HistoryList, Void, HistoryList> {
        @Override
        protected HistoryList doInBackground(HistoryList... historyLists) {
            HistoryList list = historyLists[0];
            checkCached(list.getTodayList());
            checkCached(list.getEarlierList());
            return list;
        }

        @Override
        protected void onPostExecute(HistoryList historyList) {
            mListAdapter.setHistoryList(historyList.getTodayList(), historyList.getEarlierList());
            mCourseList.setAdapter(mListAdapter);
            // Scrolling near the end requests another page only while the adapter is in its
            // LOADING state and no page request is in flight.
            mCourseList.addOnScrollListener(new LoadMoreListener() {
                @Override
                public void onLoadMoreData() {
                    LogUtils.d(TAG, "onLoadMoreData");
                    if (((CourseHistoryListAdapter) mListAdapter).getLoadState() == CourseHistoryListAdapter.LOADING
                            && isLoadFinished) {
                        requestMoreHistory();
                    }
                }
            });
            mListAdapter.setOnItemClickListener((adapter, view, position) -> {
                History history = (History) adapter.getItem(position);
                Course course = new Course();
                course.setVideoId(history.getVideoId());
                course.setTitle(history.getTitle());
                course.setSource(history.getSource());
                course.setDuration(history.getDuration());
                course.setCoverSource(history.getCoverSource());
                // Progress as a percentage: for example, 90 watched out of a duration of 360 gives
                // 90 * 100 / 360 = 25.
                course.setPercentage(history.getViewDuration() * 100 / history.getDuration());
                course.setIsEnd(history.getIsEnd());
                AppUtils.showCourseDetails(mContext, course);
            });
        }
    }

    /**
     * Does the same marking for a later page, which is then appended to the adapter rather than
     * replacing it.
     */
    private class MyHistoryCheckAsyncTask extends AsyncTask<List<History>, Void, List<History>> {

        @SafeVarargs
        @Override
        protected final List<History> doInBackground(List<History>... lists) {
            checkCached(lists[0]);
            return lists[0];
        }

        @Override
        protected void onPostExecute(List<History> history) {
            ((CourseHistoryListAdapter) mListAdapter).addData(history);
            // Paging is allowed again only after the page is in the adapter.
            isLoadFinished = true;
        }
    }

    /**
     * Runs on the tasks' background threads and sets the cached flag on each entry whose video id
     * has a local cache record; entries without one are left as they are, not reset to false.
     */
    private void checkCached(List<History> historyList) {
        for (History h : historyList) {
            if (AppUtils.findCacheByVideoId(h.getVideoId()) != null) {
                h.setCached(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggling edit mode always starts from an empty selection and resets the select-all
            // label.
            case R.id.right_btn:
                mCacheList.clear();
                updateSelectAll(true);
                isEditMode = !isEditMode;
                updateUI();
                ((CourseCashedListAdapter) mListAdapter).setEditMode(isEditMode);
                ((CourseCashedListAdapter) mListAdapter).setSelectAll(false);
                break;
            case R.id.select_all:
                mCacheList.clear();
                // The direction is read from the label's current text: if it shows select_all,
                // both groups are selected, otherwise the selection is cleared.
                if (selectAll.getText().equals(getResources().getString(R.string.select_all))) {
                    updateSelectAll(false);
                    mCacheList.addAll(mTodayCaches);
                    mCacheList.addAll(mBeforeCaches);
                    ((CourseCashedListAdapter) mListAdapter).setSelectAll(true);
                } else {
                    updateSelectAll(true);
                    ((CourseCashedListAdapter) mListAdapter).setSelectAll(false);
                }
                delete.setText(getResources().getString(R.string.delete, mCacheList.size()));
                break;
            case R.id.delete:
                // The selection is copied into an array for the background delete, and mCacheList
                // is kept until DeleteTask's onPostExecute uses it to update the adapter.
                new DeleteTask().execute(mCacheList.toArray(new CourseCache[]{}));
                isEditMode = false;
                updateUI();
                break;
            default:
                break;
        }
    }

    /**
     * Deletes each selected record and its audio, cover and video files off the main thread, then
     * removes those entries from the adapter.
     */
    private class DeleteTask extends AsyncTask<CourseCache, Void, Void> {
        @Override
        protected Void doInBackground(CourseCache... cacheList) {
            for (CourseCache cache : cacheList) {
                CourseCache.delete(cache);
                AppUtils.deleteFile(cache.audioPath);
                AppUtils.deleteFile(cache.coverPath);
                AppUtils.deleteFile(cache.videoPath);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Each entry is removed from the today group or the earlier group, chosen by comparing
            // its view day with mTodayDate.
            for (CourseCache cache : mCacheList) {
                ((CourseCashedListAdapter) mListAdapter).remove(cache,
                        mTodayDate.equals(getFormatDate(cache.viewDate)));
            }
            ((CourseCashedListAdapter) mListAdapter).setEditMode(isEditMode);
            mCacheList.clear();
        }
    }

    /**
     * true shows the select_all text and false the select_none text; onClick reads this text back
     * to decide what the button does.
     */
    private void updateSelectAll(boolean isTitle) {
        if (isTitle) {
            selectAll.setText(R.string.select_all);
        } else {
            selectAll.setText(R.string.select_none);
        }
    }

    private void updateUI() {
        // The activity's cached and not-cached tabs are disabled while editing, so the list cannot
        // be switched in the middle of a selection.
        TextView cached = getActivity().findViewById(R.id.cached_yes);
        cached.setEnabled(!isEditMode);
        getActivity().findViewById(R.id.cached_no).setEnabled(!isEditMode);
        if (isEditMode) {
            footer.setVisibility(View.VISIBLE);
            delete.setText(getResources().getString(R.string.delete, mCacheList.size()));
            mTxtEdit.setText(R.string.cancel);
            AppUtils.setDrawableLeft(mContext, cached, R.mipmap.selected_left_disabled, 3);
        } else {
            footer.setVisibility(View.GONE);
            mTxtEdit.setText(R.string.edit);
            AppUtils.setDrawableLeft(mContext, cached, R.mipmap.selected_left, 3);
        }
    }

    /**
     * Orders by viewDate descending: arg1 is compared with arg0, so 200 sorts before 100.
     */
    private Comparator mComparator = new Comparator<CourseCache>() {
        @Override
        public int compare(CourseCache arg0, CourseCache arg1) {
            return Long.compare(arg1.viewDate, arg0.viewDate);
        }
    };
}
