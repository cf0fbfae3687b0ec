/*
 * Drives a two-row ranking screen: a banner row of ranking posters and a detail row showing the
 * selected ranking's top three users above a list of the rest. setRankingData keeps only rankings
 * that have a type and entries, then rebinds the banner. Binding the banner the first time, or
 * selecting a page, sends message 1001 to the adapter's Handler. handleMessage then splits that
 * ranking's list into topThreeLists and rankingLists and rebinds the detail row. The fields
 * disPlayList, positon, type and the two lists are state written by the data and message paths and
 * read when rows bind, and taps on avatars or list rows open a user's home page.
 */
package com.ralverix.app.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lljjcoder.widget.RecycleViewDividerForList;
import com.ralverix.app.R;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.bean.RankingDetailBean;
import com.ralverix.app.http.MyActivityManager;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.widget.CircleIndicator;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Handler.Callback so that messages sent through handler come back to handleMessage.
 */
public class RankingDetailMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<RankingDetailMultipleItem, BaseViewHolder> implements Handler.Callback {

    /**
     * Rankings that passed the filter in setRankingData, in input order; banner page i shows entry
     * i, and positon indexes into this list.
     */
    private List<RankingDetailBean> disPlayList = new ArrayList<>();
    /**
     * Type key of the selected ranking, set in handleMessage; it picks the header background and
     * value label, and it is passed to each new RankingDetailListAdapter.
     */
    private String type = "";
    private List<RankingDetailBean.RankingList> topThreeLists = new ArrayList<>();
    /**
     * Entries from index 3 onward of the selected ranking, shown in the inner RecyclerView.
     */
    private List<RankingDetailBean.RankingList> rankingLists = new ArrayList<>();
    /**
     * Index of the selected banner page; setRankingData resets it to 0 when the filtered list no
     * longer reaches it.
     */
    private int positon = 0;
    /**
     * Lets the first populated banner bind fill the detail row at once instead of waiting for a
     * page selection.
     */
    private boolean isFrist = true;
    private boolean isShowRealTip = false; //用于标记是否展示实时数据徽标

    private RecyclerView recyclerView;

    /**
     * Built with this adapter as its callback and with the looper of the thread that constructs
     * the adapter, so message 1001 is handled there.
     */
    private Handler handler = new Handler(this);


    /**
     * The message path calls notifyItemChanged(0) for the banner and notifyItemChanged(1) for the
     * detail row, so the data list must put the banner first and the detail row second.
     */
    public RankingDetailMultipleItemQuickAdapter(List<RankingDetailMultipleItem> data) {
        super(data);
        addItemType(RankingDetailMultipleItem.BANNER, R.layout.item_ranking_banner);
        addItemType(RankingDetailMultipleItem.DETAIL, R.layout.item_ranking_no);
    }


    @Override
    protected void convert(BaseViewHolder helper, RankingDetailMultipleItem item) {
        if (helper.getItemViewType() == RankingDetailMultipleItem.BANNER) {
            bindBannerViewHolder(helper, item);
        } else if (helper.getItemViewType() == RankingDetailMultipleItem.DETAIL) {
            bindRankingNo(helper, item);
        }
    }

    private void bindBannerViewHolder(BaseViewHolder helper, RankingDetailMultipleItem item) {
        Banner banner = helper.itemView.findViewById(R.id.banner);
        List<String> bannerList = new ArrayList<>();
        // With no rankings the banner is left untouched and no message is sent, so the detail row
        // keeps its previous content.
        if (disPlayList != null && disPlayList.size() > 0) {
            for (RankingDetailBean rankingDetailBean : disPlayList) {
                bannerList.add(AppUtils.getImageUrl(rankingDetailBean.getSource(), 1080));
            }
            BannerImageAdapter bannerImageAdapter = new BannerImageAdapter(bannerList);
            banner.setIndicator(new CircleIndicator(mContext));
            banner.setBannerGalleryEffect(18, 10);
            banner.addPageTransformer(new AlphaPageTransformer());
            banner.setBannerRound(12);
            banner.setLoopTime(7000);
            banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    positon = position;
                    // Records the page, then 280 ms later sends 1001 so handleMessage splits that
                    // page's ranking and rebinds row 1.
                    handler.postDelayed(() -> handler.sendEmptyMessage(1001), 280);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            banner.setAdapter(bannerImageAdapter);
            // Only the first populated bind sends 1001 directly, filling the detail row for page
            // positon; isFrist then stays false for the adapter's lifetime.
            if (isFrist) {
                handler.sendEmptyMessage(1001);
                isFrist = false;
            }
        }
    }

