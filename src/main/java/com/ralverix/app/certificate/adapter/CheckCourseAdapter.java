/*
 * Shows one course cover per row at full screen width, with a height in the ratio 216 to 369. Each
 * bind sizes both the cover and its lock overlay through configSize and loads showCoverSource with
 * GlideUtils. The overlay is shown when isUnlock is 0. Taps go to an optional
 * OnCheckCourseListener for unlocked courses, while locked courses get a short toast.
 */
package com.ralverix.app.certificate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverix.app.R;
import com.ralverix.app.certificate.bean.CheckCourseBean;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.GlideUtils;
import com.ralverix.app.lib.utils.ScreenUtils;
import com.ralverix.app.lib.utils.ToastUtil;

import java.util.List;

public class CheckCourseAdapter extends RecyclerView.Adapter<CheckCourseAdapter.CheckCourseHolder> {

    private Context context;
    private List<CheckCourseBean> dataList;

    public void setOnCheckCourseListener(OnCheckCourseListener onCheckCourseListener) {
        this.onCheckCourseListener = onCheckCourseListener;
    }

    private OnCheckCourseListener onCheckCourseListener;

    public CheckCourseAdapter(Context context, List<CheckCourseBean> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public CheckCourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CheckCourseHolder(LayoutInflater.from(context).inflate(R.layout.item_check_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CheckCourseHolder holder, int position) {
        CheckCourseBean checkCourseBean = dataList.get(position);
        // Both views get the same size so the overlay lines up with the image; 0 dp converts to 0
        // px, which configSize treats as no margin.
        configSize(holder.cl_lock, DensityUtil.dip2px(context, 0));
        configSize(holder.iv, 0);
        GlideUtils.loadImage(context, holder.iv, checkCourseBean.showCoverSource);
        // Visibility is set in both branches because a recycled row may still show the previous
        // course's lock state.
        if(checkCourseBean.isUnlock == 0){
            holder.cl_lock.setVisibility(View.VISIBLE);
        } else {
            holder.cl_lock.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, taps do nothing, for locked courses as well.
                if(onCheckCourseListener != null){
                    if(checkCourseBean.isUnlock == 0){
                        ToastUtil.showShort("尚未解锁");
                    } else {
                        onCheckCourseListener.onItemClick(checkCourseBean);
                    }
                }
            }
        });
    }

    /**
     * The view's parent must be a ConstraintLayout, because its layout params are cast to
     * ConstraintLayout.LayoutParams. Height is derived from the screen width: on a 1080 px wide
     * screen, 1080 × 216 / 369 ≈ 632.2, which is stored as 632.
     */
    private void configSize(View view, int margins){
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        float width = ScreenUtils.getScreenWidth(context);
        float height = width * 216f / 369f;
        params.width = (int) width;
        params.height = (int) height;
        // Zero or negative values leave the view's existing margins untouched.
        if(margins > 0){
            params.setMargins(margins, margins, margins, margins);
        }
        // Setting the params back on the view makes it apply the new width and height.
        view.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public interface OnCheckCourseListener {
        void onItemClick(CheckCourseBean item);
    }

    static class CheckCourseHolder extends RecyclerView.ViewHolder {

        public ImageView iv;
        public ConstraintLayout cl_lock;

        public CheckCourseHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            cl_lock = itemView.findViewById(R.id.cl_lock);
        }
    }
}
