/*
 * Renders one comment's replies as "回复@name: content" lines, with the @name part coloured and an
 * author badge on replies whose user id matches the author id. getItemCount returns a count set by
 * the parent adapter rather than the data size, so only the first N replies are shown. The count
 * starts at zero, so nothing appears until setItemCount is called.
 */
package com.ralverix.app.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.CommentsBean;

import java.util.List;

/**
 * 评论次级列表
 */
public class CommentsSecondLevelAdapter extends BaseQuickAdapter<CommentsBean, BaseViewHolder> {


    private String mAuthorId;

    public void setAuthorId(String mAuthorId) {
        this.mAuthorId = mAuthorId;
    }

    public String getAuthorId() {
        return mAuthorId == null ? "" : mAuthorId;
    }

    public CommentsSecondLevelAdapter(List<CommentsBean> data) {
        super(R.layout.adapter_comments_second_level, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentsBean item) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        TextView tvAuthor = helper.getView(R.id.tv_author);
        if (getAuthorId().equals(item.getUserId())) {
            tvAuthor.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space, so reply lines stay aligned whether the badge
            // shows or not.
            tvAuthor.setVisibility(View.INVISIBLE);
        }

        Glide.with(mContext).load(item.getUserAvatar()).error(R.mipmap.default_head_icon).apply(RequestOptions.circleCropTransform()).into(ivHead);

        helper.setText(R.id.tv_user_name, item.getUserName() == null ? "" : item.getUserName());
        helper.setText(R.id.tv_commend_time, item.getCreateTime() == null ? "" : item.getCreateTime());
        helper.addOnClickListener(R.id.iv_head);


        TextView tvChildContent = helper.getView(R.id.tv_commend_content);

        String toUserName = item.getToUserName() == null ? "" : item.getToUserName();
        String commendContent = "回复@" + toUserName + ": " + (item.getContent() == null ? "" : item.getContent());

        SpannableStringBuilder builder = new SpannableStringBuilder(commendContent);

        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan colorSpanBlue = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_3848a9));
        //给“@用户名”着色
        builder.setSpan(colorSpanBlue, commendContent.indexOf("@"), commendContent.indexOf("@") + toUserName.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvChildContent.setText(builder);
    }

    /**
     * Starts at zero; it must not exceed the size of the data list, because rows are bound from
     * that list.
     */
    private int mItemCount;

    @Override
    public int getItemCount() {
        // Ignores the data size, so adding to getData() shows nothing new until the count is
        // raised.
        return mItemCount;
    }

    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }
}
