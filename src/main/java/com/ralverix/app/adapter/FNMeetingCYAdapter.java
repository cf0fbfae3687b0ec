package com.ralverix.app.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.bean.FNMeetingCYPresonBean;
import com.ralverix.app.http.MyActivityManager;

/**
 * 已报名会议 、已签到会议、已发帖会议
 */
public class FNMeetingCYAdapter extends BaseRVAdapter<FNMeetingCYPresonBean> {

    /**
     * Status labels indexed by type: 0 is signed up, 1 is checked in, 2 is posted.
     */
    private static final String[] txt = new String[]{"报名成功", "签到成功","发帖成功"};
    /**
     * Must be 0, 1 or 2, since any other value indexes past the label array and throws.
     */
    private int type = 0;
    private boolean isShowDel = false;

    public FNMeetingCYAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Neither setter notifies the adapter, so a new type or delete setting reaches only rows bound
     * after the call.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }

    @Override
    public void onBindVH(BaseRVHolder holder, FNMeetingCYPresonBean fnMeetingCYPresonBean, int position) {
        View view = holder.itemView;
        AppCompatImageView img = view.findViewById(R.id.img_user);
        // The load is posted and skipped once the context is destroyed, because Glide rejects
        // loads for a destroyed activity.
        img.post(() -> {
            if (MyActivityManager.isDestroy(mContext)) {
                return;
            }
            RequestOptions requestOptions = RequestOptions.circleCropTransform();
            RequestBuilder requestBuilder = Glide.with(mContext).load(fnMeetingCYPresonBean.getUserAvatar()).apply(requestOptions).diskCacheStrategy(DiskCacheStrategy.ALL);
            ((RequestBuilder) requestBuilder.error(R.mipmap.defeat)).into(img);
        });
        holder.setText(R.id.tv_user_nick,fnMeetingCYPresonBean.getUserName());
        holder.setText(R.id.tv_dz,fnMeetingCYPresonBean.getCreateTime());
        holder.setText(R.id.tv_jl,  txt[type]);//状态
        // The click is registered whether or not the icon is visible. It is the visibility set on
        // the next line that decides whether the icon can be tapped.
        holder.addOnClickListener(R.id.img_del);
        holder.setVisible(R.id.img_del,isShowDel);

    }
}
