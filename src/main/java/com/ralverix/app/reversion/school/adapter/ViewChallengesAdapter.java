/*
 * Renders ViewChallengesBean entries from adapter_view_challenges as a list of challenges, each
 * with an icon, a name, a completion status and up to three action labels. The isGet flag picks
 * the branch. When it is zero, the row shows the gray icon and only the first action. Any other
 * value shows the coloured icon, the second action and, when isLucky is "0", the third. Taps on
 * the first two actions go to OnItemClickListener.onClick1 and taps on the third go to onClick2,
 * each with the row position; the divider under the final row is hidden.
 */
package com.ralverix.app.reversion.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.reversion.school.bean.ViewChallengesBean;

import java.util.ArrayList;

public class ViewChallengesAdapter extends RecyclerView.Adapter<ViewChallengesAdapter.ViewChallengesHolder> {

    private Context context;

    private ArrayList<ViewChallengesBean> arrayList;

    private OnItemClickListener listener;

    private int width;

    /**
     * Replaces the list reference and rebinds every row, which also recomputes which row is last
     * and so which divider is hidden.
     */
    public void setData(ArrayList<ViewChallengesBean> data) {
        this.arrayList = data;
        notifyDataSetChanged();
    }

    public ViewChallengesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewChallengesAdapter.ViewChallengesHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_view_challenges, viewGroup, false);
        return new ViewChallengesAdapter.ViewChallengesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewChallengesAdapter.ViewChallengesHolder holder, final int position) {
        // Only the last row (position size − 1, for example 4 in a five-item list) loses its
        // divider; the else branch restores it, because a recycled holder keeps its previous
        // visibility.
        if (position == arrayList.size() - 1) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        // isGet 0 means not yet completed: the gray icon from graySource is loaded and 未完成挑战
        // (challenge not completed) is shown, with tvAdd1 as the only action.
        if (arrayList.get(position).isGet == 0) {
            GlideUtils.loadImage(context, holder.ivLogo, AppUtils.getImageUrl2(arrayList.get(position).graySource, 0));
            holder.tvState.setText("未完成挑战");
            holder.tvAdd1.setVisibility(View.VISIBLE);
            holder.tvAdd2.setVisibility(View.GONE);
            holder.tvAdd3.setVisibility(View.GONE);
        } else {
            // Any nonzero isGet counts as completed, so the coloured icon from source is loaded,
            // 已完成挑战 (challenge completed) is shown, and tvAdd2 replaces tvAdd1.
            GlideUtils.loadImage(context, holder.ivLogo, AppUtils.getImageUrl2(arrayList.get(position).source, 0));
            holder.tvState.setText("已完成挑战");
            holder.tvAdd1.setVisibility(View.GONE);
            holder.tvAdd2.setVisibility(View.VISIBLE);

            // The null check comes first, so a missing isLucky hides tvAdd3 instead of failing;
            // only the exact string "0" shows it.
            if (arrayList.get(position).isLucky != null && arrayList.get(position).isLucky.equals("0")) {
                holder.tvAdd3.setVisibility(View.VISIBLE);
            } else {
                holder.tvAdd3.setVisibility(View.GONE);
            }
        }
        holder.tvTitle.setText(arrayList.get(position).name);

        // tvAdd1 and tvAdd2 both report through onClick1, and since each row shows only one of
        // them, the row's isGet tells the listener which one was tapped.
        holder.tvAdd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick1(position);
            }
        });

        holder.tvAdd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick1(position);
            }
        });

        // tvAdd3 is the only label that reports through onClick2.
        holder.tvAdd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick2(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (arrayList == null) {
            return 0;
        } else {
            return arrayList.size();
        }
    }

    static class ViewChallengesHolder extends RecyclerView.ViewHolder {
        public View viewLine;
        public ImageView ivLogo;
        public TextView tvState;
        public TextView tvTitle;
        public TextView tvAdd1;
        public TextView tvAdd2;
        public TextView tvAdd3;

        public ViewChallengesHolder(@NonNull View itemView) {
            super(itemView);
            viewLine = itemView.findViewById(R.id.viewLine);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            tvState = itemView.findViewById(R.id.tvState);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvAdd1 = itemView.findViewById(R.id.tvAdd1);
            tvAdd2 = itemView.findViewById(R.id.tvAdd2);
            tvAdd3 = itemView.findViewById(R.id.tvAdd3);
        }
    }

    /**
     * Callback for the action labels: onClick1 serves tvAdd1 or tvAdd2, onClick2 serves tvAdd3,
     * and both receive the position bound to the row.
     */
    public interface OnItemClickListener {
        void onClick1(int position);

        void onClick2(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
