/*
 * Builds the rows of a like-and-collection feed from NewsCommonBean items through
 * BaseQuickAdapter, which calls convert once for each bound row. Each row gets a time, an unread
 * marker, a sentence naming who liked or collected the content, a circular avatar and an optional
 * content thumbnail. Two settings shape that sentence. The isOther flag given at construction
 * picks the third-person "TA的" or the second-person "你的" wording. The value passed to setType
 * picks the generic noun when it is 0, or a label derived from the item's business code for any
 * other value.
 */
package com.ralverix.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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

import java.util.List;

public class LikeAndCollectionAdapter extends BaseQuickAdapter<NewsCommonBean, BaseViewHolder> {

    /**
     * Used both as the Glide request context and for converting 50dp into pixels for the thumbnail
     * URL.
     */
    private Context mContext;
    /**
     * Read on every convert call, so a new value shows only on rows bound after setType; the
     * default 0 keeps the generic wording.
     */
    private int type = 0;
    private boolean mIsOther;

    public LikeAndCollectionAdapter(List<NewsCommonBean> data, Context context, boolean isOther) {
        super(R.layout.adapter_like_and_collection, data);
        mIsOther = isOther;
        mContext = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Maps a business code to a label; null, empty or unmatched codes all yield "内容". The empty
     * check must come first, because a switch on a null String throws NullPointerException.
     */
    private String getMexfString(String code) {

        if (TextUtils.isEmpty(code)) {
            return "内容";
        }

        switch (code) {
            case "rwz_zf":
                return "人物志专访";
            case "rwz_hdt":
                return "人物志投稿";
            case "zqy_hdjj":
                return "最强音活动集锦";
            case "zqy_cszp":
                return "最强音参赛作品";
            case "zqy_zf":
                return "最强音专访";
        }

        return "内容";
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsCommonBean item) {
        // A null create time shows as an empty string; the avatar is also registered as a child
        // click target.
        helper.setText(R.id.tv_time, item.getCreateTime() == null ? "" : item.getCreateTime()).addOnClickListener(R.id.iv_head);

        // Only isRead == 1 hides the marker; INVISIBLE keeps its layout space, so nearby views do
        // not shift between read and unread rows.
        if (item.getIsRead() == 1) {
            helper.getView(R.id.iv_status).setVisibility(View.INVISIBLE);
        } else {
            helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);
        }

        // The constant-first equals tolerates a null type; any value other than "like", null
        // included, takes the collection wording.
        if ("like".equals(item.getType())) {
            if (type == 0) {
                if (mIsOther) {
                    helper.setText(R.id.tv_title, item.getUserName() + " 赞了TA的内容");
                } else {
                    helper.setText(R.id.tv_title, item.getUserName() + " 赞了你的内容");
                }
            } else {
                if (mIsOther) {
                    helper.setText(R.id.tv_title, item.getUserName() + " 赞了TA的" + getMexfString(item.getBusinessCode()));
                } else {
                    helper.setText(R.id.tv_title, item.getUserName() + " 赞了你的" + getMexfString(item.getBusinessCode()));
                }
            }
        } else {
            if (type == 0) {
                if (mIsOther) {
                    helper.setText(R.id.tv_title, item.getUserName() + " 收藏了TA的内容");
                } else {
                    helper.setText(R.id.tv_title, item.getUserName() + " 收藏了你的内容");
                }
            } else {
                if (mIsOther) {
                    helper.setText(R.id.tv_title, item.getUserName() + " 收藏了TA的" + getMexfString(item.getBusinessCode()));
                } else {
                    helper.setText(R.id.tv_title, item.getUserName() + " 收藏了你的" + getMexfString(item.getBusinessCode()));
                }

            }
        }

        Glide.with(mContext).load(item.getUserAvatar()).apply(RequestOptions.circleCropTransform()).into((ImageView) helper.getView(R.id.iv_head));

        if (!TextUtils.isEmpty(item.getSource())) {
            // split takes a regex, so "|" is escaped; only segment 0, the image name, is used.
            String nickName[] = item.getSource().split("\\|");
            // The width segment is 50dp converted to pixels; if dip2px returns 150, the URL ends
            // in "/w/150/d/0.jpg".
            String imageUrl = HttpUrlsConstants.getBaseVideoUrl() + nickName[0] + "/w/" + DensityUtil.dip2px(mContext, 50) + "/d/0.jpg";
            Glide.with(mContext).load(new MyGlideUrl(imageUrl)).placeholder(R.mipmap.loading_img).error(R.mipmap.defeat).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into((ImageView) helper.getView(R.id.iv_content));
        } else {
            // Rows are recycled, so clearing the pending Glide request and the drawable stops an
            // earlier item's thumbnail from showing on a row that has no source.
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_content));
            ((ImageView) helper.getView(R.id.iv_content)).setImageDrawable(null);
        }
    }
}
