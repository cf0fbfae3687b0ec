/*
 * Uploads one local image or video file to a server as a task run on an executor, and reports
 * progress, success and failure through the thread listener, keyed by position. The file is
 * classified by extension, then the server is asked by MD5 whether it already has the file. If it
 * does, success is reported at once. Otherwise the file is split into 10 MiB chunk files, one
 * upload task is submitted per chunk, and an observer task shares a per-file latch with them. When
 * that observer reports all chunks done, a merge is requested and the end status is polled every
 * three seconds until it returns ok or fails. The caller's latch is counted down only on the
 * success paths.
 */
package com.ralverix.app.upload;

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
 * A Runnable that is also a lifecycle observer, so an owning activity's destruction can clear the
 * shared subscriptions.
 */
public class UploadFileRunnable implements Runnable, LifecycleObserver {

    /**
     * The type code is chosen in dispatch and passed to every chunk upload task.
     */
    public static final int TYPE_IMG = 1;
    public static final int TYPE_VIDEO = 2;
    private int mType = TYPE_IMG;

    /**
     * Used for the chunk directory and handed to subscribers. If it is null, each chunk step
     * throws inside its try block and is reported through onThreadFailed.
     */
    private Context activity;
    private ExecutorService executorService;
    private File file;
    private int position;
    private final ApiServer buildFileApiServer;
    private final ApiServer buildLoadFileApiServer;
    private final ApiServer buildFileStatusApiServer;
    /**
     * The caller's latch, counted down once per file, only when the server reports the file as
     * existing or the end status is ok.
     */
    private CountDownLatch countDownLatch;
    private OnUploadThreadListener onUploadThreadListener;
    /**
     * Shared list that collects the future of the observer task and of each chunk task that this
     * runnable submits.
     */
    private List<Future<?>> futureList;
    private CompositeDisposable compositeDisposable;

