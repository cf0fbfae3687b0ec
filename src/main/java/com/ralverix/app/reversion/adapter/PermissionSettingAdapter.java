/*
 * Renders permission rows from PermissionSettingBean: title, description and a status label that
 * depends on isPass. Taps on a row go to an optional listener. It only reads isPass; the owning
 * screen sets it and calls notifyDataSetChanged.
 */
package com.ralverix.app.reversion.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.reversion.bean.PermissionSettingBean;

import java.util.List;

/**
 * 权限设置
 */

public class PermissionSettingAdapter extends RecyclerView.Adapter<PermissionSettingAdapter.SettingHolder> {

    /**
     * Optional; while it is null, a row tap does nothing.
     */
    private OnPermissionListener onPermissionListener;

    public void setOnPermissionListener(OnPermissionListener onPermissionListener) {
        this.onPermissionListener = onPermissionListener;
    }

    private Context context;
    /**
     * The same list the owning activity updates, so this adapter shows whatever isPass values were
     * last written.
     */
    private List<PermissionSettingBean> dataList;

    public PermissionSettingAdapter(Context context, List<PermissionSettingBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public SettingHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SettingHolder(LayoutInflater.from(context).inflate(R.layout.item_permision_settting, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SettingHolder holder, int i) {
        PermissionSettingBean bean = dataList.get(i);

        holder.tv_title.setText(bean.title);
        holder.tv_des.setText(bean.des);

        // A granted permission shows a grey "allowed" label; otherwise the label reads as a blue
        // settings link. Both branches set text and colour, so a recycled row does not keep the
        // other state.
        if(bean.isPass){
            holder.tv_setting.setText("已允许");
            holder.tv_setting.setTextColor(Color.parseColor("#999999"));
        }else{
            holder.tv_setting.setText("权限设置");
            holder.tv_setting.setTextColor(Color.parseColor("#2080FF"));
        }

        // Granted rows stay clickable too; the listener gets the tap either way.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPermissionListener != null) {
                    onPermissionListener.onItemClick(bean, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class SettingHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder and reused on every bind.
         */
        public TextView tv_title, tv_setting, tv_des;

        public SettingHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_setting = itemView.findViewById(R.id.tv_setting);
            tv_des = itemView.findViewById(R.id.tv_des);
        }
    }

    public interface OnPermissionListener {
        void onItemClick(PermissionSettingBean bean, int position);
    }

}
