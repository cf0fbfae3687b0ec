/*
 * Binds a VoiceMeCollectBean to a row: Glide loads its show cover into the thumbnail, and its
 * nickname, team name and title go into three text views.
 */
package com.ralverix.app.adapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.bean.VoiceMeCollectBean;

public class MEVoiceCollectAdapter extends BaseRVAdapter<VoiceMeCollectBean> {
    public MEVoiceCollectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void onBindVH(BaseRVHolder holder, VoiceMeCollectBean data, int position) {
        AppCompatImageView imageView = (AppCompatImageView) holder.getView(R.id.iv_thumb);
        // No placeholder or error image is set, so a row keeps the view's current drawable until
        // the cover loads.
        Glide.with(mContext).load(data.getShowCover()).into(imageView);
        holder.setText(R.id.tv_name, data.getNickname());
        holder.setText(R.id.tv_team, data.getTeamName());
        holder.setText(R.id.tv_des, data.getTitle());
    }
}
