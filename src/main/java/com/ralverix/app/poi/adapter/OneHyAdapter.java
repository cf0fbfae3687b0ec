/*
 * Renders HyBean entries as a selector list in which the selected entry is highlighted, and
 * forwards taps to a listener. Selection lives in each bean's isSelected flag, which the adapter
 * only reads, so the listener must update the flags and notify the adapter for the highlight to
 * move. The caller's list is kept by reference.
 */
package com.ralverix.app.poi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.poi.bean.HyBean;

import java.util.List;

public class OneHyAdapter extends RecyclerView.Adapter<OneHyAdapter.OneHyHolder> {

    private OnOneHyListener onOneHyListener;
    public void setOnOneHyListener(OnOneHyListener onOneHyListener){
        this.onOneHyListener = onOneHyListener;
    }

    private Context context;
    private List<HyBean> dataList;

    public OneHyAdapter(Context context, List<HyBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public OneHyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hy_one, parent, false);
        return new OneHyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final OneHyHolder holder, final int position) {
        final HyBean hyBean = dataList.get(position);

        // Both branches set the same four properties, because a recycled holder may still carry
        // the other state. The selected branch shows the marker view and the image; the other
        // hides them with INVISIBLE, which keeps their space so the row does not change size.
        if(hyBean.isSelected){
            holder.cl.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.view.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.textView.setTextColor(Color.parseColor("#1D4CBB"));
        }else{
            holder.cl.setBackgroundColor(Color.parseColor("#F7F8FB"));
            holder.view.setVisibility(View.INVISIBLE);
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.textView.setTextColor(Color.parseColor("#999999"));
        }

        holder.textView.setText(hyBean.name);

        // Only the ConstraintLayout gets the click listener, not itemView. The adapter does not
        // change isSelected on click.
        holder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onOneHyListener !=null){
                    onOneHyListener.onItemClickListener(hyBean,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class OneHyHolder extends RecyclerView.ViewHolder {

        public View view;
        public TextView textView;
        public ImageView imageView;
        public ConstraintLayout cl;

        public OneHyHolder(@NonNull View itemView) {
            super(itemView);

            view = itemView.findViewById(R.id.view);
            textView = (TextView) itemView.findViewById(R.id.tv);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
            cl = (ConstraintLayout) itemView.findViewById(R.id.cl);
        }
    }

    /**
     * Receives the tapped bean and its bind-time position; marking it selected is up to the
     * implementer.
     */
    public interface OnOneHyListener {
        void onItemClickListener(HyBean hyBean, int position);
    }
}
