/*
 * Shows a list of contestants with vote data for one round. It reads a serializable round bean
 * from its arguments and fetches that round's entries from the server by column id. Depending on
 * the round's status, it lays them out as one full list, or as a podium of the first three plus a
 * list of the rest. The list field is shared with BvStepAdapter, so populate refills it in place
 * and notifies the adapter. EventBus stays registered from onCreate to onDestroy, and each
 * RefreshBvStepDataEvent triggers a new fetch.
 */
package com.ralverix.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralverix.app.R;
import com.ralverix.app.activity.BestVoiceDetailActivity;
import com.ralverix.app.activity.BvEnrollActivity;
import com.ralverix.app.adapter.BvStepAdapter;
import com.ralverix.app.bean.BvEnrollBean;
import com.ralverix.app.bean.BvRoundOneStepBean;
import com.ralverix.app.bean.BvStepBean;
import com.ralverix.app.bean.RefreshBvStepDataEvent;
import com.ralverix.app.db.BvViewHistoryHelper;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.utils.GlideUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BvStepFragment extends Fragment {

    /**
     * Round data from the "bean" argument. Its status picks the layout and its columnId keys the
     * request. It stays null when the argument is absent, and then getData does nothing.
     */
    private BvRoundOneStepBean bvRoundOneStepBean;
    private BvStepAdapter bvStepAdapter;
    /**
     * Backing list handed to the adapter in initRv. populate clears and refills it followed by
     * notifyDataSetChanged, and onTp reads it, so it holds the rows last given to the adapter.
     */
    private List<BvStepBean> bvStepBeans;
    /**
     * The list requests in flight; disposed in onDestroy, so no answer reaches the fragment after
     * it is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @BindView(R.id.ll_wrapper)
    LinearLayout ll_wrapper;
    @BindView(R.id.fl_rv)
    FrameLayout fl_rv;
    @BindView(R.id.cl_top_three)
    ConstraintLayout clTopWrapper;
    @BindView(R.id.cl_no_1)
    ConstraintLayout clTop1;
    @BindView(R.id.tv_name_1)
    TextView tv_name_1;
    @BindView(R.id.tv_team_1)
    TextView tv_team_1;
    @BindView(R.id.tv_vote_rate_1)
    TextView tv_vote_rate_1;
    @BindView(R.id.iv_head_no_1)
    ImageView iv_head_no_1;
    @BindView(R.id.iv_yt_1)
    ImageView iv_yt_1;

    @BindView(R.id.cl_no_2)
    ConstraintLayout clTop2;
    @BindView(R.id.tv_name_2)
    TextView tv_name_2;
    @BindView(R.id.tv_team_2)
    TextView tv_team_2;
    @BindView(R.id.tv_vote_rate_2)
    TextView tv_vote_rate_2;
    @BindView(R.id.iv_head_no_2)
    ImageView iv_head_no_2;
    @BindView(R.id.iv_yt_2)
    ImageView iv_yt_2;

    @BindView(R.id.cl_no_3)
    ConstraintLayout clTop3;
    @BindView(R.id.tv_name_3)
    TextView tv_name_3;
    @BindView(R.id.tv_team_3)
    TextView tv_team_3;
    @BindView(R.id.tv_vote_rate_3)
    TextView tv_vote_rate_3;
    @BindView(R.id.iv_head_no_3)
    ImageView iv_head_no_3;
    @BindView(R.id.iv_yt_3)
    ImageView iv_yt_3;

    @BindView(R.id.rv)
    RecyclerView rv;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_bv_step, container , false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so refresh events reach this fragment for its
        // whole lifetime, not only while its view is shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        // The isRegistered check keeps unregister from being called for an instance that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * With the default thread mode this handler runs on the posting thread. The fetch it starts
     * still delivers its result on the main thread through observeOn.
     */
    @Subscribe
    public void onEvent(RefreshBvStepDataEvent event) {
        getData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because showEmpty, initRv and later populate all use the bound
        // views.
        ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            bvRoundOneStepBean = (BvRoundOneStepBean) arguments.getSerializable("bean");
        }
        // Without a round bean the content wrapper is hidden, but the list is still set up so rv
        // has an adapter. getData below then returns at once.
        if (bvRoundOneStepBean == null) {
            showEmpty();
        }
        // initRv must run before getData, since populate writes to the adapter and the list it
        // creates.
        initRv();
        getData();
    }

    private void initRv() {
        rv.setLayoutManager(new LinearLayoutManager(requireContext(),
                LinearLayoutManager.VERTICAL, false));
        bvStepBeans = new ArrayList<>();
        bvStepAdapter = new BvStepAdapter(requireContext(), bvStepBeans);
        bvStepAdapter.setOnBvStepAdapterListener(new BvStepAdapter.OnBvStepAdapterListener() {
            // Rebuilds the whole adapter list as enroll beans and marks only the tapped row as
            // voted. For example, tapping position 2 of four rows gives isVote flags 0, 0, 1, 0.
            // In publish status the rows are only those after the top three, so podium contestants
            // are not in this list.
            @Override
            public void onTp(BvStepBean bean, int position) {
                List<BvEnrollBean> bvEnrollBeans = new ArrayList<>();
                for (int i = 0; i < bvStepBeans.size(); i++) {
                    BvStepBean bvStepBean = bvStepBeans.get(i);
                    BvEnrollBean bvEnrollBean = new BvEnrollBean();
                    bvEnrollBean.articleId = bvStepBean.articleId;
                    bvEnrollBean.nickname = bvStepBean.nickname;
                    bvEnrollBean.title = bvStepBean.title;
                    bvEnrollBean.teamName = bvStepBean.teamName;
                    bvEnrollBean.showCover = bvStepBean.showCover;
                    bvEnrollBean.isVote = i == position ? 1 : 0;
                    bvEnrollBean.percentage = bvStepBean.percentage;
                    bvEnrollBeans.add(bvEnrollBean);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", (Serializable) bvEnrollBeans);
                bundle.putString("columnId", bvRoundOneStepBean.columnId + "");
                Intent intent = new Intent(requireContext(), BvEnrollActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onDetail(BvStepBean bean, int position) {
                // Opens the detail screen for the tapped row's article, always as round one
                // whatever the status.
                BestVoiceDetailActivity.startBestVoiceDetailActivity(requireActivity(), bean.articleId + "", BestVoiceDetailActivity.ROUND_1);
            }
        });
        rv.setAdapter(bvStepAdapter);
    }

    private void getData() {
        if (bvRoundOneStepBean == null) return;
        // Adding the subscription to disposables ties it to the fragment's lifetime. Each call
        // starts its own request, so when two refreshes overlap, the request that finishes last
        // decides what populate shows.
        disposables.add(HttpMethods.getInstance().getApiServer()
                .zqy1list(bvRoundOneStepBean.columnId + "")
                .compose(Rxutil.handleResult())
                .compose(Rxutil.rxSchedulerHelper())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DefaultSubscriber<List<BvStepBean>>(requireActivity()) {
                    @Override
                    public void onNext(List<BvStepBean> beans) {
                        populate(beans);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * The parameter shadows the field of the same name: bare bvStepBeans is the server result, and
     * this.bvStepBeans is the adapter's list. A null or empty result hides all content through
     * showEmpty.
     */
    private void populate(List<BvStepBean> bvStepBeans) {
        if (bvStepBeans == null || bvStepBeans.isEmpty()) {
            showEmpty();
            return;
        }
        // Called with the server list before the loop below sets rank and isRank on the same
        // objects.
        BvViewHistoryHelper.insertToDb(requireContext(), bvStepBeans);
        //判断是否投过票
        boolean hasVote = false;
        int processCount = 0;
        // Rank follows server order over the full result. For example, with five rows in publish
        // status, the adapter later gets only the rows ranked 4 and 5.
        for (int i = 0; i < bvStepBeans.size(); i++) {
            BvStepBean bvStepBean = bvStepBeans.get(i);
            //当前是否为排序
            boolean isRank = "publish".equals(bvRoundOneStepBean.status);
            bvStepBean.isRank = isRank;
            bvStepBean.rank = i + 1;
            if (bvStepBean.isVote == 1) {
                hasVote = true;
            }
            //统计 isEnd == 1 的人数
            if(bvStepBean.isEnd == 1){
                processCount++;
            }
        }
        // hasVote is true if any row has isVote 1. For the vote gate, isEnd flags 1, 1, 0, 1 count
        // 3 and allow voting, while 1, 0, 0, 1 count 2 and do not.
        bvStepAdapter.setmHasVote(hasVote);
        //isEnd 人数不少于3时允许投票
        bvStepAdapter.setmAllowVote(processCount >= 3);

        // Made visible on every non-empty result so a refresh can undo an earlier showEmpty. The
        // final else branch hides it again for any other status.
        ll_wrapper.setVisibility(View.VISIBLE);
        String status = bvRoundOneStepBean.status;
        // equals is called on the literal, so a null status falls through to showEmpty.
        if ("wait".equals(status) || "open".equals(status)) {
            //隐藏前三名区域，列表显示全部参赛人
            clTopWrapper.setVisibility(View.GONE);
            this.bvStepBeans.clear();
            this.bvStepBeans.addAll(bvStepBeans);
            bvStepAdapter.notifyDataSetChanged();
            fl_rv.setVisibility(View.VISIBLE);
        } else if ("publish".equals(status)) {
            // Empty results returned earlier, so one is never null here. two and three are null
            // when the result has fewer than two or three rows.
            BvStepBean one = bvStepBeans.size() > 0 ? bvStepBeans.get(0) : null;
            BvStepBean two = bvStepBeans.size() > 1 ? bvStepBeans.get(1) : null;
            BvStepBean three = bvStepBeans.size() > 2 ? bvStepBeans.get(2) : null;
            handTopThree(one, two, three);
            //处理除前3的人员显示，只有大于3时才显示
            if(bvStepBeans.size() > 3) {
                fl_rv.setVisibility(View.VISIBLE);
                //展示数据
                this.bvStepBeans.clear();
                // addAll copies the elements out of the subList view, so the adapter list no
                // longer depends on the server list.
                this.bvStepBeans.addAll(bvStepBeans.subList(3, bvStepBeans.size()));
                bvStepAdapter.notifyDataSetChanged();
            } else {
                //隐藏
                fl_rv.setVisibility(View.GONE);
            }
        } else {
            //其他状态:
            showEmpty();
        }
    }

    /**
     * Posting defers the read until clTop1 has been laid out, since getWidth returns 0 before
     * layout. The measured pixel width then goes into the layout params of the second and third
     * cards so all three match.
     */
    private void configTopLayoutWidth() {
        //需要分别对第二/3名设置ConstraintLayout的width为第一名的Width
        clTop1.post(new Runnable() {
            @Override
            public void run() {
                int width = clTop1.getWidth();
                ConstraintLayout.LayoutParams topLayId2 = (ConstraintLayout.LayoutParams) clTop2.getLayoutParams();
                topLayId2.width = width;
                clTop2.setLayoutParams(topLayId2);
                ConstraintLayout.LayoutParams topLayIde3 = (ConstraintLayout.LayoutParams) clTop3.getLayoutParams();
                topLayIde3.width = width;
                clTop3.setLayoutParams(topLayIde3);
                Log.i("devlog","configTopLayoutWidth clTop1 width:" + width);
            }
        });
    }

    /**
     * Fills each podium card only when its bean is present, and hides the whole podium when all
     * three are null. Each click listener captures its own bean and opens that contestant's detail
     * as round one.
     */
    private void handTopThree(BvStepBean one, BvStepBean two, BvStepBean three) {
        if (one == null && two == null && three == null) {
            clTopWrapper.setVisibility(View.GONE);
            return;
        }
        clTopWrapper.setVisibility(View.VISIBLE);
        // The width sync is scheduled on every call, so the cards still match the first after a
        // new result.
        configTopLayoutWidth();
        if (one != null) {
            tv_name_1.setText(one.nickname);
            tv_team_1.setText(one.teamName);
            // The label is the fixed prefix, the raw voteRate and a percent sign; a voteRate of 42
            // shows 得票率:42%.
            tv_vote_rate_1.setText("得票率:" + one.voteRate + "%");
            // INVISIBLE rather than GONE keeps the icon's space, so the card layout does not shift
            // between voted and not voted.
            if(one.isVote == 0){
                iv_yt_1.setVisibility(View.INVISIBLE);
            } else {
                iv_yt_1.setVisibility(View.VISIBLE);
            }
            GlideUtils.loadCircleImage(requireContext(), iv_head_no_1, one.showCover);
            clTop1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BestVoiceDetailActivity.startBestVoiceDetailActivity(requireActivity(), one.articleId + "", BestVoiceDetailActivity.ROUND_1);
                }
            });
        }
        if (two != null) {
            tv_name_2.setText(two.nickname);
            tv_team_2.setText(two.teamName);
            tv_vote_rate_2.setText("得票率:" + two.voteRate + "%");
            if(two.isVote == 0){
                iv_yt_2.setVisibility(View.INVISIBLE);
            } else {
                iv_yt_2.setVisibility(View.VISIBLE);
            }
            GlideUtils.loadCircleImage(requireContext(), iv_head_no_2, two.showCover);
            clTop2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BestVoiceDetailActivity.startBestVoiceDetailActivity(requireActivity(), two.articleId + "", BestVoiceDetailActivity.ROUND_1);
                }
            });
        }
        if (three != null) {
            tv_name_3.setText(three.nickname);
            tv_team_3.setText(three.teamName);
            tv_vote_rate_3.setText("得票率:" + three.voteRate + "%");
            if(three.isVote == 0){
                iv_yt_3.setVisibility(View.INVISIBLE);
            } else {
                iv_yt_3.setVisibility(View.VISIBLE);
            }
            GlideUtils.loadCircleImage(requireContext(), iv_head_no_3, three.showCover);
            clTop3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BestVoiceDetailActivity.startBestVoiceDetailActivity(requireActivity(), three.articleId + "", BestVoiceDetailActivity.ROUND_1);
                }
            });
        }
    }

    /**
     * Hides the top three and the list together. populate shows them again on the next non-empty
     * result with wait, open or publish status.
     */
    private void showEmpty() {
        ll_wrapper.setVisibility(View.GONE);
    }

}
