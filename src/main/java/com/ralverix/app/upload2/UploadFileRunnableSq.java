/*
 * Uploads one image or video file to a server in 10 MB pieces, running as a Runnable on a shared
 * thread pool. run sorts the file by extension, then asks the server by MD5 whether it already
 * holds the file. If it does, success is reported at once. Otherwise the file is cut into chunk
 * files, one UploadChunkRunnableSq is submitted per chunk, and an UploadChunkObserverRunnable
 * waits on a per-file latch. When that observer reports all chunks done, a merge is requested,
 * then the final status is polled every 3 seconds. Results reach OnUploadThreadListener tagged
 * with position, and the later Rx subscriptions sit in the shared CompositeDisposable.
 */
package com.ralverix.app.upload2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralverix.app.bean.UpLoadStatusBean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.lib.manager.RequestHeaderUtils;
import com.ralverix.app.lib.uploadfile.Md5Utils;
import com.ralverix.app.lib.utils.SpUtil;
import com.ralverix.app.upload.UploadChunkObserverRunnable;
import com.ralverix.app.upload.bean.CheckFileEndStatusSameWithFlagBean;
import com.ralverix.app.upload.listener.OnUploadChunkListener;
import com.ralverix.app.upload.listener.OnUploadChunkObserverListener;
import com.ralverix.app.upload.listener.OnUploadThreadListener;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 文件上传任务
 * 第一步，校验文件是否存在，文件不存在就 第二步，按10M分片，第三步，分片上传，第四步，校验合并状态，第五部校验下载状态
 */
public class UploadFileRunnableSq implements Runnable, LifecycleObserver{

    /**
     * Set by dispatch before any request goes out, and handed to every chunk runnable; TYPE_IMG is
     * only the value before run.
     */
    private int mType = TYPE_IMG;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * Gives the external files directory that holds the chunk files; when it is an
     * AppCompatActivity it is also the lifecycle this task observes.
     */
    private final Context activity;
    private final ExecutorService executorService;
    /**
     * Shared list that this task appends to: first the observer's future, then one future per
     * chunk, so whoever holds the list can reach every piece of work started for this file.
     */
    private final List<Future<?>> futureList;
    private final CompositeDisposable compositeDisposable;
    private final File file;
    /**
     * Latch shared with the caller across files; this task counts it down once, either when the
     * server already has the file or when the final status comes back "ok".
     */
    private final CountDownLatch countDownLatch;
    /**
     * Serves both the MD5 existence check and the merge request; both go through
     * checkFileStatusSameWithFlag, and the "status" parameter selects the action.
     */
    private final ApiServer buildFileApiServer;
    /**
     * Never called here, only passed on to each chunk runnable.
     */
    private final ApiServer buildLoadFileApiServer;
    /**
     * Used only for the final status polling.
     */
    private final ApiServer buildFileStatusApiServer;
    /**
     * Identifies this file in every listener callback, so the caller can tell concurrent uploads
     * apart.
     */
    private final int position;
    private final OnUploadThreadListener onUploadThreadListener;


    public UploadFileRunnableSq(Context activity, ExecutorService executorService, List<Future<?>> futureList, CompositeDisposable compositeDisposable, File file, CountDownLatch countDownLatch, ApiServer buildFileApiServer, ApiServer buildLoadFileApiServer, ApiServer buildFileStatusApiServer, int position, OnUploadThreadListener onUploadThreadListener) {
        this.activity = activity;
        // Only an AppCompatActivity gets release wired to ON_DESTROY; with any other Context the
        // pending Rx work is not cleared by this class.
        if (activity != null && activity instanceof AppCompatActivity) {
            ((AppCompatActivity)activity).getLifecycle().addObserver(this);
        }
        this.executorService = executorService;
        this.futureList = futureList;
        this.compositeDisposable = compositeDisposable;
        this.file = file;
        this.countDownLatch = countDownLatch;
        this.buildFileApiServer = buildFileApiServer;
        this.buildLoadFileApiServer = buildLoadFileApiServer;
        this.buildFileStatusApiServer = buildFileStatusApiServer;
        this.position = position;
        this.onUploadThreadListener = onUploadThreadListener;
    }

