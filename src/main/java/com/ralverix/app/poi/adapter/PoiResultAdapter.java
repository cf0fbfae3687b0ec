/*
 * Lists search results, each with a check image and per-row copy and save actions, and sends every
 * tap to one listener. On bind, each PoiResultBean decides two things: canSave chooses whether the
 * copy and save buttons appear and which phone field is shown, and isSelected chooses the check
 * image. The adapter never changes either flag, so toggling a selection means the listener updates
 * the bean and notifies the adapter. The data list is held by reference.
 */
package com.ralverix.app.poi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.poi.bean.PoiResultBean;

import java.util.List;

public class PoiResultAdapter extends RecyclerView.Adapter<PoiResultAdapter.PoiResultHolder> {

    private OnPoiResultListener onPoiResultListener;
    public void setOnPoiResultListener(OnPoiResultListener onPoiResultListener){
        this.onPoiResultListener = onPoiResultListener;
    }

    private Context context;
    private List<PoiResultBean> dataList;

    public PoiResultAdapter(Context context, List<PoiResultBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public PoiResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_poi_result, parent, false);
        return new PoiResultHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PoiResultHolder holder, final int position) {
        final PoiResultBean poiResultBean = dataList.get(position);

        // When canSave is false the buttons are GONE, which removes their space, and starPhone is
        // shown instead of phone. When it is true, phone is shown with both buttons. Both branches
        // set visibility because holders are recycled.
        if(!poiResultBean.canSave){
            holder.tv_copy.setVisibility(View.GONE);
            holder.tv_save.setVisibility(View.GONE);

            holder.tv_phone.setText(poiResultBean.starPhone);
        }else{
            holder.tv_copy.setVisibility(View.VISIBLE);
            holder.tv_save.setVisibility(View.VISIBLE);

            holder.tv_phone.setText(poiResultBean.phone);
        }
        // The check is drawn as the view's background, not its image source, so these two
        // resources swap the whole background.
        if(poiResultBean.isSelected){
            holder.iv_choose.setBackgroundResource(R.mipmap.ic_z_poi_check);
        }else{
            holder.iv_choose.setBackgroundResource(R.drawable.bg_item_poi_result_1);
        }

        holder.tv_name.setText(poiResultBean.name);

        // Tapping the row and tapping the check image both raise onItemClick, so the listener
        // cannot tell which was tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onPoiResultListener !=null){
                    onPoiResultListener.onItemClick(poiResultBean,position);
                }
            }
        });
        holder.iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onPoiResultListener !=null){
                    onPoiResultListener.onItemClick(poiResultBean,position);
                }
            }
        });
        // Copy and save listeners are attached even when the buttons are GONE. GONE views take no
        // touches, so these events only come from beans whose canSave is true.
        holder.tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onPoiResultListener !=null){
                    onPoiResultListener.onCopy(poiResultBean,position);
                }
            }
        });
        holder.tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onPoiResultListener !=null){
                    onPoiResultListener.onSave(poiResultBean,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Each callback gets the bean and the position captured at bind time.
     */
    public interface OnPoiResultListener {
        void onItemClick(PoiResultBean poiResultBean, int position);
        void onCopy(PoiResultBean poiResultBean, int position);
        void onSave(PoiResultBean poiResultBean, int position);
    }

    static class PoiResultHolder extends RecyclerView.ViewHolder {

        public ImageView iv_choose;
        public TextView tv_name;
        public TextView tv_phone;
        public TextView tv_copy;
        public TextView tv_save;

        public PoiResultHolder(@NonNull View itemView) {
            super(itemView);
            iv_choose = (ImageView) itemView.findViewById(R.id.iv_choose);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_copy = (TextView) itemView.findViewById(R.id.tv_copy);
            tv_save = (TextView) itemView.findViewById(R.id.tv_save);
        }
    }
}
