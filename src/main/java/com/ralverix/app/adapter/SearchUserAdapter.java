/*
 * Binds one row of a user search result: the nickname (empty when null), a circular avatar with a
 * default head icon on error, a follow button, and a level badge. The follow button's text,
 * selected state and color come from isSubscribe. The badge is picked from the level string.
 * Clicks on the follow button are registered as child clicks, so the adapter's owner receives them
 * through the base adapter's child-click listener. Two contexts are in use: the base adapter's
 * mContext for text and the avatar, and the constructor's mcontext for the badges.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.NewsCommonBean;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter<NewsCommonBean, BaseViewHolder> {
    public SearchUserAdapter(List<NewsCommonBean> data, Context mcontext) {
        super(R.layout.adapter_search_user, data);
        this.mcontext = mcontext;
    }

    /**
     * This context comes from the constructor and is used only for the level badge loads.
     */
    Context mcontext;

    @Override
    protected void convert(BaseViewHolder helper, NewsCommonBean item) {

        helper.setText(R.id.tv_title, item.getNickname() == null ? "" : item.getNickname())
                .addOnClickListener(R.id.tv_subscribe);
        TextView textView = helper.getView(R.id.tv_subscribe);
        // Only the value 1 counts as already followed; any other value shows the follow prompt in
        // the darker color.
        if (item.getIsSubscribe() == 1) {
            textView.setText(mContext.getResources().getString(R.string.string_already_follow));
            textView.setSelected(true);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_868686));
        } else {
            textView.setText(mContext.getResources().getString(R.string.string_follow));
            textView.setSelected(false);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_444));
        }
        // If the avatar load fails, default_head_icon is shown, cropped to a circle like the
        // avatar.
        Glide.with(mContext).load(item.getAvatar()).error(R.mipmap.default_head_icon)
                .apply(RequestOptions.circleCropTransform()).into((ImageView) helper.getView(R.id.iv_head));
        // Each of the six listed level strings maps to one badge image. Any other level loads
        // nothing, so the badge view is left as it was.
        switch (item.getLevel()) {
            case "1400"://特别type
                Glide.with(mcontext).load(R.mipmap.grade_special).into((ImageView) helper.getView(R.id.iv_level));
                break;
            case "1300"://type3
                Glide.with(mcontext).load(R.mipmap.grade_three).into((ImageView) helper.getView(R.id.iv_level));
                break;
            case "1200"://type2
                Glide.with(mcontext).load(R.mipmap.grade_two).into((ImageView) helper.getView(R.id.iv_level));
                break;
            case "1100"://type1
                Glide.with(mcontext).load(R.mipmap.grade_one).into((ImageView) helper.getView(R.id.iv_level));
                break;
            case "1000"://尝鲜版
                Glide.with(mcontext).load(R.mipmap.grade_present).into((ImageView) helper.getView(R.id.iv_level));
                break;
            case "900":
                Glide.with(mcontext).load(R.mipmap.grade_boss).into((ImageView) helper.getView(R.id.iv_level));
                break;
        }


    }
}
