/*
 * Displays a list of image strings as a grid of image views, loading each one through GlideUtils
 * and reporting taps back by row index. The caller builds the adapter with a Context, supplies the
 * strings through setData, and may register an OnItemClickListener that receives the position of
 * the tapped image.
 */
package com.ralverix.app.wmpd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.GlideUtils;

import java.util.ArrayList;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.Holder> {

    private Context context;
    private ArrayList<String> arrayList;

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public GridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference itself and redraws every row. Later edits to that list
     * reach the screen only after another notify call.
     */
    public void setData(ArrayList<String> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context).
                inflate(R.layout.item_report_show_pic, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The click listener is set again on every bind because views are recycled. Each view
        // therefore reports the position it was most recently bound to, not the one it was first
        // created for.
        GlideUtils.loadImage(context, holder.iv, arrayList.get(position));
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the single ImageView of the inflated row, so the lookup by id runs once per created
     * view and not on each bind.
     */
    class Holder extends RecyclerView.ViewHolder {

        private ImageView iv;

        public Holder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
