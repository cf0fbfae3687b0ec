/*
 * Fills each row of a comment notification list. A row shows the actor's name in bold with a
 * phrase saying whether they commented or replied, the quoted parent comment or a deletion notice,
 * the time, an unread marker, a round avatar and an optional content thumbnail. setType chooses
 * the wording: 0 keeps a generic phrase, and any other value names the content kind through
 * getMexfString. Clicks on the avatar and the thumbnail are registered as child clicks for
 * BaseQuickAdapter's child click listener.
 */
package com.ralverix.app.adapter;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.NewsCommonBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.MyGlideUrl;
import com.ralverix.app.lib.utils.SpUtil;

import java.util.List;

public class ReceiptCommentsAdapter extends BaseQuickAdapter<NewsCommonBean, BaseViewHolder> {
    private int type = 0;

    public ReceiptCommentsAdapter(List<NewsCommonBean> data) {
        super(R.layout.adapter_receipt_comments, data);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Maps a business code to the Chinese label of its content kind. An empty or unrecognised code
     * falls back to the generic label for content.
     */
    private String getMexfString(String businessCode) {
        if (TextUtils.isEmpty(businessCode)) return "内容";
        switch (businessCode) {
            case "rwz_hdt":
                return "人物志投稿";
            case "rwz_zf":
                return "人物志专访";
            case "yd_jxjd":
                return "一读·精选解读";
            case "zqy_hdjj":
                return "最强音活动集锦";
            case "zqy_cszp":
                return "最强音参赛作品";
            case "zqy_zf":
                return "最强音专访";
            default:
                return "内容";
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsCommonBean item) {
        helper.setText(R.id.tv_content, item.getContent() == null ? "" : item.getContent())
                .setText(R.id.tv_time, item.getCreateTime() == null ? "" : item.getCreateTime())
                .addOnClickListener(R.id.iv_head).addOnClickListener(R.id.iv_content);
        // The status marker is hidden only when isRead is 1 and is shown for every other value.
        if (item.getIsRead() == 1) {
            helper.getView(R.id.iv_status).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
        }
        TextView myCommend = helper.getView(R.id.tv_myCommend);
        TextView tv_title = helper.getView(R.id.tv_title);
        String toUserName = item.getToUserName();
        // A reply addressed to the stored user name counts as a reply to the user, so toUserName
        // is blanked and the reply-to-you wording below is used.
        if (SpUtil.getString("username").equals(item.getToUserName())) {
            toUserName = "";
        }
        String pre = "";
        // An empty parent comment marks a top-level comment on the content. Otherwise the item is
        // a reply, and the quoted parent line is always shown.
        if (TextUtils.isEmpty(item.getParentCommentContent())) {
            if (type == 0)
                pre = String.format("%s 评论了你的内容", item.getUserName());
            else
                pre = String.format("%s评论了你的%s", item.getUserName(), getMexfString(item.getBusinessCode()));
            if (item.getIsDelete() == 1) {
                myCommend.setVisibility(View.VISIBLE);
                myCommend.setText("该评论已被删除");
            } else {
                myCommend.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.isEmpty(toUserName)) {
                if (type == 0)
                    pre = String.format("%s 回复了你的内容", item.getUserName());
                else
                    pre = String.format("%s回复了你的%s", item.getUserName(), getMexfString(item.getBusinessCode()));
            } else {
                pre = item.getUserName() + " 回复了" + toUserName + "的内容";
            }
            myCommend.setVisibility(View.VISIBLE);
            if (item.getIsDelete() == 0) {
                if (TextUtils.isEmpty(toUserName))
                    myCommend.setText("我的评论: " + item.getParentCommentContent());
                else
                    myCommend.setText(toUserName + "的评论: " + item.getParentCommentContent());
            } else {
                myCommend.setText("该评论已被删除");
            }
        }
        SpannableString string = new SpannableString(pre);
        // Every title variant above begins with the user name, so bolding characters 0 to its
        // length covers exactly the name. For example, a 3-character name bolds positions 0 to 2.
        string.setSpan(new StyleSpan(Typeface.BOLD), 0, item.getUserName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_title.setText(string);
        //头像
        Glide.with(mContext).load(item.getUserAvatar()).apply(RequestOptions.circleCropTransform())
                .into((ImageView) helper.getView(R.id.iv_head));
        if (!TextUtils.isEmpty(item.getSource())) {
            // The first |-separated part of source is a path under the base video URL. If 50dp
            // converts to 150px, a source of p|q loads base + p/w/150/d/0.jpg.
            String[] split = item.getSource().split("\\|");
            String url = HttpUrlsConstants.getBaseVideoUrl() + split[0] + "/w/" +
                    DensityUtil.dip2px(mContext, 50) + "/d/0.jpg";
            Glide.with(mContext)
                    .load(new MyGlideUrl(url))
                    .placeholder(R.mipmap.loading_img)
                    .error(R.mipmap.defeat)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into((ImageView) helper.getView(R.id.iv_content));
        } else {
            // Without a source, the pending Glide request is cancelled and the drawable cleared,
            // so a recycled row does not keep the previous item's thumbnail.
            ImageView ivContent = helper.getView(R.id.iv_content);
            Glide.with(mContext).clear(ivContent);
            ivContent.setImageDrawable(null);
        }
    }
}
