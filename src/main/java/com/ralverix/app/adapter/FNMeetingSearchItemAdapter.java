/*
 * Binds one activity row: cover image, title, counts, time, organizer and address, then a status
 * badge and overlay chosen from the bean's status, its enrollment and limit counts, and its
 * enrollment and start times. The constructor's type and the later-set myActivityType switch
 * optional parts: type 2 shows a scale label and leaves ended rows without the gray overlay, while
 * type 5 with myActivityType 1, 4 or 5 offers the reflection button on ended rows. Rows are
 * recycled, so each status branch sets the visibility of the badge, gray background and overlay
 * image it uses.
 */
package com.ralverix.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralverix.app.R;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.bean.FNMeetingSearchBean;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 活动列表adapter
 */
public class FNMeetingSearchItemAdapter extends BaseRVAdapter<FNMeetingSearchBean> {
    /**
     * List mode fixed at construction; only the values 2 and 5 change what onBindVH shows, and any
     * other value gives the default layout.
     */
    private int type = 0;
    /**
     * Read only when type is 5 and the status is end; it stays 0, which hides the reflection
     * button, until setMyActivityType is called.
     */
    private int myActivityType = 0;

    public FNMeetingSearchItemAdapter(int type, int resId) {
        super(resId);
        this.type = type;
    }

    /**
     * Rows already bound keep their old state until they are bound again.
     */
    public void setMyActivityType(int myActivityType) {
        this.myActivityType = myActivityType;
    }

