/*
 * Shows the signed-in user's viewing history in one of two modes, chosen by the "type" argument.
 * TYPE_ALL loads the history from the server and groups it under date header rows. TYPE_CACHE
 * reads cached entries from the local database and drops those whose file is gone. It then calls
 * the server again to copy progress percentages onto those entries. onViewCreated must run first:
 * it checks the stored user id, reads the mode, wires pull-to-refresh and builds the adapter.
 * onResume and pull-to-refresh then both reload through refreshData, and every loader rewrites the
 * shared mList before notifying the adapter and toggling the empty view.
 */
package com.ralverix.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralverix.app.R;
import com.ralverix.app.activity.BestVoiceDetailActivity;
import com.ralverix.app.adapter.BvViewHistoryAdapter;
import com.ralverix.app.bean.BestVoiceViewAllHistoryWrapperBean;
import com.ralverix.app.bean.BvViewHistoryBean;
import com.ralverix.app.db.BestVoiceHistoryDao;
import com.ralverix.app.db.DbManager;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.SpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BvViewHistoryFragment extends Fragment {
    /**
     * Mode values compared against mType; they come from the "type" int in the fragment arguments.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_CACHE = 1;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.cl_empty)
    ConstraintLayout clEmpty;
    /**
     * Read once in onViewCreated and used by the cache query in refreshData; the click handlers
     * and refreshLocalData read the id from SpUtil again instead.
     */
    private String userId = "";

    /**
     * Stays 0, which is TYPE_ALL, when the fragment has no arguments.
     */
    private int mType;
    /**
     * The adapter is built around this same list instance, so every loader clears and refills it
     * in place, then calls notifyDataSetChanged.
     */
    private List<BvViewHistoryBean> mList;

    public BvViewHistoryFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bv_view_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before anything touches rv, srl or clEmpty, because those fields are null until
        // bound.
        ButterKnife.bind(this, view);
        userId = SpUtil.getString("userId");
        // With no stored user id the activity is closed and setup stops before initRv. The adapter
        // therefore stays null, and onResume skips loading.
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(requireContext(), "用户登录信息过期,请重新登录再试~", Toast.LENGTH_SHORT).show();
            requireActivity().finish();
            return;
        }
        Bundle argument = getArguments();
        if (argument != null) {
            mType = argument.getInt("type");
        }
        // Paging is off, so each pull reloads the whole history through refreshData.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(true);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshable) {
                refreshData();
            }
        });
        initRv();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment becomes visible, so changes made on the detail screen
        // show up on return. Nothing is loaded when setup stopped before the list was built.
        if (bvViewHistoryAdapter != null) {
            refreshData();
        }
    }

    /**
     * Stays null until initRv runs; onResume uses this as its sign that setup finished.
     */
    private BvViewHistoryAdapter bvViewHistoryAdapter;

    private void initRv() {
        mList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(linearLayoutManager);
        bvViewHistoryAdapter = new BvViewHistoryAdapter(requireContext(), mList);
        bvViewHistoryAdapter.setListener(new BvViewHistoryAdapter.BvViewHistoryListener() {
            @Override
            public void onItemClick(@NonNull BvViewHistoryBean data, int index) {
                // Rows without an article id, such as header rows built without one, do nothing on
                // click.
                String articleId = data.articleId;
                if (!TextUtils.isEmpty(articleId)) {
                    BestVoiceHistoryDao bestVoiceHistoryDao = DbManager.getInstance(requireActivity()).getBestVoiceHistoryDao();
                    String currentUserId = SpUtil.getString("userId", "");
                    // The local record stores the round the user reached. With no local record,
                    // the detail screen opens at ROUND_1.
                    BvViewHistoryBean bean = bestVoiceHistoryDao.getHistory(currentUserId, articleId);
                    int cacheFromRound = BestVoiceDetailActivity.ROUND_1;
                    if (bean != null) {
                        cacheFromRound = bean.cacheFromRound;
                    }
                    BestVoiceDetailActivity.startBestVoiceDetailActivity(requireActivity(), articleId, cacheFromRound);
                    Log.i("zoomself", "从阶段" + cacheFromRound + "跳转");
                }
            }

            @Override
            public void onItemLongClick(@NonNull BvViewHistoryBean data, int index) {
                // Deleting is only offered in the cache mode; in the all-history mode a long click
                // is ignored.
                if (mType == TYPE_ALL) {
                    return;
                }
                new XPopup.Builder(requireActivity()).asConfirm("", "确认删除?", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        try {
                            String articleId = data.articleId;
                            if (!TextUtils.isEmpty(articleId)) {
                                BestVoiceHistoryDao bestVoiceHistoryDao = DbManager.getInstance(requireActivity()).getBestVoiceHistoryDao();
                                String currentUserId = SpUtil.getString("userId", "");
                                BvViewHistoryBean bean = bestVoiceHistoryDao.getHistory(currentUserId, articleId);
                                if (bean != null) {
                                    // String concatenation turns a null cacheUrl into the text
                                    // "null", so the empty check passes and exists() simply finds
                                    // no such file.
                                    String originPath = "" + bean.cacheUrl;
                                    if (!TextUtils.isEmpty(originPath)) {
                                        File cacheChan = new File(originPath);
                                        if (cacheChan.exists()) {
                                            cacheChan.delete();
                                        }
                                    }
                                    // The record is kept but written back with hasCached false and
                                    // an empty cacheUrl, so the database matches the deleted file.
                                    List<BvViewHistoryBean> list = new ArrayList<>();
                                    bean.hasCached = false;
                                    bean.cacheUrl = "";
                                    list.add(bean);
                                    bestVoiceHistoryDao.insertAll(list);
                                    // index comes from the adapter, which shows this same list, so
                                    // it removes the tapped row.
                                    mList.remove(index);
                                    bvViewHistoryAdapter.notifyDataSetChanged();
                                    if (mList.size() > 0) {
                                        clEmpty.setVisibility(View.GONE);
                                    } else {
                                        clEmpty.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any failure in the delete path is shown to the user as a toast with
                            // the exception message.
                            Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();
            }
        });
        rv.setAdapter(bvViewHistoryAdapter);
    }

    private void refreshData() {
        BestVoiceHistoryDao bestVoiceHistoryDao = DbManager.getInstance(requireContext()).getBestVoiceHistoryDao();
        // The all-history mode loads asynchronously from the server, while the cache mode reads
        // the database on the calling thread.
        if (mType == TYPE_ALL) {
            HttpMethods.getInstance().getApiServer().zqyViewInit()
                    .compose(Rxutil.rxSchedulerHelper())
                    .compose(Rxutil.handleResult())
                    .subscribeWith(new DefaultSubscriber<BestVoiceViewAllHistoryWrapperBean>(requireActivity()) {
                        @Override
                        public void onNext(BestVoiceViewAllHistoryWrapperBean data) {
                            finishLoad();
                            if (data != null) {
                                // Each non-empty group gets a header row, then its items. For
                                // example, 2 today items and 0 earlier items give 3 rows: one
                                // header and the 2 items.
                                mList.clear();
                                List<BvViewHistoryBean> todayList = data.todayList;
                                if (todayList != null && !todayList.isEmpty()) {
                                    BvViewHistoryBean bean = new BvViewHistoryBean();
                                    bean.type = BvViewHistoryAdapter.TYPE_TIME;
                                    bean.timeLabel = "今日";
                                    mList.add(bean);
                                    mList.addAll(todayList);
                                }
                                List<BvViewHistoryBean> earlierList = data.earlierList;
                                if (earlierList != null && !earlierList.isEmpty()) {
                                    BvViewHistoryBean bean = new BvViewHistoryBean();
                                    bean.type = BvViewHistoryAdapter.TYPE_TIME;
                                    bean.timeLabel = "更早";
                                    mList.add(bean);
                                    mList.addAll(earlierList);
                                }
                                bvViewHistoryAdapter.notifyDataSetChanged();
                                if (mList.size() > 0) {
                                    clEmpty.setVisibility(View.GONE);
                                } else {
                                    clEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The refresh spinner is also stopped on failure, so the pull gesture
                            // does not stay stuck.
                            super.onError(e);
                            finishLoad();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else if (mType == TYPE_CACHE) {
            // The list is rebuilt only from entries whose cache file still exists on disk.
            List<BvViewHistoryBean> list = bestVoiceHistoryDao.getAllHistory(userId, true);
            List<BvViewHistoryBean> shouldUpdateList = new ArrayList<>();
            mList.clear();
            if (list != null) {
                for (BvViewHistoryBean bean : list) {
                    // A null cacheUrl becomes the path "null", which is treated as a missing file,
                    // so that record is reset.
                    String localCacheUrl = "" + bean.cacheUrl;
                    File localCacheFile = new File(localCacheUrl);
                    if (!localCacheFile.exists()) {
                        bean.hasCached = false;
                        bean.cacheUrl = "";
                        shouldUpdateList.add(bean);
                    } else {
                        mList.add(bean);
                    }
                }
                // The database is written only when at least one record lost its file.
                if (!shouldUpdateList.isEmpty()) {
                    bestVoiceHistoryDao.insertAll(shouldUpdateList);
                }
            }
            bvViewHistoryAdapter.notifyDataSetChanged();
            if (mList.size() > 0) {
                clEmpty.setVisibility(View.GONE);
                // The server merge runs only when some cached entries remain. finishLoad below
                // runs right away, and the merge callback calls it again later.
                refreshLocalData();
            } else {
                clEmpty.setVisibility(View.VISIBLE);
            }
            finishLoad();
        }
    }

    private void finishLoad() {
        srl.finishRefresh();
    }

    /**
     * Fetches the same server history and copies each server item's percentage onto the local
     * cached entry with the same article id. It then saves those entries and shows them in place
     * of the current list.
     */
    private void refreshLocalData() {
        HttpMethods.getInstance().getApiServer().zqyViewInit()
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<BestVoiceViewAllHistoryWrapperBean>(requireActivity()) {
                    @Override
                    public void onNext(BestVoiceViewAllHistoryWrapperBean data) {
                        finishLoad();
                        if (data != null) {
                            mList.clear();
                            List<BvViewHistoryBean> serverList = new ArrayList<>();
                            List<BvViewHistoryBean> todayList = data.todayList;
                            if (todayList != null && !todayList.isEmpty()) {
                                serverList.addAll(todayList);
                            }
                            List<BvViewHistoryBean> earlierList = data.earlierList;
                            if (earlierList != null && !earlierList.isEmpty()) {
                                serverList.addAll(earlierList);
                            }
                            BestVoiceHistoryDao bestVoiceHistoryDao = DbManager.getInstance(requireContext()).getBestVoiceHistoryDao();
                            List<BvViewHistoryBean> list = bestVoiceHistoryDao.getAllHistory(SpUtil.getString("userId", ""), true);
                            // Matching is a nested scan. For example, 3 server items and 4 local
                            // entries make 12 comparisons, and a match sets the local percentage
                            // from the server value.
                            for (BvViewHistoryBean bean : serverList) {
                                String serverArticleId = "" + bean.articleId;
                                for (BvViewHistoryBean local : list) {
                                    // Prefixing with "" lets null ids be compared as the text
                                    // "null" without throwing.
                                    if (serverArticleId.equals("" + local.articleId)) {
                                        local.percentage = bean.percentage;
                                    }
                                }
                            }
                            // Saves the merged percentages so the next local read already has
                            // them.
                            bestVoiceHistoryDao.insertAll(list);
                            mList.clear();
                            mList.addAll(list);
                            bvViewHistoryAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        finishLoad();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
