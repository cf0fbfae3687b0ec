/*
 * Renders up to four moment images as a fixed-size tile mosaic inside the grid that
 * GxMomentAdapter sets up. Each bind sizes the item's ConstraintLayout from the total item count
 * and the item's position. It uses pixel values for 73 dp, 36 dp and 1 dp computed once from the
 * context's density, then loads the image through GlideUtils. Taps forward the image bean and its
 * position to a single listener.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.bean.GxMomentImageBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.GlideUtils;

import java.util.List;

public class GxMomentImageAdapter extends RecyclerView.Adapter<GxMomentImageAdapter.GxMomentImageHolder> {
    private Context context;
    private List<GxMomentImageBean> dataList;
    private OnGxMomentImageAdapterListener onGxMomentImageAdapterListener;

    /**
     * Converted once in the constructor because they depend only on screen density; 36 + 1 + 36 =
     * 73, so two tiles and their gap span the same 73 dp as a single image.
     */
    private int dp73;
    private int dp36;
    private int dp1;

    public void setOnGxMomentImageAdapterListener(OnGxMomentImageAdapterListener onGxMomentImageAdapterListener) {
        this.onGxMomentImageAdapterListener = onGxMomentImageAdapterListener;
    }

    public GxMomentImageAdapter(Context context, List<GxMomentImageBean> dataList) {
        this.context = context;
        this.dataList = dataList;

        dp73 = DensityUtil.dip2px(context, 73);
        dp36 = DensityUtil.dip2px(context, 36);
        dp1 = DensityUtil.dip2px(context, 1);
    }

    @Override
    public GxMomentImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GxMomentImageHolder(LayoutInflater.from(context).inflate(R.layout.item_gx_moment_img, parent,false));
    }

    @Override
    public void onBindViewHolder(GxMomentImageHolder holder, int position) {
        GxMomentImageBean gxMomentImageBean = dataList.get(position);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.cl.getLayoutParams();
        // Tile sizes depend on the total count, not just the position, so every cell is resized on
        // each bind in case the holder was recycled.
        int size = getItemCount();
        if(size == 1){
            layoutParams.width = dp73;
            layoutParams.height = dp73;
            layoutParams.setMargins(0,0,0,0);
        }else if(size == 2){
            layoutParams.width = dp36;
            layoutParams.height = dp73;
            // With two images, both tiles are 36×73; the second gets a 1 dp left margin as the gap
            // between them.
            if(position == 0){
                layoutParams.setMargins(0,0,0,0);
            }else if(position == 1){
                layoutParams.setMargins(dp1,0,0,0);
            }
        }else if(size == 3){
            // Position 0 is the tall left tile (36×73). Positions 1 and 2 are 36×36 squares in the
            // right column, and position 2 also takes a 1 dp top margin to separate it from
            // position 1.
            if(position == 0){
                layoutParams.width = dp36;
                layoutParams.height = dp73;
                layoutParams.setMargins(0,0,0,0);
            }else if(position == 1){
                layoutParams.width = dp36;
                layoutParams.height = dp36;
                layoutParams.setMargins(dp1,0,0,0);
            }else if(position == 2){
                layoutParams.width = dp36;
                layoutParams.height = dp36;
                layoutParams.setMargins(dp1,dp1,0,0);
            }
        }else if(size == 4){
            // Four 36×36 squares in a 2×2 block; the right column gets a 1 dp left margin and the
            // bottom row a 1 dp top margin.
            layoutParams.width = dp36;
            layoutParams.height = dp36;
            if(position == 0){
                layoutParams.setMargins(0,0,0,0);
            }else if(position == 1){
                layoutParams.setMargins(dp1,0,0,0);
            }else if(position == 2){
                layoutParams.setMargins(0,dp1,0,0);
            }else if(position == 3){
                layoutParams.setMargins(dp1,dp1,0,0);
            }
        }

        // Setting the mutated params back is what makes the view pick up the new size and margins.
        holder.cl.setLayoutParams(layoutParams);
        GlideUtils.loadImage(context, holder.ivPic, gxMomentImageBean.url);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onGxMomentImageAdapterListener != null) {
                    onGxMomentImageAdapterListener.onItemClick(gxMomentImageBean, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class GxMomentImageHolder extends RecyclerView.ViewHolder {
        public ImageView ivPic;
        public ConstraintLayout cl;

        public GxMomentImageHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            cl = itemView.findViewById(R.id.cl);
        }
    }

    public interface OnGxMomentImageAdapterListener {
        void onItemClick(GxMomentImageBean gxMomentBean, int position);
    }
}
