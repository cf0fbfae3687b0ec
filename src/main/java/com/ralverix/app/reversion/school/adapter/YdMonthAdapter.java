/*
 * Shows article cards from YdPeriodHomeBean.ArticleList items, each with a cover image, the
 * article name and the author. setData swaps in a new list and redraws all rows, and the
 * two-argument form also sets the width forced onto each row's top container. Tapping that
 * container reports only the row position to OnItemClickListener.
 */
package com.ralverix.app.reversion.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.reversion.school.bean.YdPeriodHomeBean;

import java.util.ArrayList;

public class YdMonthAdapter extends RecyclerView.Adapter<YdMonthAdapter.YdMonthHolder> {

    private Context context;
    private ArrayList<YdPeriodHomeBean.ArticleList> arrayList;
    private OnItemClickListener listener;
    /**
     * Width in pixels applied to every row's llYdTop. It is 0 until the two-argument setData sets
     * it, and the one-argument form keeps the previous value.
     */
    private int width;

    public YdMonthAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<YdPeriodHomeBean.ArticleList> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<YdPeriodHomeBean.ArticleList> arrayList, int width) {
        this.arrayList = arrayList;
        this.width = width;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public YdMonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new YdMonthHolder(LayoutInflater.from(context).inflate(R.layout.adapter_study_yd_top, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull YdMonthHolder holder, final int position) {
        // The cast requires llYdTop's parent to be a LinearLayout; the row then gets the stored
        // width and matches its parent's height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.llYdTop.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        holder.llYdTop.setLayoutParams(layoutParams);

        // The cover goes through plain loadImage, without the rounded corners that the comment
        // rows use.
        GlideUtils.loadImage(context, holder.ivPic, arrayList.get(position).showCover);
        holder.tvTitle.setText(arrayList.get(position).articleName);
        holder.tvName.setText(arrayList.get(position).author);

        holder.llYdTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is invoked without a null check, so setOnItemClickListener must be
                // called before rows are tapped.
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Until setData supplies a non-null list, the count is 0 and no rows are drawn.
        if (arrayList == null) {
            return 0;
        } else {
            return arrayList.size();
        }
    }

    static class YdMonthHolder extends RecyclerView.ViewHolder {
        public View llYdTop;
        public ImageView ivPic;
        public TextView tvTitle;
        public TextView tvName;

        public YdMonthHolder(View view) {
            super(view);
            llYdTop = view.findViewById(R.id.llYdTop);
            ivPic = view.findViewById(R.id.ivPic);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvName = view.findViewById(R.id.tvName);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener {
        void onClick(int position);
    }
}
