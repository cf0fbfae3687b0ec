package com.ralverix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralverix.app.R;
import com.ralverix.app.bean.ExclusiveImageBean;

import java.util.List;

public class ExclusiveImageAdapter extends RecyclerView.Adapter<ExclusiveImageAdapter.ExclusiveImageHolder> {

    private List<ExclusiveImageBean> mList;
    private OnExclusiveImageListener onExclusiveImageListener;
    private Context mContext;
    /**
     * Card size in pixels, applied to every item at bind time, so all cards come out the same size
     * whatever their layout declares.
     */
    private int mWidth;
    private int mHeight;



    public void setOnExclusiveImageListener(OnExclusiveImageListener onExclusiveImageListener) {
        this.onExclusiveImageListener = onExclusiveImageListener;
    }

    public ExclusiveImageAdapter(Context context, List<ExclusiveImageBean> paths, int width, int height) {
        mContext = context;
        mList = paths;
        mWidth = width;
        mHeight = height;
    }

    @Override
    public ExclusiveImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ExclusiveImageHolder exclusiveImageHolder = new ExclusiveImageHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_exclusive_image,
                        parent, false));
        return exclusiveImageHolder;
    }

    @Override
    public void onBindViewHolder(ExclusiveImageHolder holder, int position) {
        ExclusiveImageBean exclusiveImageBean  = mList.get(position);
        // The cast holds only while the card is the root of the inflated item, because only then
        // are its layout params the RecyclerView's type.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.cardView.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = mHeight;
        holder.cardView.setLayoutParams(layoutParams);
        // Glide shows the loading placeholder until the image arrives and the defeat image if the
        // load fails.
        Glide.with(mContext).load(exclusiveImageBean.path).error(R.mipmap.defeat).placeholder(R.mipmap.loading_img).into(holder.imageView);
        if (exclusiveImageBean.isSelected) {
            holder.cardView.setBackgroundResource(R.drawable.bg_z_exclusive_detail_img);
        } else {
            // Resource 0 clears the background. Without this, a recycled holder that last showed a
            // selected item would keep the highlight.
            holder.cardView.setBackgroundResource(0);
        }
        // The bean and position are captured at bind time, so after items are inserted or removed
        // the reported position can be stale until the rows are bound again.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExclusiveImageListener != null) {
                    onExclusiveImageListener.onItemClick(exclusiveImageBean,position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ExclusiveImageHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView imageView;
        public ExclusiveImageHolder(View itemView) {
            super(itemView);
            cardView = (CardView) itemView.findViewById(R.id.cv);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
        }
    }

    /**
     * Called with the tapped item and its adapter position as of that holder's last bind.
     */
    public interface OnExclusiveImageListener {
        void onItemClick(ExclusiveImageBean exclusiveImageBean,int position);
    }
}
