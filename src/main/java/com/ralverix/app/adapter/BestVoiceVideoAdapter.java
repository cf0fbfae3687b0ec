/*
 * Lists video entries. Each row shows a cover thumbnail, a title, an author and team line, and a
 * progress view set from the bean's percentage. A tap on a row reports the bean and its bind-time
 * position to an optional OnBestVoiceAdapterListener, which is read at click time.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.bean.BvStepBean;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.widget.VideoProgressView;

import java.util.List;

public class BestVoiceVideoAdapter extends RecyclerView.Adapter<BestVoiceVideoAdapter.BestVoiceVideoHolder> {
    private Context context;
    private List<BvStepBean> mList;

    private OnBestVoiceAdapterListener onBestVoiceAdapterListener;

    public void setOnBestVoiceAdapterListener(OnBestVoiceAdapterListener onBestVoiceAdapterListener) {
        this.onBestVoiceAdapterListener = onBestVoiceAdapterListener;
    }

    /**
     * The list is kept as given without a null check, so getItemCount needs a non-null list.
     */
    public BestVoiceVideoAdapter(Context context, List<BvStepBean> list) {
        this.context = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public BestVoiceVideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BestVoiceVideoHolder(LayoutInflater.from(context).inflate(R.layout.item_best_voice_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BestVoiceVideoHolder holder, int position) {
        final BvStepBean bvStepBean = mList.get(position);
        // Appending an empty string turns a null title into the text null instead of passing null.
        holder.tvTitle.setText(bvStepBean.title + "");
        // Joins nickname and team name with a full-width comma: nickname A and team B give A，B. A
        // null part appears as null.
        holder.tvName.setText(bvStepBean.nickname  + "，" + bvStepBean.teamName);
        // The bean's raw percentage is handed to the progress view's animated setter.
        holder.videoProgressView.setProgressInAnim(bvStepBean.percentage);
        GlideUtils.loadRoundRectImage(context, holder.ivThumb, bvStepBean.showCover, 4);
        holder.cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is checked for null at click time, so taps before one is set do
                // nothing.
                if (onBestVoiceAdapterListener != null) {
                    onBestVoiceAdapterListener.onItemClick(bvStepBean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class BestVoiceVideoHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public TextView tvTitle;
        public ImageView ivThumb;
        public VideoProgressView videoProgressView;
        public ConstraintLayout cl;

        public BestVoiceVideoHolder(@NonNull View itemView) {
            super(itemView);
            cl = itemView.findViewById(R.id.cl);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            videoProgressView = itemView.findViewById(R.id.pb);
        }
    }

    public interface OnBestVoiceAdapterListener {
        void onItemClick(BvStepBean bean, int position);
    }
}
