/*
 * Drives a list of attachment tiles in which each AddFileBean's type selects an add button, a
 * video tile or an image tile. Every tile is forced to the fixed width and height passed to the
 * constructor. Image and video tiles load filePath through Glide and report delete-icon and
 * thumbnail taps to OnAddFileAdapterListener with the position and the bean, while the add tile
 * reports onAdd. The adapter reads the list it was given directly, so adding or removing files is
 * the caller's job, followed by a notify call. Setting canEdit to false hides the delete icon on
 * image tiles the next time they are bound.
 */
package com.ralverix.app.law.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralverix.app.R;
import com.ralverix.app.bean.AddFileBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请 adapter
 */

public class SqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values are returned as-is from AddFileBean.type by getItemViewType, so beans must
     * carry one of them to get the matching tile.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;

    /**
     * Read only in the image branch of onBindViewHolder, so it affects image tiles on their next
     * bind and leaves video tiles unchanged.
     */
    public boolean canEdit = true;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<AddFileBean> mList;
    /**
     * Size applied by configSize to every tile, whatever its type.
     */
    private int mItemWidth;
    private int mItemHeight;

    public SqAdapter(Context context, List<AddFileBean> list, int mItemWidth, int mItemHeight) {
        // A null list is swapped for a new empty list held only by this adapter, so it starts with
        // zero items.
        if (list == null) {
            list = new ArrayList<>();
        }
        this.mContext = context;
        this.mList = list;
        // Created once from mContext and reused for every holder.
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mItemWidth = mItemWidth;
        this.mItemHeight = mItemHeight;
    }

    private OnAddFileAdapterListener mOnAddFileAdapterListener;

    public void setOnAddFileAdapterListener(OnAddFileAdapterListener listener) {
        this.mOnAddFileAdapterListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 添加按钮、视频，其余为图片
        RecyclerView.ViewHolder viewHolder = null;
        // Any type other than TYPE_ADD and TYPE_VIDEO, including TYPE_IMAGE and unknown values,
        // gets the image layout.
        if (viewType == TYPE_ADD) {
            View view = mLayoutInflater.inflate(R.layout.item_add_file_for_sq, parent, false);
            viewHolder = new AddHolder(view);
        } else if (viewType == TYPE_VIDEO) {
            View view = mLayoutInflater.inflate(R.layout.item_add_file_video, parent, false);
            viewHolder = new VideoHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.item_add_file_image, parent, false);
            viewHolder = new ImageHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder3, final int position) {
        final AddFileBean addFileBean = mList.get(position);
        // The type is derived from the same bean that was used at creation, so the casts below
        // match the holder built for this position.
        int type = getItemViewType(position);
        if (type == TYPE_ADD) {
            AddHolder addHolder = (AddHolder) viewHolder3;
            configSize(addHolder.cl);
            addHolder.cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddFileAdapterListener != null) {
                        mOnAddFileAdapterListener.onAdd();
                    }
                }
            });
        } else if (type == TYPE_VIDEO) {
            // 视频
            VideoHolder videoHolder = (VideoHolder) viewHolder3;
            configSize(videoHolder.cv);
            String filePath = addFileBean.filePath;
            // Glide is given the video's file path and draws into the tile's thumbnail view.
            Glide.with(mContext).load(filePath).into(videoHolder.imageView);

            // 点击事件
            videoHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddFileAdapterListener != null) {
                        // Position and bean are the ones captured at bind time.
                        mOnAddFileAdapterListener.onDelete(position, addFileBean);
                    }
                }
            });

            videoHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddFileAdapterListener != null) {
                        mOnAddFileAdapterListener.onItemClick(position, addFileBean);
                    }
                }
            });
        } else {
            // 图片
            ImageHolder imageHolder = (ImageHolder) viewHolder3;
            configSize(imageHolder.cv);
            String url = addFileBean.filePath;
            Glide.with(mContext).load(url).into(imageHolder.imageView);

            // 点击事件
            imageHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddFileAdapterListener != null) {
                        mOnAddFileAdapterListener.onDelete(position, addFileBean);
                    }
                }
            });

            imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddFileAdapterListener != null) {
                        mOnAddFileAdapterListener.onItemClick(position, addFileBean);
                    }
                }
            });

            // With canEdit false the delete icon is hidden; its click listener set above stays
            // attached.
            if (canEdit == false) {
                imageHolder.ivDelete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The cast to RecyclerView.LayoutParams holds only when the given view group is the item's
     * root in the RecyclerView; with mItemWidth 200 and mItemHeight 200, every tile becomes 200 by
     * 200.
     */
    private void configSize(ViewGroup viewGroup) {
        // 获取父布局 ， RecyclerView 塞进去的View
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) viewGroup.getLayoutParams();
        lp.width = mItemWidth;
        lp.height = mItemHeight;
        viewGroup.setLayoutParams(lp);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when there is no list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Drives both the layout choice in onCreateViewHolder and the branch in onBindViewHolder;
        // an index outside the list throws from mList.get.
        AddFileBean addFileBean = mList.get(position);
        return addFileBean.type;
    }

    /**
     * Holds the card sized by configSize, the thumbnail and the delete icon.
     */
    static class ImageHolder extends RecyclerView.ViewHolder {
        public CardView cv;
        public ImageView imageView;
        public ImageView ivDelete;

        public ImageHolder(View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.cv);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }

    // 添加
    static class AddHolder extends RecyclerView.ViewHolder {
        /**
         * cl is the root that configSize sizes and that carries the onAdd tap.
         */
        public ConstraintLayout cl;
        public ImageView imageView;

        public AddHolder(View itemView) {
            super(itemView);
            cl = (ConstraintLayout) itemView.findViewById(R.id.cl);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
        }
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        public CardView cv;
        public ImageView imageView;
        public ImageView ivDelete;

        public VideoHolder(View itemView) {
            super(itemView);
            cv = itemView.findViewById(R.id.cv);
            imageView = itemView.findViewById(R.id.iv);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Callbacks for the add tile and for the delete icon and thumbnail of media tiles.
     */
    public interface OnAddFileAdapterListener {
        void onAdd();

        void onDelete(int position, AddFileBean image);

        void onItemClick(int position, AddFileBean image);
    }
}
