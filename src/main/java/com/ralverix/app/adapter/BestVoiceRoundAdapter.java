/*
 * Adapter whose item count is the size of a BestVoiceRoundBean list supplied at construction. Its
 * holder wraps a view without looking up any children.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.base.BestVoiceRoundBean;

import java.util.List;

public class BestVoiceRoundAdapter extends RecyclerView.Adapter<BestVoiceRoundAdapter.BestVoiceRoundHolder> {

    private Context mContext;
    private List<BestVoiceRoundBean> mList;

    /**
     * The list is stored as given with no null check, so getItemCount needs a non-null list.
     */
    public BestVoiceRoundAdapter(Context mContext, List<BestVoiceRoundBean> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @NonNull
    @Override
    public BestVoiceRoundHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BestVoiceRoundHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class BestVoiceRoundHolder extends RecyclerView.ViewHolder {

        public BestVoiceRoundHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
