/*
 * Shows the images of a moment, each loaded by GlideUtils from its bean's url. A tap reports the
 * image bean and its bound position to an optional listener; with no listener set, taps are
 * ignored.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.bean.MomentImageBean;
import com.ralverix.app.lib.utils.GlideUtils;

import java.util.List;

public class MomentImageAdapter extends RecyclerView.Adapter<MomentImageAdapter.MomentImageHolder> {

    private Context context;
    /**
     * The caller's list is held directly, so the caller must notify this adapter after changing
     * it.
     */
    private List<MomentImageBean> dataList;
    private OnMomentImageAdapterListener listener;

    public void setListener(OnMomentImageAdapterListener listener) {
        this.listener = listener;
    }

    public MomentImageAdapter(Context context, List<MomentImageBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public MomentImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MomentImageHolder(LayoutInflater.from(context).inflate(R.layout.item_moment_image, parent, false));
    }


    @Override
    public void onBindViewHolder(MomentImageHolder momentImageHolder, int position) {
        MomentImageBean item = dataList.get(position);

        GlideUtils.loadImage(context,momentImageHolder.iv,item.url);

        // The position is the one captured at bind time.
        momentImageHolder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.onItemClick(item,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class MomentImageHolder extends RecyclerView.ViewHolder {

        public ImageView iv;

        public MomentImageHolder(View itemView) {
            super(itemView);
            iv=itemView.findViewById(R.id.iv);
        }

    }

    public interface OnMomentImageAdapterListener {
        void onItemClick(MomentImageBean image,int position);
    }
}
