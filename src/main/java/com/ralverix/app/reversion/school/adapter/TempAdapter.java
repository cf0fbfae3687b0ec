/*
 * Shows each HomeRandInitBean.TopList entry as a single image inside a row inflated from
 * adapter_study_temp. The image address is built by AppUtils.getImageUrl from the entry's source
 * field and loaded with Glide. Tapping the row container reports the row position to the listener
 * set through setOnItemClickListener. Data arrives through setData, which swaps the list reference
 * and rebinds all rows; until then the adapter reports zero items.
 */
package com.ralverix.app.reversion.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.reversion.school.bean.HomeRandInitBean;

import java.util.ArrayList;

public class TempAdapter extends RecyclerView.Adapter<TempAdapter.TempHolder> {

    private Context context;

    private ArrayList<HomeRandInitBean.TopList> arrayList;

    private OnItemClickListener listener;

    private int width;

    /**
     * Keeps the given list by reference and asks RecyclerView to rebind every row.
     */
    public void setData(ArrayList<HomeRandInitBean.TopList> data) {
        this.arrayList = data;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<HomeRandInitBean.TopList> data, int width) {
        this.arrayList = data;
        this.width = width;
        notifyDataSetChanged();
    }

    public TempAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TempAdapter.TempHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_study_temp, viewGroup, false);
        return new TempAdapter.TempHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TempAdapter.TempHolder holder, final int position) {
        // Only the image is bound, since the row holds no text fields to fill; Glide replaces
        // whatever image a recycled holder showed before.
        GlideUtils.loadImage(context, holder.ivImg, AppUtils.getImageUrl(arrayList.get(position).source, 0));

        // The listener field is read when the tap happens, so it must be registered before the
        // user taps a row; the reported position is the one captured at bind time.
        holder.llTemp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be attached before setData is
        // called.
        if (arrayList == null) {
            return 0;
        } else {
            return arrayList.size();
        }
    }

    /**
     * Caches the row container, which is the click target, and the image view.
     */
    static class TempHolder extends RecyclerView.ViewHolder {
        public View llTemp;
        public ImageView ivImg;

        public TempHolder(@NonNull View itemView) {
            super(itemView);
            llTemp = itemView.findViewById(R.id.llTemp);
            ivImg = itemView.findViewById(R.id.ivImg);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