    @Override
    public void run() {
        dispatch();
    }


    /**
     * Image suffixes are tested before video ones. Matching is case-sensitive, so "photo.JPG"
     * matches neither list and goes to onThreadFailed without any network call.
     */
    private void dispatch(){
        String nameOnly = file.getName();
        if(isImage(nameOnly)){
            mType = TYPE_IMG;
            checkFileExistsInServer();
        }else if(isVideo(nameOnly)){
            mType = TYPE_VIDEO;
            checkFileExistsInServer();
        }else{
            onUploadThreadListener.onThreadFailed(position,new Throwable("不是图片或者视频文件类型"));
        }
    }

    /**
     * Returns the text after the last dot: "a.b.mp4" gives "mp4", "noext" gives "", and "a." also
     * gives "" because split drops trailing empty strings, leaving one element.
     */
    public static String getFileExt(String fileName) {
        if(fileName==null || TextUtils.isEmpty(fileName)){
            return "";
        }
        String[] split = fileName.split("\\.");
        if(split.length>=2){
            return split[split.length-1];
        }
        return "";
    }

    /**
     * 是否是图片
     * @return true yes ，false no
     */
    public static boolean isImage(String fileName) {
        // Each suffix includes the dot, so a name that is only "jpg" without a dot does not count
        // as an image.
        return fileName.endsWith(".jpg")||fileName.endsWith(".gif")||fileName.endsWith(".bmp")
                ||fileName.endsWith(".jpe")||fileName.endsWith(".jpeg")||fileName.endsWith(".png")
                ||fileName.endsWith(".ico")||fileName.endsWith(".tif");
    }

    /**
     * 是否是视频
     * @return true yes , false no
     */
    public static boolean isVideo(String fileName) {
        // ".rm" and ".rmvb" are both listed because endsWith(".rm") is false for "clip.rmvb".
        return fileName.endsWith(".mp4")||fileName.endsWith(".avi")||fileName.endsWith(".wmv")
                ||fileName.endsWith(".mpeg")||fileName.endsWith(".m4v")||fileName.endsWith(".mov")
                ||fileName.endsWith(".asf")||fileName.endsWith(".flv")||fileName.endsWith(".f4v")
                ||fileName.endsWith(".rmvb")||fileName.endsWith(".rm")||fileName.endsWith(".3gp")
                ||fileName.endsWith(".vob");
    }

