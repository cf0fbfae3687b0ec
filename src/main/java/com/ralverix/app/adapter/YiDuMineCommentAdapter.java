/*
 * Binds one of the user's own comments per row: the book's cover, name and author, the comment
 * text in an expandable view, and a delete icon that is registered for clicks.
 */
package com.ralverix.app.adapter;

import android.graphics.Color;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ralverix.app.R;
import com.ralverix.app.base.BaseRVAdapter;
import com.ralverix.app.base.BaseRVHolder;
import com.ralverix.app.bean.YiDuCommentBean;
import com.ralverix.app.lib.utils.BackGroundUtil;

public class YiDuMineCommentAdapter extends BaseRVAdapter<YiDuCommentBean> {

    public YiDuMineCommentAdapter(int layout) {
        super(layout);
    }

    @Override
    public void onBindVH(BaseRVHolder holder, YiDuCommentBean bean, int position) {
        AppCompatImageView imgBook = holder.getView(R.id.img_book);
        Glide.with(mContext).load(bean.getShowCover()).into(imgBook);
        holder.setText(R.id.tv_name, bean.getArticleName());
        holder.setText(R.id.tv_author, bean.getAuthor());

        ExpandableTextView tvDescription = holder.getView(R.id.tv_description);
        // Unlike YiDuBestCommentAdapter, the text is shown without a leading label.
        tvDescription.setContent(bean.getContent());
        tvDescription.setExpandTextColor(Color.parseColor("#335DFE"));
        tvDescription.setBackground(BackGroundUtil.creat(0, 0, Color.parseColor("#F7F8FB"), 8));

        // Only registers the delete icon through the holder so that its taps can be handled;
        // nothing in this method removes the comment.
        holder.addOnClickListener(R.id.img_del);
    }
}
