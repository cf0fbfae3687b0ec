/*
 * Shows top-level comments, each with its own nested RecyclerView of replies. Each reply list has
 * its own child adapter, cached in mHashMap under the comment's data position, which is its layout
 * position minus the header count, so a rebind reuses the child instead of resetting how many
 * replies are expanded. A child adapter's visible count is set apart from its data: it starts at
 * one reply and grows by up to three per tap on the load-more label. notifyItemRvChanged and
 * notifyItemRvRemovedChanged edit a cached child's data by that same key. Because keys are
 * positions, cached children stay tied to positions until clearMap runs.
 */
package com.ralverix.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.CommentsBean;
import com.ralverix.app.lib.utils.BackGroundUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 描述:评论列表
 */
public class CommentsAdapter extends BaseQuickAdapter<CommentsBean, BaseViewHolder> {

    /**
     * Maps a comment's data position to the reply adapter created for it.
     */
    private HashMap<Integer, CommentsSecondLevelAdapter> mHashMap = new HashMap<>();
    private OnChildAdapterItemClickListener mOnChildAdapterItemClickListener;
    private OnChildAdapterLongItemClickListener mOnChildAdapterLongItemClickListener;
    private OnChildAdapterHeadClickListener mOnChildAdapterHeadClickListener;
    private String mAuthorId;

    public void setAuthorId(String mAuthorId) {
        this.mAuthorId = mAuthorId;
    }

    public String getAuthorId() {
        // Never returns null, so the equals calls below cannot fail on a missing author id.
        return mAuthorId == null ? "" : mAuthorId;
    }

