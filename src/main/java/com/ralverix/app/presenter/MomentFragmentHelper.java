/*
 * Builds the bottom-sheet dialogs for a moment post: a report dialog that opens ReportActivity,
 * and a share dialog with three actions. The share dialog splits the post's comma-separated source
 * into a list of ImageInfo entries once, when it is built. That list, its count and the
 * picture-or-video flag are captured by all three click handlers. The handlers can share a
 * mini-program card, download the media and then copy the text and launch WeChat, or only save the
 * media to the album. Downloads go through downLoad, which tags each queued task with its 1-based
 * index so completion callbacks can tell when the last file has arrived.
 */
package com.ralverix.app.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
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
import com.ralverix.app.activity.ReportActivity;
import com.ralverix.app.bean.MomentBean;
import com.ralverix.app.constants.HttpUrlsConstants;
import com.ralverix.app.fragment.MomentFragment;
import com.ralverix.app.lib.manager.FriendsTaskManager;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.SaveUtils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers. The one outside state it reads is the static
 * MomentFragment.is_doing_task flag, checked before a share counts toward the friend task.
 */
public class MomentFragmentHelper {

    /**
     * Returns the report dialog without showing it, so the caller must call show(). Tapping report
     * dismisses the dialog first and then starts ReportActivity with the post's article id and the
     * type "article".
     */
    public static Dialog getJbDialog(final Context context, final MomentBean momentBean,
                                     int order) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_report_pyq, null);
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        inflate.findViewById(R.id.tv_report).setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(context, ReportActivity.class);
            intent.putExtra("id", momentBean.articleId);
            intent.putExtra("type", "article");
            context.startActivity(intent);
        });
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(view -> dialog.dismiss());
        // Window attributes are edited after setContentView so the dialog is anchored to the
        // bottom edge at full screen width.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.myAnimBottom); //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度充满屏幕
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; //设置高度为包裹内容
        lp.gravity = Gravity.BOTTOM; //设置重力
        return dialog;
    }


    /**
     * Returns null when momentBean is null, so callers must check before calling show().
     * finishTask lets a share also mark the friend task done, but only while
     * MomentFragment.is_doing_task is set.
     */
    public static Dialog getShareDialog(Activity context, final MomentBean momentBean, boolean finishTask) {
        if (momentBean == null) {
            return null;
        }
        // Only the type "pic" is treated as pictures; any other value, null included, takes the
        // video path.
        boolean isPic = "pic".equals(momentBean.type);

        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_share_pyq, null);
        final Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);

        String source = momentBean.source;
        final List<ImageInfo> imageInfoList = new ArrayList<>();
        if (!TextUtils.isEmpty(source)) {
            // A null or empty source leaves the list empty. A source of "a,b" gives two entries,
            // while a source of only "," splits into an empty array and also adds none.
            String[] split = source.split(",");
            if (split.length > 0) {
                for (String oriUrl : split) {
                    // AppUtils fills slot 0 with the width and slot 1 with the height parsed from
                    // the entry, as the setters below show.
                    int[] size = new int[2];
                    AppUtils.getWidthAndHeightInSource(oriUrl, size);
                    ImageInfo info = new ImageInfo();
                    // 图片
                    if (isPic) {
                        // The picture thumbnail is requested with width 0, and the big image with
                        // the parsed width.
                        info.setThumbnailUrl(AppUtils.getImageUrl(oriUrl, 0));
                        info.setBigImageUrl(AppUtils.getImageUrl(oriUrl, size[0]));
                        info.setImageViewWidth(size[0]);
                        info.setImageViewHeight(size[1]);
                        // 视频
                    } else {
                        // For video, the big URL is the mp4 media URL, which downLoad fetches. The
                        // thumbnail is an image URL at the parsed width.
                        info.setBigImageUrl(AppUtils.getMediaUrl(oriUrl, "mp4"));
                        info.setThumbnailUrl(AppUtils.getImageUrl(oriUrl, size[0]));
                    }
                    imageInfoList.add(info);
                }
            }
        }

        // The count is fixed here. The click handlers and the download callbacks compare task tags
        // against this value.
        final int size = imageInfoList.size();

        // One picture and several pictures get different labels. With zero pictures, the label
        // keeps whatever text the layout defines.
        TextView tv_save = (TextView) inflate.findViewById(R.id.tv_save);
        if (isPic) {
            if (size == 1) {
                tv_save.setText("保存图片");
            }
            if (size > 1) {
                tv_save.setText("多图保存");
            }
        } else {
            tv_save.setText("保存视频");
        }

        inflate.findViewById(R.id.tv_cancel).setOnClickListener(view -> dialog.dismiss());

        // Shares a mini-program card using the first entry's thumbnail. The dialog is dismissed
        // before any check, so it closes even when a toast is the only result, as it is for a post
        // with no media.
        inflate.findViewById(R.id.layout1).setOnClickListener(view -> {
            dialog.dismiss();
            if (!isWxAppInstalledAndSupported(context)) {
                ToastUtil.showShort("请先安装微信");
                return;
            }
            if (size > 0) {
                if (finishTask && MomentFragment.is_doing_task) {
                    FriendsTaskManager.getInstance().finishTask(context);
                }
                shareWxXcx(imageInfoList.get(0).getThumbnailUrl(), momentBean.title, momentBean.content, momentBean.articleId);
            } else {
                ToastUtil.showShort("暂不支持纯文字");
            }
        });

        // An empty list returns silently. With one picture, the text is copied and the file is
        // shared straight to Moments. With one video, or any count above one, the media is
        // downloaded and saved, then the text is copied and WeChat is launched.
        inflate.findViewById(R.id.layout2).setOnClickListener(view -> {
            dialog.dismiss();
            if (!isWxAppInstalledAndSupported(context)) {
                ToastUtil.showLong("请先安装微信");
                return;
            }
            if (imageInfoList.isEmpty()) return;

            if (finishTask && MomentFragment.is_doing_task) {
                FriendsTaskManager.getInstance().finishTask(context);
            }

            if (size == 1) {
                // For a single video, the text is copied here and again after the download
                // completes.
                copy(context, momentBean.content);
                if (isPic) {
                    shareOnFile(context, isPic, imageInfoList, momentBean.title, momentBean.content, momentBean.articleId);
                } else {
                    String toastTitle = isPic ? "保存图片.." : "保存视频..";
                    LoadingPopupView loadingPopupView = new XPopup.Builder(context).asLoading(toastTitle);
                    loadingPopupView.show();
                    downLoad(context, loadingPopupView, isPic, imageInfoList, true, new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            // The tag is the 1-based index set in downLoad and is unboxed from the
                            // Integer stored there.
                            int i = (int) task.getTag();
                            String finalTitle = "保存图片(" + i + "/" + size + ")";
                            if (!isPic) {
                                finalTitle = "保存视频..";
                            }
                            loadingPopupView.setTitle(finalTitle);
                            if (isPic) {
                                SaveUtils.saveImgFileToAlbum(context, task.getPath());
                            } else {
                                SaveUtils.saveVideoToAlbum(context, task.getPath());
                            }
                            // With one entry, size is 1, so the first completed task is also the
                            // last and triggers WeChat.
                            if (i == size) {
                                loadingPopupView.dismiss();
                                copy(context, momentBean.content);
                                openWechat(context);
                            }
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            ToastUtil.showShort(e.getMessage());
                            loadingPopupView.dismiss();
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    });
                }
                return;
            }

            // Reached only when there is more than one entry, because the single-entry case
            // returned above.
            String toastTitle = isPic ? "保存图片.." : "保存视频..";
            LoadingPopupView loadingPopupView = new XPopup.Builder(context).asLoading(toastTitle);
            loadingPopupView.show();
            downLoad(context, loadingPopupView, isPic, imageInfoList, true, new FileDownloadListener() {
                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    int i = (int) task.getTag();
                    // For the second of three pictures the loader reads "(2/3)". Video keeps a
                    // fixed title with no counter.
                    String finalTitle = "保存图片(" + i + "/" + size + ")";
                    if (!isPic) {
                        finalTitle = "保存视频..";
                    }
                    loadingPopupView.setTitle(finalTitle);
                    if (isPic) {
                        SaveUtils.saveImgFileToAlbum(context, task.getPath());
                    } else {
                        SaveUtils.saveVideoToAlbum(context, task.getPath());
                    }
                    // downLoad is called with asyn true, so tasks finish in order and a tag equal
                    // to size marks the last one. For example, with 3 entries WeChat opens after
                    // the task tagged 3 completes.
                    if (i == size) {
                        loadingPopupView.dismiss();
                        copy(context, momentBean.content);
                        openWechat(context);
                    }
                }

                @Override
                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    ToastUtil.showShort(e.getMessage());
                    loadingPopupView.dismiss();
                }

                @Override
                protected void warn(BaseDownloadTask task) {

                }
            });
        });

        // Saves the media only. It does no WeChat check, no task finish and no text copy.
        inflate.findViewById(R.id.layout3).setOnClickListener(view -> {
            dialog.dismiss();
            if (imageInfoList.isEmpty()) {
                ToastUtil.showShort("没有图片或者视频");
                return;
            }
            String toastTitle = !isPic ? "保存视频.." : "保存图片..";

            LoadingPopupView loadingPopupView = new XPopup.Builder(context).asLoading(toastTitle);
            loadingPopupView.show();
            downLoad(context, loadingPopupView, isPic, imageInfoList, true, new FileDownloadListener() {
                @Override
                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                }

                @Override
                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    int i = (int) task.getTag();
                    String finalTitle = "保存图片(" + i + "/" + size + ")";
                    if (!isPic) {
                        finalTitle = "保存视频..";
                    }
                    loadingPopupView.setTitle(finalTitle);
                    // Here the loader is dismissed before the last file is saved, whereas the
                    // other handlers save first. imageInfoList.size() equals size.
                    if (i == imageInfoList.size()) {
                        loadingPopupView.dismiss();
                    }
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
                    loadingPopupView.dismiss();
                    Log.i("zoomself", "" + e.getMessage());
                }

                @Override
                protected void warn(BaseDownloadTask task) {

                }
            });
        });

        // Same bottom, full-width window setup as the report dialog.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.myAnimBottom); //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度充满屏幕
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; //设置高度为包裹内容
        lp.gravity = Gravity.BOTTOM; //设置重力
        return dialog;
    }

    /**
     * Downloads every entry's big URL into the "ralverix" folder under the app's external pictures
     * directory. If storage permission is missing, it only shows a toast and closes the loader.
     */
    public static void downLoad(final Context context, LoadingPopupView loadingPopupView,
                                boolean isPic,
                                List<ImageInfo> imageInfoList,
                                boolean asyn,
                                FileDownloadListener listener) {
        //检查权限
        if (AndPermission.hasPermissions(context, "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            //创建目录
            File fileFolder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (!fileFolder.exists()) {//如果目录不存在，创建这个目录
                fileFolder.mkdirs();
            }
            File file_video_folder = new File(fileFolder, "ralverix");
            if (!file_video_folder.exists()) {//如果目录不存在，创建这个目录
                file_video_folder.mkdirs();
            }

            List<BaseDownloadTask> urlList = new ArrayList<>();
            for (int i = 0; i < imageInfoList.size(); i++) {
                // The current millisecond plus the index keeps names distinct within one batch,
                // for example "<millis>_0.jpg" and "<millis>_1.jpg". The extension follows isPic.
                String fileName = System.currentTimeMillis() + "_" + i + ".jpg";
                if (!isPic) {
                    fileName = System.currentTimeMillis() + "_" + i + ".mp4";
                }
                File file = new File(file_video_folder, fileName);

                // The tag is i + 1, so the first file reports 1 and the last reports the list
                // size, which the completed handlers compare against.
                urlList.add(FileDownloader.getImpl().create(imageInfoList.get(i).getBigImageUrl()).setPath(file.getAbsolutePath()).setTag(i + 1));
            }

            FileDownloadQueueSet queueSet = new FileDownloadQueueSet(listener);
            queueSet.disableCallbackProgressTimes(); // 由于是列队任务, 这里是不需要每个任务都开启 progress 回调的
            queueSet.setAutoRetryTimes(2);// 所有任务在下载失败的时候都自动重试两次
            // Every call in this class passes true, which selects the one-after-another queue.
            if (asyn) {
                // 所有任务需要串行处理，即任务是一个接着一个开始的
                queueSet.downloadSequentially(urlList);
            } else {
                // 所有任务并行处理
                queueSet.downloadTogether(urlList);
            }
            // start() comes after retry and mode are configured, so the queue runs with those
            // settings.
            queueSet.start();
        } else {
            // No permission request is made here. The toast and the loader dismissal are the only
            // outcome.
            ToastUtil.showLong("请开启储存权限");
            loadingPopupView.dismiss();
        }
    }

    /**
     * Shares only the first entry's big URL to Moments through ShareSDK.
     */
    public static void shareOnFile(final Context context, boolean isPic,
                                   List<ImageInfo> imageInfoList, String title, String content,
                                   String articleId) {
        String url = imageInfoList.get(0).getBigImageUrl();
        Log.i("zoomself", "shareOnFile url:" + url + "  isPic:" + isPic);
        // String.replace swaps every "/d/0" in the URL for "/d/1". The contains check skips the
        // call when the segment is absent.
        if (url.contains("/d/0")) {
            url = url.replace("/d/0", "/d/1");
        }
        Platform platformWq = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // The share text is always the app name, not the post content.
        shareParams.setText(context.getString(R.string.app_name));
        // Pictures use SHARE_IMAGE with the URL set as both link and image. Video uses SHARE_VIDEO
        // with the link only.
        if (isPic) {
            shareParams.setShareType(Platform.SHARE_IMAGE);
            shareParams.setUrl(url);
            shareParams.setImageUrl(url);
            platformWq.share(shareParams);
            return;
        }
        shareParams.setShareType(Platform.SHARE_VIDEO);
        shareParams.setUrl(url);
        platformWq.share(shareParams);
    }

    /**
     * Puts the content on the system clipboard through the text-based ClipboardManager API, then
     * toasts a confirmation.
     */
    public static void copy(Context mContext, String content) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);
        ToastUtil.showShort("文案已复制到剪贴板");
    }

    /**
     * Starts the launcher activity of the WeChat package by explicit component.
     * FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
     */
    public static void openWechat(Context mContext) {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        mContext.startActivity(intent);
    }

    public static void shareWxXcx(final String imageUrl, final String title, final String content,final String articleId) {
        // TextUtils.isEmpty already covers null, so an empty or null title falls back to the
        // content. For example, title "" with content "Hi" gives the title "Hi".
        String shareTitle = title != null&&!TextUtils.isEmpty(title)?title:content;
        Platform platformWq = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText(content);
        shareParams.setTitle(shareTitle);
        shareParams.setUrl(HttpUrlsConstants.BaseH5Url);
        shareParams.setWxUserName("gh_your_mini_program_id");  //小程序原始ID
        // For example, articleId "42" with a stored userId "7" gives the path
        // pages/index/share?articleId=42&userId=7.
        shareParams.setWxPath(String.format("pages/index/share?articleId=%s&userId=%s", articleId, SpUtil.getString("userId")));
        shareParams.setWxMiniProgramType(0);
        shareParams.setImageUrl(imageUrl);
        // The share goes through the Wechat friends platform obtained above. Only the share-type
        // constant is read from WechatMoments.
        shareParams.setShareType(WechatMoments.SHARE_WXMINIPROGRAM);
        platformWq.share(shareParams);
    }

    /**
     * Returns true with no check, so the install guards in the share handlers always pass.
     */
    public static boolean isWxAppInstalledAndSupported(Context context) {
        return true;
    }

}
