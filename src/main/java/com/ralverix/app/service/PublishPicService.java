/*
 * Runs as a background service that takes the first saved pending picture post, uploads each of
 * its image files to a file server in chunks, and then publishes the post with the image details
 * the server returns. onCreate splits every existing file into blocks and hashes it. It then
 * starts a chain of callbacks that handles one picture at a time: an MD5 check, a check and an
 * upload for each chunk, a merge request and, when needed, a polled decode-status check, each step
 * calling the next from its response. putInfo records a finished picture and either starts the
 * next one or calls uploadData to publish. Progress goes to a notification helper and state
 * changes go out as broadcasts. Errors from the server or the network mark the saved post failed
 * (status 1) and stop the service.
 */
package com.ralverix.app.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ralverix.app.R;
import com.ralverix.app.activity.ImgDetailActivity;
import com.ralverix.app.activity.PublishPicActivity;
import com.ralverix.app.bean.UpLoadStatusBean;
import com.ralverix.app.entity.PublishPicEntity;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.http.HttpMethods;
import com.ralverix.app.http.ProgressSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.uploadfile.ChunkInfo;
import com.ralverix.app.lib.uploadfile.FileSpliteUtil;
import com.ralverix.app.lib.uploadfile.Md5Utils;
import com.ralverix.app.lib.uploadfile.PicInfo;
import com.ralverix.app.lib.utils.AppUtils;
import com.ralverix.app.lib.utils.FileUtils;
import com.ralverix.app.lib.utils.FormatParamsUtil;
import com.ralverix.app.lib.utils.NotificationUtil;
import com.ralverix.app.lib.utils.RxTimerUtil;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.lib.utils.ToastUtil;
import com.ralverix.app.upload.UploadFileRunnable;
import com.ralverix.app.upload.bean.CheckFileEndStatusSameWithFlagBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class PublishPicService extends Service {
    private int checkLoadStatusCount;
    /**
     * Pictures whose files exist, in the order their paths appear in the saved post; upLoadPic
     * indexes into this list.
     */
    private List<PicInfo> picInfos;
    /**
     * The pending post being published, taken as the first row of the saved table; its status is
     * set to 0 while publishing and 1 on failure, and all rows are deleted on success.
     */
    private PublishPicEntity mEntity;
    /**
     * Total block count of all pictures, fixed in onCreate and raised to 1 if zero so the progress
     * division never divides by zero.
     */
    private int cutPian=0;
    /**
     * Blocks counted as done so far across all pictures, whether uploaded now or found already on
     * the server; multiplied by progressBarViewForOne to give the percentage.
     */
    private int upPian=0;
    /**
     * Keys are MD5s inserted in picture order; values start null and are filled with
     * md5|size|wh|ext strings by putInfo. Two identical files share one key and therefore one
     * entry.
     */
    private Map<String, String> mPicInfoMap = new LinkedHashMap<>();//聚合所上传的图片信息
    /**
     * Number of pictures to upload; reset in onCreate to picInfos.size() once missing files are
     * skipped.
     */
    private int mPicNum;
    /**
     * Count of pictures finished so far, which is also the index of the picture in progress;
     * publishing starts when it reaches mPicNum.
     */
    private int upLoadPic;
    /**
     * Chunk size chosen from the network type in onCreate; used both to split the files and as the
     * chunkSize sent with every chunk upload.
     */
    private int mBlockSize;
    private NotificationUtil notificationUtil;
    /**
     * Picture currently in progress, set by checkLoadStatus; putInfo and checkEndStatus read it
     * instead of taking a parameter, so only one picture can be in flight at a time.
     */
    private PicInfo picInfo;
    /**
     * Percent per block, 100 / cutPian with integer division and a floor of 1. Example: blocks 2,
     * 3 and 2 give cutPian 7 and 14 percent each, so all blocks done show 98 before publishing
     * sets 99 and success sets 100.
     */
    private int progressBarViewForOne;
    /**
     * Holds every request subscription so onDestroy can cancel outstanding calls after stopSelf.
     */
    protected CompositeDisposable mDisposable;


    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding is not supported.
        return null;
    }


    @Override
    public void onDestroy() {
        // Disposes pending requests before the service is torn down, so no response callback runs
        // afterwards.
        unSubscribe();
        super.onDestroy();
    }

    /**
     * RxJava添加订阅
     */
    public void addSubscribe(Disposable disposable) {
        // Created lazily on the first request. Once unSubscribe has disposed it, RxJava disposes
        // anything added later right away, so no new request outlives destruction.
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(disposable);
    }

    /**
     * RxJava取消订阅
     */
    protected void unSubscribe() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Work starts in onCreate rather than onStartCommand, so starting the service while an
        // instance is already running does not begin a second upload.
        mBlockSize = AppUtils.getBlockSizeByNetworkType(this);
        picInfos = new ArrayList<>();
        // Only the first saved post is processed per run.
        List<PublishPicEntity> listAll = PublishPicEntity.listAll(PublishPicEntity.class);
        if (listAll != null && listAll.size() > 0) {
            mEntity = listAll.get(0);
            //设置该发布为发布状态
            mEntity.setStatus(0);
            // Saving status 0 marks the post as in progress before any network call.
            mEntity.save();
            //发送广播，发布中
            sendBrodCast("发布中");
            if (!TextUtils.isEmpty(mEntity.getPicPath())) {
                //开始发布的逻辑: 上传图片--->发布内容

                //上传图片
                String picPath = mEntity.getPicPath();
                // Paths are stored as one comma-separated string; mPicNum starts as the raw path
                // count and is corrected after missing files are dropped.
                String[] split = picPath.split(",");
                mPicNum = split.length;
                StringBuilder builder = new StringBuilder();
                for (String path : split) {
                    File picFile = new File(path);
                    //判断文件是否存在
                    if (picFile.exists()) {
                        //存在
                    } else {
                        //不存在,跳过上传
                        ToastUtil.showShort("图片：" + picFile.getName() + "不存在，无法上传");
                        // A missing file is skipped with a toast rather than failing the whole
                        // post.
                        continue;
                    }

                    PicInfo picInfo = new PicInfo();
                    // Every picture starts at block 0; the chunk steps advance this index.
                    picInfo.setCurrentBlock(0);
                    picInfo.setPicFile(picFile);
                    //对文件进行分块操作
                    List<ChunkInfo> blockFiles = FileSpliteUtil.getBlockFiles(picFile, mBlockSize);
                    picInfo.setBlockFiles(blockFiles);
                    //获取md5
                    String fileMd5 = Md5Utils.getFileMd5(picFile);
                    picInfo.setMD5(fileMd5);
                    //累加图片的各个MD5
                    builder.append(picInfo.getMD5());
                    builder.append(",");
                    //累加文件的分块数量
                    cutPian += blockFiles.size();
                    //为Map中添加固定的MD5
                    mPicInfoMap.put(picInfo.getMD5(), null);
                    //添加到待上传列表中
                    picInfos.add(picInfo);
                }
                // If every path was missing there is nothing to upload, so the post fails without
                // changing its saved status.
                if (picInfos.size() <= 0) {
                    sendBrodCast("失败");
                    ToastUtil.showShort("图片不存在，无法上传");
                    stopSelf();
                    return;
                }
                //只计算实际存在、需要上传的图片数量
                mPicNum = picInfos.size();
                // Initial progress is 0, showing picture 1 of mPicNum.
                notificationUtil = new NotificationUtil(this);
                notificationUtil.setData(0, upLoadPic + 1, mPicNum, "");

                // A split that yields no blocks would leave cutPian at 0; forcing 1 keeps the next
                // division valid.
                if (cutPian==0){
                    cutPian=1;
                }
                progressBarViewForOne = 100 / cutPian;
                if (progressBarViewForOne==0){
                    progressBarViewForOne=1;
                }
            } else {
                // No image paths at all: fail at once without any request.
                sendBrodCast("失败");
                stopSelf();
                ToastUtil.showShort("数据查询有误");
                return;
            }
            //校验文件是否存在
            checkLoadStatus(picInfos.get(0));
        }else {
            // No saved post was found, so the service ends at once.
            stopSelf();
            ToastUtil.showShort("数据查询有误");
        }
    }

    /**
     * 将当前图片的信息放入map中，并继续处理下一张图片或发布内容
     */
    private void putInfo(String result) {
        // Incrementing first makes upLoadPic both the finished count and the index of the next
        // picture. Example with three pictures: after the second finishes it becomes 2, so
        // picInfos.get(2) starts; after the third it becomes 3 and equals mPicNum.
        upLoadPic++;
        // Writing to an existing MD5 key keeps its original position in the LinkedHashMap, so the
        // published order follows the path order.
        mPicInfoMap.put(picInfo.getMD5(), result);
        if (upLoadPic == mPicNum) {
            // 99 percent marks the upload phase as finished while the post itself is sent.
            notificationUtil.setData(99, upLoadPic, mPicNum, "正在发布内容");
            uploadData();
        } else {
            if (upLoadPic >= picInfos.size()) {
                upLoadPic = picInfos.size() - 1;
            }
            // Starts the next picture's chain; the check above only keeps the index within
            // picInfos.
            checkLoadStatus(picInfos.get(upLoadPic));
        }
    }


    /**
     * 1、第一步校验文件是否存在状态
     */
    public void checkLoadStatus(PicInfo picInfo) {
        // Stores the picture so that later steps, which receive only a response, know which
        // picture they belong to.
        this.picInfo = picInfo;
        ApiServer apiServer = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
        Map<String, String> fileParams = new HashMap<>();
        // The md5Check request asks whether the server already holds the whole file, which lets
        // all its chunks be skipped.
        fileParams.put("status", "md5Check");
        fileParams.put("md5", picInfo.getMD5() + "");
        fileParams.put("upload_key", "fastVC");
        fileParams.put("name", picInfo.getPicFile().getName());
        fileParams.put("ext", UploadFileRunnable.getFileExt(picInfo.getPicFile().getName()));
        // Rxutil.handleResult unwraps the server's response into UpLoadStatusBean.
        addSubscribe(apiServer.checkFileStatusSameWithFlag(fileParams)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(this, true) {
                    @Override
                    public void onNext(UpLoadStatusBean upLoadStatusBean) {
                        handCheckLoadStatusResult(upLoadStatusBean, picInfo);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any network or result error aborts the whole post; the remaining
                        // pictures are not tried.
                        onPublishError(e.getMessage());
                    }
                }));
    }

    /**
     * 2、处理第一步校验文件是否存在时候的请求结果
     */
    private void handCheckLoadStatusResult(UpLoadStatusBean upLoadStatusBean, PicInfo picInfo) {
        // Not on the server: chunk checks start from the picture's current block, which is 0 on a
        // first pass and is reset to 0 after a merge.
        if (!upLoadStatusBean.isIfExist()) {
            //分片状态校验
            checkChunkStatus(picInfo.getBlockFiles().get(picInfo.getCurrentBlock()), picInfo);
        } else {
            //文件已经存在
            if (TextUtils.isEmpty(upLoadStatusBean.getError())) {
                //无出错提示，取出返回数据并封装成 md5|size|wh|ext 形式
                String info = upLoadStatusBean.getMd5() + "|"
                        + upLoadStatusBean.getSize() + "|"
                        + upLoadStatusBean.getWh() + "|"
                        + upLoadStatusBean.getExt();
                // All of this picture's blocks count as done at once, so progress jumps as if they
                // had been uploaded.
                upPian += picInfo.getBlockFiles().size();
                notificationUtil.setData(progressBarViewForOne * upPian, upLoadPic, mPicNum, "");
                //放入要上传的Map集合中
                putInfo(info);
            } else {
                //有出错提示
                mEntity.setStatus(1);
                // The server reported an error for a file it already has, so the post is saved as
                // failed and the service stops; this path sends no broadcast and no failure
                // notification.
                mEntity.save();
                ToastUtil.showShort(upLoadStatusBean.getError());
                stopSelf();
            }
        }
    }

    /**
     * 3、判断文件分片是否上传
     */
    public void checkChunkStatus(ChunkInfo chunkInfo, PicInfo picInfo) {
        ApiServer apiServer = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
        Map<String, String> fileParams = new HashMap<>();
        // chunkCheck asks whether one chunk, named by its index and the file's MD5 and sent with
        // its size, is already stored; this lets an interrupted upload resume.
        fileParams.put("status", "chunkCheck");
        fileParams.put("chunkIndex", chunkInfo.getChunk() + "");
        fileParams.put("name", picInfo.getMD5() + "");
        fileParams.put("size", chunkInfo.getFile().length() + "");
        addSubscribe(apiServer.checkFileStatusSameWithFlag(fileParams)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(this, true) {
                    @Override
                    public void onNext(UpLoadStatusBean upLoadStatusBean) {
                        handCheckChunkStatusResult(upLoadStatusBean, picInfo);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onPublishError(e.getMessage());
                    }
                }));
    }

    /**
     * 4、处理第三步分片是否上传的返回结果
     */
    private void handCheckChunkStatusResult(UpLoadStatusBean upLoadStatusBean, PicInfo picInfo) {
        if (!upLoadStatusBean.isIfExist()) {//分片不存在
            //上传当前分片
            upLoadFile(picInfo.getBlockFiles().get(picInfo.getCurrentBlock()), picInfo);
        } else {//分片存在
            // A chunk that is already stored counts toward progress exactly like an uploaded one.
            upPian++;
            notificationUtil.setData(progressBarViewForOne * upPian, upLoadPic, mPicNum, "");
            int currentBlock = picInfo.getCurrentBlock();
            // After the last block the merge step runs; otherwise the index advances and the next
            // chunk is checked, so chunks go strictly one after another.
            if (currentBlock == picInfo.getBlockFiles().size() - 1) {
                //最后一块了，校验是否已经组合成功
                checkCombineLoadStatus(picInfo);
            } else {
                //去初始化下一块文件
                picInfo.setCurrentBlock(picInfo.getCurrentBlock() + 1);
                checkChunkStatus(picInfo.getBlockFiles().get(picInfo.getCurrentBlock()), picInfo);
            }
        }
    }

    /**
     * 5、上传文件（文件不存在的情况下）
     */
    public void upLoadFile(ChunkInfo chunkInfo, PicInfo picInfo) {
        // The multipart upload uses its own Retrofit builder.
        ApiServer apiServer = BuildRetrofit.buildLoadFileRetrofit().create(ApiServer.class);
        Map<String, RequestBody> fileParamsAll = new HashMap<>();
        Map<String, String> fileParams = new HashMap<>();
        // size is the whole file's length, while the chunk's own bytes go in the file part.
        fileParams.put("size", picInfo.getPicFile().length() + "");
        fileParams.put("chunkSize", mBlockSize + "");
        fileParams.put("chunkIndex", chunkInfo.getChunk() + "");
        fileParams.put("uniqueFileName", picInfo.getMD5() + "");
        RequestBody fileBody = RequestBody.create(MediaType.parse("image"), chunkInfo.getFile());
        // The quote characters in this key close the part name and add a filename attribute when
        // the key is written into the part's Content-Disposition header.
        fileParamsAll.put("file\"; filename=\"" + chunkInfo.getFile().getName(), fileBody);
        for (Map.Entry<String, String> entry : fileParams.entrySet()) {
            // Each plain field is wrapped as its own text part.
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), entry.getValue() + "");
            fileParamsAll.put(entry.getKey(), body);
        }
        // Unlike the other steps this skips Rxutil.handleResult: the raw body is not read, and any
        // response delivered to onNext counts as a stored chunk.
        addSubscribe(
                apiServer.uploadFile(fileParamsAll)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ProgressSubscriber<ResponseBody>(this, true) {
                            @Override
                            public void onNext(ResponseBody responseBody) {
                                // Same advance as the chunk-exists branch in
                                // handCheckChunkStatusResult; the two must stay in step.
                                upPian++;
                                notificationUtil.setData(progressBarViewForOne * upPian, upLoadPic, mPicNum, "");
                                int currentBlock = picInfo.getCurrentBlock();
                                if (currentBlock == picInfo.getBlockFiles().size() - 1) {
                                    //最后一块了，校验是否已经组合成功
                                    checkCombineLoadStatus(picInfo);
                                } else {
                                    //去初始化下一块文件
                                    picInfo.setCurrentBlock(picInfo.getCurrentBlock() + 1);
                                    checkChunkStatus(picInfo.getBlockFiles().get(picInfo.getCurrentBlock()), picInfo);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                onPublishError(e.getMessage());
                            }
                        })
        );
    }

    /**
     * 6、合并状态校验
     */
    public void checkCombineLoadStatus(PicInfo picInfo) {
        ApiServer apiServer = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
        Map<String, String> fileParamsAll = new HashMap<>();
        // chunksMerge asks the server to join the picture's chunks; chunks tells it how many to
        // expect, matching the indices sent during upload.
        fileParamsAll.put("status", "chunksMerge");
        fileParamsAll.put("chunks", picInfo.getBlockFiles().size() + "");
        fileParamsAll.put("md5", picInfo.getMD5() + "");
        fileParamsAll.put("name", picInfo.getMD5() + "");
        fileParamsAll.put("fileoldname", picInfo.getPicFile().getName() + "");
        fileParamsAll.put("filesize", picInfo.getPicFile().length() + "");
        // A shared helper adds further parameters taken from the file before the request is sent.
        UploadFileRunnable.addParamsIncheckFileCombineState(fileParamsAll, picInfo.getPicFile());
        addSubscribe(apiServer.checkFileStatusSameWithFlag(fileParamsAll)
                .compose(Rxutil.rxSchedulerHelper())
                .compose(Rxutil.handleResult())
                .subscribeWith(new ProgressSubscriber<UpLoadStatusBean>(this, true) {
                    @Override
                    public void onNext(UpLoadStatusBean upLoadStatusBean) {
                        handCheckCombineLoadStatusResult(upLoadStatusBean, picInfo);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onPublishError(e.getMessage());
                    }
                }));
    }

    /**
     * 7、处理合并状态的校验数据
     */
    private void handCheckCombineLoadStatusResult(UpLoadStatusBean upLoadStatusBean, PicInfo picInfo) {
        //切割片归零
        picInfo.setCurrentBlock(0);
        // Builds the same md5|size|wh|ext string as the whole-file branch; it is used only when
        // the server returned an MD5.
        String info = upLoadStatusBean.getMd5() + "|"
                + upLoadStatusBean.getSize() + "|"
                + upLoadStatusBean.getWh() + "|"
                + upLoadStatusBean.getExt();
        // An empty MD5 means the merged image has no details yet, so its decode status is polled
        // until it is ready.
        if (TextUtils.isEmpty(upLoadStatusBean.getMd5())) {
            //图片太大，没有获得相关的图片信息
            ToastUtil.showLong("图片较大,请等待图片解码完成");
            notificationUtil.setData(progressBarViewForOne * upPian, upLoadPic, mPicNum, "图片较大,请等待图片解码完成");
            checkEndStatus(upLoadStatusBean);
        } else {
            //获取到图片信息
            //放入要上传的Map集合中
            putInfo(info);
        }
    }

    /**
     * 8、图片解码状态校验
     */
    public void checkEndStatus(UpLoadStatusBean upLoadStatusBean) {
        // The decode status comes from another endpoint, queried by the picture's MD5 and the
        // saved login token.
        ApiServer apiServer = BuildRetrofit.buildFileStatusRetrofit().create(ApiServer.class);
        addSubscribe(
                apiServer.checkFileEndStatusNewSameWithFlag(picInfo.getMD5(),
                        SpUtil.getString("token"))
                        .compose(Rxutil.rxSchedulerHelper())
                        .compose(Rxutil.handleResult())
                        .subscribeWith(new ProgressSubscriber<CheckFileEndStatusSameWithFlagBean>(this, true) {
                            @Override
                            public void onNext(CheckFileEndStatusSameWithFlagBean endStatusBean) {
                                // A null result object becomes an empty status, which the switch
                                // treats as a failure.
                                String status = "";
                                if (endStatusBean != null) {
                                    status = endStatusBean.result;
                                }
                                handCheckEndStatusResult(upLoadStatusBean, status);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // The failure notification text stays empty here.
                                onPublishError("");
                            }
                        })
        );
    }

    /**
     * 9、处理图片解码状态校验返回的结果
     */
    private void handCheckEndStatusResult(UpLoadStatusBean upLoadStatusBean, String status) {
        // wait and started mean decoding is still running, ok means it has finished, and any other
        // value fails the post.
        switch (status) {
            case "wait":
            case "started":
                // Polls again after 2000 ms, passing the same merge response along; the shown code
                // sets no limit on how often this repeats.
                RxTimerUtil.timer(2000, aLong -> {
                    checkEndStatus(upLoadStatusBean);
                });
                break;
            case "ok":
                String info = upLoadStatusBean.getMd5() + "|"
                        + upLoadStatusBean.getSize() + "|"
                        + upLoadStatusBean.getWh() + "|"
                        + upLoadStatusBean.getExt();
                if (TextUtils.isEmpty(upLoadStatusBean.getMd5())) {
                    // The merge response carries no image info, so it is queried again by MD5.
                    // The blocks are counted again there, so they are taken off first.
                    upPian -= picInfo.getBlockFiles().size();
                    checkLoadStatus(picInfo);
                } else {
                    //获取到图片信息
                    //放入要上传的Map集合中
                    putInfo(info);
                }
                break;
            default:
                // An unknown status saves the post as failed and tells the user to retry.
                onPublishError("");
                ToastUtil.showShort("上传失败,请重试");
                break;
        }
    }


    /**
     * 发布内容
     */
    private void uploadData() {
        // Builds the source string from the map values in picture order.
        StringBuilder picPath = new StringBuilder();
        StringBuilder md5s = new StringBuilder();
        for (Map.Entry<String, String> entry : mPicInfoMap.entrySet()) {
            picPath.append(entry.getValue());//服务器返回的图片信息
            picPath.append(",");
            md5s.append(entry.getKey());//md5
            md5s.append(",");
        }
        // Drops the trailing comma; the map is not empty here because onCreate stops when no
        // picture exists.
        String picPathAll = picPath.toString().substring(0, picPath.length() - 1);

        Map<String, String> paramsToMap = new HashMap<>();
        paramsToMap.put("title", mEntity.getTitleName() + "");
        paramsToMap.put("content", mEntity.getContent() + "");
        paramsToMap.put("version", "113");
        paramsToMap.put("type", "pic");
        //活动板块的
        if (!TextUtils.isEmpty(mEntity.getActivityId())) {
            // topicId is sent only when the post belongs to an activity.
            paramsToMap.put("topicId", mEntity.getActivityId());
        }
        // The server's image details, joined by commas, become the post's source.
        paramsToMap.put("source", picPathAll + "");
        paramsToMap.put("lables", mEntity.getLables() + "");
        // A shared helper turns the map into the request body.
        RequestBody requestBody = FormatParamsUtil.formatPostParams(paramsToMap);
        addSubscribe(
                HttpMethods.getInstance().getApiServer().publishContent(requestBody)
                        .compose(Rxutil.rxSchedulerHelper())
                        .compose(Rxutil.handleResult())
                        .subscribeWith(new ProgressSubscriber<Map<String, String>>(this, true) {
                                           @Override
                                           public void onNext(Map<String, String> resultMap) {
                                               String articleId = null;
                                               String number = null;
                                               try {
                                                   number = resultMap.get("number");
                                                   articleId = resultMap.get("articleId");//文章ID
                                               } catch (Exception e) {
                                                   e.printStackTrace();
                                               }
                                               // Both number and articleId must be present; if
                                               // either is missing the publish ends as a null-data
                                               // failure instead of a success.
                                               if (number == null) {
                                                   onPublishNullDataError();
                                                   return;
                                               }
                                               if (articleId == null) {
                                                   onPublishNullDataError();
                                                   return;
                                               }
                                               //创建Notification通知
                                               sendNotification(articleId, number);
                                               //整理缓存
                                               FileUtils.deleteAllFilesCatch();
                                               sendBrodCast("成功");
                                               // Deleting every saved post means a later start of
                                               // this service finds nothing and stops.
                                               PublishPicEntity.deleteAll(PublishPicEntity.class);
                                               //弹出提示框：成功
                                               ToastUtil.showShort("内容发布成功");
                                               // Progress is set to 100 only after the post is
                                               // published.
                                               notificationUtil.setData(100, upLoadPic, mPicNum, "内容发布成功");
                                               stopSelf();
                                           }

                                           @Override
                                           public void onError(Throwable e) {
                                               super.onError(e);
                                               onPublishError(e.getMessage());
                                           }
                                       }
                        )
        );
    }

    /**
     * Handles a publish response that lacked number or articleId: failure notification, status 1,
     * failure broadcast, then stop. Any exception is caught so that it does not crash the service.
     */
    private void onPublishNullDataError() {
        try {
            sendFailedByNullDataNotification();
            //失败后，设置该发布为失败状态
            mEntity.setStatus(1);
            mEntity.save();
            sendBrodCast("失败");
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发表错误
     */
    private void onPublishError(String msg) {
        // Same sequence for request errors; msg becomes part of the notification text and may be
        // empty.
        try {
            sendFailedNotification(msg);
            //失败后，设置该发布为失败状态
            mEntity.setStatus(1);
            mEntity.save();
            //失败广播
            sendBrodCast("失败");
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送广播
     */
    private void sendBrodCast(String msg) {
        // The action is a fixed string used as the broadcast name; the type extra carries 失败, 成功
        // or 发布中, and any other message sends the broadcast with no type extra.
        Intent intent = new Intent("内容发布完成");
        switch (msg) {
            case "失败":
                intent.putExtra("type", "失败");
                break;
            case "成功":
                intent.putExtra("type", "成功");
                break;
            case "发布中":
                intent.putExtra("type", "发布中");
                break;
            default:
                break;
        }
        // Delivered to any receiver registered for this action.
        sendBroadcast(intent);
    }


    /**
     * 创建通道
     */
    private void createChannel() {
        // Channels exist only from Android 8.0; on older versions the builder ignores the channel
        // id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("CHANNEL_ID", "图文详情", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("图文内容发布成功与否的通知");
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Creating a channel with an existing id does not reset it, so calling this before
            // each notification is allowed.
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 创建Notification通知
     */
    private void sendNotification(String articleId, String itemId) {
        try {
            createChannel();
            Random random = new Random();
            // The random id, from 0 to 9998, serves as both the notification id and the
            // PendingIntent request code, so each notification gets its own PendingIntent.
            int notifyId = random.nextInt(9999);
            Intent intent = new Intent(this, ImgDetailActivity.class);
            // Tapping the notification opens the published article by its id.
            intent.putExtra("articleId", articleId);
            PendingIntent contentIntent = PendingIntent.getActivity(this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CHANNEL_ID")
                    .setSmallIcon(R.drawable.ico_notify)
                    .setContentTitle(mEntity.getTitleName() + "  " + "发布成功")
                    .setContentText("您的内容发布成功，看去查看吧!")
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notifyId, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Failure notification that reopens the picture publishing screen; msg is appended to the
     * retry text.
     */
    private void sendFailedNotification(String msg) {
        try {
            createChannel();
            Random random = new Random();
            int notifyId = random.nextInt(9999);
            Intent intent = new Intent(this, PublishPicActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CHANNEL_ID")
                    .setSmallIcon(R.drawable.ico_notify)
                    .setContentTitle(mEntity.getTitleName() + "发布失败...")
                    .setContentText("请重传 : " + msg)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notifyId, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure notification for a publish response with missing data; it uses the same channel and
     * random id scheme as the others, with fixed text.
     */
    private void sendFailedByNullDataNotification() {
        try {
            createChannel();
            Random random = new Random();
            int notifyId = random.nextInt(9999);
            Intent intent = new Intent(this, PublishPicActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(this, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "CHANNEL_ID")
                    .setSmallIcon(R.drawable.ico_notify)
                    .setContentTitle(mEntity.getTitleName() + "发布失败...")
                    .setContentText("发布出错 : " + "创建帖子失败或获取积分失败")
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notifyId, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
