/*
 * Renders the replies under one comment as two row kinds, picked per item by the bean's
 * isViewAllComment flag: ordinary replies and a read-more toggle. Reply rows show name, time,
 * avatar and a two-colour reply line. The toggle row shows text and an arrow icon chosen by
 * isHideState. Clicks go to an optional OnSubCommentAdapterListener, which BestVoiceAdapter wraps
 * to add the parent row's position. The adapter never changes its own list, so expanding or
 * collapsing is left to the listener.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralverix.app.R;
import com.ralverix.app.bean.BestVoiceSubCommentBean;

import java.util.ArrayList;
import java.util.List;

public class BestVoiceSubCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_READ_MORE = 2;
    private Context mContext;
    private List<BestVoiceSubCommentBean> mList;

    private OnSubCommentAdapterListener onSubCommentAdapterListener;

    public void setOnSubCommentAdapterListener(OnSubCommentAdapterListener onSubCommentAdapterListener) {
        this.onSubCommentAdapterListener = onSubCommentAdapterListener;
    }

    /**
     * A null list becomes an empty one, giving zero rows. Otherwise the caller's list is used
     * directly.
     */
    public BestVoiceSubCommentAdapter(Context context, List<BestVoiceSubCommentBean> list) {
        this.mContext = context;
        if (list == null) list = new ArrayList<>();
        this.mList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_READ_MORE, including TYPE_CONTENT, gets the ordinary reply
        // layout.
        if (viewType == TYPE_READ_MORE) {
            return new SubCommentReadMoreHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_vscholl_exclusive_sub_comment_read_more, parent, false));
        } else {
            return new ExclusiveSubCommentHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_vscholl_exclusive_sub_comment, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final BestVoiceSubCommentBean bean = mList.get(position);
        // Uses the same test as getItemViewType, which RecyclerView used to pick this holder, so
        // the casts below match the holder's class.
        if (getItemViewType(position) == TYPE_READ_MORE) {
            SubCommentReadMoreHolder readMoreHolder = (SubCommentReadMoreHolder) holder;
            readMoreHolder.tvContent.setText(bean.readMoreText);
            boolean isHideState = bean.isHideState;
            // When isHideState is true the replies are folded: the row shows one icon and a tap
            // asks to expand. When false it shows the other icon and a tap asks to collapse.
            if (isHideState) {
                readMoreHolder.imageView.setImageResource(R.mipmap.ic_z_detail_xl);
            } else {
                readMoreHolder.imageView.setImageResource(R.mipmap.ic_z_detail_sl);
            }
            readMoreHolder.cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSubCommentAdapterListener != null) {
                        // The click uses the isHideState captured at bind. The row must be rebound
                        // after the state flips, or the next tap repeats the same request.
                        if (isHideState) {
                            onSubCommentAdapterListener.onExpanded();
                        } else {
                            onSubCommentAdapterListener.onCollapsed();
                        }
                    }
                }
            });
        } else {
            ExclusiveSubCommentHolder exclusiveSubCommentHolder = (ExclusiveSubCommentHolder) holder;
            final String content = bean.content;
            String createTime = bean.createTime;
            String name = bean.userName;
            // Prefix and content are joined into one string so two colour spans can share a
            // TextView. With toUserName "X" and content "hi", the text is 回复X:hi, the prefix span
            // covers 0 to 4 and the content span 4 to 6. A null name or content is written as the
            // text null by string concatenation.
            String strReply = "回复" + bean.toUserName + ":";
            String totalContent = strReply + content;
            SpannableStringBuilder builder = new SpannableStringBuilder(totalContent);
            // The prefix uses a near-black colour and the reply text a grey one.
            ForegroundColorSpan spanReply = new ForegroundColorSpan(Color.parseColor("#FF1A1A1A"));
            ForegroundColorSpan spanContent = new ForegroundColorSpan(Color.parseColor("#FF999999"));
            // The content span is inclusive at both ends, so text inserted at its edges would take
            // the grey colour. The prefix span is exclusive and would not grow.
            builder.setSpan(spanReply, 0, strReply.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(spanContent, strReply.length(), totalContent.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            exclusiveSubCommentHolder.tvContent.setText(builder);
            exclusiveSubCommentHolder.tvName.setText(name);
            exclusiveSubCommentHolder.tvTime.setText(createTime);
            Glide.with(mContext).load(bean.userAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.default_head_icon).into(exclusiveSubCommentHolder.ivHead);

            exclusiveSubCommentHolder.cl.setOnClickListener(new View.OnClickListener() {
                // position here is the reply's index within this list, as captured at bind.
                @Override
                public void onClick(View view) {
                    if (onSubCommentAdapterListener != null) {
                        onSubCommentAdapterListener.onContentItemClick(position, bean);
                    }

                }
            });
            exclusiveSubCommentHolder.cl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onSubCommentAdapterListener != null) onSubCommentAdapterListener.onContentItemLongClick(position, bean);
                    // Returning true consumes the long press, so no click follows.
                    return true;
                }
            });
            exclusiveSubCommentHolder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onSubCommentAdapterListener != null) onSubCommentAdapterListener.onHeadClick(position, bean);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A bean flagged isViewAllComment is a toggle row. Every other bean is an ordinary reply.
        if (mList.get(position).isViewAllComment) {
            return TYPE_READ_MORE;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class SubCommentReadMoreHolder extends RecyclerView.ViewHolder {
        public TextView tvContent;
        public ImageView imageView;
        public ConstraintLayout cl;

        public SubCommentReadMoreHolder(@NonNull View itemView) {
            super(itemView);
            cl = itemView.findViewById(R.id.cl);
            imageView = itemView.findViewById(R.id.iv);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    static class ExclusiveSubCommentHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvTime;
        public TextView tvContent;
        public ImageView ivHead;
        public ConstraintLayout cl;

        public ExclusiveSubCommentHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvName = itemView.findViewById(R.id.tv_name);
            ivHead = itemView.findViewById(R.id.iv_head);
            cl = itemView.findViewById(R.id.cl);
        }
    }

    /**
     * onExpanded and onCollapsed carry no position, so the receiver must know which list raised
     * them. BestVoiceAdapter does this by wrapping each listener with its row position.
     */
    public interface OnSubCommentAdapterListener {
        void onHeadClick(int position, BestVoiceSubCommentBean bean);

        void onContentItemClick(int position, BestVoiceSubCommentBean bean);

        void onContentItemLongClick(int position, BestVoiceSubCommentBean bean);

        void onExpanded();

        void onCollapsed();
    }

}
