/*
 * Shows a pull-to-refresh vertical list of videos for one fixed request type, plus one button
 * whose label, look and click action depend on the fetched challenge state. initData runs when the
 * view is created and again on each pull. Its result is stored in videoInfoBean, which both the
 * list-item handler and the button handler read. The button runs three checks before it reads that
 * bean: account registration, visitor permission and whether data has arrived.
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

public class XfylFragment extends BaseReversionFragment implements View.OnClickListener {

    /**
     * Sent as the "type" parameter of the videoinfo request and also passed to the exam start
     * screen, so both use the same value.
     */
    private String type = "1003";

    @BindView(R.id.recyclerViewVideo)
    RecyclerView recyclerViewVideo;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tvQUestion)
    TextView tvQUestion;

    private VideoAdapter videoAdapter;
    /**
     * Set only by a successful response, so it stays null until the first load finishes; onClick
     * checks this before it reads isGet or isExam.
     */
    private VideoInfoBean videoInfoBean = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_xfyl;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because the response handler in initData uses videoAdapter and
        // srl, which are set up there.
        initViews();
        initData();
    }

    private void initViews() {
        tvQUestion.setOnClickListener(this);
        videoAdapter = new VideoAdapter(getActivity());
        recyclerViewVideo.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewVideo.setAdapter(videoAdapter);
        srl.setRefreshHeader(new ClassicsHeader(requireActivity()));
        //设置刷新监听器
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reloads through the same initData path. finishRefresh in onNext or
                // onError then stops the header animation.
                initData();
            }
        });
        videoAdapter.setOnItemClickListener(new VideoAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getActivity(), VClassCourseDetailsActivity.class);
                // position indexes into videoInfoBean.videoList, the same list handed to the
                // adapter in onNext, so it matches the tapped row.
                intent.putExtra("extra_video_id", videoInfoBean.videoList.get(position).videoId);
                getActivity().startActivity(intent);
                // Reports a fixed event code through UMManager after the detail screen is started.
                UMManager.onEvent(getContext(), "41");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The checks run in order: unregistered account, then visitor restriction, then data not
        // yet loaded. Any failing check returns early, so the isGet branch only runs for an
        // allowed user whose data has loaded.
        if (view == tvQUestion) {
            if (AppStoreUtils.isUnregisterUser()) {
                String mobile = SpUtil.getString("unregister_user_mobile");
                // Falls back to a generic label when no mobile number is stored, so the toast
                // still reads as a full sentence.
                if (mobile == null || TextUtils.isEmpty(mobile))
                    mobile = "该账号";
                ToastUtil.showShort(mobile + "还未注册成为平台经销商，该功能暂不开放！");
                return;
            }
            if (!VisitorLoginHelper.canOpt(getActivity(), 3)){
                ToastUtil.showShort("游客模式下，该功能暂不开放，请登录查看！");
                return;
            }
            // 数据尚未加载完成
            if (videoInfoBean == null) {
                return;
            }
            // Mirrors the branch in onNext. With isGet 0 and isExam 1 the exam start screen opens.
            // With isGet 0 and isExam 0 only the limit toast appears. Any nonzero isGet opens the
            // challenges screen, whatever isExam holds.
            if (videoInfoBean.isGet == 0) {
                if (videoInfoBean.isExam == 1) {
                    VClassExamStartActivity.start(getActivity(), type);
                    UMManager.onEvent(getContext(), "38");
                } else {
                    Toast.makeText(getActivity(), "提示本周考核已达上限", Toast.LENGTH_SHORT).show();
                }
            } else {
                startActivity(new Intent(getActivity(), ViewChallengesActivity.class));
            }
        }
    }


    /**
     * Builds a one-entry parameter map and requests videoinfo. The two Rxutil transformers apply
     * the schedulers and unwrap the result before DefaultSubscriber receives a VideoInfoBean.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        HttpMethods.getInstance().getApiServer()
                .videoinfo(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<VideoInfoBean>(getActivity()) {
                    @Override
                    public void onNext(VideoInfoBean videoInfoBean_) {
                        // The response can arrive after the view or activity is gone. Returning
                        // here avoids touching views and resources, and the stored bean is then
                        // left unchanged.
                        if (getView() == null || getActivity() == null) {
                            return;
                        }
                        videoInfoBean = videoInfoBean_;
                        videoAdapter.setData(videoInfoBean.videoList);
                        // The button's label, background and text colour follow the same isGet
                        // test that onClick uses, so its look matches the action a tap will take.
                        if (videoInfoBean.isGet == 0) {
                            //未挑战
                            tvQUestion.setText("挑战答题");
                            tvQUestion.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_study_question_1));
                            tvQUestion.setTextColor(getActivity().getResources().getColor(R.color.white));
                        } else {
                            tvQUestion.setText("查看挑战");
                            tvQUestion.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_study_question_2));
                            tvQUestion.setTextColor(getActivity().getResources().getColor(R.color.color_2080FF));
                        }
                        srl.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError keeps DefaultSubscriber's own error handling. Finishing
                        // the refresh afterwards stops the header after a failed pull, and
                        // videoInfoBean keeps its previous value.
                        super.onError(e);
                        srl.finishRefresh();
                    }

                    // All work happens in onNext, so nothing is left to do on completion.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
