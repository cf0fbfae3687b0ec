/*
 * Shows a second list of HyBean entries in which selection is shown only by text color, and passes
 * taps to a listener. Like OneHyAdapter, it reads isSelected but never sets it, and it keeps the
 * caller's list by reference.
 */
package com.ralverix.app.poi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.poi.bean.HyBean;

import java.util.List;

public class TwoHyAdapter extends RecyclerView.Adapter<TwoHyAdapter.TwoHyHolder> {

    private OnTwoHyListener onTwoHyListener;
    public void setOnTwoHyListener(OnTwoHyListener onTwoHyListener){
        this.onTwoHyListener = onTwoHyListener;
    }

    private Context context;
    private List<HyBean> dataList;

    public TwoHyAdapter(Context context, List<HyBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public TwoHyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hy_two, parent, false);
        return new TwoHyHolder(view);
    }

    @Override
    public void onBindViewHolder(TwoHyHolder holder, final int position) {
        final HyBean hyBean = dataList.get(position);

        // Both branches set the color so a recycled holder does not keep the previous row's
        // highlight; no other property depends on selection.
        if(hyBean.isSelected){
            holder.textView.setTextColor(Color.parseColor("#1D4CBB"));
        }else{
            holder.textView.setTextColor(Color.parseColor("#323232"));
        }

        holder.textView.setText(hyBean.name);

        // The listener sits on the cl container and passes the bean and its bind-time position; if
        // no listener is set, nothing happens.
        holder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onTwoHyListener !=null){
                    onTwoHyListener.onItemClick(hyBean,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnTwoHyListener {
        void onItemClick(HyBean hyBean, int position);
    }

    /**
     * Looks up the two views once per holder. In item_hy_two, the view with id tv must be a
     * TextView and the one with id cl a ConstraintLayout, or the casts throw.
     */
    static class TwoHyHolder extends RecyclerView.ViewHolder {

        public TextView textView;
        public ConstraintLayout cl;

        public TwoHyHolder(@NonNull View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.tv);
            cl = (ConstraintLayout) itemView.findViewById(R.id.cl);
        }
    }
}
