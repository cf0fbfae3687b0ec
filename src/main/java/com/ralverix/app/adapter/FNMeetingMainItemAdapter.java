/*
 * Binds one meeting card in a two-column grid. The constructor computes the cover height once from
 * the screen width, and every bind reuses it. Each bind first switches overlay, badges, counters
 * and icon between an ongoing look and an ended look, based on the item's status. It then loads
 * the cover at that height and fills in title, start time and city.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralverix.app.R;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.bean.FNMeetingMainDataBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.CommonTools;
import com.ralverix.app.lib.utils.DensityUtil;

/**
 * @Desc：会议首页列表
 */
public class FNMeetingMainItemAdapter extends BaseRVAdapter<FNMeetingMainDataBean.FNMeetingData> {

    /**
     * Cover image height in pixels. It is fixed at construction, applied to every bound card and
     * also used as the requested image size.
     */
    private int height = 0;
    /**
     * Rewritten on every bind, so it only reflects the item bound last and carries no state
     * between cards.
     */
    private int type = 0; //  0:尚未结束  1:已经结束

    public FNMeetingMainItemAdapter(Context context, int layoutResId) {
        super(layoutResId);
        // Half the screen width minus an 18dp margin, scaled to a 170:156 width-to-height ratio;
        // multiplying before dividing keeps integer precision. Example: a 1080px screen at density
        // 3 gives (540 - 54) * 156 / 170 = 75816 / 170 = 445px.
        height = (CommonTools.getScreenWidth(context) / 2 - DensityUtil.dip2px(context, 18)) * 156 / 170;
    }

    @Override
    public void onBindVH(BaseRVHolder holder, FNMeetingMainDataBean.FNMeetingData data, int position) {
        AppCompatImageView imgMeeting = holder.itemView.findViewById(R.id.img_meeting);
        // Sets the height in place on every bind, so recycled cards all get the same cover height
        // and never keep the layout's own value.
        imgMeeting.getLayoutParams().height = height;
        AppCompatImageView imgGrayBg = holder.itemView.findViewById(R.id.img_gray_bg);
        AppCompatImageView imgFinish = holder.itemView.findViewById(R.id.img_finish);
        AppCompatImageView imgBmBg = holder.itemView.findViewById(R.id.img_bm_bg);
        AppCompatTextView tvTtile = holder.itemView.findViewById(R.id.tv_title);
        AppCompatTextView tvTime = holder.itemView.findViewById(R.id.tv_time);
        AppCompatTextView tvAddr = holder.itemView.findViewById(R.id.tv_addr);
        AppCompatTextView tvGZ = holder.itemView.findViewById(R.id.tv_gz);
        AppCompatImageView imgFire = holder.itemView.findViewById(R.id.img_fire);
        AppCompatTextView tvBm = holder.itemView.findViewById(R.id.tv_bm);

        // Status must be non-null, since equals is called on it. Any value other than "end" is
        // treated as not ended.
        type = data.getStatus().equals("end") ? 1 : 0;
        if (0 == type) { // 尚未结束
            // A card counts as full once enrolled reaches the limit. At 30/30 it gets a
            // translucent dark overlay and the person-out badge; at 29/30 both are hidden. A limit
            // of 0 always counts as full.
            if (data.getEnrollNumber() >= data.getLimitNumber()) {
                imgGrayBg.setImageDrawable(
                    BackGroundUtil.creat(0, 0, Color.parseColor("#80000000"), 0));
                imgGrayBg.setVisibility(View.VISIBLE);
                holder.setVisible(R.id.img_person_out, true);
            } else {
                imgGrayBg.setVisibility(View.GONE);
                holder.setVisible(R.id.img_person_out, false);
            }
            // Both branches set the visibility of every view explicitly, because holders are
            // recycled and would otherwise show the previous item's overlay or badges.
            imgFinish.setVisibility(View.GONE);
            holder.setVisible(R.id.img_finish_read, false);

            imgBmBg.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_fn_bm_num));
            tvBm.setText(String.format("%s/%s报名", data.getEnrollNumber(), data.getLimitNumber()));
            tvGZ.setText(String.format("%s人关注", data.getFollowNumber()));
            // The fire icon appears from 100 followers up; 99 hides it.
            if (100 <= data.getFollowNumber()) {
                imgFire.setVisibility(View.VISIBLE);
            } else {
                imgFire.setVisibility(View.GONE);
            }
            imgFire.setImageResource(R.mipmap.icon_fn_fire);
        } else if (1 == type) { // 已经结束
            // Ended cards reuse the same overlay view, but with a fixed image instead of the
            // generated translucent drawable.
            imgGrayBg.setImageResource(R.mipmap.icon_fn_main_suc_bg);
            imgGrayBg.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.img_person_out, false);
            imgFinish.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.img_finish_read, true);

            imgBmBg.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_fn_meet_finish_bg));
            tvBm.setText(String.format("%s参与", data.getAttendNumber()));
            tvGZ.setText(String.format("%s人点赞", data.getLikeNumber()));
            // Same 100 threshold as for followers, applied to likes, with a like icon instead of
            // the fire icon.
            if (100 <= data.getLikeNumber()) {
                imgFire.setVisibility(View.VISIBLE);
            } else {
                imgFire.setVisibility(View.GONE);
            }
            imgFire.setImageResource(R.mipmap.icon_fn_like);
        }

        // 图片
        AppUtils.loadImgWithGlideWithoutHead(mContext, AppUtils.getImageUrl(data.getSource(), height),
            imgMeeting);
        // 标题
        tvTtile.setText(data.getName());
        tvTime.setText(data.getStartTime());
        tvAddr.setText(data.getCity());
    }
}
