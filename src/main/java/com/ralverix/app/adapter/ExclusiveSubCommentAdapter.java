package com.ralverix.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralverix.app.R;
import com.ralverix.app.bean.ExclusiveSubCommentBean;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveSubCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType. onCreateViewHolder treats any value other than
     * TYPE_READ_MORE as a content row.
     */
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_READ_MORE = 2;

    private List<ExclusiveSubCommentBean> mList;
    private Context mContext;
    /**
     * Optional callback; while it is null, every tap and long press is ignored.
     */
    private OnSubCommentAdapterListener onSubCommentAdapterListener;

    public void setOnSubCommentAdapterListener(OnSubCommentAdapterListener onSubCommentAdapterListener) {
        this.onSubCommentAdapterListener = onSubCommentAdapterListener;
    }

    public ExclusiveSubCommentAdapter(Context context, List<ExclusiveSubCommentBean> list) {
        // A null list is replaced with an empty one, so item count and binding work without null
        // checks.
        if (list == null) {
            list = new ArrayList<>();
        }
        mContext = context;
        mList = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_READ_MORE) {
            SubCommentReadMoreHolder subCommentReadMoreHolder = new SubCommentReadMoreHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_vscholl_exclusive_sub_comment_read_more,
                            parent, false));
            return subCommentReadMoreHolder;
        } else {
            /* 评论详情*/
            ExclusiveSubCommentHolder exclusiveSubCommentHolder = new ExclusiveSubCommentHolder(
                    LayoutInflater.from(mContext).inflate(R.layout.item_vscholl_exclusive_sub_comment,
                            parent, false));
            return exclusiveSubCommentHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExclusiveSubCommentBean subComment = mList.get(position);
        // The view type is recomputed from the same item, so the cast below matches the holder
        // onCreateViewHolder built for it.
        if (getItemViewType(position) == TYPE_READ_MORE) {
            SubCommentReadMoreHolder subCommentReadMoreHolder = (SubCommentReadMoreHolder) holder;
            subCommentReadMoreHolder.tvContent.setText(subComment.readMoreText);
            // When the replies are hidden, the row shows the expand arrow and a tap asks to
            // expand. When they are shown, it shows the other arrow and a tap asks to collapse.
            // The flag is copied at bind time, so a tap reports the state this row last displayed.
            boolean isHideState = subComment.isHideState;
            if (isHideState) {
                subCommentReadMoreHolder.imageView.setImageResource(R.mipmap.ic_z_detail_xl);
            } else {
                subCommentReadMoreHolder.imageView.setImageResource(R.mipmap.ic_z_detail_sl);
            }
            subCommentReadMoreHolder.cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSubCommentAdapterListener != null) {
                        if (isHideState) {
                            onSubCommentAdapterListener.onExpanded();
                        } else {
                            onSubCommentAdapterListener.onCollapsed();
                        }
                    }
                }
            });
        } else {
            /* 评论详情*/
            ExclusiveSubCommentHolder exclusiveSubCommentHolder = (ExclusiveSubCommentHolder) holder;
             String content = subComment.content;//文本内容
             String createTime = subComment.createTime;//发布时间
             String userName = subComment.userName;//用户名
            // The reply prefix and the body are coloured separately. With toUserName "Amy" and
            // content "ok", s is "回复Amy:ok", the prefix is 6 characters, so indices 0–6 are dark
            // and 6–8 grey. A null name or content is concatenated as the text "null".
            String targetStr = "回复"+ subComment.toUserName+":";
            String s = targetStr + content;
            SpannableStringBuilder spannableString = new SpannableStringBuilder(s);
            ForegroundColorSpan darkSpan = new ForegroundColorSpan(Color.parseColor("#FF1A1A1A"));
            ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#FF999999"));
            spannableString.setSpan(darkSpan, 0, targetStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The grey span is inclusive at both ends, so text later inserted at the edges of the
            // body would also be grey, while the dark prefix span does not grow.
            spannableString.setSpan(greySpan, targetStr.length(), s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            exclusiveSubCommentHolder.tvContent.setText(spannableString);
            exclusiveSubCommentHolder.tvName.setText(userName);
            exclusiveSubCommentHolder.tvTime.setText(createTime);

            //头像圆角
            Glide.with(mContext).load(subComment.userAvatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.mipmap.default_head_icon).into(exclusiveSubCommentHolder.ivHead);
            // A tap on the whole row and a tap on the avatar report different events, each with
            // the position and item captured at bind time.
            exclusiveSubCommentHolder.cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSubCommentAdapterListener != null) {
                        onSubCommentAdapterListener.onContentItemClick(position,subComment);
                    }
                }
            });
            exclusiveSubCommentHolder.cl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onSubCommentAdapterListener != null) {
                        onSubCommentAdapterListener.onContentItemLongClick(position,subComment);
                    }
                    // Returning true consumes the long press, so the row's ordinary click does not
                    // also fire when the finger is lifted.
                    return true;
                }
            });
            exclusiveSubCommentHolder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSubCommentAdapterListener != null) {
                        onSubCommentAdapterListener.onHeadClick(position,subComment);
                    }
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Any item with isViewAllComment set is shown as the expand or collapse control rather
        // than as a reply.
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


    /**
     * 展开二级评论更多布局
     */
    static class SubCommentReadMoreHolder extends RecyclerView.ViewHolder {
        public TextView tvContent;
        public ConstraintLayout cl;
        public ImageView imageView;

        public SubCommentReadMoreHolder(View itemView) {
            super(itemView);
            cl = (ConstraintLayout) itemView.findViewById(R.id.cl);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }


    /**
     * 评论详情布局
     */
    static class ExclusiveSubCommentHolder extends RecyclerView.ViewHolder {
        public TextView tvContent;
        public TextView tvTime;
        public TextView tvName;
        public ImageView ivHead;
        public ConstraintLayout cl;

        public ExclusiveSubCommentHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            cl = (ConstraintLayout) itemView.findViewById(R.id.cl);
        }
    }

    /**
     * onExpanded and onCollapsed come only from the control row, and the other three methods only
     * from reply rows, each receiving the row's bound position and item.
     */
    public interface OnSubCommentAdapterListener {
        void onExpanded();
        void onCollapsed();
        void onContentItemClick(int position, ExclusiveSubCommentBean exclusiveSubCommentBean);
        void onContentItemLongClick(int position,ExclusiveSubCommentBean exclusiveSubCommentBean);
        void onHeadClick(int position, ExclusiveSubCommentBean exclusiveSubCommentBean);
    }

}