    /**
     * Binds the detail row from type, topThreeLists and rankingLists as last set by handleMessage.
     * A fresh RankingDetailListAdapter is created on every bind, so the inner list shows nothing
     * until setNewData below runs.
     */
    private void bindRankingNo(BaseViewHolder helper, RankingDetailMultipleItem item) {
        AppCompatTextView tvRealTip = helper.itemView.findViewById(R.id.tv_realTip);
        tvRealTip.setVisibility(isShowRealTip ? View.VISIBLE : View.GONE);
        AppCompatImageView userImg1 = helper.itemView.findViewById(R.id.user_img_1);
        AppCompatTextView tvNum1Name = helper.itemView.findViewById(R.id.tv_num_1_name);
        AppCompatTextView tvNum1Award = helper.itemView.findViewById(R.id.tv_num_1_award);
        AppCompatTextView tvNum1Dz = helper.itemView.findViewById(R.id.tv_num_1_dz);
        AppCompatImageView userImg2 = helper.itemView.findViewById(R.id.user_img_2);
        AppCompatTextView tvNum2Name = helper.itemView.findViewById(R.id.tv_num_2_name);
        AppCompatTextView tvNum2Award = helper.itemView.findViewById(R.id.tv_num_2_award);
        AppCompatTextView tvNum2Dz = helper.itemView.findViewById(R.id.tv_num_2_dz);
        AppCompatImageView userImg3 = helper.itemView.findViewById(R.id.user_img_3);
        AppCompatTextView tvNum3Name = helper.itemView.findViewById(R.id.tv_num_3_name);
        AppCompatTextView tvNum3Award = helper.itemView.findViewById(R.id.tv_num_3_award);
        AppCompatTextView tvNum3Dz = helper.itemView.findViewById(R.id.tv_num_3_dz);
        AppCompatImageView imageView1 = helper.itemView.findViewById(R.id.image1);

        recyclerView = helper.itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RankingDetailListAdapter rankingDetailListAdapter = new RankingDetailListAdapter(type, R.layout.item_ranking_detail_list);
        // 每次重新绑定都会走到这里, 分割线只添加一次
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecycleViewDividerForList(mContext, LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#2fffffff"), false));
        }
        recyclerView.setAdapter(rankingDetailListAdapter);
        RelativeLayout rlNodata = helper.getView(R.id.rl_nodata);

        // The rl_nodata layout is shown only for type "lv" and hidden for every other type.
        if (TextUtils.equals(type, "lv")) {
            rlNodata.setVisibility(View.VISIBLE);
        } else {
            rlNodata.setVisibility(View.GONE);

        }


        // With no top entries, the podium views keep whatever they showed before and the inner
        // list stays empty.
        if (topThreeLists != null && topThreeLists.size() > 0) {
            // Default value label, kept for "pv", "an" and any type not listed; "lv" and "sn"
            // replace it.
            String tip = "点赞数:%s";

            switch (type) {
                case "pv":
                    imageView1.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_renqi));
                    break;
                case "lv":
                    imageView1.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_xuexi));
                    tip = "学习时长:%s";
                    break;
                case "an":
                    imageView1.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_tiezi));
                    break;
                case "sn":
                    imageView1.setBackground(mContext.getResources().getDrawable(R.mipmap.bg_guanzhu));
                    tip = "关注数:%s";
                    break;
            }
            String finalTip = tip;
            // Each slot is filled from its index when the list is long enough and otherwise
            // cleared, with a transparent image, empty texts and no click. For example, a ranking
            // with two entries fills slots one and two and blanks slot three, so no stale user is
            // left in it.
            if (topThreeLists.size() >= 1) {
                // The Glide load is posted to the view and returns early when
                // MyActivityManager.isDestroy(mContext) is true; a failed load shows
                // R.mipmap.defeat.
                userImg1.post(() -> {
                    if (MyActivityManager.isDestroy(mContext)) return;
                    Glide.with(mContext).load(topThreeLists.get(0).getAvatar()).
                            apply(RequestOptions.circleCropTransform()).
                            diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.defeat).into(userImg1);
                });
                tvNum1Name.setText(topThreeLists.get(0).getNickname());
                tvNum1Award.setText(String.format("奖励:%s", topThreeLists.get(0).getPrize()));
                tvNum1Dz.setText(String.format(tip, topThreeLists.get(0).getValueLable()));
                userImg1.setOnClickListener(v -> {
                    // The user ID is turned into a string by concatenation before it is passed on.
                    startUserInfo(topThreeLists.get(0).getUserId() + "");
                });
            } else {
                userImg1.setImageResource(R.color.transparent);
                tvNum1Name.setText("");
                tvNum1Award.setText("");
                tvNum1Dz.setText("");
                userImg1.setOnClickListener(null);
            }
            if (topThreeLists.size() >= 2) {
                userImg2.post(() -> {
                    if (MyActivityManager.isDestroy(mContext)) return;
                    Glide.with(mContext).load(topThreeLists.get(1).getAvatar()).
                            apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.defeat).into(userImg2);
                });
                tvNum2Name.setText(topThreeLists.get(1).getNickname());
                tvNum2Award.setText(String.format("奖励:%s", topThreeLists.get(1).getPrize()));
                tvNum2Dz.setText(String.format(finalTip, topThreeLists.get(1).getValueLable()));
                userImg2.setOnClickListener(v -> {
                    startUserInfo(topThreeLists.get(1).getUserId() + "");
                });
            } else {
                userImg2.setImageResource(R.color.transparent);
                tvNum2Name.setText("");
                tvNum2Award.setText("");
                tvNum2Dz.setText("");
                userImg2.setOnClickListener(null);
            }
            if (topThreeLists.size() >= 3) {
                userImg3.post(() -> {
                    if (MyActivityManager.isDestroy(mContext)) return;
                    Glide.with(mContext).load(topThreeLists.get(2).getAvatar()).
                            apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.defeat).into(userImg3);
                });
                tvNum3Name.setText(topThreeLists.get(2).getNickname());
                tvNum3Award.setText(String.format("奖励:%s", topThreeLists.get(2).getPrize()));
                tvNum3Dz.setText(String.format(finalTip, topThreeLists.get(2).getValueLable()));
                userImg3.setOnClickListener(v -> {
                    startUserInfo(topThreeLists.get(2).getUserId() + "");
                });
            } else {
                userImg3.setImageResource(R.color.transparent);
                tvNum3Name.setText("");
                tvNum3Award.setText("");
                tvNum3Dz.setText("");
                userImg3.setOnClickListener(null);
            }
            rankingDetailListAdapter.setNewData(rankingLists);
            // Inner row clicks index rankingLists by the clicked position, so the inner rows must
            // stay in rankingLists order.
            rankingDetailListAdapter.setOnItemClickListener((adapter, view, position) -> {
                startUserInfo(rankingLists.get(position).getUserId() + "");
            });
            //详情
            helper.addOnClickListener(R.id.img_intro);
        }
    }


    /**
     * 用户信息
     *
     * @param uid 用户ID
     */
    public void startUserInfo(String uid) {
        // Opens HomePageOfOtherActivity from mContext, with the ID as the "userId" string extra.
        Intent it = new Intent(mContext, HomePageOfOtherActivity.class);
        it.putExtra("userId", uid);
        mContext.startActivity(it);
    }

    /**
     * Rebuilds disPlayList from the rankings that have a non-empty type and at least one entry.
     * For example, five beans of which two have empty lists leave three, and a positon of 4 then
     * resets to 0. Only row 0 is refreshed here; the detail row changes once message 1001 is
     * handled.
     */
    public void setRankingData(List<RankingDetailBean> rankingDetailBeans) {
        disPlayList.clear();
        for (RankingDetailBean rankingDetailBean : rankingDetailBeans) {
            if (!TextUtils.isEmpty(rankingDetailBean.getType()) && rankingDetailBean.getList() != null && rankingDetailBean.getList().size() > 0) {
                disPlayList.add(rankingDetailBean);
            }
        }
        if (positon >= disPlayList.size()) {
            positon = 0;
        }
        notifyItemChanged(0);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Splits the selected page's list: indices 0 to 2 go to topThreeLists and the rest go to
        // rankingLists. Ten entries give 3 and 7; two entries give 2 and 0. Nothing is done while
        // positon is not a valid index into disPlayList.
        if (msg.what == 1001 && positon < disPlayList.size()) {
            topThreeLists.clear();
            rankingLists.clear();
            // type is set before row 1 is notified, so bindRankingNo picks the matching background
            // and label.
            type = disPlayList.get(positon).getType();
            List<RankingDetailBean.RankingList> list = disPlayList.get(positon).getList();
            for (int i = 0; i < list.size(); i++) {
                if (i < 3) {
                    topThreeLists.add(disPlayList.get(positon).getList().get(i));
                } else {
                    rankingLists.add(disPlayList.get(positon).getList().get(i));
                }
            }
            notifyItemChanged(1);
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }

    /**
     * Takes effect the next time the detail row binds; no refresh is triggered here.
     */
    public void setShowRealTip(boolean showRealTip) {
        isShowRealTip = showRealTip;
    }
}
