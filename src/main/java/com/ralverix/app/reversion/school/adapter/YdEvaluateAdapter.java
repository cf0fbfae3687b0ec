/*
 * Shows reader comments from YdPeriodHomeBean.CommentList items. Each row has the commenter's
 * round avatar, a cover with rounded corners, the name, a book line and the comment text. Data
 * arrives through setData, which replaces the list and redraws every row, and the two-argument
 * form also fixes the width applied to each row's top container. Taps on that container report
 * only the row position to OnItemClickListener.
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

public class YdEvaluateAdapter extends RecyclerView.Adapter<YdEvaluateAdapter.YdEvaluateHolder> {

    private Context context;
    private ArrayList<YdPeriodHomeBean.CommentList> arrayList;
    private OnItemClickListener listener;
    /**
     * Width in pixels given to each row's llYdTop. It stays 0 until the two-argument setData sets
     * it, and the one-argument form leaves the last value in place.
     */
    private int width;

    public YdEvaluateAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<YdPeriodHomeBean.CommentList> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<YdPeriodHomeBean.CommentList> arrayList, int width) {
        this.arrayList = arrayList;
        this.width = width;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public YdEvaluateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new YdEvaluateHolder(LayoutInflater.from(context).inflate(R.layout.adapter_study_yd_evaluate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull YdEvaluateHolder holder, final int position) {
        // The cast requires llYdTop to sit inside a LinearLayout; the row then takes the stored
        // width and fills its parent's height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.llYdTop.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        holder.llYdTop.setLayoutParams(layoutParams);

        GlideUtils.loadCircleImage(context, holder.ivUserAvatar, arrayList.get(position).userAvatar);
        GlideUtils.loadRoundRectImage(context, holder.ivCover, arrayList.get(position).showCover, 8);
        holder.tvName.setText(arrayList.get(position).userName);
        // Joins the book name and the author with a hyphen, so an articleName of A and an author
        // of B give A-B.
        holder.tvBook.setText(arrayList.get(position).articleName + "-" + arrayList.get(position).author);
        holder.tvEvaluate.setText(arrayList.get(position).content);

        holder.llYdTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a null check, so it must be set before any row
                // can be tapped.
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before any setData call, or after one with a null list, the RecyclerView sees no rows.
        if (arrayList == null) {
            return 0;
        } else {
            return arrayList.size();
        }
    }

    static class YdEvaluateHolder extends RecyclerView.ViewHolder {
        public View llYdTop;
        public ImageView ivUserAvatar;
        public ImageView ivCover;
        public TextView tvName;
        public TextView tvBook;
        public TextView tvEvaluate;

        public YdEvaluateHolder(View view) {
            super(view);
            llYdTop = view.findViewById(R.id.llYdTop);
            ivUserAvatar = view.findViewById(R.id.ivUserAvatar);
            tvName = view.findViewById(R.id.tvName);
            tvBook = view.findViewById(R.id.tvBook);
            tvEvaluate = view.findViewById(R.id.tvEvaluate);
            ivCover = view.findViewById(R.id.ivCover);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener {
        void onClick(int position);
    }
}
