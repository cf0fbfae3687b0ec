/*
 * Binds message rows: title, time, an expandable description, an optional picture, an unread dot
 * and an action button. The button is shown only when the constructor's type is non-zero. The
 * picture URL comes from the first "|"-separated part of the item's source. It is loaded through a
 * VImageViewTarget that drives the row's progress and reload views. Clicks on tv_start go through
 * the base adapter's child-click listener.
 */
package com.ralverix.app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.ralverix.app.R;
import com.ralverix.app.bean.NewsListBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.BackGroundUtil;
import com.ralverix.app.lib.utils.MyGlideUrl;
import com.ralverix.app.widget.VImageViewTarget;

import java.util.List;

/**
 * 消息
 */

public class NewsAdapter extends BaseQuickAdapter<NewsListBean, BaseViewHolder> {

    /**
     * 0 hides tv_start; any other value shows it with an outlined background.
     */
    private int type = 0;

    public NewsAdapter(List<NewsListBean> data, int type) {
        super(R.layout.adapter_news, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsListBean item) {

        // Registered on every row, including rows where the button is hidden.
        helper.addOnClickListener(R.id.tv_start);
        helper
                .setText(R.id.tv_title, item.getTitle() == null ? "" : item.getTitle())
                .setText(R.id.tv_time, item.getCreateTime() != null ? item.getCreateTime() : "");

        ExpandableTextView expandableTextView = helper.getView(R.id.tv_description);
        expandableTextView.setContent(item.getDescription());
        expandableTextView.setExpandTextColor(Color.parseColor("#5B3AE1"));
        expandableTextView.setBackground(BackGroundUtil.creat(0,0, Color.parseColor("#F7F8FB"),8));


        ImageView ivContent = helper.getView(R.id.iv_content);
        RelativeLayout rlPic = helper.getView(R.id.rlPic);
        // A new target is made on each bind so that it points at this row's progress and reload
        // views.
        VImageViewTarget target = new VImageViewTarget(ivContent);
        target.setProgressView(helper.getView(R.id.progress_view));
        target.setContext(mContext);
        target.setReloadView(helper.getView(R.id.img_reload));

        // getSource() must not be null. Trimming makes a whitespace-only source hide the picture
        // area.
        if (!TextUtils.isEmpty(item.getSource().trim())) {
            rlPic.setVisibility(View.VISIBLE);

            // The pipe is escaped because split takes a regex. For example, the source "abc|xyz"
            // loads the base video URL followed by "abc/d/0.jpg".
            String[] split = item.getSource().split("\\|");
            String imgUrl = HttpUrlsConstants.getBaseVideoUrl() + split[0] + "/d/0.jpg";
            // 设置图片路径
            MyGlideUrl myGlideUrl = new MyGlideUrl(imgUrl);
            target.setUrl(myGlideUrl);
            Glide.with(mContext).load(myGlideUrl)
                    .placeholder(R.mipmap.loading_img)
                    .error(R.mipmap.defeat)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(target);
        } else {
            rlPic.setVisibility(View.GONE);
        }

        // 1 means read and hides the dot while keeping its space; anything else shows it.
        if (item.getIsRead() == 1) {
            helper.getView(R.id.iv_status).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
        }

        AppCompatTextView tvStart = helper.getView(R.id.tv_start);

        if(this.type == 0){
            tvStart.setVisibility(View.INVISIBLE);
            helper.setVisible(R.id.tv_start,false);
        }else{
            // Visibility is set again here because a recycled row may have been hidden by the
            // branch above.
            tvStart.setVisibility(View.VISIBLE);
            tvStart.setBackground(BackGroundUtil.creat(2,Color.parseColor("#979797"),0,8));
        }
    }


}
