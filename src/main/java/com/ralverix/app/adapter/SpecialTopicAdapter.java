/*
 * Shows a topic page as up to three fixed rows. Row 0 is a user stats header with a short news
 * list, row 1 is a title, and row 2 is a two-column staggered grid of recommended posts.
 * setSpecialTopic stores the data and rebinds everything, and setUserInfo rebinds only row 0. Each
 * bind builds a new inner adapter for its nested RecyclerView. News clicks and like taps are
 * passed out through listener interfaces, while grid item and avatar clicks start activities
 * directly.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lljjcoder.widget.RecycleViewDividerForList;
import com.ralverix.app.R;
import com.ralverix.app.activity.HomePageOfOtherActivity;
import com.ralverix.app.activity.ImgDetailActivity;
import com.ralverix.app.activity.VideoListActivity;
import com.ralverix.app.bean.EdUserBean;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.bean.SpecialTopic;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.widget.decoration.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 视频推荐、标题与精选推荐等布局
 */
public class SpecialTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SpecialTopicAdapter";
    /**
     * View types kept apart from the position constants; getItemViewType maps position 0, 1 and 2
     * onto these three values.
     */
    private static final int TYPE_V_RECOMMENDATION = 100;
    private static final int TYPE_TITLE = 101;
    private static final int TYPE_SELECTED_RECOMMENDATION = 102;

    private static final int POSITION_V_RECOMMENDATION = 0;
    private static final int POSITION_TITLE = 1;
    private static final int POSITION_SELECTED_RECOMMENDATION = 2;

    /**
     * Number of news entries shown before the list needs the expand footer.
     */
    private static final int LIMIT_SIZE = 3;

    private Context mContext;
    private SpecialTopic mSpecialTopic;
    /**
     * Keeps the full news list so the footer can swap it in after only the first entries were
     * shown.
     */
    private List<SpecialTopic.VRecommendation> mVRecommendationList;

    private MainFrStaggeredGridAdapter gridAdapter;
    private DividerItemDecoration mDividerItem;
    private VRecommendationListAdapter vRecommendationListAdapter;
    private EdUserBean userBean;

    public SpecialTopicAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_V_RECOMMENDATION:
                View vRecommendationView = LayoutInflater.from(mContext)
                        .inflate(R.layout.listitem_v_recommendation, parent, false);
                return new VRecommendationHolder(vRecommendationView);

            case TYPE_TITLE:
                View titleView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_zhuanti_title, parent, false);
                return new TitleHolder(titleView);

            case TYPE_SELECTED_RECOMMENDATION:
                View selectedRecommendationView = LayoutInflater.from(mContext)
                        .inflate(R.layout.listitem_selected_recommendation, parent, false);
                return new SelectedRecommendationHolder(selectedRecommendationView);

            default:
                // Only reached if getItemViewType returned 0, which happens for positions past 2;
                // getItemCount never reports more than 3 rows.
                throw new IllegalArgumentException("error type");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only this branch checks mSpecialTopic. The grid bind can read it without a check because
        // getItemCount is 0 while it is null, so no rows are bound.
        if (holder instanceof VRecommendationHolder && mSpecialTopic != null) {
            VRecommendationHolder vRecommendationHolder = (VRecommendationHolder) holder;
            bindVRecommendationHolder(vRecommendationHolder);

        } else if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.title.setText(R.string.selected_recommendation);

        } else if (holder instanceof SelectedRecommendationHolder) {
            SelectedRecommendationHolder selectedRecommendationHolder =
                    (SelectedRecommendationHolder) holder;
            bindSelectedRecommendationHolder(selectedRecommendationHolder);
        }
    }

    /**
     * 初始化 视频推荐 布局
     */
    private void bindVRecommendationHolder(VRecommendationHolder holder) {
        // Without user info the avatar and the three count labels keep whatever a recycled holder
        // showed. Each label puts the value on one line and the caption below it.
        if (userBean != null){
            Glide.with(mContext)
                    .load(userBean.getAvatar())
                    .apply(RequestOptions.circleCropTransform())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.defeat)
                    .into(holder.userImg);
            holder.tvGZ.setText(String.format("%s\n关注",userBean.getSubscribe1()));
            holder.tvFS.setText(String.format("%s\n粉丝",userBean.getSubscribe2()));
            holder.tvDZ.setText(String.format("%s\n赞与收藏",userBean.getCollectionTimes() + userBean.getLikeTimes()));
        }
        mVRecommendationList = mSpecialTopic.getNewsList();

        // Example with 5 entries: the first 3 are copied into a new ArrayList and shown with a
        // footer, and tapping the footer shows all 5. The copy matters because a subList is a view
        // of the backing list, and clearing it while swapping data would also remove those entries
        // from mVRecommendationList.
        if (mVRecommendationList.size() > LIMIT_SIZE) {
            List<SpecialTopic.VRecommendation> subList =
                    new ArrayList<>(mVRecommendationList.subList(POSITION_V_RECOMMENDATION,
                            LIMIT_SIZE));
            // A new adapter on every bind means a rebind collapses the list back to 3 entries with
            // a fresh footer.
            vRecommendationListAdapter = new VRecommendationListAdapter(subList);
            vRecommendationListAdapter.addFooterView(getFooterView());

        } else {
            vRecommendationListAdapter = new VRecommendationListAdapter(mVRecommendationList);
        }

        RecyclerView contentList = holder.contentList;
        contentList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,
                false));

        // mDividerItem is built but never attached; the list's divider below is added only once,
        // so rebinding does not stack copies of it.
        if (mDividerItem != null) {
            contentList.removeItemDecoration(mDividerItem);
            mDividerItem = null;
        }
        mDividerItem = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDividerItem.setDrawable(mContext.getResources().getDrawable(R.drawable.divider,
                    null));
        }
        // A recycled holder already carries its divider, so one is added only while the list has
        // no decorations.
        if (contentList.getItemDecorationCount() == 0) {
            contentList.addItemDecoration(new RecycleViewDividerForList(mContext, LinearLayoutManager.HORIZONTAL, 1, Color.parseColor("#EEEEEE"), false));
        }

        contentList.setAdapter(vRecommendationListAdapter);

        // The position here is within the news list, not the outer adapter. The null check skips
        // taps where the adapter returns no item.
        vRecommendationListAdapter.setOnItemClickListener((adapter1, view1, position) -> {
            SpecialTopic.VRecommendation item = (SpecialTopic.VRecommendation) adapter1.getItem(position);
            if (item == null) {
                return;
            }

            if (mVRecClickListener != null) {
                mVRecClickListener.onClick(item, position);
            }

        });
    }

    /**
     * 初始化 精选推荐 布局
     */
    private void bindSelectedRecommendationHolder(SelectedRecommendationHolder holder) {
        RecyclerView contentList = holder.contentList;
        // A new layout manager is set on every bind, so the grid's scroll and span state start
        // fresh after each rebind.
        contentList.setLayoutManager(new
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        int spacingInPixels = DensityUtil.dip2px(mContext, 5);
        // Like the news list, the 5dp spacing decoration is added only once per recycled list.
        if (contentList.getItemDecorationCount() == 0) {
            contentList.addItemDecoration(new RecyclerViewItemDecoration(spacingInPixels));
        }

        // The grid adapter is given the topic's list directly, and gridAdapter is replaced on each
        // bind of this row.
        final List<EventBean> recommendList = mSpecialTopic.getRecommendList();
        gridAdapter = new MainFrStaggeredGridAdapter(recommendList);
        gridAdapter.setEmptyView(View.inflate(mContext, R.layout.layout_empty_nomor_blue, null));
        gridAdapter.setOnItemChildClickListener((adapter1, view1, position) -> {

            final EventBean item = (EventBean) adapter1.getItem(position);
            if (item == null) return;

            switch (view1.getId()) {
                case R.id.iv_head:
                case R.id.rl_title:
                    Intent intent;
                    // Both branches open the same activity; a userId extra is added only when the
                    // post's author differs from the stored "userId".
                    if(SpUtil.getString("userId").equals(item.getUserId())){
                        intent = new Intent(mContext,HomePageOfOtherActivity.class);
                    }else {
                        intent = new Intent(mContext,HomePageOfOtherActivity.class);
                        intent.putExtra("userId",item.getUserId());
                    }
                    mContext.startActivity(intent);
                    break;
                case R.id.lottieView_like:
                case R.id.tv_heartNum:
                    // The like request body is built here as articleId plus type "like", then
                    // passed with the grid position to the listener, which performs the request.
                    // With no listener set the tap does nothing.
                    Map<String, String> map = new HashMap<>();
                    map.put("articleId",item.getArticleId());
                    map.put("type","like");
                    if (mHeartClickListener != null) {
                        mHeartClickListener.onHeartClick(FormatParamsUtil.formatPostParams(map), position);
                    }
                    break;
                default:
                    break;
            }
        });

        gridAdapter.setOnItemClickListener((adapter12, view12, position) -> {

            EventBean eventBean = (EventBean) adapter12.getItem(position);
            if (eventBean == null) return;

            // The "pic".equals form avoids a NullPointerException, so a null type, like any type
            // other than "pic", opens the video list.
            if ("pic".equals(eventBean.getType())){
                Intent intent = new Intent(mContext, ImgDetailActivity.class);
                intent.putExtra("articleId",eventBean.getArticleId());
                mContext.startActivity(intent);

            }else {
                Intent intent = new Intent(mContext, VideoListActivity.class);
                intent.putExtra("articleId",eventBean.getArticleId());
                mContext.startActivity(intent);
            }
        });

        contentList.setAdapter(gridAdapter);
    }

    /**
     * 设定专题数据
     */
    public void setSpecialTopic(SpecialTopic SpecialTopic) {
        mSpecialTopic = SpecialTopic;
        // A full refresh rebinds every row, which rebuilds both inner adapters and collapses the
        // news list.
        notifyDataSetChanged();
    }

    public void setUserInfo(EdUserBean edUserBean){
        this.userBean = edUserBean;
        // Only row 0 is rebound, so the grid keeps its adapter and scroll position when user info
        // arrives.
        notifyItemChanged(0);
    }

    public SpecialTopic getSpecialTopic() {
        return mSpecialTopic;
    }

    /**
     * Returns the grid adapter from the latest bind; a reference taken before a rebind points to
     * an adapter no longer attached.
     */
    public MainFrStaggeredGridAdapter getGridAdapter() {
        return gridAdapter;
    }

    @Override
    public int getItemCount() {
        // One row for a non-empty news list. Positions are fixed, so a non-empty recommend list
        // gives all 3 rows (the news header, the title and the grid), with or without news.
        int itemCount = 0;

        //入参的总条目数
        if (mSpecialTopic != null) {

            // Both getNewsList() and getRecommendList() must be non-null here, since size() is
            // called on each.
            if (mSpecialTopic.getNewsList().size() > 0)
                itemCount += 1;

            if (mSpecialTopic.getRecommendList().size() > 0)
                itemCount = 3;
        }


        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions other than 0–2 leave the type at 0.
        int item_type = 0;

        switch (position) {
            case POSITION_V_RECOMMENDATION:
                item_type = TYPE_V_RECOMMENDATION;
                break;

            case POSITION_TITLE:
                item_type = TYPE_TITLE;
                break;

            case POSITION_SELECTED_RECOMMENDATION:
                item_type = TYPE_SELECTED_RECOMMENDATION;
                break;
        }

        return item_type;
    }

    private View getFooterView() {

        View footerView = View.inflate(mContext, R.layout.vclass_item_footer, null);

        // The handler reads the field when clicked, so it expands whichever news adapter was
        // created last, and it removes itself so the expand happens once.
        footerView.setOnClickListener((View v) -> {
            vRecommendationListAdapter.replaceData(mVRecommendationList);
            vRecommendationListAdapter.removeFooterView(v);
        });

        return footerView;
    }

    public void setOnHeartClickListener(OnHeartClickListener heartClickListener) {
        mHeartClickListener = heartClickListener;
    }
    /**
     * Read when a like is tapped, so a listener set after binding still receives later taps.
     */
    private OnHeartClickListener mHeartClickListener;

    public interface OnHeartClickListener{
        void onHeartClick(RequestBody body, int position);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnVRecommendationClickListener(@NonNull OnVRecommendationClickListener listener) {
        mVRecClickListener = listener;
    }

    private OnVRecommendationClickListener mVRecClickListener;

    public interface OnVRecommendationClickListener {
        void onClick(SpecialTopic.VRecommendation vRecommendation, int position);
    }

    /**
     * 推荐ViewHolder
     */
    private class VRecommendationHolder extends RecyclerView.ViewHolder {
        RecyclerView contentList;
        AppCompatImageView userImg;
        AppCompatTextView tvGZ,tvFS,tvDZ;
        VRecommendationHolder(View itemView) {
            super(itemView);
            contentList = itemView.findViewById(R.id.content_list);
            userImg = itemView.findViewById(R.id.user_img);
            tvGZ = itemView.findViewById(R.id.tv_guanzhu);
            tvFS = itemView.findViewById(R.id.tv_fensi);
            tvDZ = itemView.findViewById(R.id.tv_zan);
        }
    }

    /**
     * 通用标题ViewHolder
     */
    private class TitleHolder extends RecyclerView.ViewHolder {
        public TextView title;

        TitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * 精选推荐
     */
    private class SelectedRecommendationHolder extends RecyclerView.ViewHolder {
        RecyclerView contentList;

        SelectedRecommendationHolder(View itemView) {
            super(itemView);
            contentList = itemView.findViewById(R.id.content_list);
        }
    }
}