    /**
     * 第一步，校验文件是否存在，文件不存在就 第二步，按10M分片，第三步，分片上传，第四步，校验合并状态，第五部校验下载状态
     * 步骤1。检查服务器是否有该文件
     */
    private void checkFileExistsInServer(){
        //计算md5
        String md5 = Md5Utils.getFileMd5(file);

        //初始化网络参数
        Map<String, String> params = new HashMap<>();
        // "md5Check" asks the endpoint whether a file with this MD5 exists. Appending "" means a
        // null MD5 would be sent as the text "null".
        params.put("status", "md5Check");
        params.put("md5", md5 + "");
        params.put("upload_key", "fastVC");
        params.put("name", file.getName());
        params.put("ext", getFileExt(file.getName()));

        //请求md5校验接口
        buildFileApiServer.checkFileStatusSameWithFlag(params)
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<UpLoadStatusBean>(null) {
                    @Override
                    public void onNext(UpLoadStatusBean upLoadStatusBean) {
                        //处理校验结果
                        handCheckFileExistsInServerResult(upLoadStatusBean, md5);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed existence check ends this file's upload here; no chunk work has
                        // been started yet.
                        super.onError(t);
                        onUploadThreadListener.onThreadFailed(position,t);
                    }
                });

    }

    private void handCheckFileExistsInServerResult(UpLoadStatusBean upLoadStatusBean, String md5) {
        if(upLoadStatusBean.isIfExist()){
            // Reports the full file length as progress, so the file counts as completely sent even
            // though nothing was uploaded.
            onUploadThreadListener.onThreadProgress(position, file.length());
            onUploadThreadListener.onThreadSuccess(position, upLoadStatusBean);//  文件第一步，校验文件是否存在，文件存在,直接跳到最后校验
            // Needed because none of the later steps, which hold the other countDown calls, run
            // for a file the server already has.
            countDownLatch.countDown();//这里需要减
        }else{
            //文件不存在，执行第二步分片，第三步上传
            long length = file.length();
            // Example: a 25 MB file of 26214400 bytes gives chunks = 2 and remainder = 5242880, so
            // 3 chunks with a 5 MB last one. An exact 20 MB file gives 2 chunks with remainder 0.
            // An empty file gives 0 chunks and a latch that starts at zero.
            long chunkSizeBase = 1024 * 1024 * 10;
            // The remainder is always below 10 MB, so the int cast cannot overflow.
            int remainder = (int) (length % chunkSizeBase);
            int chunks = (int) (length / chunkSizeBase);
            if(remainder>0){
                chunks += 1;//剩余的记做一块
            }
            int totalChunks = chunks;
            // Handed to the observer and to every chunk runnable, so both sides share one count of
            // outstanding chunks.
            CountDownLatch countDownLatchChunk = new CountDownLatch(totalChunks);

            //监听分片是否上传完毕，如果都上传完毕，校验md5状态
            Future<?> submit = executorService.submit(new UploadChunkObserverRunnable(countDownLatchChunk, new OnUploadChunkObserverListener() {
                @Override
                public void onAllChunkSuccess() {
                    // Merge is requested only after the observer's success path, and it needs the
                    // chunk count the server should expect.
                    checkFileCombineState(totalChunks, md5);
                }
                @Override
                public void onAllChunkFailed(Throwable throwable) {
                    onUploadThreadListener.onThreadFailed(position,throwable);
                }
            }));
            futureList.add(submit);

            //循环分片多线程上传
            FileOutputStream out = null;
            RandomAccessFile rf = null;
            for (int i = 0; i < totalChunks; i++) {
                int chunkSize;
                // Every chunk is a full 10 MB except the last one, and the last is short only when
                // there is a remainder; with 3 chunks and remainder 5242880, index 2 gets 5242880.
                if(remainder==0 || !(i==totalChunks-1)){//整数
                    chunkSize = 1024 * 1024 * 10;
                }else{
                    chunkSize = remainder;//剩余尾数
                }
                try {
                    //创建分块文件
                    File file1 = activity.getExternalFilesDir("video_pic_files");
                    // The chunk file name starts with the current time in milliseconds and the
                    // chunk index; createTempFile makes it unique, so files chunked in the same
                    // millisecond on other threads don't write over each other's chunks.
                    String name = System.currentTimeMillis() + "";
                    name += "_chunk_"+i;
                    File chunkFile = File.createTempFile(name, null, file1);
                    // A fresh buffer sized to this chunk, up to 10 MB, is allocated on every
                    // iteration.
                    byte[] buf = new byte[chunkSize];
                    out = new FileOutputStream(chunkFile);
                    // The source file is reopened read-only for each chunk, and the finally block
                    // closes it again before the next one.
                    rf = new RandomAccessFile(file, "r");
                    // i is an int but chunkSizeBase is a long, so the offset is computed in long
                    // arithmetic and stays correct for files past 2 GB; a 10 MB int constant here
                    // would overflow at chunk index 205.
                    rf.seek(i * chunkSizeBase);// 移动文件指针位置
                    int len = rf.read(buf, 0, chunkSize);
                    if (len != -1) {
                        out.write(buf);
                    }

                    //debug
                    Log.i("UploadFileManager", "chunkFile len:"+chunkFile.length()+" chunkSize:"+chunkSize);
                    //提交分片到线程池
                    Future<?> submit2 = executorService.submit(new UploadChunkRunnableSq(mType,chunkFile, i, chunkSize, length, md5, countDownLatchChunk, buildFileApiServer,buildLoadFileApiServer, new OnUploadChunkListener() {
                        @Override
                        public void onChunkSuccess(int index) {
                            // Progress grows by this chunk's size, so the sizes summed over all
                            // chunks equal file.length(). An exception thrown by the listener
                            // itself is reported as a chunk failure.
                            try {
                                onUploadThreadListener.onChunkSuccess(position,index);
                                onUploadThreadListener.onThreadProgress(position, chunkSize);
                            }catch (Exception e){
                                onUploadThreadListener.onChunkFailed(position, index,e);
                            }
                        }

                        @Override
                        public void onChunkFailed(int index, Throwable throwable) {
                            onUploadThreadListener.onChunkFailed(position, index,throwable);
                        }
                    }));
                    futureList.add(submit2);
                } catch (Exception e) {
                    e.printStackTrace();
                    onUploadThreadListener.onThreadFailed(position,e);
                } finally{
                    try {
                        if (out != null) {
                            out.close();
                        }
                        if (rf != null) {
                            rf.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Adds the fixed merge metadata to params; a null map is left alone. userId is read from
     * shared preferences and channel is the app id; the flags are sent as "0" or "1" strings.
     */
    public static void addParamsIncheckFileCombineState(Map<String, String> params,File file){
        if(params==null){
            return;
        }
        params.put("userId", SpUtil.getString("userId"));
        params.put("category", "vlook-内容相关");
        params.put("ext", getFileExt(file.getName()));
        params.put("channel", RequestHeaderUtils.getAppId());
        //以下是否选中即可
        params.put("is_watermark", "0");
        params.put("is_mp3", "0");
        params.put("vts", "1");
        params.put("fixed_screenshot", "1");

    }

    /**
     * 步骤3。校验合并状态，如果合并完成跳转到步骤4 校验状态，
     * @param totalChunks 总数量
     */
    private void checkFileCombineState(int totalChunks, String md5){
        Map<String, String> params = new HashMap<>();
        // "chunksMerge" asks the server to join the uploaded chunks, and totalChunks tells it how
        // many to expect. The MD5 also fills "name".
        params.put("status", "chunksMerge");
        params.put("chunks", totalChunks+"");
        params.put("md5", md5+"");
        params.put("name", md5+"");
        params.put("fileoldname", file.getName()+"");
        params.put("filesize", file.length()+"");
        addParamsIncheckFileCombineState(params,file);
        Log.i("UploadFileManager", "查询文件合并状态 checkFileCombineState totalChunks:"+totalChunks);

        // Stored in the composite so that release cancels the merge request if the activity is
        // destroyed.
        Disposable combineRequest = buildFileApiServer.checkFileStatusSameWithFlag(params)
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<UpLoadStatusBean>(null) {
                    @Override
                    public void onNext(UpLoadStatusBean upLoadStatusBean) {
                        Log.i("UploadFileManager", "查询文件合并状态 checkFileCombineState 结果:"+upLoadStatusBean);
                        // The status polling is keyed by the MD5 from this response, so a missing
                        // MD5 ends the upload as failed.
                        if(upLoadStatusBean==null || TextUtils.isEmpty(upLoadStatusBean.getMd5())){
                            onUploadThreadListener.onThreadFailed(position,new Throwable("md5为空"));
                        }else{
                            checkFileEndState(upLoadStatusBean);
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.i("UploadFileManager", "查询文件合并状态 checkFileCombineState 结果:完毕");
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        onUploadThreadListener.onThreadFailed(position, t);
                        Log.i("UploadFileManager", "查询文件合并状态 checkFileCombineState 结果:错误");
                    }
                });
        if (compositeDisposable!=null) {
            compositeDisposable.add(combineRequest);
        }

    }

    /**
     * 步骤4。校验下载状态
     */
        private void checkFileEndStateInLocal(UpLoadStatusBean upLoadStatusBean){
            // Polls the status endpoint with the MD5 alone and without a token; otherwise it
            // follows the same result rules as checkFileEndState.
            if(compositeDisposable==null || compositeDisposable.isDisposed()){
                return;
            }
            buildFileStatusApiServer.checkFileEndStatusPreSameWithFlag(upLoadStatusBean.getMd5())
                    .compose(Rxutil.handleResult())
                    .subscribeWith(new DefaultSubscriber<CheckFileEndStatusSameWithFlagBean>(null){
                        @Override
                        public void onNext(CheckFileEndStatusSameWithFlagBean checkFileEndStatusSameWithFlagBean) {
                            // A null response is treated like an empty result and reported as a
                            // status error.
                            String result = checkFileEndStatusSameWithFlagBean!=null?checkFileEndStatusSameWithFlagBean.result:"";
                            Log.i("UploadFileManager", "onNext :"+result);
                            if(result==null || TextUtils.isEmpty(result)){
                                onUploadThreadListener.onThreadFailed(position,new Throwable("文件状态码异常"));
                            }else{
                                if (result.equals("error") || result.equals("skip")) {
                                    onUploadThreadListener.onThreadFailed(position,new Throwable("文件状态码异常"));
                                    return;
                                }else if(result.equals("ok")){
                                    onUploadThreadListener.onThreadSuccess(position, upLoadStatusBean);
                                    countDownLatch.countDown();
                                }else{
                                    //等待3s,继续判断文件结束状态
                                    Disposable subscribe = Observable.timer(3, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            checkFileEndStateInLocal(upLoadStatusBean);
                                        }
                                    });
                                    compositeDisposable.add(subscribe);
                                }
                            }
                        }
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            onUploadThreadListener.onThreadFailed(position,t);
                        }
                        @Override
                        public void onComplete() { }
                    });
        }

    /**
     * 步骤4。校验下载状态
     */
    private void checkFileEndState(UpLoadStatusBean upLoadStatusBean){
        // Returns only when the composite itself is disposed; clear() in release cancels the
        // pending request and any waiting timer without setting isDisposed.
        if(compositeDisposable==null || compositeDisposable.isDisposed()){
            return;
        }
        // The stored token is sent with the MD5 so the status endpoint can check the user.
        String token = SpUtil.getString("token");
        Log.i("UploadFileManager", "查询文件的最终上传状态 checkFileEndState ");
        compositeDisposable.add(buildFileStatusApiServer.checkFileEndStatusNewSameWithFlag(upLoadStatusBean.getMd5(),token)
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<CheckFileEndStatusSameWithFlagBean>(null){
                    @Override
                    public void onNext(CheckFileEndStatusSameWithFlagBean checkFileEndStatusSameWithFlagBean) {
                        Log.i("UploadFileManager", "查询文件的最终上传状态 checkFileEndState 结果:"+checkFileEndStatusSameWithFlagBean);

                        // A null response fails the file with the same message as an empty,
                        // "error" or "skip" result.
                        if(checkFileEndStatusSameWithFlagBean==null){
                            onUploadThreadListener.onThreadFailed(position,new Throwable("转码失败"));
                            return;
                        }

                        String result = checkFileEndStatusSameWithFlagBean.result;
                        if(result==null || TextUtils.isEmpty(result)){
                            onUploadThreadListener.onThreadFailed(position,new Throwable("转码失败"));
                        }else{
                            // "ok" is the only success. It reports success and counts down the
                            // shared latch. "error" and "skip" fail the file.
                            if (result.equals("error") || result.equals("skip")) {
                                onUploadThreadListener.onThreadFailed(position,new Throwable("转码失败"));
                                return;
                            }else if(result.equals("ok")){
                                onUploadThreadListener.onThreadSuccess(position, upLoadStatusBean);
                                countDownLatch.countDown();
                            }else{
                                //等待3s,继续判断文件结束状态
                                Disposable subscribe = Observable.timer(3, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        checkFileEndState(upLoadStatusBean);
                                    }
                                });
                                compositeDisposable.add(subscribe);
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        onUploadThreadListener.onThreadFailed(position,t);
                    }
                    @Override
                    public void onComplete() { }
                }));

    }

    //解除网络请求订阅
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        // clear() disposes every subscription held so far but leaves the composite usable, so
        // later add calls still take effect.
        if (compositeDisposable!=null) {
            compositeDisposable.clear();
        }
    }

}
