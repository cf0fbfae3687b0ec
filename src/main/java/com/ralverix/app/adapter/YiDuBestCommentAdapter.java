/*
 * Binds one featured comment per row: the commenter's avatar and name, the book's title, author
 * and cover, and the comment text in an expandable view. Card, divider and text backgrounds are
 * new drawables from BackGroundUtil.creat on every bind, so a recycled row never keeps the
 * previous drawable.
 */
package com.ralverix.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.bean.YiDuCommentBean;
import com.ralverix.app.lib.utils.BackGroundUtil;

public class YiDuBestCommentAdapter extends BaseRVAdapter<YiDuCommentBean> {

    public YiDuBestCommentAdapter(int layout) {
        super(layout);
    }

    @Override
    public void onBindVH(BaseRVHolder holder, YiDuCommentBean bean, int position) {
        LinearLayout layoutView = holder.getView(R.id.frameLayout);
        // Built again on each bind rather than shared between rows.
        layoutView.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#FFFFFF"), 12));

        View viewLine = holder.getView(R.id.view1);
        viewLine.setBackground(BackGroundUtil.creat(0, 0, Color.WHITE, 90));

        AppCompatImageView imgUser = holder.getView(R.id.img_user);
        // If the avatar fails to load, Glide shows default_head_icon instead. circleCropTransform
        // crops whichever image appears into a circle.
        Glide.with(mContext).load(bean.getUserAvatar()).error(R.mipmap.default_head_icon).apply(RequestOptions.circleCropTransform()).into(imgUser);
        holder.setText(R.id.tv_user, bean.getUserName());

        holder.setText(R.id.tv_title, bean.getArticleName());

        holder.setText(R.id.tv_author, bean.getAuthor());

        AppCompatImageView imgBook = holder.getView(R.id.img_book);
        // The cover has no error image, so a failed load leaves the view without a cover.
        Glide.with(mContext).load(bean.getShowCover()).into(imgBook);

        ExpandableTextView tvDescription = holder.getView(R.id.tv_description);
        // A fixed label goes in front of the comment text. setExpandTextColor colours the expand
        // control, not the comment.
        tvDescription.setContent("评 论 内 容： " + bean.getContent());
        tvDescription.setExpandTextColor(Color.parseColor("#335DFE"));
        tvDescription.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#F7F8FB"), 8));
    }
}
