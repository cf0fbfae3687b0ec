/*
 * Shows HomeRandInitBean.RandList.DetailList entries as rows with a rounded cover image and a
 * title, reusing the adapter_study_new layout and its llNew, ivImg and tvTitle ids. A positive
 * width from the two-argument setData overrides the row width; otherwise the layout's own width
 * stays. Row taps go to the registered OnItemClickListener with the row position.
 */
package com.ralverix.app.reversion.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.reversion.school.bean.HomeRandInitBean;

import java.util.ArrayList;

public class TabPicAdapter extends RecyclerView.Adapter<TabPicAdapter.TabPicHolder> {
    private Context context;
    private ArrayList<HomeRandInitBean.RandList.DetailList> arrayList;

    public TabPicAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<HomeRandInitBean.RandList.DetailList> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }
    public void setData(ArrayList<HomeRandInitBean.RandList.DetailList> arrayList,int width) {
        this.arrayList = arrayList;
        this.width = width;
        notifyDataSetChanged();
    }
    private int width ;
    private OnItemClickListener listener;


    @Override
    public TabPicHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        return new TabPicHolder(LayoutInflater.from(context).inflate(R.layout.adapter_study_new, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final TabPicHolder holder, final int position) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.llNew.getLayoutParams();
        // Only a positive width is applied, and with the default 0 the inflated layout's width is
        // kept: setData(list) leaves rows at their XML width, while setData(list, 300) makes each
        // row 300px wide.
        if (width > 0) {
            layoutParams.width = width;
        }
        // -1 equals MATCH_PARENT, so the row container fills its parent's height.
        layoutParams.height = -1;
        holder.llNew.setLayoutParams(layoutParams);
        GlideUtils.loadRoundRectImage(context, holder.ivImg,arrayList.get(position).coverImg,8);
        holder.tvTitle.setText(arrayList.get(position).title);

        // Reports the bind-time position; a fresh listener replaces the old one whenever the
        // holder is rebound.
        holder.llNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    static class TabPicHolder extends RecyclerView.ViewHolder {
        public ImageView ivImg;
        public TextView tvTitle;
        public View llNew;
        public TabPicHolder(View view) {
            super(view);
            llNew =view.findViewById(R.id.llNew);
            ivImg = view.findViewById(R.id.ivImg);
            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    //点击事件的回调
    public interface OnItemClickListener {
        void onClick(int position);
    }
}
