/*
 * Publishes a post by first uploading its pictures or video through UploadFileManagerSq, then
 * sending the post's text and the uploaded files' descriptors to the business server.
 * onStartCommand reads a PublishMomentInfoBean from the intent and starts the upload. The
 * listener's callbacks collect one "md5|size|wh|ext," entry per finished file in picSourceBuilder
 * or videoSourceBuilder, and onAllSuccess passes them to uploadInfo. Progress counts file bytes
 * plus a fixed 100 for the final server report, and is shown both as PublishMomentEvent posts on
 * EventBus and in a notification. The service stops itself after the report succeeds or fails, or
 * after an upload failure.
 */
package com.ralverix.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.ralverix.app.bean.AddArticleBean;
import com.ralverix.app.bean.PublishMomentEvent;
import com.ralverix.app.bean.PublishMomentInfoBean;
import com.ralverix.app.bean.UpLoadStatusBean;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.uploadfile.Md5Utils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.NotificationUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.upload.UploadFileRunnable;
import com.ralverix.app.upload.listener.OnUploadListener;
import com.ralverix.app.upload2.UploadFileManagerSq;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：
 * 1、上报数据到业务服务器
 */
public class PublishMomentService extends Service {

    /**
     * Shows upload progress, the step count and status text; it is recreated for each start
     * command that carries a bean.
     */
    private NotificationUtil notificationUtil ;
    public final static String BUNDLE_BEAN = "BUNDLE_BEAN";
    private PublishMomentInfoBean infoBean;
    private UploadFileManagerSq uploadFileManager;
    /**
     * Steps shown next to totalFileCount in the notification, incremented in defaultHand and once
     * more when the server report succeeds.
     */
    private int currentUploadedStep;
    /**
     * Treated as the size of the final report step, so progress reaches 100% only after the server
     * accepts the post.
     */
    public final static int upload_info_length = 100;//上报数据到业务服务器长度设为100字节
    /**
     * Running sum of uploaded chunk sizes, plus upload_info_length once the report succeeds; it is
     * the numerator of every progress value.
     */
    private long currentUploadedChunks;
    /**
     * Finished picture uploads, kept so that uploadInfo can reorder their entries to match the
     * order of the chosen paths.
     */
    private List<UpLoadStatusBean> picUpLoadStatusBeans;
    private StringBuilder picSourceBuilder;
    private StringBuilder videoSourceBuilder;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new start cancels any upload still running from an earlier start, so only the latest
        // post is uploaded.
        if (uploadFileManager != null) {
            uploadFileManager.cancelAllRunnable();
            uploadFileManager = null;
        }
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The bean arrives as a Serializable extra under BUNDLE_BEAN; if the bundle or the
                // bean is missing, nothing is uploaded.
                infoBean = (PublishMomentInfoBean) bundle.getSerializable(BUNDLE_BEAN);
                if (infoBean != null) {
                    Log.i("zoomself","传进来的source:" + infoBean.source);
                    // Counters are reset for each post so that its progress starts at 0.
                    currentUploadedStep = 0;
                    currentUploadedChunks = 0;
                    notificationUtil = new NotificationUtil(this);
                    uploadFileManager = new UploadFileManagerSq(getBaseContext(), new OnUploadListener() {

                        // Relies on onStart having created the builders; the strings it passes
                        // still end with a comma, which uploadInfo trims.
                        @Override
                        public void onAllSuccess() {
                            //所有文件都上传成功时回调
                            uploadInfo(infoBean.articleType, infoBean.title, infoBean.content,
                                    picSourceBuilder.toString(), videoSourceBuilder.toString(), infoBean.totalFileLength,
                                    infoBean.labels, infoBean.topicId);
                        }

                        @Override
                        public void onAllFailed(Throwable throwable) {
                            //所有文件都上传失败时回调
                            PublishMomentEvent publishMomentEvent = new PublishMomentEvent();
                            publishMomentEvent.isFailed = true;
                            publishMomentEvent.error = throwable.getMessage();
                            EventBus.getDefault().post(publishMomentEvent);

                            // Uses the same formula as the other callbacks; for example, 450
                            // uploaded bytes of 900 file bytes plus 100 gives 450/1000 = 45%.
                            long totalLength = infoBean.totalFileLength + upload_info_length;
                            int progress = (int) ((1f * currentUploadedChunks / totalLength) * 100);
                            notificationUtil.setData(progress, currentUploadedStep, infoBean.totalFileCount, "文件上传失败:" + throwable.getMessage());
                            Log.e("##UploadFile", "文件上传失败:onAllFailed " + throwable.getMessage());
                            stopSelf();
                        }

                        // Creates the collectors; callbacks that append to them must arrive after
                        // this one, since the fields stay null until then.
                        @Override
                        public void onStart() {
                            picSourceBuilder = new StringBuilder();
                            picUpLoadStatusBeans = new ArrayList<>();
                            videoSourceBuilder = new StringBuilder();
                        }

                        @Override
                        public void onThreadProgress(int appThreadImplPosition, long chunkSize) {
                            //线程进度回调
                            Log.i("zoomself", "onThreadProgress chunkSize: " + chunkSize);
                            PublishMomentEvent publishMomentEvent = new PublishMomentEvent();
                            // Each event carries only this chunk's size as currentUploadLength, so
                            // listeners add the sizes up themselves; the total includes the 100
                            // reserved for the report.
                            publishMomentEvent.totalLength = infoBean.totalFileLength + upload_info_length;
                            publishMomentEvent.currentUploadLength = chunkSize;
                            publishMomentEvent.isFailed = false;
                            EventBus.getDefault().post(publishMomentEvent);
                            currentUploadedChunks += chunkSize;
                            long totalLength = infoBean.totalFileLength + upload_info_length;
                            int progress = (int) ((1f * currentUploadedChunks / totalLength) * 100);
                            notificationUtil.setData(progress, currentUploadedStep, infoBean.totalFileCount, "");
                            // For a video, once all file bytes are counted the notification
                            // switches to a transcoding-and-merging message while progress stays
                            // below 100%, for example 900/1000 = 90%.
                            if(!infoBean.isPic && currentUploadedChunks>=infoBean.totalFileLength ) {
                                Log.i("zoomself", "视频转码合并中 currentUploadedStep"  +currentUploadedStep + " progress:" + progress);
                                notificationUtil.setData(progress, currentUploadedStep, infoBean.totalFileCount, "视频转码合并中..");
                            }
                        }

                        @Override
                        public void onChunkSuccess(int appThreadImplPosition, int fileSize) {
                            //文件每一个chunk上传成功时回调

                        }

                        @Override
                        public void onChunkFailed(int appThreadImplPosition, int fileSize, Throwable throwable) {
                            //文件每一个chunk上传失败时回调
                            long totalLength = infoBean.totalFileLength + upload_info_length;
                            int progress = (int) ((1f * currentUploadedChunks / totalLength) * 100);
                            notificationUtil.setData(progress, currentUploadedStep, infoBean.totalFileCount, "文件上传失败" + throwable.getMessage());
                            Log.e("##UploadFile", "文件上传失败:onChunkFailed " + throwable.getMessage());
                            // the file's upload waits on every chunk, so a failed one fails the publish here
                            onAllFailed(throwable);
                        }

                        @Override
                        public void onThreadSuccess(int appThreadImplPosition, UpLoadStatusBean thread) {
                            //一个文件上传成功时回调
                            if (thread != null) {
                                // An empty fileType falls back to guessing the type from the
                                // original file name or extension, and an unknown non-empty type
                                // does the same.
                                String fileType = thread.getFileType();
                                if (fileType == null || TextUtils.isEmpty(fileType)) {
                                    defaultHand(appThreadImplPosition, thread);
                                } else {
                                    Log.i("zoomself", "onThreadSuccess: fileType: " + fileType);
                                    if (fileType.equals("img")) {
                                        picUpLoadStatusBeans.add(thread);
                                        // Entries follow the order in which files finish, each
                                        // written as md5|size|wh|ext followed by a comma.
                                        String format = thread.getMd5() + "|" + thread.getSize() + "|" + thread.getWh() + "|" + thread.getExt();
                                        picSourceBuilder.append(format).append(",");
                                    } else if (fileType.equals("video")) {
                                        String format = thread.getMd5() + "|" + thread.getSize() + "|" + thread.getWh() + "|" + thread.getExt();
                                        videoSourceBuilder.append(format).append(",");
                                    } else {
                                        defaultHand(appThreadImplPosition, thread);
                                    }
                                }
                            }
                        }

                        // In this listener, only this path increments currentUploadedStep. Without
                        // an original file name it sorts by extension ("jpg" as a picture, "mp4"
                        // as a video) and skips files with no extension; otherwise
                        // UploadFileRunnable decides from the name. Files matching neither type
                        // are counted but not listed.
                        private void defaultHand(int appThreadImplPosition, UpLoadStatusBean thread) {
                            String orgfile = thread.getOrgfile();
                            Log.i("zoomself", "onThreadSuccess: name" + orgfile);
                            if (orgfile == null || TextUtils.isEmpty(orgfile)) {
                                String ext = thread.getExt();
                                Log.i("zoomself", "onThreadSuccess: ext" + ext);
                                if (ext == null || TextUtils.isEmpty(ext)) {
                                    return;
                                }
                                currentUploadedStep++;
                                if (ext.equals("jpg") ) {//TODO 图片没有好的判断方式
                                    picUpLoadStatusBeans.add(thread);
                                    String format = thread.getMd5() + "|" + thread.getSize() + "|" + thread.getWh() + "|" + thread.getExt();
                                    picSourceBuilder.append(format).append(",");
                                } else if (ext.equals("mp4")) {
                                    String format = thread.getMd5() + "|" + thread.getSize() + "|" + thread.getWh() + "|" + thread.getExt();
                                    videoSourceBuilder.append(format).append(",");
                                }
                            } else {
                                currentUploadedStep++;
                                if (UploadFileRunnable.isImage(orgfile)) {
                                    picUpLoadStatusBeans.add(thread);
                                    String format = thread.getMd5() + "|" + thread.getSize() + "|" + thread.getWh() + "|" + thread.getExt();
                                    picSourceBuilder.append(format).append(",");
                                } else if (UploadFileRunnable.isVideo(orgfile)) {
                                    String format = thread.getMd5() + "|" + thread.getSize() + "|" + thread.getWh() + "|" + thread.getExt();
                                    videoSourceBuilder.append(format).append(",");
                                }
                            }
                        }

                        // Shows the failure in the notification, then delegates to onAllFailed,
                        // which posts the failed event and stops the service.
                        @Override
                        public void onThreadFailed(int appThreadImplPosition, Throwable throwable) {
                            //一个文件上传失败时回调
                            long totalLength = infoBean.totalFileLength + upload_info_length;
                            int progress = (int) ((1f * currentUploadedChunks / totalLength) * 100);
                            notificationUtil.setData(progress, currentUploadedStep, infoBean.totalFileCount, "文件上传失败" + throwable.getMessage());
                            Log.e("##UploadFile", "文件上传失败:onThreadFailed " + throwable.getMessage());
                            // the upload's end waits on every file, so a failed one fails the publish here
                            onAllFailed(throwable);

                        }
                    });
                    // source is handed over as given; uploadInfo later reads it as comma-separated
                    // file paths.
                    uploadFileManager.uploadFiles(infoBean.source);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Builds the form parameters and posts the article; the picture or video list must be
     * non-empty, otherwise it shows a toast and sends nothing.
     */
    private void uploadInfo(String articleType,String title, String content, String picSource, String videoSource,  long totalFileLength ,String labels,String topicId) {
        String formatPicSource = picSource;
        // For pictures, entries are rebuilt in the order of the original comma-separated paths by
        // matching each file's MD5 to an uploaded result; for example, paths "a,b" whose uploads
        // finished b first still yield a's entry, then b's. Paths with no match are left out, and
        // if none match, the arrival-order list is used.
        if (infoBean.isPic) {
            String source = infoBean.source;
            if(source != null && !TextUtils.isEmpty(source)) {
                String[] split = source.split(",");
                StringBuilder sb = new StringBuilder();
                for (String path : split) {
                    String fileMd5 = Md5Utils.getFileMd5(new File(path));
                    for (UpLoadStatusBean upLoadStatusBean : picUpLoadStatusBeans) {
                        if (fileMd5.equals(upLoadStatusBean.getMd5())) {
                            String asd = upLoadStatusBean.getMd5() + "|" + upLoadStatusBean.getSize() + "|"
                                    + upLoadStatusBean.getWh() + "|" + upLoadStatusBean.getExt();
                            sb.append(asd);
                            sb.append(",");
                            break;
                        }
                    }
                }
                formatPicSource = sb.toString();
                if(TextUtils.isEmpty(formatPicSource)) {
                    formatPicSource = picSource;
                }
            }
        }
        // Drops the trailing comma left by the last appended entry; for example, "x|1|2|jpg,"
        // becomes "x|1|2|jpg".
        if (!TextUtils.isEmpty(formatPicSource)) {
            formatPicSource =  formatPicSource.substring(0, formatPicSource.length() - 1);
        }
        if (!TextUtils.isEmpty(videoSource)) {
            videoSource =  videoSource.substring(0, videoSource.length() - 1);
        }

        Map<String,String> params=new HashMap<>();
        params.put("articleType",articleType);
        // Prefixing with "" turns a null title or content into the text "null" instead of a null
        // map value.
        params.put("title",""+title);
        params.put("content",""+content);
        params.put("version","113");
        // Labels and topic are optional and are sent only when non-empty.
        if (labels!= null && !TextUtils.isEmpty(labels)) {
            params.put("labels",labels);
        }
        if (topicId != null && !TextUtils.isEmpty(topicId)) {
            params.put("topicId",topicId);
        }
        // The type and source fields depend on isPic; videos also send the duration from the bean.
        if(infoBean.isPic) {
            if(formatPicSource == null || TextUtils.isEmpty(formatPicSource)) {
                ToastUtil.showShort("picSource为空");
                return;
            }
            params.put("type","pic");
            params.put("source",""+formatPicSource);
        } else {
            if(videoSource == null || TextUtils.isEmpty(videoSource)) {
                ToastUtil.showShort("videoSource为空");
                return;
            }
            params.put("type","video");
            params.put("duration",""+infoBean.duration  );
            params.put("source",""+videoSource);
        }
        RequestBody body = FormatParamsUtil.formatPostParams(params);
        HttpMethods.getInstance().getApiServer().publishContentMoment(body)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<AddArticleBean>(getBaseContext()) {
                    @Override
                    public void onNext(AddArticleBean addArticleBean) {
                        PublishMomentEvent publishMomentEvent = new PublishMomentEvent();
                        publishMomentEvent.isFailed = false;
                        // The report step counts as upload_info_length bytes, so with every file
                        // byte already counted, progress reaches exactly 100%, for example 900 +
                        // 100 of 1000.
                        publishMomentEvent.currentUploadLength = upload_info_length;
                        publishMomentEvent.totalLength = totalFileLength + upload_info_length;
                        EventBus.getDefault().post(publishMomentEvent);
                        currentUploadedStep++;
                        currentUploadedChunks = currentUploadedChunks + upload_info_length;
                        long totalLength = infoBean.totalFileLength + upload_info_length;
                        int progress = (int) ((1f * currentUploadedChunks / totalLength) * 100);
                        notificationUtil.setData(progress, currentUploadedStep, infoBean.totalFileCount, "内容发布成功");
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // DefaultSubscriber's own error handling runs first; the failure is then
                        // reported on EventBus and in the notification, keeping the progress
                        // reached so far.
                        super.onError(e);
                        PublishMomentEvent publishMomentEvent = new PublishMomentEvent();
                        publishMomentEvent.isFailed = true;
                        publishMomentEvent.error = e.getMessage();
                        EventBus.getDefault().post(publishMomentEvent);
                        long totalLength = infoBean.totalFileLength + upload_info_length;
                        int progress = (int) ((1f * currentUploadedChunks / totalLength) * 100);
                        notificationUtil.setData(progress, currentUploadedStep, infoBean.totalFileCount, "内容发布失败:" + e.getMessage());
                        stopSelf();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
