/*
 * Uploads a stored video draft to the server in chunks and then publishes it as a video post,
 * running as a started Android service that cannot be bound. onCreate loads the first saved
 * PublishVideoEntity and starts a chain in which each request begins the next one from its success
 * callback. checkLoadStatus asks whether the whole file, keyed by its MD5, is already on the
 * server. If it is not, checkChunkStatus and upLoadFile walk the chunk list through the shared
 * currentBlock index, checkCombineLoadStatus asks for the merge, checkEndStatus polls transcoding,
 * and uploadData creates the post. Every request is registered with addSubscribe so onDestroy can
 * cancel it, and any failure goes through onPublishError, which marks the draft failed, broadcasts
 * the result and stops the service.
 */
package com.ralverix.app.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ralverix.app.R;
import com.ralverix.app.activity.PublishPicActivity;
import com.ralverix.app.activity.PublishVideoActivity;
import com.ralverix.app.activity.VideoListActivity;
import com.ralverix.app.bean.UpLoadStatusBean;
import com.ralverix.app.entity.PublishVideoEntity;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.uploadfile.ChunkInfo;
import com.ralverix.app.lib.uploadfile.FileSpliteUtil;
import com.ralverix.app.lib.uploadfile.Md5Utils;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.FileUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.LogUtils;
import com.ralverix.app.lib.utils.NotificationUtil;
import com.ralverix.app.lib.utils.RxTimerUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.upload.UploadFileRunnable;
import com.ralverix.app.upload.bean.CheckFileEndStatusSameWithFlagBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class PublishVideoService extends Service {

    /**
     * Draft being published: set to status 0 while running and 1 on failure, and every stored
     * draft is deleted on success. It stays null when onCreate finds no draft.
     */
    private PublishVideoEntity mEntity;
    /**
     * Chunk files produced by FileSpliteUtil, indexed by currentBlock. It stays empty when the
     * server already has the whole file.
     */
    private List<ChunkInfo> blockFiles = new ArrayList<>();
    /**
     * Chunk size picked by network type once in onCreate. It is also sent as chunkSize with every
     * chunk upload.
     */
    private int mBlockSize;
    /**
     * Index into blockFiles of the chunk being checked or uploaded. It only moves forward, one
     * step per finished chunk, and is reset to 0 once the merge request returns.
     */
    private int currentBlock;
    private File mFile;
    /**
     * Set inside checkLoadStatus before any later request is built, so every later request reads
     * the value computed there.
     */
    private String mMd5;
    private NotificationUtil notificationUtil;
    /**
     * Progress percent credited per finished chunk, e.g. 7 chunks gives 100 / 7 = 14.
     */
    private int progressBarViewForOne;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Block size is fixed for the whole upload, even if the network type changes later.
        mBlockSize = AppUtils.getBlockSizeByNetworkType(this);
        // Only the first stored draft is published, even when several exist.
        List<PublishVideoEntity> list = PublishVideoEntity.listAll(PublishVideoEntity.class);
        if (list != null && list.size() > 0) {
            mEntity = list.get(0);
            // Saved as in progress before any network call; every failure path later saves status
            // 1 instead.
            mEntity.setStatus(0);
            mEntity.save();
            sendBrodCast("发布中");
            notificationUtil = new NotificationUtil(this);
            notificationUtil.setData(0, 1, 1, "");
            checkLoadStatus();
        } else {
            sendBrodCast("失败");
            stopSelf();
            ToastUtil.showShort("数据查询有误");
        }
    }

    @Override
    public void onDestroy() {
        unSubscribe();
        super.onDestroy();
    }

    /**
     * The composite is created lazily on the first request. Every call in the chain is added here
     * so that onDestroy cancels whatever is still in flight.
     */
    public void addSubscribe(Disposable subscription) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(subscription);
    }

    /**
     * After dispose, RxJava's CompositeDisposable disposes anything added to it, so a callback
     * that fires later cannot start new requests that stay alive.
     */
    protected void unSubscribe() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    protected CompositeDisposable mDisposable;

    /**
     * First step of the chain: an md5Check request that tells whether the server already holds
     * this exact file.
     */
    public void checkLoadStatus() {
        ApiServer service = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
        mFile = new File(mEntity.getVideoPath());
        Map<String, String> map = new HashMap<>();
        map.put("status", "md5Check");
        map.put("upload_key", "fastVC");
        map.put("name", mFile.getName());
        map.put("ext", UploadFileRunnable.getFileExt(mFile.getName()));
        // The whole-file MD5 is the server-side identity of this upload. It is worked out once, off
        // the main thread, and sent as md5, name or uniqueFileName in every request, so it stays
        // the same across them. A file the server lacks is split off the main thread too.
        addSubscribe(Flowable.defer(() -> {
                    mMd5 = Md5Utils.getFileMd5(mFile);
                    map.put("md5", "" + mMd5);
                    return service.checkFileStatusSameWithFlag(map);//检查文件状态，是否上传过
                })
                .compose(Rxutil.handleResult())
                .doOnNext(upLoadStatusBean -> {
                    if (!upLoadStatusBean.isIfExist()) {
                        blockFiles = FileSpliteUtil.getBlockFiles(mFile, mBlockSize);
                    }
                })
                .compose(Rxutil.rxSchedulerHelper())
                .subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(this, true) {
                    @Override
                    public void onNext(UpLoadStatusBean upLoadStatusBean) {
                        handCheckLoadStatusResult(upLoadStatusBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onPublishError(e.getMessage());
                    }


                    @Override
                    public void onComplete() {
                    }
                })
        );
    }

    /**
     * Chooses between uploading the file chunk by chunk and skipping straight to publishing
     * because the server already has the file.
     */
    private void handCheckLoadStatusResult(UpLoadStatusBean upLoadStatusBean) {
        if (!upLoadStatusBean.isIfExist()) {
            // The chunks were split in checkLoadStatus.
            if (!blockFiles.isEmpty()) {
                // Integer division drops the remainder, so the last chunk never brings progress to
                // exactly 100. For example, 150 chunks gives 0, which is then raised to 1.
                progressBarViewForOne = 100 / blockFiles.size();
                if (progressBarViewForOne == 0) {
                    progressBarViewForOne = 1;
                }
                checkChunkStatus(blockFiles.get(currentBlock));
            } else {
                // A file that splits into no chunks is treated as a failed publish.
                onPublishError("获取视频内容失败");
            }
        } else {
            // An existing file with no error text already carries the md5, size, wh, ext and
            // duration that uploadData needs, so the merge and transcode steps are skipped.
            if (TextUtils.isEmpty(upLoadStatusBean.getError())) {
                notificationUtil.setData(99, 1, 1, "正在发布内容");
                uploadData(upLoadStatusBean);
            } else {
                mEntity.setStatus(1);
                mEntity.save();
                ToastUtil.showShort(upLoadStatusBean.getError());
                onPublishError(upLoadStatusBean.getError());
                stopSelf();
            }
        }
    }

    /**
     * Asks whether one chunk, identified by the file MD5 and chunk index, is already on the
     * server. This lets a retried upload skip chunks it sent before.
     */
    public void checkChunkStatus(final ChunkInfo chunkInfo) {//检查分片文件的状态
        ApiServer service = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
        Map<String, String> map = new HashMap<>();
        map.put("status", "chunkCheck");
        map.put("chunkIndex", chunkInfo.getChunk() + "");
        map.put("name", mMd5 + "");
        map.put("size", chunkInfo.getFile().length() + "");
        addSubscribe(service.checkFileStatusSameWithFlag(map)//检查分片是否上传过
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(this, true) {
                    @Override
                    public void onNext(UpLoadStatusBean status) {
                        handCheckChunkStatusResult(status, chunkInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onPublishError(e.getMessage());
                    }


                    @Override
                    public void onComplete() {
                    }
                })
        );
    }

    private void handCheckChunkStatusResult(UpLoadStatusBean status, ChunkInfo chunkInfo) {
        // A null status is treated the same as a missing chunk, so the chunk is uploaded.
        if (status != null && !status.isIfExist()) {
            upLoadFile(chunkInfo);
        } else {
            // Once the last index is reached, the merge is requested. For example, with 3 chunks
            // that happens when currentBlock is 2.
            if (currentBlock == blockFiles.size() - 1) {
                checkCombineLoadStatus();//查询文件是否合并
            } else {
                // Progress is set before the increment, so it counts finished chunks. With 4
                // chunks, finishing index 1 gives 25 * 2 = 50.
                notificationUtil.setData((progressBarViewForOne * (currentBlock + 1)), 1, 1, "");
                currentBlock++;
                checkChunkStatus(blockFiles.get(currentBlock));
            }
        }
    }

    /**
     * Sends one chunk as a multipart request through the upload Retrofit instance, then moves on
     * to the next chunk or to the merge.
     */
    public void upLoadFile(final ChunkInfo chunkInfo) {
        ApiServer service = BuildRetrofit.buildLoadFileRetrofit().create(ApiServer.class);
        Map<String, okhttp3.RequestBody> map = new HashMap<>();
        Map<String, String> map1 = new HashMap<>();
        // size is the whole file's length and chunkSize is the configured block size, not this
        // chunk's own length, which can be smaller for the last chunk.
        map1.put("size", mFile.length() + "");
        map1.put("chunkSize", mBlockSize + "");
        map1.put("chunkIndex", chunkInfo.getChunk() + "");
        map1.put("uniqueFileName", mMd5 + "");
        okhttp3.RequestBody fileRQ = okhttp3.RequestBody.create(MediaType.parse("video"), chunkInfo.getFile());
        // The quotes in this key close the part's name and add a filename attribute when the key
        // is written into the part's Content-Disposition header.
        map.put("file\"; filename=\"" + chunkInfo.getFile().getName(), fileRQ);
        LogUtils.e("ChunkInfo", "chunkSize : " + chunkInfo.getFile().length() + "  chunkIndex : " + chunkInfo.getChunk() + "  uniqueFileName : " + mMd5 + "  filename : " + chunkInfo.getFile().getName());
        // Each metadata value becomes its own form-data part next to the file part.
        for (Map.Entry<String, String> entry : map1.entrySet()) {
            okhttp3.RequestBody body = okhttp3.RequestBody.create(MediaType.parse("multipart/form-data"), entry.getValue());
            map.put(entry.getKey(), body);
        }
        // handleResult is not applied here, so any response body that arrives counts as success.
        addSubscribe(service.uploadFile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressSubscriber<ResponseBody>(this, true) {

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        // Same advance logic as handCheckChunkStatusResult. The two must stay in
                        // step, or chunks could be skipped or repeated.
                        if (currentBlock == blockFiles.size() - 1) {
                            checkCombineLoadStatus();//查询文件是否合并
                        } else {
                            notificationUtil.setData((progressBarViewForOne * (currentBlock + 1)), 1, 1, "");
                            currentBlock++;
                            checkChunkStatus(blockFiles.get(currentBlock));
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onPublishError(e.getMessage());
                    }

                }));

    }

    /**
     * Asks the server to merge every chunk stored under the MD5 name. The chunk count tells it how
     * many pieces to expect.
     */
    public void checkCombineLoadStatus() {//查询视频合并状态
        ApiServer service = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
        Map<String, String> map = new HashMap<>();
        map.put("status", "chunksMerge");
        map.put("chunks", "" + blockFiles.size());
        map.put("md5", "" + mMd5);
        map.put("name", "" + mMd5);
        map.put("fileoldname", "" + mFile.getName());
        map.put("filesize", "" + mFile.length());
        UploadFileRunnable.addParamsIncheckFileCombineState(map, mFile);
        addSubscribe(service.checkFileStatusSameWithFlag(map)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(this, true) {
                    @Override
                    public void onNext(UpLoadStatusBean status) {
                        handCheckCombineLoadStatusResult(status);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onPublishError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                })
        );
    }

    /**
     * The merge response is kept and passed through the polling, because uploadData later reads
     * the file metadata from it.
     */
    private void handCheckCombineLoadStatusResult(UpLoadStatusBean status) {
        currentBlock = 0;
        checkEndStatus(status);
        notificationUtil.setData(99, 1, 1, "视频正在转码");
    }

    /**
     * Polls the transcoding state of the merged file by MD5, using the saved token. A null
     * response becomes an empty type, which the switch treats as failure.
     */
    public void checkEndStatus(UpLoadStatusBean status) {
        addSubscribe(BuildRetrofit.buildFileStatusRetrofit().create(ApiServer.class).checkFileEndStatusNewSameWithFlag(mMd5, SpUtil.getString("token")).compose(Rxutil.rxSchedulerHelper()).compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<CheckFileEndStatusSameWithFlagBean>(this, true) {

                    @Override
                    public void onNext(CheckFileEndStatusSameWithFlagBean checkFileEndStatusBean) {
                        String type = "";
                        if (checkFileEndStatusBean != null) {
                            type = checkFileEndStatusBean.result;
                        }
                        handCheckEndStatusResult(status, type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onPublishError(e.getMessage());
                    }
                }));
    }

    private void handCheckEndStatusResult(UpLoadStatusBean status, String type) {
        switch (type) {
            // started and wait poll again after 2000 ms, each time with the original merge
            // response. There is no limit on how many times it polls.
            case "started":
                RxTimerUtil.timer(2000L, number -> checkEndStatus(status));
                break;
            case "wait":
                RxTimerUtil.timer(2000L, number -> checkEndStatus(status));
                break;
            case "ok":
                notificationUtil.setData(99, 1, 1, "正在发布内容");
                uploadData(status);
                break;
            // Any other value, including the empty string, ends the publish as a transcoding
            // failure.
            default:
                onPublishError("内容发布失败,视频转码失败,请重试");
                ToastUtil.showShort("内容发布失败,视频转码失败,请重试");
                break;
        }
    }

    /**
     * Builds the post from the draft's text fields and the server's file metadata, then submits it
     * as the last request of the chain.
     */
    private void uploadData(UpLoadStatusBean status) {
        Map<String, String> map = new HashMap<>();
        // Appending an empty string turns a null value into the text null instead of failing.
        map.put("title", mEntity.getTitleName() + "");
        map.put("content", mEntity.getContent() + "");
        map.put("type", "video");
        if (!TextUtils.isEmpty(mEntity.getActivityId())) {
            // topicId is sent only when the draft has a non-empty activity id.
            map.put("topicId", mEntity.getActivityId());
        }
        map.put("version", "113");
        // The file reference is sent as one pipe-joined field: md5|size|wh|ext.
        map.put("source", status.getMd5() + "|" + status.getSize() + "|" + status.getWh() + "|" + status.getExt());
        map.put("duration", status.getDuration() + "");
        map.put("lables", "" + mEntity.getLables());
        RequestBody body = FormatParamsUtil.formatPostParams(map);
        addSubscribe(HttpMethods.getInstance().getApiServer().publishContent(body)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<Map<String, String>>(this, true) {
                    @Override
                    public void onNext(Map<String, String> map) {
                        String number = null;
                        String mArticleId = null;
                        // If the map is null, the exception is caught and both values stay null,
                        // so the null-data failure path runs.
                        try {
                            number = map.get("number");
                            mArticleId = map.get("articleId");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A post counts as published only when both number and articleId are
                        // present.
                        if (number == null) {
                            onPublishNullDataError();
                            return;
                        }
                        if (mArticleId == null) {
                            onPublishNullDataError();
                            return;
                        }

                        // Success order: notify, clear cached files, broadcast, delete every
                        // stored draft, show 100 percent, then stop.
                        sendNotification(mArticleId, number);
                        FileUtils.deleteAllFilesCatch();
                        sendBrodCast("成功");
                        PublishVideoEntity.deleteAll(PublishVideoEntity.class);
                        notificationUtil.setData(100, 1, 1, "上传完成");
                        ToastUtil.showShort("内容发布成功");
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other callbacks, this one reports the failure before calling
                        // super.onError.
                        onPublishError(e.getMessage());
                        super.onError(e);

                    }
                }));
    }

    /**
     * Same failure handling as onPublishError, except for the notification text and the screen the
     * notification opens.
     */
    private void onPublishNullDataError() {
        try {
            sendFailedByNullDataNotification();
            mEntity.setStatus(1);
            mEntity.save();
            sendBrodCast("失败");
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared failure path for every step. It notifies, marks the draft failed so it can be
     * retried, broadcasts and stops the service.
     */
    private void onPublishError(String errorMsg) {
        try {
            sendFailedNotification(errorMsg);
            mEntity.setStatus(1);
            mEntity.save();
            sendBrodCast("失败");
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendBrodCast(String content) {
        // Receivers listen on this fixed action. The type extra is added only for the three known
        // values, so any other content sends a broadcast with no type.
        Intent brocastIntent = new Intent("内容发布完成");
        switch (content) {
            case "发布中":
                brocastIntent.putExtra("type", "发布中");
                break;
            case "成功":
                brocastIntent.putExtra("type", "成功");
                break;
            case "失败":
                brocastIntent.putExtra("type", "失败");
                break;
            default:
                break;
        }
        sendBroadcast(brocastIntent);
    }

    //创建notification通道 8.0需要
    private void createChannel() {
        try {
            // Notification channels exist from API 26 on. Creating a channel again with an
            // existing id does not make a duplicate, so calling this before every notification is
            // harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "CHANNEL_ID";
                String CHANNEL_NAME = "图文详情";
                // 通道描述
                String description = "图文内容发布成功与否的通知";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
                // 配置通道
                mChannel.setDescription(description);
                //然后通过通知管理器,创建通道,以便于发送通知
                NotificationManager mNotificationManager = getSystemService(NotificationManager.class);
                mNotificationManager.createNotificationChannel(mChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendNotification(String mArticleId, String number) {
        try {
            createChannel();
            // The random value is used both as the notification id and as the PendingIntent
            // request code, so separate results usually show as separate notifications. Two calls
            // can still draw the same number.
            int notificationId = new Random().nextInt(9999);
            // Tapping the success notification opens VideoListActivity with the new articleId.
            Intent intent = new Intent(this, VideoListActivity.class);
            intent.putExtra("articleId", mArticleId);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CHANNEL_ID")
                    .setSmallIcon(R.drawable.ico_notify)
                    .setContentTitle(mEntity.getTitleName() + "  发布成功")
                    .setContentText("您的内容发布成功，看去查看吧!")
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            //发送通知
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendFailedNotification(String text) {
        try {
            createChannel();
            int notificationId = new Random().nextInt(9999);
            // Tapping this failure notification opens PublishVideoActivity.
            Intent intent = new Intent(this, PublishVideoActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CHANNEL_ID")
                    .setSmallIcon(R.drawable.ico_notify)
                    .setContentTitle(mEntity.getTitleName() + "发布失败...")
                    .setContentText("请重传 : " + text)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            //发送通知
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendFailedByNullDataNotification() {
        try {
            createChannel();
            int notificationId = new Random().nextInt(9999);
            // Tapping this notification opens PublishPicActivity.
            Intent intent = new Intent(this, PublishPicActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CHANNEL_ID")
                    .setSmallIcon(R.drawable.ico_notify)
                    .setContentTitle(mEntity.getTitleName() + "发布失败...")
                    .setContentText("发布出错 : 创建帖子失败或获取积分失败")
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true);
            //发送通知
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