    public UploadFileRunnable(Context activity, ExecutorService executorService,List<Future<?>> futureList,CompositeDisposable compositeDisposable,File file, CountDownLatch countDownLatch,
                              ApiServer buildFileApiServer, ApiServer buildLoadFileApiServer, ApiServer buildFileStatusApiServer,
                              int position, OnUploadThreadListener onUploadThreadListener) {
        this.activity = activity;
        // Only AppCompatActivity contexts are observed, so release runs on their ON_DESTROY. Any
        // other Context never triggers release.
        if(activity!=null&&activity instanceof AppCompatActivity){
            ((AppCompatActivity) activity).getLifecycle().addObserver(this);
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
     * Runs on the executor thread, so the MD5 hashing and chunk writing below also run on that
     * thread.
     */
    private void dispatch(){
        String name = file.getName();
        // The extension match is case-sensitive, so a name like "A.JPG" falls through to the
        // failure branch.
        if(isImage(name)){
            mType = TYPE_IMG;
            checkFileExistsInServer();
        }else if(isVideo(name)){
            mType = TYPE_VIDEO;
            checkFileExistsInServer();
        }else{
            onUploadThreadListener.onThreadFailed(position,new Throwable("不是图片或者视频文件类型"));
        }
    }

    /**
     * 获取文件后缀名
     */
    public static String getFileExt(String filename) {
        // Returns the text after the last dot. "a.b.mp4" gives "mp4", "noext" gives "", ".hidden"
        // gives "hidden", and "name." gives "" because split drops the trailing empty part.
        if (filename != null && !TextUtils.isEmpty(filename)) {
            String[] names = filename.split("\\.");
            if (names.length >= 2) {
                return names[names.length - 1];
            }
        }
        return "";
    }

    public static boolean isImage(String imgName) {
        // The name must be non-null, since endsWith is called on it directly.
        return (imgName.endsWith(".jpg") || imgName.endsWith(".gif") || imgName.endsWith(".bmp") || imgName.endsWith(".jpe") || imgName.endsWith(".jpeg") || imgName.endsWith(".png") || imgName.endsWith(".ico") || imgName.endsWith(".tif"));
    }

    public static boolean isVideo(String videoName) {
        return (videoName.endsWith(".mp4") || videoName.endsWith(".avi") || videoName.endsWith(".wmv") || videoName.endsWith(".mpeg") || videoName.endsWith(".m4v") || videoName.endsWith(".mov") || videoName.endsWith(".asf") || videoName.endsWith(".flv") || videoName.endsWith(".f4v") || videoName.endsWith(".rmvb") || videoName.endsWith(".rm") || videoName.endsWith(".3gp") || videoName.endsWith(".vob"));
    }

    private void checkFileExistsInServer() {
        // String concatenation below turns a null digest into the text "null" rather than failing.
        final String fileMd5 = Md5Utils.getFileMd5(file);
        Map<String, String> map = new HashMap<>();
        map.put("status", "md5Check");
        map.put("md5", "" + fileMd5);
        map.put("upload_key", "fastVC");
        map.put("name", file.getName());
        map.put("ext", getFileExt(file.getName()));
        buildFileApiServer.checkFileStatusSameWithFlag(map)
                .compose(Rxutil.<UpLoadStatusBean>handleResult())
                .subscribeWith(new DefaultSubscriber<UpLoadStatusBean>(null) {
                    @Override
                    public void onNext(UpLoadStatusBean upLoadStatusBean) {
                        handCheckFileExistsInServerResult(upLoadStatusBean,fileMd5);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onUploadThreadListener.onThreadFailed(position,e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void handCheckFileExistsInServerResult(UpLoadStatusBean upLoadStatusBean, String fileMd5){
        // On a hit, progress is reported with the whole file length, so the file counts as fully
        // transferred without any chunk being sent.
        if (upLoadStatusBean.isIfExist()) {
            //文件已存在，更新进度
            onUploadThreadListener.onThreadProgress(position,file.length());
            //文件已存在，进行后续处理
            onUploadThreadListener.onThreadSuccess(position,upLoadStatusBean);
            countDownLatch.countDown();
        } else {
            //文件不存在，进行切片
            long totalSize = file.length();
            // Chunk count is a ceiling division. For 25 MiB: mod = 5 MiB, chunksBase = 2, chunks =
            // 3. For exactly 20 MiB: mod = 0, chunks = 2. For an empty file, chunks = 0 and the
            // loop never runs.
            long chunkSizeBase = 10 * 1024 * 1024;
            // The remainder is under 10 MiB, so the int cast cannot overflow. The quotient cast
            // assumes files smaller than about 20 PiB.
            int mod = (int) (totalSize % chunkSizeBase);
            int chunksBase = (int) (totalSize / chunkSizeBase);
            int chunks = (mod > 0 ? chunksBase += 1 : chunksBase);
            // This local latch shadows the field. It holds one count per chunk and is shared by
            // the observer task and every chunk task of this file.
            CountDownLatch countDownLatch = new CountDownLatch(chunks);

            // Bridges the observer task's outcome: full chunk success starts the merge with the
            // same chunk count and MD5, and failure goes straight to onThreadFailed.
            OnUploadChunkObserverListener onUploadChunkObserverListener = new OnUploadChunkObserverListener() {
                @Override
                public void onAllChunkSuccess() {
                    checkFileCombineState(chunks,fileMd5);
                }

                @Override
                public void onAllChunkFailed(Throwable throwable) {
                    onUploadThreadListener.onThreadFailed(position,throwable);
                }
            };
            // The observer is submitted before any chunk task, so it exists before the first chunk
            // can finish.
            Future<?> future = executorService.submit(new UploadChunkObserverRunnable(countDownLatch, onUploadChunkObserverListener));
            futureList.add(future);
            // The streams are declared outside the loop and reassigned on each pass. The finally
            // block closes whichever pair the current pass opened.
            FileOutputStream fos = null;
            RandomAccessFile raf = null;

            for (int i = 0; i < chunks; i++) {
                int chunkSize = 10 * 1024 * 1024;
                try {
                    // Only the last chunk takes the remainder. With 25 MiB the third chunk is
                    // 5242880 bytes and the others are 10485760.
                    if (mod != 0 && i == chunks - 1) {
                        chunkSize = mod;
                    }
                    // The name combines the current millisecond with the chunk index, inside the
                    // app's external files folder.
                    File chunkFile = new File(activity.getExternalFilesDir("video_pic_files"), System.currentTimeMillis() + "" + "_chunk_" + i);
                    byte[] bytes = new byte[chunkSize];
                    fos = new FileOutputStream(chunkFile);
                    raf = new RandomAccessFile(file, "r");
                    // The offset uses the long base size, so i = 2 seeks to 20971520 without int
                    // overflow.
                    raf.seek(i * chunkSizeBase);
                    int read = raf.read(bytes, 0, chunkSize);
                    if (read != -1) {
                        // Writes the full buffer of chunkSize bytes, regardless of the count
                        // returned by read.
                        fos.write(bytes);
                    }
                    Log.i("zoomself","chunkFile len:"+chunkFile.length()+" chunkSize:"+chunkSize);
                    // An effectively final copy is needed because the anonymous listener below
                    // captures it.
                    final int chunkSize2 = chunkSize;
                    Future<?> future2 = executorService.submit(new UploadChunkRunnable(mType, chunkFile, i, chunkSize2, totalSize, fileMd5, countDownLatch,buildFileApiServer, buildLoadFileApiServer,new OnUploadChunkListener() {
                        @Override
                        public void onChunkSuccess(int chunkIndex) {
                            //分片上传成功
                            try {
                                // Progress is reported per chunk by that chunk's byte size, so
                                // after all chunks the reported sizes add up to the file length.
                                onUploadThreadListener.onChunkSuccess(position,chunkIndex);
                                onUploadThreadListener.onThreadProgress(position,chunkSize2);
                            } catch (Exception e) {
                                // An exception thrown by the listener's own callbacks is turned
                                // into a chunk failure for the same index.
                                onUploadThreadListener.onChunkFailed(position,chunkIndex,e);
                            }
                        }

                        @Override
                        public void onChunkFailed(int chunkIndex, Throwable throwable) {
                            onUploadThreadListener.onChunkFailed(position,chunkIndex,throwable);
                        }
                    }));
                    futureList.add(future2);

                } catch (Exception e) {
                    e.printStackTrace();
                    onUploadThreadListener.onThreadFailed(position,e);
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                        if (raf != null) {
                            raf.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Adds the fixed merge fields to the given map. A null map makes it a no-op, but file must be
     * non-null for the ext field.
     */
    public static void addParamsIncheckFileCombineState(Map<String, String> params, File file){
        if (params == null) {
            return;
        }
        params.put("userId",SpUtil.getString("userId"));
        params.put("category", "vlook-内容相关");
        params.put("ext", getFileExt(file.getName()));
        params.put("channel",RequestHeaderUtils.getAppId());
        params.put("is_watermark","0");
        params.put("is_mp3","0");
        params.put("vts","1");
        params.put("fixed_screenshot","1");
    }

    /**
     * Sends the merge request with the chunk count. The MD5 serves as both md5 and name, and the
     * local file name goes in fileoldname.
     */
    private void checkFileCombineState(int chunks, String fileMd5) {
        final Map<String, String> map = new HashMap<>();
        map.put("status", "chunksMerge");
        map.put("chunks", "" + chunks);
        map.put("md5", "" + fileMd5);
        map.put("name", "" + fileMd5);
        map.put("fileoldname", "" + file.getName());
        map.put("filesize", "" + file.length());
        addParamsIncheckFileCombineState(map,file);
        // The subscription is added to the shared composite so release can cancel a pending merge.
        Disposable combineRequest = buildFileApiServer.checkFileStatusSameWithFlag(map)
                .compose(Rxutil.<UpLoadStatusBean>handleResult())
                .subscribeWith(new DefaultSubscriber<UpLoadStatusBean>(activity) {
                    @Override
                    public void onNext(UpLoadStatusBean upLoadStatusBean) {
                        // A response without an MD5 is treated as failure, because the status poll
                        // below is keyed by that MD5.
                        if (upLoadStatusBean == null || TextUtils.isEmpty(upLoadStatusBean.getMd5())) {
                            onUploadThreadListener.onThreadFailed(position,new Throwable("md5为空"));
                            return;
                        }
                        checkFileEndState(upLoadStatusBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onUploadThreadListener.onThreadFailed(position,e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        if (compositeDisposable != null) {
            compositeDisposable.add(combineRequest);
        }
    }

    private void checkFileEndState(final UpLoadStatusBean upLoadStatusBean) {
        // Polling stops silently once the composite is disposed. Note that clear in release does
        // not mark it disposed.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            String token = SpUtil.getString("token");
            compositeDisposable.add(buildFileStatusApiServer.checkFileEndStatusNewSameWithFlag(upLoadStatusBean.getMd5(), token)
                    .compose(Rxutil.<CheckFileEndStatusSameWithFlagBean>handleResult())
                    .subscribeWith(new DefaultSubscriber<CheckFileEndStatusSameWithFlagBean>(activity) {
                        @Override
                        public void onNext(CheckFileEndStatusSameWithFlagBean fileEndStatusSameWithFlagBean) {
                            if (fileEndStatusSameWithFlagBean == null) {
                                onUploadThreadListener.onThreadFailed(position,new Throwable("转码失败"));
                                return;
                            }
                            // Empty, "error" and "skip" results fail, "ok" succeeds, and any other
                            // value schedules the same check again.
                            String result = fileEndStatusSameWithFlagBean.result;
                            if (result == null || TextUtils.isEmpty(result)) {
                                onUploadThreadListener.onThreadFailed(position,new Throwable("转码失败"));
                                return;
                            } else if ("error".equals(result) || "skip".equals(result)) {
                                onUploadThreadListener.onThreadFailed(position,new Throwable("转码失败"));
                            } else if ("ok".equals(result)) {
                                onUploadThreadListener.onThreadSuccess(position,upLoadStatusBean);
                                // Counts down the caller's latch, not the per-chunk one, marking
                                // this whole file as done.
                                countDownLatch.countDown();
                            } else {
                                // RxJava's timer waits three seconds on its default computation
                                // scheduler, then repeats this request with the same bean. There
                                // is no retry limit, so polling continues until a final result, an
                                // error, or clearing.
                                Disposable disposable = Observable.timer(3, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        checkFileEndState(upLoadStatusBean);
                                    }
                                });
                                // Keeping the timer in the composite lets release cancel a pending
                                // retry.
                                compositeDisposable.add(disposable);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            onUploadThreadListener.onThreadFailed(position,e);

                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }
    }

    /**
     * Same polling cycle against the pre-check endpoint, keyed only by MD5 and without a token.
     * Here a null response becomes an empty result and fails the same way.
     */
    private void checkFileEndStateInLocal(final UpLoadStatusBean upLoadStatusBean) {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            // Unlike checkFileEndState, this request's subscription is not added to the composite.
            // Only its retry timers are.
            buildFileStatusApiServer.checkFileEndStatusPreSameWithFlag(upLoadStatusBean.getMd5())
                    .compose(Rxutil.<CheckFileEndStatusSameWithFlagBean>handleResult())
                    .subscribeWith(new DefaultSubscriber<CheckFileEndStatusSameWithFlagBean>(activity) {
                        @Override
                        public void onNext(CheckFileEndStatusSameWithFlagBean fileEndStatusSameWithFlagBean) {
                            String result = "";
                            if (fileEndStatusSameWithFlagBean != null) {
                                result = fileEndStatusSameWithFlagBean.result;
                            }
                            Log.i("UploadFileManager", "onNext :" + result);
                            if (result == null || TextUtils.isEmpty(result)) {
                                onUploadThreadListener.onThreadFailed(position,new Throwable("文件状态码异常"));
                                return;
                            } else if (result.equals("error") || result.equals("skip")) {
                                onUploadThreadListener.onThreadFailed(position,new Throwable("文件状态码异常"));
                            } else if (result.equals("ok")) {
                                onUploadThreadListener.onThreadSuccess(position,upLoadStatusBean);
                                countDownLatch.countDown();
                            } else {
                                // A non-final status retries this local variant, not
                                // checkFileEndState.
                                Disposable disposable = Observable.timer(3, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        checkFileEndStateInLocal(upLoadStatusBean);
                                    }
                                });
                                compositeDisposable.add(disposable);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            onUploadThreadListener.onThreadFailed(position,e);

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Triggered by the activity's ON_DESTROY when this object was registered in the constructor.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        if (compositeDisposable != null) {
            // clear disposes every pending merge, poll and timer subscription but leaves the
            // composite reusable, so the isDisposed guards stay false afterwards.
            compositeDisposable.clear();
        }
    }
}
