/*
 * Shows a pull-to-refresh list of videos and one challenge button whose label, style and action
 * depend on a record fetched from the videoinfo endpoint with type "1004". initData stores the
 * response in videoInfoBean, hands its videoList to the adapter and restyles the button. The item
 * listener and the button handler then read that same field. Pulling to refresh, or tapping the
 * button before any data has arrived, calls initData again. A button tap must first pass an
 * unregistered-user check and a visitor check before it branches on isGet and isExam.
 */
package com.ralverix.app.reversion.school.study;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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

public class GszdFragment extends BaseReversionFragment implements View.OnClickListener {

    /**
     * Filled by GszdFragment_ViewBinding from the layout's views, and set back to null by its
     * unbind.
     */
    @BindView(R.id.recyclerViewVideo)
    RecyclerView recyclerViewVideo;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tvQUestion)
    TextView tvQUestion;

    private VideoAdapter videoAdapter;
    /**
     * Sent as the "type" request parameter and also passed to the exam screen, so the list and the
     * exam use the same value.
     */
    private String type="1004";
    /**
     * Null until the first successful response. Each later response replaces it, so whichever
     * response arrives last wins.
     */
    private VideoInfoBean videoInfoBean=null;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first: onNext calls videoAdapter.setData and restyles tvQUestion, and
        // the adapter only exists after initViews.
        initViews();
        initData();
    }

    private void initViews(){
        tvQUestion.setOnClickListener(this);
        videoAdapter=new VideoAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerViewVideo.setLayoutManager(layoutManager);
        recyclerViewVideo.setAdapter(videoAdapter);
        srl.setRefreshHeader(new ClassicsHeader(requireActivity()));
        // Pulling down reloads everything through initData. The header animation is stopped by
        // finishRefresh in onNext or onError.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        videoAdapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onClick(int vid) {
                Intent intent = new Intent(getActivity(), VClassCourseDetailsActivity.class);
                // vid indexes the list last handed to setData, so adapter positions match
                // videoList. The chosen entry's videoId goes to the details screen.
                intent.putExtra("extra_video_id", videoInfoBean.videoList.get(vid).videoId);
                getActivity().startActivity(intent);
                UMManager.onEvent(GszdFragment.this.getContext(), "26");
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == tvQUestion) {

            // The gates run in order. An unregistered user gets a toast built from the stored
            // mobile, or from a fixed label when that value is null or empty, and the tap stops
            // here.
            if (AppStoreUtils.isUnregisterUser()) {
                String mobile = SpUtil.getString("unregister_user_mobile");
                if (mobile == null || TextUtils.isEmpty(mobile)) {
                    mobile = "该账号";
                }
                ToastUtil.showShort(mobile + "还未注册成为平台经销商，该功能暂不开放！");
                return;
            }
            // When canOpt returns false, a visitor gets a toast and goes no further.
            boolean canOpt = VisitorLoginHelper.canOpt(getActivity(), 3);
            if (!canOpt) {
                ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                return;
            }

            // No response yet, so the data is requested again and this tap is dropped; the user
            // has to tap again once it arrives.
            if (videoInfoBean==null) {
                initData();
                return;
            }

            // Example: isGet 0 with isExam 1 opens the exam for this type. isGet 0 with any other
            // isExam shows a limit toast. Any non-zero isGet opens the challenge list.
            if (videoInfoBean.isGet == 0) {

                if (videoInfoBean.isExam == 1) {
                    VClassExamStartActivity.start(getActivity(), type);
                    UMManager.onEvent(GszdFragment.this.getContext(), "23");
                } else {
                    Toast.makeText(getActivity(), "提示本周考核已达上限", Toast.LENGTH_SHORT).show();
                }
            } else {
                startActivity(new Intent(getActivity(), ViewChallengesActivity.class));
            }


        }
    }

    /**
     * Each call starts a new request, and nothing here cancels an earlier one.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        HttpMethods.getInstance().getApiServer().videoinfo(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<VideoInfoBean>(getActivity()) {
                    @Override
                    public void onNext(VideoInfoBean bean) {
                        // The response can arrive after the fragment has lost its activity or its
                        // view. Returning here keeps the code below from touching either.
                        if (getActivity() == null || getView() == null) {
                            return;
                        }
                        videoInfoBean = bean;
                        videoAdapter.setData(videoInfoBean.videoList);

                        // isGet 0 gives the answer label, the first background and white text. Any
                        // other value gives the view label, the second background and blue text,
                        // matching the branches in onClick.
                        if (videoInfoBean.isGet == 0) {
                            tvQUestion.setText("挑战答题");
                            tvQUestion.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_study_question_1));
                            tvQUestion.setTextColor(getActivity().getResources().getColor(R.color.white));
                        }else {
                            tvQUestion.setText("查看挑战");
                            tvQUestion.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_study_question_2));
                            tvQUestion.setTextColor(getActivity().getResources().getColor(R.color.color_2080FF));
                        }
                        // Ends the pull-to-refresh animation. onError does the same, so a failed
                        // request does not leave the header spinning.
                        srl.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Runs DefaultSubscriber's own error handling before stopping the refresh.
                        super.onError(t);
                        srl.finishRefresh();
                    }

                    // Overridden with an empty body, so DefaultSubscriber's onComplete is not run.
                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * The layout must contain recyclerViewVideo, srl and tvQUestion, because the binding class
     * requires each of these ids.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_gszd;
    }



}
