/*
 * Lists badge groups, each row showing the group's businessName above one section for every entry
 * in its fromList. Each section is inflated by hand into the row's LinearLayout. It holds its own
 * four-column grid, driven by a new BadgeAdapter over that entry's medalList. A medal tap travels
 * from BadgeAdapter up through this adapter, which adds the enclosing BadgeListBean before it
 * calls OnBadgeListAdapterListener.
 */
package com.ralverix.app.certificate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.certificate.bean.BadgeListBean;

import java.util.List;

public class BadgeListAdapter extends RecyclerView.Adapter<BadgeListAdapter.BadgeListHolder> {

    private Context context;
    private List<BadgeListBean> dataList;

    public BadgeListAdapter(Context context, List<BadgeListBean> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnBadgeListAdapterListener(OnBadgeListAdapterListener onBadgeListAdapterListener) {
        this.onBadgeListAdapterListener = onBadgeListAdapterListener;
    }

    private OnBadgeListAdapterListener onBadgeListAdapterListener;

    @NonNull
    @Override
    public BadgeListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BadgeListHolder(LayoutInflater.from(context).inflate(R.layout.item_badge_list_wrap, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BadgeListHolder holder, int position) {
        BadgeListBean badgeListBean = dataList.get(position);
        holder.tv_yys_title.setText(badgeListBean.businessName);
        LinearLayout ll = holder.ll;
        List<BadgeListBean.FromListDTO> fromList = badgeListBean.fromList;
        // Rows are recycled, so the sections of the previous group must be cleared first or they
        // would pile up under the new ones.
        ll.removeAllViews();
        // fromList must not be null; an empty list leaves the row with just its title.
        for(BadgeListBean.FromListDTO dto : fromList){
            // Inflated without a parent and then added to ll below, so every bind builds fresh
            // section views, layout managers and adapters instead of reusing them.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_badge_list, null);
            TextView tv_yys_wm = view.findViewById(R.id.tv_yys_wm);
            tv_yys_wm.setText(dto.fromName);
            RecyclerView rv = view.findViewById(R.id.rv);
            // Four medals per line; for example, seven medals fill one full line and three cells
            // of the next.
            rv.setLayoutManager(new GridLayoutManager(context, 4));
            BadgeAdapter adapter = new BadgeAdapter(context, dto.medalList);
            // Captures badgeListBean, so the outer listener learns which group the tapped medal
            // came from.
            adapter.setOnBadgeListener(new BadgeAdapter.OnBadgeListener() {
                @Override
                public void onItemClick(BadgeListBean.FromListDTO.MedalListDTO item) {
                    if(onBadgeListAdapterListener != null){
                        onBadgeListAdapterListener.onItemClick(badgeListBean, item);
                    }
                }
            });
            rv.setAdapter(adapter);
            ll.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * item is the group and item2 the medal; this is called only for medals that BadgeAdapter
     * passes on.
     */
    public interface OnBadgeListAdapterListener {
        void onItemClick(BadgeListBean item, BadgeListBean.FromListDTO.MedalListDTO item2);
    }

    static class BadgeListHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll;
        public TextView tv_yys_title;

        public BadgeListHolder(@NonNull View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            tv_yys_title = itemView.findViewById(R.id.tv_yys_title);
        }
    }
}
