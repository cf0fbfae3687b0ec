/*
 * Binds a grid of medal cells from a list of medal entries, each cell showing a title and an icon.
 * Each row picks its image by the entry's isGet flag. A value of 0 loads graySource and any other
 * value loads icoSource; either one passes through AppUtils.getImageUrlInRealSize before
 * GlideUtils loads it. Taps go to an optional OnBadgeListener, but only for medals whose isGet is
 * not 0; medals with 0 get a short toast instead.
 */
package com.ralverix.app.certificate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.certificate.bean.BadgeListBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.lib.utils.ToastUtil;

import java.util.List;

public class BadgeAdapter extends RecyclerView.Adapter<BadgeAdapter.BadgeHolder> {

    private Context context;
    /**
     * Kept by reference from the constructor, so the adapter reads whatever the caller's list
     * holds when rows are bound.
     */
    private List<BadgeListBean.FromListDTO.MedalListDTO> dataList;

    public void setOnBadgeListener(OnBadgeListener onBadgeListener) {
        this.onBadgeListener = onBadgeListener;
    }

    private OnBadgeListener onBadgeListener;

    public BadgeAdapter(Context context, List<BadgeListBean.FromListDTO.MedalListDTO> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public BadgeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BadgeHolder(LayoutInflater.from(context).inflate(R.layout.item_certi_badge, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BadgeHolder holder, int position) {
        BadgeListBean.FromListDTO.MedalListDTO medalListDTO = dataList.get(position);
        holder.tv_yys_1.setText(medalListDTO.title);
        // The value 0 means a gray image and a blocked tap; any other value, such as 1, is treated
        // as obtained.
        int isGet = medalListDTO.isGet;
        String yysUrl;
        if(isGet == 0){
            yysUrl = AppUtils.getImageUrlInRealSize(context, medalListDTO.graySource);
        } else {
            yysUrl = AppUtils.getImageUrlInRealSize(context, medalListDTO.icoSource);
        }
        GlideUtils.loadImage(context,holder.iv_yys_1, yysUrl);
        // A new listener is set on each bind and replaces the one left on a recycled row, so the
        // tap sees this row's medal and flag.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps do nothing at all, including the toast for medals
                // that are not obtained.
                if(onBadgeListener != null){
                    if(isGet == 0){
                        ToastUtil.showShort("暂未获得该证书");
                        return;
                    }
                    onBadgeListener.onItemClick(medalListDTO);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Receives only medals whose isGet is not 0, because the click handler returns before this
     * call when it is 0.
     */
    public interface OnBadgeListener {
        void onItemClick(BadgeListBean.FromListDTO.MedalListDTO item);
    }

    static class BadgeHolder extends RecyclerView.ViewHolder{

        public ImageView iv_yys_1;
        public TextView tv_yys_1;

        public BadgeHolder(@NonNull View itemView) {
            super(itemView);
            iv_yys_1 = itemView.findViewById(R.id.iv_yys_1);
            tv_yys_1 = itemView.findViewById(R.id.tv_yys_1);
        }
    }
}