    @Override
    public void onBindVH(BaseRVHolder holder, FNMeetingSearchBean bean, int position) {
        AppCompatTextView tv_state = holder.itemView.findViewById(R.id.tv_state);
        tv_state.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#80000000"), 90));
        AppCompatImageView img_meeting = holder.itemView.findViewById(R.id.img_meeting);
        // Posting defers the load until the view has had a layout pass, so the width used to pick
        // the image URL is the measured width and not 0.
        img_meeting.post(() -> {
            AppUtils.loadImgWithGlideWithoutHead(mContext, AppUtils.getImageUrl(
                    bean.getSource(), img_meeting.getWidth()), img_meeting);
        });
        holder.setText(R.id.tv_title, bean.getName());
        // Counts for rows that have not ended; the end branch below overwrites both texts with
        // attendance and likes.
        holder.setText(R.id.tv_num, String.format("%s人报名", bean.getEnrollNumber()));
        holder.setText(R.id.tv_gz, String.format("%s人关注", bean.getFollowNumber()));
        holder.setVisible(R.id.tv_gz, true);
        holder.setText(R.id.tv_time, bean.getStartTime());
        holder.setText(R.id.tv_team, bean.getUserName());
        holder.setText(R.id.tv_addr, bean.getAddress());
        // The fire icon marks popularity: a followNumber of 100 shows it and 99 hides it; the end
        // branch decides it again from likeNumber.
        holder.setVisible(R.id.img_fire, bean.getFollowNumber() >= 100);
        holder.setImageResource(R.id.img_fire, R.mipmap.icon_fn_fire);
        // Scale values other than big, small and medium leave the label text as the recycled view
        // last had it.
        if (2 == type) {
            if (TextUtils.equals(bean.getScale(), "big")) {
                tv_state.setText("● 大型赋能会");
            } else if (TextUtils.equals(bean.getScale(), "small")) {
                tv_state.setText("● 小型赋能会");
            } else if (TextUtils.equals(bean.getScale(), "medium")) {
                tv_state.setText("● 中型赋能会");
            }
        } else {
            tv_state.setVisibility(View.GONE);
        }
        // Status normal hides the reflection button, then picks the badge from whether seats
        // remain and where the current time falls against the enrollment deadline and the start
        // time.
        if (TextUtils.equals(bean.getStatus(), "normal")) {
            holder.setVisible(R.id.tv_gw, false);
            // Seats remain only while enrollNumber is below limitNumber; equal counts, such as 30
            // of 30, go to the full branch.
            if (bean.getEnrollNumber() < bean.getLimitNumber()) {//人数未满
                holder.setVisible(R.id.tv_bm, true);
                // Both enrollTime and startTime are parsed with the pattern yyyy-MM-dd HH:mm, so
                // they must arrive in that form.
                if (!DateUtil.getTimeOut(new Date(), DateUtil.getStringToDate(bean.getEnrollTime(), "yyyy-MM-dd HH:mm"))) {//报名未结束
                    holder.setText(R.id.tv_bm, "报名中");
                    holder.setBackgroundRes(R.id.tv_bm, R.mipmap.icon_fn_s_state_gb);
                    holder.setVisible(R.id.img_gray_bg, false);
                    holder.setVisible(R.id.img_person_out, false);
                } else {//报名结束
                    if (!DateUtil.getTimeOut(new Date(), DateUtil.getStringToDate(bean.getStartTime(), "yyyy-MM-dd HH:mm"))) {//活动未开始
                        // Enrollment is closed but the activity has not started: a point two hours
                        // before startTime decides the badge, e.g. a 14:00 start gives 12:00, and
                        // the same timeout check against 12:00 chooses the in-progress badge or
                        // the enrollment-stopped overlay.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(DateUtil.getStringToDate(bean.getStartTime(),"yyyy-MM-dd HH:mm"));
                        calendar.add(Calendar.HOUR_OF_DAY, -2);
                        if (DateUtil.getTimeOut(new Date(),calendar.getTime())){
                            holder.setText(R.id.tv_bm, "活动中");
                            holder.setBackgroundRes(R.id.tv_bm, R.mipmap.icon_fn_meet_ing);
                            holder.setVisible(R.id.img_gray_bg, false);
                            holder.setVisible(R.id.img_person_out, false);
                        }else {
                            holder.setVisible(R.id.tv_bm, false);
                            holder.setVisible(R.id.img_gray_bg, true);
                            holder.setVisible(R.id.img_person_out, true);
                            holder.setBackgroundRes(R.id.img_person_out, R.mipmap.icon_fn_meet_bm_stop);
                        }
                    } else {
                        holder.setText(R.id.tv_bm, "活动中");
                        holder.setBackgroundRes(R.id.tv_bm, R.mipmap.icon_fn_meet_ing);
                        holder.setVisible(R.id.img_gray_bg, false);
                        holder.setVisible(R.id.img_person_out, false);
                    }
                }
            } else {
                // Full rows get the gray overlay with the full-house image before the start,
                // otherwise the in-progress badge, which is made visible again here because a
                // recycled row may have hidden tv_bm.
                if (!DateUtil.getTimeOut(new Date(), DateUtil.getStringToDate(bean.getStartTime(), "yyyy-MM-dd HH:mm"))) {//活动未开始
                    holder.setVisible(R.id.tv_bm, false);
                    holder.setVisible(R.id.img_gray_bg, true);
                    holder.setVisible(R.id.img_person_out, true);
                    holder.setBackgroundRes(R.id.img_person_out, R.mipmap.icon_fn_s_preson_out);
                } else {
                    holder.setText(R.id.tv_bm, "活动中");
                    holder.setVisible(R.id.tv_bm, true);
                    holder.setBackgroundRes(R.id.tv_bm, R.mipmap.icon_fn_meet_ing);
                    holder.setVisible(R.id.img_gray_bg, false);
                    holder.setVisible(R.id.img_person_out, false);
                }
            }
        } else if (TextUtils.equals(bean.getStatus(), "end")) {//活动结束
            // The reflection button appears only for type 5 with myActivityType 1, 4 or 5; it
            // reads as view when isGnosis is 1 and as post for any other value.
            if (5 == type) {
                if (myActivityType == 1 || myActivityType == 4 || myActivityType == 5) {
                    holder.setVisible(R.id.tv_gw, true);
                    if (bean.getIsGnosis() == 1) {
                        holder.setText(R.id.tv_gw, "查看感悟");
                        holder.setTextColor(R.id.tv_gw, Color.parseColor("#444444"));
                    } else {
                        holder.setText(R.id.tv_gw, "发表感悟");
                        holder.setTextColor(R.id.tv_gw, Color.parseColor("#FF7A25"));
                    }
                } else {
                    holder.setVisible(R.id.tv_gw, false);
                }
            } else {
                holder.setVisible(R.id.tv_gw, false);
            }
            holder.setVisible(R.id.tv_bm, false);
            // Counts switch to attendance and likes, and the fire image becomes the like icon,
            // shown from 100 likes up, e.g. 120 likes shows it.
            holder.setVisible(R.id.img_fire, bean.getLikeNumber() >= 100);
            holder.setText(R.id.tv_num, String.format("%s参与", bean.getAttendNumber()));
            holder.setText(R.id.tv_gz, String.format("%s人点赞", bean.getLikeNumber()));
            holder.setImageResource(R.id.img_fire, R.mipmap.icon_fn_like);
            holder.setBackgroundRes(R.id.img_person_out, R.mipmap.icon_fn_finish);
            // The finished image is set on every ended row but made visible only outside type 2.
            if (2 == type) {
                holder.setVisible(R.id.img_gray_bg, false);
                holder.setVisible(R.id.img_person_out, false);
            } else {
                holder.setVisible(R.id.img_gray_bg, true);
                holder.setVisible(R.id.img_person_out, true);
            }
        } else if (TextUtils.equals(bean.getStatus(), "closed")) {//活动已取消
            // Cancelled rows hide the follow count, fire icon, badge and reflection button and
            // show the cancelled overlay; a status other than normal, end and closed sets none of
            // these views.
            holder.setVisible(R.id.tv_bm, false);
            holder.setVisible(R.id.img_gray_bg, true);
            holder.setVisible(R.id.img_person_out, true);
            holder.setBackgroundRes(R.id.img_person_out, R.mipmap.icon_fn_meet_closed);
            holder.setVisible(R.id.tv_gz, false);
            holder.setVisible(R.id.img_fire, false);
            holder.setVisible(R.id.tv_gw, false);
        }
        // Registers tv_gw for child clicks on every bind, even when the button is hidden.
        holder.addOnClickListener(R.id.tv_gw);//感悟

    }


}
