/*
 * Binds event items into cards showing the title, the author's name and round avatar, the
 * collection count with a star, and a cover image. The cover's height is derived from a size field
 * in the item's source string. Its URL is built from HttpUrlsConstants.getBaseVideoUrl plus the
 * cover id. "pic" items load a width-scaled jpg, while "video" items load either that jpg or a gif
 * depending on AppUtils.isMobileAvailable. Loading goes through a VImageViewTarget wired to the
 * card's progress and reload views.
 */
package com.ralverix.app.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.EventBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.MyGlideUrl;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.widget.VImageViewTarget;
import com.ralverix.app.widget.VProgressView;

import java.util.List;

public class HomePageOfCollectionAdapter extends BaseQuickAdapter<EventBean, BaseViewHolder> {
    public HomePageOfCollectionAdapter(List<EventBean> data) {
        super(R.layout.adapter_home_page_of_collection, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EventBean item) {

        String title = item.getTitle();
        helper.setText(R.id.tv_content, title == null ? "" : item.getTitle())
                .setText(R.id.tv_userName, item.getUserName())
                .addOnClickListener(R.id.rl_title)
                .setText(R.id.tv_starNum, item.getCollectionTimes() + "")
                .addOnClickListener(R.id.ll_star);

        ImageView head = helper.getView(R.id.iv_head);
        Glide.with(mContext)
                .load(item.getUserAvatar())
                .apply(RequestOptions.circleCropTransform())
                .into(head);
        // Stays empty when source is empty or its parse fails, in which case the cover URL is
        // built with an empty id.
        String coverId = "";
        // The current user's own items always show the star selected. Other items show it selected
        // when isCollection is 1 (collected).
        if (SpUtil.getString("userId").equals(item.getUserId())) {
            helper.getView(R.id.iv_star).setSelected(true);
        } else {

            helper.getView(R.id.iv_star).setSelected(item.getIsCollection() == 1);
        }

        TextView tv_userName = helper.getView(R.id.tv_userName);
        ImageView ivGradeIcon = helper.getView(R.id.ivGradeIcon);
        // certain user ids get a highlighted name colour and a grade icon
        if ("123742".equals(item.getUserId()) || "755425".equals(item.getUserId())) {
            tv_userName.setTextColor(mContext.getResources().getColor(R.color.color_77b040));
            ivGradeIcon.setVisibility(View.VISIBLE);
        } else if ("666666".equals(item.getUserId()) || "743114".equals(item.getUserId())) {
            tv_userName.setTextColor(mContext.getResources().getColor(R.color.color_ff6b7f));
            ivGradeIcon.setVisibility(View.VISIBLE);
        } else if ("678787".equals(item.getUserId())) {
            tv_userName.setTextColor(mContext.getResources().getColor(R.color.color_ff6420));
            ivGradeIcon.setVisibility(View.VISIBLE);
        } else {
            // The default colour and the hidden icon must be restored here because holders are
            // recycled from cards that may have been highlighted.
            tv_userName.setTextColor(mContext.getResources().getColor(R.color.color_505050));
            ivGradeIcon.setVisibility(View.GONE);
        }
        ImageView ivPic = helper.getView(R.id.iv_pic);
        String url = "";
        int width = 0;
        int height = 0;
        String source = item.getSource();
        if (!TextUtils.isEmpty(source)) {
            try {
                // Only the first comma-separated entry is used, split on "|": field 0 is the cover
                // id and field 2 holds "WxH". For example, "abc|x|640x480,def|…" gives coverId
                // "abc", width 640 and height 480. A source with fewer than three fields throws
                // and is caught below.
                if (source.contains(",")) {

                    String[] split = source.split(",");
                    String[] fields = split[0].split("\\|");

                    coverId = fields[0];

                    if (fields[2].contains("x")) {
                        String[] size = fields[2].split("x");
                        width = Integer.parseInt(size[0]);
                        height = Integer.parseInt(size[1]);
                    }


                } else {
                    String[] fields = source.split("\\|");

                    coverId = fields[0];

                    if (fields[2].contains("x")) {
                        String[] size = fields[2].split("x");
                        width = Integer.parseInt(size[0]);
                        height = Integer.parseInt(size[1]);
                    }

                }

            } catch (Exception e) {
                // malformed source: fall back to the default square size
                height = 0;
            }
        }
        ViewGroup.LayoutParams layoutParams = ivPic.getLayoutParams();
        // Half of the screen width after subtracting 35 dp. For example, a 1080 px screen where 35
        // dp converts to 105 px gives (1080 − 105) / 2 = 487.5.
        double scale = (mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(mContext, 35)) / 2.0;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // With no parsed width, the cover is a square whose side is scale.
        if (width == 0) {
            layoutParams.height = (int) scale;
        } else {
            // Height scales with the image aspect ratio and is clamped between scale and 1.4 ×
            // scale. With scale 487.5, a 640×480 image gives 365, raised to 487; a 640×1280 image
            // gives 975, capped at 682.
            double v = (scale / width);
            layoutParams.height = (int) (height * v);
            if (layoutParams.height < scale) {
                layoutParams.height = (int) scale;
            } else if(layoutParams.height > (1.4 * scale)){
                layoutParams.height = (int) (1.4 * scale);
            }
        }
        ivPic.setLayoutParams(layoutParams);
        // CENTER_CROP fills the clamped box and crops whatever part of the image doesn't fit.
        ivPic.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ImageView videoFlag = helper.getView(R.id.iv_video_flag);

        // The target is handed the progress view, context, reload view and request URL before
        // Glide loads into it.
        VImageViewTarget vImageViewTarget = new VImageViewTarget(ivPic);
        vImageViewTarget.setProgressView((VProgressView) helper.getView(R.id.progress_view));
        vImageViewTarget.setContext(mContext);
        vImageViewTarget.setReloadView((ImageView) helper.getView(R.id.img_reload));
        // Only the "pic" and "video" types load anything; for any other type, no image request is
        // made and the video flag's visibility is left unchanged.
        if ("pic".equals(item.getType())) {

            videoFlag.setVisibility(View.GONE);

            // The requested width is the integer part of scale, for example ".../w/487/d/0.jpg".
            url = HttpUrlsConstants.getBaseVideoUrl() + coverId + "/w/" + ((int) scale) + "/d/0.jpg";
            MyGlideUrl qq = new MyGlideUrl(url);

            vImageViewTarget.setUrl(qq);
            // DiskCacheStrategy.ALL keeps both the downloaded data and the transformed result on
            // disk.
            Glide.with(mContext)
                    .load(qq)
                    .placeholder(R.mipmap.loading_img)
                    .error(R.mipmap.defeat)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(vImageViewTarget);
        } else if ("video".equals(item.getType())) {

            videoFlag.setVisibility(View.VISIBLE);

            //判断当前网络是wifi还是移动流量
            if (AppUtils.isMobileAvailable(mContext)) {
                url = HttpUrlsConstants.getBaseVideoUrl() + coverId + "/w/" + ((int) scale) + "/d/0.jpg";
            } else {
                // The gif URL ignores the computed width.
                url = HttpUrlsConstants.getBaseVideoUrl() + coverId + "/v.gif";
            }
            //如果当前网络是wifi则加载gif格式图片，否则加载静态图片
            MyGlideUrl qq = new MyGlideUrl(url);

            vImageViewTarget.setUrl(qq);
            Glide.with(mContext)
                    .load(qq)
                    .placeholder(R.mipmap.loading_img)
                    .error(R.mipmap.defeat)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(vImageViewTarget);
        }
    }
}
