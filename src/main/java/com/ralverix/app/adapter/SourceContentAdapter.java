/*
 * Binds one material card. It joins the label names, shows the creation time and the points needed
 * to unlock, and sizes the preview from the dimensions parsed out of the item's source string. A
 * thumbnail URL is built from the parsed md5 and loaded into a VImageViewTarget that is wired to
 * the row's progress and reload views. Locked items load blurred with no download button. Unlocked
 * items show the download button according to allowDown and load either a saved local file or the
 * remote URL. When that remote load fails, MyListener downloads the URL into a local timeout
 * folder, stores the path on the item, and reloads it on the main thread. The reload happens only
 * if the view's iv_pic tag still points at that item.
 */
package com.ralverix.app.adapter;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralverix.app.R;
import com.ralverix.app.bean.SourceDetailBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.download.DownloadListener;
import com.ralverix.app.download.DownloadUtils;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.DensityUtil;
import com.ralverix.app.lib.utils.MyGlideUrl;
import com.ralverix.app.widget.GlideBlurTransformation;
import com.ralverix.app.widget.VImageViewTarget;
import com.ralverix.app.widget.VProgressView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SourceContentAdapter extends BaseQuickAdapter<SourceDetailBean, BaseViewHolder> {
    public SourceContentAdapter(List<SourceDetailBean> data) {
        super(R.layout.adapter_source_content, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SourceDetailBean item) {
        // These defaults hold whenever source is empty or cannot be parsed. A width of 0 selects
        // the square preview below, and an empty md5 still goes into the URL.
        int imgWidth = 0;
        int imgHeight = 0;
        String imgMd5 = "";

        List<SourceDetailBean.LablesBean> lables = item.getLables();
        StringBuilder stringBuilder = new StringBuilder();
        // Each name is followed by a comma and the final comma is then cut off. For example,
        // labels "a","b" give "a,b," and then "a,b".
        if (lables != null && lables.size() > 0) {
            for (SourceDetailBean.LablesBean labelsBean : lables) {
                stringBuilder.append(labelsBean.getName());
                stringBuilder.append(",");
            }

            String string = stringBuilder.toString();
            if (!TextUtils.isEmpty(string)) {
                string = string.substring(0, string.length() - 1);
            } else {
                string = "";
            }
            helper.setText(R.id.tv_type, string);

        } else {
            helper.setText(R.id.tv_type, "");

        }

        // Registers the download icon as a child-click view, so taps reach the adapter's
        // child-click listener.
        helper.setText(R.id.tv_time, item.getCreateTime() == null ? "" : item.getCreateTime())
                .addOnClickListener(R.id.iv_down_load);

        TextView textView = helper.getView(R.id.tv_credit);
        // An integral of 0 shows the free-unlock text; any other value shows the required points
        // count.
        if (item.getIntegral() == 0) {
            textView.setText("免分解锁");
        } else {
            textView.setText("所需积分: " + item.getIntegral() + "个");
        }


        ImageView imageView = helper.getView(R.id.iv_pic);
        // The bound item is stored as the tag so the asynchronous download callback can tell
        // whether this recycled view still shows the same item.
        imageView.setTag(R.id.iv_pic, item);
        if (!TextUtils.isEmpty(item.getSource())) {
            // Any parse error, such as a missing field or a non-numeric size, is swallowed. Values
            // assigned before the error stay, so the md5 can be set while width and height remain
            // 0.
            try {
                String source = item.getSource();
                // source format: md5|...|widthxheight, possibly several entries separated by ","
                if (source.contains(",")) {
                    // Only the first comma-separated entry is read. For example,
                    // "abc|p|300x600,def|q|100x100" gives md5 abc, width 300 and height 600,
                    // because field 2 of the entry is the size.
                    String[] multiMaster = source.split(",");
                    imgMd5 = multiMaster[0].split("\\|")[0];
                    String masterSize = multiMaster[0].split("\\|")[2];
                    // A size field without "x" yields 0 for both dimensions, which falls back to
                    // the square preview.
                    String widthText = masterSize.contains("x") ? masterSize.split("x")[0] : "0";
                    String heightText = masterSize.contains("x") ? masterSize.split("x")[1] : "0";
                    imgWidth = Integer.parseInt(widthText);
                    imgHeight = Integer.parseInt(heightText);
                } else {
                    String[] multiMaster = source.split("\\|");
                    imgMd5 = multiMaster[0];
                    String masterSize = multiMaster[2];
                    String widthText = masterSize.contains("x") ? masterSize.split("x")[0] : "0";
                    String heightText = masterSize.contains("x") ? masterSize.split("x")[1] : "0";
                    imgWidth = Integer.parseInt(widthText);
                    imgHeight = Integer.parseInt(heightText);
                }
            } catch (Exception e) {
            }
        }

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int padding = DensityUtil.dip2px(
                mContext, 35);

        // masterWidth is half of the screen width after subtracting 35dp of padding.
        double masterWidth = (double) (screenWidth - padding) / 2;

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height keeps the image's aspect ratio but is clamped between masterWidth and 1.4 ×
        // masterWidth. Example: screen 1080 with padding 105 gives masterWidth 487.5. A 300x600
        // image computes 975, which is clamped to 682. A 600x300 image computes 243, which is
        // raised to 487.
        if (imgWidth == 0) {
            params.height = (int) masterWidth;
        } else {
            params.height = (int) (imgHeight * (masterWidth / imgWidth));
            if (params.height < masterWidth) {
                params.height = (int) masterWidth;
            } else if (params.height > masterWidth * 1.4) {
                params.height = (int) (masterWidth * 1.4);
            }

        }
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);


        ImageView imageViewFlag = helper.getView(R.id.iv_video_flag);
        // A new target is created on every bind and given this row's progress view, reload view
        // and context.
        VImageViewTarget mImageViewTarget = new VImageViewTarget(imageView);
        mImageViewTarget.setProgressView((VProgressView) helper.getView(R.id.progress_view));
        mImageViewTarget.setContext(mContext);
        mImageViewTarget.setReloadView((ImageView) helper.getView(R.id.img_reload));
        if ("img".equals(item.getFileType())) {
            imageViewFlag.setVisibility(View.GONE);

            // The thumbnail URL is the base URL plus md5 plus "/w/540/d/0.jpg". The same string is
            // later passed to MyListener for the fallback download.
            String s = HttpUrlsConstants.getBaseVideoUrl() + imgMd5 +
                    "/" + "w" + "/" + 540
                    + "/" + "d" + "/" + 0 + ".jpg";
            Log.i("zoomself", "url: " + s);

            MyGlideUrl url = new MyGlideUrl(s);
            mImageViewTarget.setUrl(url);

            if (item.getIsUnlock() == 1) {
                if (item.getAllowDown() == 1) {
                    helper.getView(R.id.iv_down_load).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_down_load).setVisibility(View.GONE);
                }

                // savedPath is filled in only by MyListener after a fallback download. Once set,
                // later binds read the local file and skip the network.
                if (!TextUtils.isEmpty(item.savedPath)) {
                    Glide.with(mContext)
                            .load(item.savedPath)
                            .placeholder(R.mipmap.loading_img)
                            .error(R.mipmap.defeat)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(mImageViewTarget);
                } else {
                    // Only unlocked remote loads carry MyListener, so a failed locked or local
                    // load never starts the fallback download. Images are loaded with no disk
                    // cache and a 60 s timeout.
                    Glide.with(mContext)
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .timeout(60 * 1000)
                            .addListener(new MyListener(s, imgMd5, mImageViewTarget, item))
                            .placeholder(R.mipmap.loading_img)
                            .error(R.mipmap.defeat)
                            .into(mImageViewTarget);
                }


            } else {
                helper.getView(R.id.iv_down_load).setVisibility(View.GONE);
                // Locked items are blurred through GlideBlurTransformation and have no failure
                // listener.
                Glide.with(mContext)
                        .load(url)
                        .placeholder(R.mipmap.loading_img)
                        .error(R.mipmap.defeat)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(mContext)))
                        .into(mImageViewTarget);
            }

        } else if ("video".equals(item.getFileType())) {
            imageViewFlag.setVisibility(View.VISIBLE);

            String s;

            // When isMobileAvailable is true, the jpg thumbnail URL is used; otherwise the same
            // md5 path with v.gif is used.
            if (AppUtils.isMobileAvailable(mContext)) {
                s = HttpUrlsConstants.getBaseVideoUrl() + imgMd5 +
                        "/" + "w" + "/" + 540
                        + "/" + "d" + "/" + 0 + ".jpg";
            } else {
                s = HttpUrlsConstants.getBaseVideoUrl() + imgMd5 + "/v.gif";
            }
            MyGlideUrl url = new MyGlideUrl(s);

            mImageViewTarget.setUrl(url);


            if (item.getIsUnlock() == 1) {
                if (item.getAllowDown() == 1) {
                    helper.getView(R.id.iv_down_load).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_down_load).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.savedPath)) {
                    Glide.with(mContext)
                            .load(item.savedPath)
                            .placeholder(R.mipmap.loading_img)
                            .error(R.mipmap.defeat)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(mImageViewTarget);
                } else {

                    // Unlike images, video previews use DiskCacheStrategy.ALL, both here and in
                    // the locked branch.
                    Glide.with(mContext)
                            .load(url)
                            .addListener(new MyListener(s, imgMd5, mImageViewTarget, item))
                            .timeout(60 * 1000)
                            .placeholder(R.mipmap.loading_img)
                            .error(R.mipmap.defeat)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(mImageViewTarget);
                }
            } else {
                helper.getView(R.id.iv_down_load).setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(url)
                        .placeholder(R.mipmap.loading_img)
                        .error(R.mipmap.defeat)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(mContext)))
                        .into(mImageViewTarget);
            }

        }

    }


    /**
     * Holds the URL, md5, target and item of one remote load so that a failure can start a
     * download and redisplay the result. Both callbacks return false, so Glide still applies its
     * own error drawable or result to the target.
     */
    private class MyListener implements RequestListener<Drawable> {
        private String url;
        private String md5;
        private VImageViewTarget viewTarget;
        private SourceDetailBean item;

        public MyListener(String s, String imgMd5, VImageViewTarget mImageViewTarget, SourceDetailBean item) {
            url = s;
            md5 = imgMd5;
            viewTarget = mImageViewTarget;
            this.item = item;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            Log.e("zoomself", "onLoadFailed url: " + url);
            Log.e("zoomself", "onException:e=" + e.toString() + ";target:" + target + ";isFirstResource=" + isFirstResource);
            e.logRootCauses("zoomself");
            // on failure, download the file directly into a local timeout cache and show it from there
            String timeoutCacheDir;
            // The external files dir is used when storage is mounted and the dir exists; otherwise
            // the internal files dir is used. The file is always named md5 + ".jpg" under
            // sck_timeout, even for a v.gif URL. For example, md5 abc gives …/sck_timeout/abc.jpg.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File external = mContext.getExternalFilesDir(null);
                if (external == null) {
                    timeoutCacheDir = mContext.getFilesDir().getAbsolutePath() + "/sck_timeout/" + md5 + ".jpg";
                } else {
                    timeoutCacheDir = external.getAbsolutePath() + "/sck_timeout/" + md5 + ".jpg";

                }
            } else {
                timeoutCacheDir = mContext.getFilesDir().getAbsolutePath() + "/sck_timeout/" + md5 + ".jpg";
            }

            // onStart, onProgress and onError do nothing. A failed download leaves the error image
            // in place and savedPath unset, so the next bind tries the network again.
            DownloadUtils.download(url, timeoutCacheDir, new DownloadListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(final String savedPath) {
                    Log.e("zoomself", "素材库超时重连成功 ，保存本地: " + savedPath);
                    // The 1 ms timer observed on AndroidSchedulers.mainThread moves the Glide
                    // reload onto the main thread.
                    Observable.timer(1, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // The path is stored before the tag check, so even after the
                                    // view has been recycled, a later bind of this item loads the
                                    // local file.
                                    MyListener.this.item.savedPath = savedPath;
                                    // This is a reference comparison with the tag set in convert.
                                    // If the view now shows a different item, nothing is loaded
                                    // into it.
                                    if (viewTarget.getView().getTag(R.id.iv_pic) != MyListener.this.item) {
                                        return;
                                    }
                                    Glide.with(mContext)
                                            .load(savedPath)
                                            .placeholder(R.mipmap.loading_img)
                                            .error(R.mipmap.defeat)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .into(viewTarget);
                                }
                            });

                }

                @Override
                public void onProgress(long currentSize, float progress) {

                }

                @Override
                public void onError(Throwable t) {

                }
            });
            // Returning false lets Glide still put the defeat error drawable on the target while
            // the download runs.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            Log.i("zoomself", "  model:" + model
                    + " isFirstResource: " + isFirstResource);
            return false;
        }
    }
}