    public CommentsAdapter(List<CommentsBean> data) {
        super(R.layout.adapter_comments, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsBean item) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        // A failed avatar load falls back to the default head icon, and the image is cropped to a
        // circle.
        Glide.with(mContext).load(item.getUserAvatar()).error(R.mipmap.default_head_icon).apply(RequestOptions.circleCropTransform()).into(ivHead);

        helper.setText(R.id.tv_user_name, item.getUserName() == null ? "" : item.getUserName());
        helper.setText(R.id.tv_commend_time, item.getCreateTime() == null ? "" : item.getCreateTime());
        helper.setText(R.id.tv_commend_content, item.getContent() == null ? "" : item.getContent());
        // A tap on the avatar is reported through the base adapter's item-child click callback.
        helper.addOnClickListener(R.id.iv_head);

        TextView tvAuthor = helper.getView(R.id.tv_author);
        tvAuthor.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#F3F3F3"), 90));
        // The author badge shows only when the comment's user id equals the author id; a null user
        // id never matches.
        if (getAuthorId().equals(item.getUserId())) {
            tvAuthor.setVisibility(View.VISIBLE);
        } else {
            tvAuthor.setVisibility(View.GONE);
        }
        TextView tvTop = helper.getView(R.id.tv_top);
        tvTop.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#FFECDF"), 90));
        if (item.getIsTop() == 1) {
            tvTop.setVisibility(View.VISIBLE);
        } else {
            tvTop.setVisibility(View.GONE);
        }

        //获得子View
        TextView load_more_comments = helper.getView(R.id.tv_load_more_comments);
        RecyclerView mRecyclerView = helper.getView(R.id.rv);
        // Every bind gives the nested list a new vertical layout manager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        final List<CommentsBean> comments = item.getComments();
        // The first reply is always shown, so the label counts the rest; for example 5 replies
        // gives a count of 4.
        if (comments.size() > 1) {
            load_more_comments.setVisibility(View.VISIBLE);
            load_more_comments.setText("展开更多" + (comments.size() - 1) + "条回复");
        } else {
            load_more_comments.setVisibility(View.GONE);
        }

        //判断HashMap是否存在对应position的Adapter
        if ((mHashMap.get(helper.getLayoutPosition() - getHeaderLayoutCount())) == null) {

            final CommentsSecondLevelAdapter childAdapter = new CommentsSecondLevelAdapter(comments);
            childAdapter.setAuthorId(getAuthorId());
            // The parent position is captured once, matching this adapter's map key and item.
            final int itemPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
            childAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mOnChildAdapterItemClickListener != null) {
                    mOnChildAdapterItemClickListener.onChildAdapterItemClickListener(itemPosition, position, item);
                }
            });
            childAdapter.setOnItemLongClickListener((adapter, view, position) -> {
                if (mOnChildAdapterLongItemClickListener != null) {
                    mOnChildAdapterLongItemClickListener.onChildAdapterItemClickListener(itemPosition, position, item);
                }
                // Returning true consumes the long press, so the reply's click does not also run.
                return true;
            });
            // An avatar tap inside a reply passes that reply's bean from the child's data to the
            // head-click listener.
            childAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (mOnChildAdapterHeadClickListener != null) {
                    mOnChildAdapterHeadClickListener.onChildAdapterItemClickListener(childAdapter.getData().get(position));
                }
            });
            // A new reply list starts with one visible reply, or none when there are no replies.
            if (comments.size() > 0) {
                childAdapter.setItemCount(1);
            } else {
                childAdapter.setItemCount(0);
            }
            load_more_comments.setOnClickListener(v -> expandReplies(load_more_comments, comments, childAdapter, item));
            //存入HashMap
            mHashMap.put(helper.getLayoutPosition() - getHeaderLayoutCount(), childAdapter);
            mRecyclerView.setAdapter(childAdapter);
        } else {
            //Map中已存在则不创建Adapter，直接获取Adapter
            CommentsSecondLevelAdapter childAdapter = mHashMap.get(helper.getLayoutPosition() - getHeaderLayoutCount());
            mRecyclerView.setAdapter(childAdapter);
            if (childAdapter != null) {
                load_more_comments.setOnClickListener(v -> expandReplies(load_more_comments, comments, childAdapter, item));
            }
            // When every reply is visible the label hides; when some remain hidden, the count set
            // above is replaced by a generic label.
            if (childAdapter != null && comments.size() == childAdapter.getItemCount()) {
                load_more_comments.setVisibility(View.GONE);
            } else if (childAdapter != null && comments.size() > childAdapter.getItemCount()) {
                load_more_comments.setText("展开更多回复");
            }
        }
    }

    /**
     * Shows up to three more replies on each tap. With 8 replies and 1 visible, differ is 7, so 4
     * become visible; next, differ is 4, so 7 are visible; then differ is 1, so all 8 show and the
     * label hides.
     */
    private void expandReplies(TextView load_more_comments, List<CommentsBean> comments, CommentsSecondLevelAdapter childAdapter, CommentsBean item) {
        int differ = comments.size() - childAdapter.getItemCount();
        if (differ < 3) {//数据不足三条直接加载完
            childAdapter.setItemCount(childAdapter.getItemCount() + differ);
            childAdapter.notifyItemRangeInserted(childAdapter.getItemCount() - differ, differ);
            load_more_comments.setVisibility(View.GONE);
        } else {//每次多显示3条数据
            childAdapter.setItemCount(childAdapter.getItemCount() + 3);
            childAdapter.notifyItemRangeInserted(childAdapter.getItemCount() - 3, 3);
            load_more_comments.setText("展开更多回复");
            // When exactly three were left, this pass reveals them all and the label hides.
            if (comments.size() - childAdapter.getItemCount() == 0) {
                load_more_comments.setVisibility(View.GONE);
            }
        }
        // The bean records the new visible count.
        item.setItemCount(childAdapter.getItemCount());
    }

    /**
     * 局部刷新子View
     */
    public void notifyItemRvChanged(int position, int headPositio, CommentsBean item) {
        // position is the map key (data position). A non-negative headPositio inserts at that
        // index, and a negative one prepends. Either way the visible count grows by one so the new
        // reply shows.
        CommentsSecondLevelAdapter childAdapter = mHashMap.get(position);
        if (childAdapter != null) {
            if (headPositio >= 0) {
                childAdapter.getData().add(headPositio, item);
                childAdapter.notifyItemInserted(headPositio);
                // Rebinds every row from the insertion index to the end of the child's data.
                childAdapter.notifyItemRangeChanged(headPositio, childAdapter.getData().size() - headPositio);
            } else {
                if (childAdapter.getData().size() == 0) {
                    childAdapter.getData().add(item);
                    // With no earlier data the whole child list is refreshed.
                    childAdapter.notifyDataSetChanged();
                } else {
                    childAdapter.getData().add(0, item);
                    childAdapter.notifyItemRangeChanged(0, childAdapter.getData().size());
                }
            }
            childAdapter.setItemCount(childAdapter.getItemCount() + 1);
        }
    }

    /**
     * Removes the reply at index headPositio from the child adapter cached under data position
     * position and shrinks its visible count by one; List.remove throws if that index is out of
     * range.
     */
    public void notifyItemRvRemovedChanged(int position, int headPositio) {
        CommentsSecondLevelAdapter childAdapter = mHashMap.get(position);
        if (childAdapter != null) {
            childAdapter.getData().remove(headPositio);
            childAdapter.notifyItemRemoved(headPositio);
            childAdapter.notifyItemRangeChanged(headPositio, childAdapter.getData().size() - headPositio);
            childAdapter.setItemCount(childAdapter.getItemCount() - 1);
        }
    }

    /**
     * 清空HashMap
     */
    public void clearMap() {
        // Drops every cached child adapter, so each comment builds a new one, with one reply
        // visible, on its next bind.
        mHashMap.clear();
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<Integer, CommentsSecondLevelAdapter> getHashMap() {
        return mHashMap;
    }

    /**
     * Replaces the whole cache; later binds and notify calls use the given map.
     */
    public void setHashMap(HashMap<Integer, CommentsSecondLevelAdapter> hashMap) {
        this.mHashMap = hashMap;
    }

    public void setOnChildAdapterItemClickListener(OnChildAdapterItemClickListener listener) {
        mOnChildAdapterItemClickListener = listener;
    }

    public void setOnChildAdapterLongItemClickListener(OnChildAdapterLongItemClickListener listener) {
        mOnChildAdapterLongItemClickListener = listener;
    }

    public void setOnChildAdapterHeadClickListener(OnChildAdapterHeadClickListener listener) {
        this.mOnChildAdapterHeadClickListener = listener;
    }

    /**
     * itemPosition is the parent comment's data position and headChildPosition is the reply's
     * position in its nested list.
     */
    public interface OnChildAdapterItemClickListener {
        void onChildAdapterItemClickListener(int itemPosition, int headChildPosition, CommentsBean item);
    }

    public interface OnChildAdapterLongItemClickListener {
        void onChildAdapterItemClickListener(int itemPosition, int headChildPosition, CommentsBean item);
    }

    /**
     * Receives the reply whose avatar was tapped.
     */
    public interface OnChildAdapterHeadClickListener {
        void onChildAdapterItemClickListener(CommentsBean item);
    }
}
