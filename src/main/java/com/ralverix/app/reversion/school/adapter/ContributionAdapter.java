/*
 * Shows a RecyclerView list of RwzHomeBean.SquareList entries, each row with a circular avatar, a
 * title and a tag line built from the entry's labels. Callers hand in the list through setData,
 * which replaces the whole list and triggers a full rebind. They also register an
 * OnItemClickListener, which receives the row position when the row's rvContribution view is
 * tapped. Rows are inflated from adapter_study_rwz_contribution, and their views are looked up
 * once in ContributionHolder.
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
import com.ralverix.app.reversion.school.bean.RwzHomeBean;

import java.util.ArrayList;

public class ContributionAdapter extends RecyclerView.Adapter<ContributionAdapter.ContributionHolder> {
    private Context context;
    /**
     * Held by reference, not copied, and null until setData is first called; while null,
     * getItemCount reports 0 and no row is bound.
     */
    private ArrayList<RwzHomeBean.SquareList> arrayList;

    public ContributionAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<RwzHomeBean.SquareList> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<RwzHomeBean.SquareList> arrayList,int width) {
        this.arrayList = arrayList;
        this.width = width;
        notifyDataSetChanged();
    }

    private int width;
    private OnItemClickListener listener;


    @Override
    public ContributionHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        return new ContributionHolder(LayoutInflater.from(context).inflate(R.layout.adapter_study_rwz_contribution, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ContributionHolder holder, final int position) {
        GlideUtils.loadCircleImage(context, holder.ivHead, arrayList.get(position).userAvatar);
        holder.tvTitle.setText(arrayList.get(position).title);
        // A null or empty label list hides the tag with GONE, so the row collapses that space
        // instead of showing a blank line.
        if (arrayList.get(position).labelList == null || arrayList.get(position).labelList.size() == 0) {
            holder.tvTag.setVisibility(View.GONE);
        } else {
            holder.tvTag.setVisibility(View.VISIBLE);
            String s = "";
            // Joins label names with a full-width comma: labels A, B, C give "A，B，C", and a single
            // label gives just its name.
            for (int i = 0; i < arrayList.get(position).labelList.size(); i++) {
                if (i == 0) {
                    s = arrayList.get(position).labelList.get(i).name;
                } else {
                    s = s + "，" + arrayList.get(position).labelList.get(i).name;
                }
            }
            holder.tvTag.setText(s);
        }
        // Each bind attaches a new listener that replaces the one from the view's previous row and
        // reports the position captured at bind time.
        holder.rvContribution.setOnClickListener(new View.OnClickListener() {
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

    static class ContributionHolder extends RecyclerView.ViewHolder {
        public ImageView ivHead;
        public TextView tvTitle;
        public TextView tvTag;
        public View rvContribution;

        public ContributionHolder(View view) {
            super(view);
            ivHead = view.findViewById(R.id.ivHead);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvTag = view.findViewById(R.id.tvTag);
            rvContribution = view.findViewById(R.id.rvContribution);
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
