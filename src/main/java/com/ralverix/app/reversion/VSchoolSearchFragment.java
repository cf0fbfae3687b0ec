/*
 * Video search screen: a keyword is stored as local search history, shown as a tag, and sent with
 * the appvideolist request, whose results fill a vertical list. A search can start from the search
 * button, the keyboard's search action, a pull to refresh or a history tag, and every path goes
 * through search. search rejects a blank key, saves the key through saveToLocal, which redraws the
 * tags through getLocalHistory, and then calls getData. initTag creates mTagList and mTagAdapter,
 * which the history methods share. The videoLists field backs both the adapter and item clicks,
 * which open a course detail screen for the tapped video.
 */
package com.ralverix.app.reversion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ralverix.app.R;
import com.ralverix.app.activity.VClassCourseDetailsActivity;
import com.ralverix.app.bean.MomentLocalSearchBean;
import com.ralverix.app.bean.VSchoolLocalSearchWrapperBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.CacheManager;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.reversion.school.adapter.VideoAdapter;
import com.ralverix.app.reversion.school.bean.VideoInfoBean;
import com.ralverix.app.reversion.utils.UMManager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VSchoolSearchFragment extends BaseReversionFragment implements View.OnClickListener {
    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    @BindView(R.id.et)
    EditText et;

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.tfl)
    TagFlowLayout tfl;

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    /**
     * videoLists holds the list last handed to the adapter; item clicks index into it, so it has
     * to stay the same list the adapter shows.
     */
    private VideoAdapter adapter;
    private ArrayList<VideoInfoBean.VideoList> videoLists;

    @BindView(R.id.cl_empty)
    ConstraintLayout cl_empty;

    @BindView(R.id.layout_his)
    LinearLayout layout_his;

    /**
     * initTag must run before getLocalHistory, because the history loader fills mTagList and
     * notifies mTagAdapter, and initTag creates both.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        initTag();
        initRv();
        getLocalHistory();

    }

    private void initListener() {
        tv_search.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search();
            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false leaves the
                // editor's default handling of every action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return false;
            }
        });
    }

    /**
     * A blank or whitespace-only key shows a toast and stops the refresh spinner, because a pull
     * to refresh may have started it. Otherwise the key is saved to history before the request, so
     * it shows as a tag even if the request fails.
     */
    private void search() {
        String key = et.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            Toast.makeText(getActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            srl.setRefreshing(false);
            return;
        }

        saveToLocal(key);
        getData(key);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_v_school_search;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                search();
                break;

            case R.id.iv_delete:
                clearHistory();
                break;
        }
    }

    private List<MomentLocalSearchBean> mTagList;
    private TagAdapter mTagAdapter;

    private void initTag() {
        mTagList = new ArrayList<>();
        mTagAdapter = new TagAdapter<MomentLocalSearchBean>(mTagList) {

            @Override
            public View getView(FlowLayout parent, int position, MomentLocalSearchBean s) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_read_search_tag, parent, false);

                TextView textView = view.findViewById(R.id.tv);
                textView.setText(s.name);

                return view;

            }
        };
        tfl.setAdapter(mTagAdapter);

        tfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Putting the tag's text into the field first lets search read it from there, just
                // as if it had been typed.
                et.setText(mTagList.get(position).name);
                search();
                return false;
            }
        });
    }

    /**
     * Empties both the shown tags and the cached history list, then hides the history block; when
     * nothing is cached, there is nothing to write back.
     */
    private void clearHistory() {
        mTagList.clear();
        mTagAdapter.notifyDataChanged();
        VSchoolLocalSearchWrapperBean mLocal = CacheManager.getInstance(getActivity()).getModel(VSchoolLocalSearchWrapperBean.class);
        if (mLocal != null) {
            if (mLocal.list != null) {
                mLocal.list.clear();
                CacheManager.getInstance(getActivity()).setModel(mLocal);
            }
        }

        showHistoryOrNot(false);
    }

    private void showHistoryOrNot(boolean status) {
        if (status) {
            layout_his.setVisibility(View.VISIBLE);
        } else {
            layout_his.setVisibility(View.GONE);
        }
    }

    /**
     * Caps how many history tags are shown; the cached list itself is never trimmed.
     */
    private static final int MAX_LOCAL_NUM = 10;

    /**
     * Entries are appended in search order, so reversing puts the newest first; with 12 cached
     * entries, only the newest ten are shown. If the cache is null or empty, mTagList keeps its
     * old contents, and the block is shown only when mTagList is non-empty.
     */
    private void getLocalHistory() {
        VSchoolLocalSearchWrapperBean mLocal = CacheManager.getInstance(getActivity()).getModel(VSchoolLocalSearchWrapperBean.class);
        if (mLocal != null) {
            ArrayList<MomentLocalSearchBean> local = mLocal.list;
            if (local != null && !local.isEmpty()) {
                mTagList.clear();
                Collections.reverse(local);
                if (local.size() > MAX_LOCAL_NUM) {
                    List<MomentLocalSearchBean> subList = local.subList(0, 10);
                    mTagList.addAll(subList);
                } else {
                    mTagList.addAll(local);
                }

                mTagAdapter.notifyDataChanged();
            }
        }

        if (mTagList != null && !mTagList.isEmpty()) {
            showHistoryOrNot(true);
        } else {
            showHistoryOrNot(false);
        }
    }

    /**
     * Adds the key unless an entry with the same name exists, then writes the model back and
     * redraws the tags. A repeated key keeps its old place: with history a, b, c, searching b
     * leaves the tags c, b, a, while searching d gives d, c, b, a.
     */
    private void saveToLocal(String key) {
        if (key != null && !TextUtils.isEmpty(key)) {
            MomentLocalSearchBean search = new MomentLocalSearchBean();
            search.name = key;
            boolean isExisit = false;

            VSchoolLocalSearchWrapperBean mLocal = CacheManager.getInstance(getActivity()).getModel(VSchoolLocalSearchWrapperBean.class);
            if (mLocal != null) {
                if (mLocal.list == null) {
                    mLocal.list = new ArrayList<>();
                }
                for (MomentLocalSearchBean searchBean : mLocal.list) {
                    if (key.equals(searchBean.name)) {
                        isExisit = true;
                        break;
                    }
                }
                if (!isExisit) {
                    mLocal.list.add(search);
                }
            } else {
                mLocal = new VSchoolLocalSearchWrapperBean();
                mLocal.list = new ArrayList<>();
                mLocal.list.add(search);
            }
            CacheManager.getInstance(getActivity()).setModel(mLocal);
            getLocalHistory();
        }
    }

    /**
     * Item clicks read the video id at the clicked position of videoLists; this works because
     * getData passes that same list to the adapter.
     */
    private void initRv() {
        videoLists = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new VideoAdapter(getActivity());
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {

                Intent intent = new Intent(getActivity(), VClassCourseDetailsActivity.class);
                intent.putExtra("extra_video_id", videoLists.get(position).videoId);
                getActivity().startActivity(intent);

                UMManager.onEvent(getContext(), "36");
            }
        });
    }


    /**
     * Hides the empty state while a request runs; the keyword goes into the parameter map, which
     * formatParams processes before the request is made.
     */
    private void getData(String key) {
        cl_empty.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("keyword", key);

        FormatParamsUtil.formatParams(params);

        HttpMethods.getInstance().getApiServer().appvideolist(params)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<ArrayList<VideoInfoBean.VideoList>>(getActivity()) {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        // Shows the spinner for button, keyboard and tag searches too, not only
                        // for a pull to refresh.
                        srl.setRefreshing(true);
                    }

                    @Override
                    public void onNext(ArrayList<VideoInfoBean.VideoList> videoLists) {
                        srl.setRefreshing(false);

                        // The old list is cleared first. A non-empty response replaces the field;
                        // a null or empty one leaves it as that cleared list, so both the adapter
                        // and the empty view see no results.
                        VSchoolSearchFragment.this.videoLists.clear();

                        if (videoLists != null && !videoLists.isEmpty()) {
                            VSchoolSearchFragment.this.videoLists = videoLists;
                        } else {
                            ToastUtil.showShort("未搜索到结果");
                        }

                        adapter.setData(VSchoolSearchFragment.this.videoLists);

                        if (VSchoolSearchFragment.this.videoLists == null || VSchoolSearchFragment.this.videoLists.isEmpty()) {
                            cl_empty.setVisibility(View.VISIBLE);
                        } else {
                            cl_empty.setVisibility(View.GONE);
                        }
                        // The field is emptied after every response, so a later pull to refresh
                        // with nothing typed stops at the blank-key check.
                        et.setText("");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        srl.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        srl.setRefreshing(false);
                    }
                });

    }

}
