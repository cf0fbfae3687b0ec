/*
 * Lists HomeRandInitBean.RandList.DetailList entries with a rounded cover, a title and a study
 * count, inflated from adapter_study_tab_text. Both setData forms replace the list and call
 * notifyDataSetChanged, so every visible row is rebound with the new data. Taps on each row's
 * llNew view are reported by position to the registered OnItemClickListener.
 */
package com.ralverix.app.reversion.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.reversion.school.bean.HomeRandInitBean;

import java.util.ArrayList;

public class TabTextAdapter extends RecyclerView.Adapter<TabTextAdapter.TabTextHolder> {
    private Context context;
    /**
     * Kept by reference and indexed directly by adapter position; it stays null until setData, and
     * getItemCount turns that null into an empty list.
     */
    private ArrayList<HomeRandInitBean.RandList.DetailList> arrayList;

    public TabTextAdapter(Context context) {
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

    private int width;
    private OnItemClickListener listener;


    @Override
    public TabTextHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        return new TabTextHolder(LayoutInflater.from(context).inflate(R.layout.adapter_study_tab_text, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final TabTextHolder holder, final int position) {

        // Binding runs only when getItemCount is above 0, which needs a non-null list, so
        // arrayList is set whenever this code is reached.
        GlideUtils.loadRoundRectImage(context, holder.ivVideo, arrayList.get(position).coverImg, 4);
        holder.tvTitle.setText(arrayList.get(position).title);
        // The count is concatenated with a fixed text suffix, so a studyTimes of 120 shows as 120
        // followed by that suffix.
        holder.tvNumber.setText(arrayList.get(position).studyTimes + "人学习");
        // Each bind installs a new listener carrying the bind-time position.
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

    static class TabTextHolder extends RecyclerView.ViewHolder {
        public ImageView ivVideo;
        public TextView tvTitle;
        public TextView tvNumber;
        public View llNew;

        public TabTextHolder(View view) {
            super(view);
            ivVideo = view.findViewById(R.id.ivVideo);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvNumber = view.findViewById(R.id.tvNumber);
            llNew = view.findViewById(R.id.llNew);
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
