/*
 * Lists videos for category "1001" in a refreshable vertical list, with one quiz button whose
 * text, colours and behaviour follow the last videoinfo reply. Setup in onViewCreated is followed
 * by the first request, and every pull-down repeats it. A successful reply is kept in
 * videoInfoBean, fed to VideoAdapter and used to style tvQUestion. Row taps and the button both
 * read that kept reply. TdglFragment_ViewBinding fills the view fields.
 */
package com.ralverix.app.reversion.school.study;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ralverix.app.AppStoreUtils;
import com.ralverix.app.R;
import com.ralverix.app.activity.VClassCourseDetailsActivity;
import com.ralverix.app.activity.VClassExamStartActivity;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.VisitorLoginHelper;
import com.ralverix.app.reversion.BaseReversionFragment;
import com.ralverix.app.reversion.school.adapter.VideoAdapter;
import com.ralverix.app.reversion.school.bean.VideoInfoBean;
import com.ralverix.app.reversion.school.challenge.ViewChallengesActivity;
import com.ralverix.app.reversion.utils.UMManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 团队管理
 */
public class TdglFragment extends BaseReversionFragment implements View.OnClickListener {

    @BindView(R.id.recyclerViewVideo)
    RecyclerView recyclerViewVideo;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tvQUestion)
    TextView tvQUestion;

    private VideoAdapter videoAdapter;

    /**
     * Request category and exam type for this screen; the same value goes to videoinfo and
     * VClassExamStartActivity.start.
     */
    private String type = "1001";
    /**
     * Null until a fetch succeeds; onClick ignores taps while it is null. A failing refresh does
     * not clear it.
     */
    private VideoInfoBean videoInfoBean = null;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because the fetch callbacks use videoAdapter and tvQUestion.
        initViews();
        initData();
    }

    private void initViews() {
        tvQUestion.setOnClickListener(this);
        videoAdapter = new VideoAdapter(getActivity());
        recyclerViewVideo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewVideo.setAdapter(videoAdapter);
        srl.setRefreshHeader(new ClassicsHeader(requireActivity()));
        // A pull calls initData again; finishRefresh in onNext or onError ends the pull animation.
        srl.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });

        videoAdapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                Intent intent = new Intent(getActivity(), VClassCourseDetailsActivity.class);
                // The adapter shows videoInfoBean.videoList, so pos selects the same entry whose
                // videoId is passed on.
                intent.putExtra("extra_video_id", videoInfoBean.videoList.get(pos).videoId);
                getActivity().startActivity(intent);

                UMManager.onEvent(getContext(), "36");
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_tdgl;
    }

    @Override
    public void onClick(View v) {
        // Stops at the first failing gate: unregistered account, visitor login, then no reply yet.
        if (v == tvQUestion) {//挑战答题
            if (AppStoreUtils.isUnregisterUser()) {
                String mobile = SpUtil.getString("unregister_user_mobile");
                // The stored number is optional; without it the message names the account
                // generically.
                if (mobile == null || TextUtils.isEmpty(mobile)) {
                    mobile = "该账号";
                }
                ToastUtil.showShort(mobile + "还未注册成为平台经销商，该功能暂不开放！");
                return;
            }
            if (!VisitorLoginHelper.canOpt(getActivity(), 3)) {
                ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                return;
            }
            // data not loaded yet
            if (videoInfoBean == null) {
                return;
            }
            // isGet 0 (label "challenge quiz") leads to the exam when isExam is 1, or to the
            // weekly-limit toast otherwise. A non-zero isGet (label "view challenge") opens
            // ViewChallengesActivity.
            if (videoInfoBean.isGet == 0) {
                if (videoInfoBean.isExam == 1) {
                    VClassExamStartActivity.start(getActivity(), type);
                    UMManager.onEvent(getContext(), "33");
                } else {
                    Toast.makeText(getActivity(), "提示本周考核已达上限", Toast.LENGTH_SHORT).show();
                }
            } else {
                startActivity(new Intent(getActivity(), ViewChallengesActivity.class));
            }

        }
    }

    /**
     * Builds {type: "1001"}, applies Rxutil's thread and result transforms to videoinfo, and
     * handles the reply in a DefaultSubscriber tied to the activity.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        HttpMethods.getInstance().getApiServer().videoinfo(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<VideoInfoBean>(getActivity()) {
                    @Override
                    public void onNext(VideoInfoBean baseBean) {
                        // Skips late replies once the view or the activity is gone, leaving the
                        // stored reply untouched.
                        if (getView() == null || getActivity() == null) {
                            return;
                        }
                        videoInfoBean = baseBean;
                        videoAdapter.setData(videoInfoBean.videoList);
                        // Keeps the button's look consistent with the onClick branch that the same
                        // isGet value selects.
                        if (videoInfoBean.isGet == 0) {
                            tvQUestion.setText("挑战答题");

                            tvQUestion.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_study_question_1));
                            tvQUestion.setTextColor(getActivity().getResources().getColor(R.color.white));
                        } else {
                            tvQUestion.setText("查看挑战");

                            tvQUestion.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_study_question_2));
                            tvQUestion.setTextColor(getActivity().getResources().getColor(R.color.color_2080FF));
                        }

                        // Ends the refresh for both the initial load and user pulls.
                        srl.finishRefresh();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the refresh state changes on error, so the previous list stays
                        // visible.
                        srl.finishRefresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
