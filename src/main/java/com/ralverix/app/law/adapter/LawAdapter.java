/*
 * Binds a list of LawBean entries to rows inflated from item_law. Each row shows the entry's name,
 * its logo loaded through GlideUtils, and one tag view for each child category laid out inside a
 * QMUIFloatLayout. The adapter stores the caller's list reference rather than a copy, so later
 * changes to that list appear only after the caller notifies the adapter. Taps on a row go to an
 * optional OnLawLAdapterListener with the bound bean and its position.
 */
package com.ralverix.app.law.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.ralverix.app.R;
import com.ralverix.app.law.bean.LawBean;
import com.ralverix.app.law.bean.LawCategoryBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.GlideUtils;

import java.util.List;

/**
 * 律师列表adapter
 */
public class LawAdapter extends RecyclerView.Adapter<LawAdapter.LawHolder> {
    /**
     * Used both to inflate the row and tag layouts and as the Glide context.
     */
    private Context context;
    private List<LawBean> dataList;
    /**
     * Stays null until setListener is called; it is read at tap time, so setting it after rows are
     * bound still takes effect.
     */
    private OnLawLAdapterListener listener;

    public void setListener(OnLawLAdapterListener listener) {
        this.listener = listener;
    }

    public LawAdapter(Context context, List<LawBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public LawHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_law, parent, false);
        return new LawHolder(view);
    }

    @Override
    public void onBindViewHolder(LawHolder holder, int position) {
        LawBean lb = dataList.get(position);
        holder.tv_title.setText(lb.name);

        int[] wh = new int[2];
        // getWidthAndHeightInSource fills wh from the logo value; only the first entry, wh[0], is
        // passed on with the logo to build the image URL.
        AppUtils.getWidthAndHeightInSource(lb.logo, wh);
        String url = AppUtils.getImageUrl(lb.logo, wh[0]);
        GlideUtils.loadImage(context, holder.iv, url);

        List<LawCategoryBean> cl = lb.childList;
        // A non-null, non-empty child list shows the tag layout; a null or empty list hides it
        // with INVISIBLE, which keeps its space in the row.
        if (cl != null && cl.isEmpty() == false) {
            holder.qfl.setVisibility(View.VISIBLE);
            // Recycled holders still carry the tags of their previous row, so they are cleared
            // first; a row with 3 categories rebound to one with 2 would otherwise show 5 tags.
            holder.qfl.removeAllViews();
            for (LawCategoryBean c : cl) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_law_category, null);
                TextView tv = (TextView) view.findViewById(R.id.tv);
                tv.setText(c.name);

                holder.qfl.addView(view);
            }
        } else {
            holder.qfl.setVisibility(View.INVISIBLE);
        }

        // The click listener is replaced on every bind and captures this bind's bean and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(lb, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class LawHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout cl;
        public ImageView iv;
        public QMUIFloatLayout qfl;
        public TextView tv_title;

        public LawHolder(View itemView) {
            super(itemView);
            this.cl = (ConstraintLayout) itemView.findViewById(R.id.cl);
            this.iv = itemView.findViewById(R.id.iv);
            this.qfl = itemView.findViewById(R.id.qfl);
            this.tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnLawLAdapterListener {
        void onItemClick(LawBean lb, int position);
    }
}
