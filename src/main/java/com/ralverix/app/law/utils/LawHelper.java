/*
 * Builds a bottom dialog that shares a moment bean as a web link to chat or moments through
 * ShareSDK, or saves the bean's media to the album. getShareDialog first turns the bean's
 * comma-separated source into a list of ImageInfo. That one list supplies the share thumbnail, the
 * save-button label and the URLs to download. Saving hands the list to downLoad, which builds one
 * FileDownloader task per item tagged with its 1-based position. The listener reads that tag to
 * update and close the loading popup and then writes each file into the album. copy and
 * isWxAppInstalledAndSupported are standalone helpers.
 */
package com.ralverix.app.law.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lzy.ninegrid.ImageInfo;
import com.ralverix.app.R;
import com.ralverix.app.bean.MomentBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.SaveUtils;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.presenter.MomentFragmentHelper;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LawHelper {


    /**
     * Returns null for a null bean; otherwise returns a configured dialog that the caller still
     * has to show, and isCanSave only controls whether the save row is visible.
     */
    public static Dialog getShareDialog(Activity context, MomentBean bean, boolean isCanSave) {
        if (bean == null) return null;
        // Only the exact type "pic" counts as pictures; every other type is handled as video for
        // the label, the download URL and the file extension.
        boolean isPic = "pic".equals(bean.type);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_pyq, null);
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        List<ImageInfo> imageInfoList = new ArrayList<>();
        String str = bean.source;
        // With fwType 0, each source entry is resolved through AppUtils into sized image or media
        // URLs; with any other fwType, each entry is used as-is for both the thumbnail and the
        // full URL.
        if (bean.fwType == 0) {
            if (!TextUtils.isEmpty(str)) {
                String[] strings = str.split(",");
                if (strings.length > 0) {
                    for (String s : strings) {
                        // w receives the width and height that AppUtils reads from the entry;
                        // pictures use both for view sizing, while a video only uses the width for
                        // its thumbnail URL.
                        int w[] = new int[2];
                        AppUtils.getWidthAndHeightInSource(s, w);
                        ImageInfo info = new ImageInfo();
                        if (isPic) {
                            info.setThumbnailUrl(AppUtils.getImageUrl(s, 0));
                            info.setBigImageUrl(AppUtils.getImageUrl(s, w[0]));
                            info.setImageViewWidth(w[0]);
                            info.setImageViewHeight(w[1]);
                        } else {
                            // For video, the big URL holds the mp4 media address, which is what
                            // downLoad fetches, while the thumbnail stays a still image.
                            info.setBigImageUrl(AppUtils.getMediaUrl(s, "mp4"));
                            info.setThumbnailUrl(AppUtils.getImageUrl(s, w[0]));
                        }
                        imageInfoList.add(info);
                    }
                }
            }


        } else {
            if (!TextUtils.isEmpty(str)) {
                String[] strings = str.split(",");
                if (strings.length > 0) {
                    for (String s : strings) {
                        ImageInfo info = new ImageInfo();
                        info.setBigImageUrl(s);
                        info.setThumbnailUrl(s);
                        imageInfoList.add(info);
                    }
                }
            }
        }
        // For example, source "a,b,c" yields three entries and size 3; this count drives the
        // button label and the progress title.
        int size = imageInfoList.size();

        TextView tv_save = view.findViewById(R.id.tv_save);
        // One picture gets the single-save label, two or more get the multi-save label, and with
        // zero pictures the layout's own text stays; video always gets the video label.
        if (isPic) {
            if (size == 1)
                tv_save.setText("保存图片");

            if (size > 1)
                tv_save.setText("多图保存");
        } else {
            tv_save.setText("保存视频");
        }
        //分享的链接
        String url = HttpUrlsConstants.BaseH5Url + "law/share?noticeId=" + bean.articleId + "&type=" + bean.fwType;
        // Both share handlers close the dialog first, stop with a toast when the installed-app
        // check fails, and send the same title, text and link; they differ only in the ShareSDK
        // platform name.
        view.findViewById(R.id.layout1).setOnClickListener(v -> {//分享给朋友
            dialog.dismiss();
            if (!MomentFragmentHelper.isWxAppInstalledAndSupported(context)) {
                ToastUtil.showShort("请先安装微信");
                return;
            }
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setTitle(bean.title);
            shareParams.setText(bean.content);
            // With no media entries, the bundled notify icon is decoded and sent as bitmap data;
            // otherwise the first entry's thumbnail URL becomes the share image.
            if (imageInfoList == null || imageInfoList.isEmpty()) {
                Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_notify);
                shareParams.setImageData(logo);
            } else {
                shareParams.setImageUrl(imageInfoList.get(0).getThumbnailUrl());
            }
            shareParams.setUrl(url);
            // Wechat.NAME sends to a single chat, while the moments handler below uses
            // WechatMoments.NAME.
            Platform wechatPatform = ShareSDK.getPlatform(Wechat.NAME);
            wechatPatform.share(shareParams);

        });
        view.findViewById(R.id.layout2).setOnClickListener(v -> {//分享到朋友圈
            dialog.dismiss();
            if (!MomentFragmentHelper.isWxAppInstalledAndSupported(context)) {
                ToastUtil.showLong("请先安装微信");
                return;
            }
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setTitle(bean.title);
            shareParams.setText(bean.content);
            if (imageInfoList == null || imageInfoList.isEmpty()) {
                Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_notify);
                shareParams.setImageData(logo);
            } else {
                shareParams.setImageUrl(imageInfoList.get(0).getThumbnailUrl());
            }
            shareParams.setUrl(url);
            Platform wechatPatform = ShareSDK.getPlatform(WechatMoments.NAME);
            wechatPatform.share(shareParams);
        });
        // Only visibility changes here; the click listener below is attached in both cases.
        if (isCanSave) {//是否可以保存
            view.findViewById(R.id.layout3).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.layout3).setVisibility(View.GONE);
        }
        view.findViewById(R.id.layout3).setOnClickListener(v -> {//保存图片或视频
            dialog.dismiss();
            // Guards against an empty source, so downLoad is never called with an empty task list.
            if (imageInfoList.isEmpty()) {
                ToastUtil.showShort("没有图片或者视频");
                return;
            }
            String hd = isPic ? "保存图片.." : "保存视频..";
            LoadingPopupView loadingPopupView = new XPopup.Builder(context).asLoading(hd);
            // The popup is shown only under the same storage permission check that downLoad makes.
            // When permission is missing, downLoad just toasts and no spinner is left on screen.
            if (AndPermission.hasPermissions(context, "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE")) {
                loadingPopupView.show();
            }
            //下载文件到本地
            downLoad(context, isPic, imageInfoList, true, new FileDownloadListener() {
                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    // The tag is the 1-based position set in downLoad. With three pictures the
                    // title reads 1/3, 2/3, 3/3, and the popup closes when tag 3 completes;
                    // downloads run sequentially, so the last tag finishes last.
                    int index = (int) task.getTag();
                    String num = "保存图片(" + index + "/" + size + ")";
                    String content = isPic ? num : "保存视频..";
                    loadingPopupView.setTitle(content);
                    if (index == imageInfoList.size()) {
                        loadingPopupView.dismiss();
                    }
                    // Each completed file is copied into the album from its downloaded path,
                    // picture or video according to isPic.
                    if (isPic) {
                        SaveUtils.saveImgFileToAlbum(context, task.getPath());
                    } else {
                        SaveUtils.saveVideoToAlbum(context, task.getPath());
                    }
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    ToastUtil.showShort(e.getMessage());
                    // The popup closes on failure only when the failing task is the last one.
                    if ((int) task.getTag() == imageInfoList.size()) {
                        loadingPopupView.dismiss();
                    }
                }

                @Override
                protected void warn(BaseDownloadTask task) {
                }
            });
        });

        // The window slides in from the bottom at full width with wrapped height, using the
        // LayoutParams object returned by getAttributes.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.myAnimBottom);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        return dialog;
    }

    /**
     * 下载文件到本地
     *
     * @param isPic      是否是图片
     * @param urlList    网络连接
     * @param isSequence 是否顺序下载
     */
    public static void downLoad(Context context, boolean isPic, List<ImageInfo> urlList, boolean isSequence, FileDownloadListener listener) {
        //需要检查权限
        if (AndPermission.hasPermissions(context, "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // Files go under the app-specific external Pictures directory, and each missing
            // directory level is created before any task gets its path.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Files are stored in a "ralverix" folder inside the app's external Pictures directory.
            dir = new File(dir, "ralverix");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // For example, a second video item gets a path like <millis>_1.mp4 in that folder; the
            // index keeps names distinct when the millisecond value repeats within the loop.
            List<BaseDownloadTask> tasks = new ArrayList<>();
            for (int i = 0; i < urlList.size(); i++) {
                String path = System.currentTimeMillis() + "_" + i + ".jpg";
                if (!isPic) {
                    path = System.currentTimeMillis() + "_" + i + ".mp4";
                }
                File temp = new File(dir, path);
                // Each task fetches the item's big URL, which is the mp4 address for video.
                BaseDownloadTask task = FileDownloader.getImpl().create(urlList.get(i).getBigImageUrl())
                        .setPath(temp.getAbsolutePath());
                // The tag is i + 1, so listeners see positions 1 to n matching the list size.
                tasks.add(task.setTag(i + 1));
            }
            // FileDownloader is set up with the context before the queue starts.
            FileDownloader.setup(context);
            FileDownloadQueueSet queueSet = new FileDownloadQueueSet(listener);
            // Per-progress callbacks are turned off, and each failed task is retried once before
            // error is reported.
            queueSet.disableCallbackProgressTimes();
            queueSet.setAutoRetryTimes(1);

            // Sequential mode runs the tasks one after another in list order; the other mode
            // starts them all together.
            if (isSequence)
                queueSet.downloadSequentially(tasks);
            else
                queueSet.downloadTogether(tasks);
            queueSet.start();
        } else {
            // Without permission no task is created and the listener is never called.
            ToastUtil.showShort("请开启储存权限");
        }
    }

    /**
     * 复制文本
     *
     * @param text 要复制的文本
     */
    public static void copy(Context context, String text) {
        // Puts the text on the system clipboard through the legacy setText call, then shows a
        // confirmation toast.
        ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        myClipboard.setText(text);
        ToastUtil.showShort("文案已复制到剪贴板");
    }


    /**
     * 判断手机是否安装微信
     */
    public static boolean isWxAppInstalledAndSupported(Context context) {
        // Scans every installed package for one exact package name and returns true at the first
        // match; it returns false when the list is null or nothing matches.
        boolean isSupportWx = false;//是否安装微信
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    isSupportWx = true;
                    return isSupportWx;
                }
            }
        }
        return isSupportWx;
    }
}
