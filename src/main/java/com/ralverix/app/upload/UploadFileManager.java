/*
 * Coordinates chunked upload of several files and delivers all progress through a Handler.
 * uploadFiles cancels earlier work and raises the batch number before calling onStart. It then
 * submits an observer that waits on a latch sized to the file count, plus one UploadFileRunnable
 * per file. The file runnables share that latch, the futures list, the disposables and the three
 * API services. Worker callbacks become Messages tagged with the batch number, and UploadHandler
 * forwards only those matching the current batch to OnUploadListener. When the Context is an
 * AppCompatActivity, its ON_DESTROY cancels all jobs, drops pending messages and shuts the pool
 * down.
 */
package com.ralverix.app.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralverix.app.bean.UpLoadStatusBean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.BuildRetrofit;
import com.ralverix.app.upload.listener.OnUploadListener;
import com.ralverix.app.upload.listener.OnUploadObserverListener;
import com.ralverix.app.upload.listener.OnUploadThreadListener;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 上传文件类  分片上传
 */
public class UploadFileManager implements LifecycleObserver {
    //10M
    public static final int CHUNK_SIZE = 1024 * 1024 * 10;
    /**
     * Passed on to every UploadFileRunnable; it is also used for lifecycle registration, but only
     * when it is an AppCompatActivity.
     */
    private final Context activity;
    //上传监听器
    private final OnUploadListener onUploadListener;
    //构建上传控制类
    private final ApiServer buildFileApiServer;
    /**
     * The three Retrofit services are created once per manager and shared by the runnables of
     * every file.
     */
    private final ApiServer buildLoadFileApiServer;
    private final ApiServer buildFileStatusApiServer;

    //线程池
    private final ExecutorService executorService;

    //任务集合(保存每个job)
    private final List<Future<?>> futureList = new ArrayList<>();

    /**
     * Shared with every UploadFileRunnable so that cancelAllRunnable can dispose their
     * subscriptions in one call.
     */
    private final CompositeDisposable compositeDisposable;
    //回调分发handler
    private final UploadHandler uploadHandler;
    // Current batch number. Messages carry it in arg1 so callbacks from earlier batches are dropped.
    private volatile int batchId;

    //7种回调
    private static final int MSG_onAllSuccess = 1;
    private static final int MSG_onAllFailed = 2;
    private static final int MSG_onChunkSuccess = 3;
    private static final int MSG_onChunkFailed = 4;
    private static final int MSG_onThreadProgress = 5;
    private static final int MSG_onThreadSuccess = 6;
    private static final int MSG_onThreadFailed = 7;

    //日志TAG
    public static final String TAG = "UploadFileManager";
    public static final boolean isDev = false;
    public static final boolean isSameWithFlag = true;
    public static final boolean isQueryStateSameWithFlag = true;

    /**
     * The Handler is built with Handler's no-argument constructor, so it binds to the Looper of
     * the thread running this constructor. All listener callbacks are then delivered on that
     * thread.
     */
    public UploadFileManager(Context activity, OnUploadListener onUploadListener) {
        this.activity = activity;
        if (activity != null && activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getLifecycle().addObserver(this);
        }
        this.onUploadListener = onUploadListener;
        // Each service comes from a different BuildRetrofit factory. They are handed to the
        // per-file runnables as file, upload and status services.
        buildFileApiServer = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
        buildLoadFileApiServer = BuildRetrofit.buildLoadFileRetrofit().create(ApiServer.class);
        buildFileStatusApiServer = BuildRetrofit.buildFileStatusRetrofit().create(ApiServer.class);

        compositeDisposable = new CompositeDisposable();
        uploadHandler = new UploadHandler(new WeakReference<>(this));

        // Six threads are shared by the batch observer, the per-file runnables and anything those
        // runnables submit, since the pool is passed to each of them. The observer holds one
        // thread while it waits, so five remain for upload work.
        executorService = Executors.newFixedThreadPool(6);

    }

    /**
     * Splits a comma-separated list of paths and skips empty segments and files that do not exist.
     * For example, "a.jpg,,b.mp4" with no b.mp4 on disk uploads only a.jpg.
     */
    public void uploadFiles(String filePaths) {
        if (TextUtils.isEmpty(filePaths)) return;

        List<File> fileList = new ArrayList<>();
        String[] splits = filePaths.split(",");
        // A string made only of commas splits to an empty array, so nothing is uploaded. If every
        // path is missing, the empty list makes the other overload return early.
        if (splits.length > 0) {
            for (String path : splits) {
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        fileList.add(file);
                    }
                }
            }
            uploadFiles(fileList);
        }
    }

    /**
     * 遍历文件，每个文件提交一个上传任务
     */
    public void uploadFiles(List<File> fileList) {
        // A null or empty list returns before anything is cancelled or onStart is called, so a
        // batch already running continues.
        if (fileList == null || fileList.isEmpty()) return;
        Log.i(TAG, "开始上传");
        // Earlier jobs are interrupted first. Raising the batch number next makes their messages
        // still waiting in the queue fail the batch check in UploadHandler.
        cancelAllRunnable();
        // Captured as a final local so every listener below stamps messages from this batch with
        // the same value in arg1.
        final int batch = ++batchId;
        onUploadListener.onStart();
        // The latch counts one per file. With three files, the observer is released after three
        // countDown calls.
        CountDownLatch countDownLatch = new CountDownLatch(fileList.size());

        UploadFileObserverRunnable uploadFileObserverRunnable = new UploadFileObserverRunnable(countDownLatch, new OnUploadObserverListener() {
            @Override
            public void onAllSuccess() {
                Message message = Message.obtain();
                message.what = MSG_onAllSuccess;
                message.arg1 = batch;
                uploadHandler.sendMessage(message);
            }

            @Override
            public void onAllFailed(Throwable throwable) {
                Message message = Message.obtain();
                message.what = MSG_onAllFailed;
                message.arg1 = batch;
                CallbackBean callbackBean = new CallbackBean();
                callbackBean.throwable = throwable;
                message.obj = callbackBean;
                uploadHandler.sendMessage(message);
            }
        });
        // The observer's Future is stored like the others, so cancelAllRunnable interrupts its
        // await and turns it into an onAllFailed message.
        Future<?> observerFuture = executorService.submit(uploadFileObserverRunnable);
        futureList.add(observerFuture);

        for (int i = 0; i < fileList.size(); i++) {
            // The loop index i is passed as the file's position, and it comes back as
            // threadPosition in every callback. Each callback packs its arguments into a
            // CallbackBean carried by a Message, so the worker thread never calls the listener
            // directly.
            Future<?> submit = executorService.submit(new UploadFileRunnable(activity, executorService, futureList, compositeDisposable, fileList.get(i), countDownLatch, buildFileApiServer, buildLoadFileApiServer, buildFileStatusApiServer, i, new OnUploadThreadListener() {
                @Override
                public void onChunkSuccess(int threadPosition, int chunkPosition) {
                    Message message = Message.obtain();
                    message.what = MSG_onChunkSuccess;
                    message.arg1 = batch;
                    CallbackBean callbackBean = new CallbackBean();
                    callbackBean.threadPosition = threadPosition;
                    callbackBean.chunkPosition = chunkPosition;
                    message.obj = callbackBean;
                    uploadHandler.sendMessage(message);
                }

                @Override
                public void onChunkFailed(int threadPosition, int chunkPosition, Throwable throwable) {
                    Message message = Message.obtain();
                    message.what = MSG_onChunkFailed;
                    message.arg1 = batch;
                    CallbackBean callbackBean = new CallbackBean();
                    callbackBean.threadPosition = threadPosition;
                    callbackBean.chunkPosition = chunkPosition;
                    callbackBean.throwable = throwable;
                    message.obj = callbackBean;
                    uploadHandler.sendMessage(message);
                }

                @Override
                public void onThreadProgress(int threadPosition, long chunkSize) {
                    // Logs the calling worker thread's name. The listener itself is called later
                    // on the Handler's thread.
                    Log.i(TAG, "thread: " + Thread.currentThread().getName());
                    Message message = Message.obtain();
                    message.what = MSG_onThreadProgress;
                    message.arg1 = batch;
                    CallbackBean callbackBean = new CallbackBean();
                    callbackBean.threadPosition = threadPosition;
                    callbackBean.chunkSize = chunkSize;
                    message.obj = callbackBean;
                    uploadHandler.sendMessage(message);
                }

                @Override
                public void onThreadSuccess(int threadPosition, UpLoadStatusBean upLoadStatusBean) {
                    Message message = Message.obtain();
                    message.what = MSG_onThreadSuccess;
                    message.arg1 = batch;
                    CallbackBean callbackBean = new CallbackBean();
                    callbackBean.threadPosition = threadPosition;
                    callbackBean.upLoadStatusBean = upLoadStatusBean;
                    message.obj = callbackBean;
                    uploadHandler.sendMessage(message);
                }

                @Override
                public void onThreadFailed(int threadPosition, Throwable throwable) {
                    Message message = Message.obtain();
                    message.what = MSG_onThreadFailed;
                    message.arg1 = batch;
                    CallbackBean callbackBean = new CallbackBean();
                    callbackBean.threadPosition = threadPosition;
                    callbackBean.throwable = throwable;
                    message.obj = callbackBean;
                    uploadHandler.sendMessage(message);
                }
            }));
            // Tracking every Future lets the next uploadFiles call or release cancel the whole
            // batch.
            futureList.add(submit);
        }
    }

    /**
     * These forwarding methods are called only from UploadHandler, so OnUploadListener always runs
     * on the Handler's thread.
     */
    private void onAllSuccess() {
        onUploadListener.onAllSuccess();
    }

    private void onAllFailed(Throwable throwable) {
        onUploadListener.onAllFailed(throwable);
    }

    private void onChunkSuccess(int threadPosition, int chunkPosition) {
        onUploadListener.onChunkSuccess(threadPosition, chunkPosition);
    }

    private void onChunkFailed(int threadPosition, int chunkPosition, Throwable throwable) {
        onUploadListener.onChunkFailed(threadPosition, chunkPosition, throwable);
    }

    private void onThreadProgress(int threadPosition, long chunkSize) {
        onUploadListener.onThreadProgress(threadPosition, chunkSize);
    }

    private void onThreadSuccess(int threadPosition, UpLoadStatusBean upLoadStatusBean) {
        onUploadListener.onThreadSuccess(threadPosition, upLoadStatusBean);
    }

    private void onThreadFailed(int threadPosition, Throwable throwable) {
        onUploadListener.onThreadFailed(threadPosition, throwable);
    }

    /**
     * Runs only when the constructor registered this manager with an AppCompatActivity's
     * lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void release() {
        cancelAllRunnable();
        if (uploadHandler != null)
            uploadHandler.removeCallbacksAndMessages(null);
        if (executorService != null) {
            // shutdown stops the pool from accepting new tasks. The running tasks were already
            // interrupted by the cancel above.
            executorService.shutdown();
        }
    }

    /**
     * Synchronized, so concurrent callers do not iterate and clear futureList at the same time.
     * cancel(true) interrupts tasks that are running and keeps queued ones from starting.
     */
    public synchronized void cancelAllRunnable() {
        if (futureList != null) {
            for (int index = 0; index < futureList.size(); index++) {
                Future<?> job = futureList.get(index);
                if (job != null && !job.isCancelled()) {
                    //true表示请求中断执行它的线程，这是允许线程在运行时取消任务
                    job.cancel(true);
                }
            }
            // Clearing leaves the list empty for the next batch, so the log line after it always
            // prints 0.
            futureList.clear();
            Log.i(TAG, "cancelAllRunnable: " + futureList.size());
        }
        if (compositeDisposable != null) {
            // clear disposes every tracked subscription but, unlike dispose, keeps the container
            // usable for the next batch.
            compositeDisposable.clear();
        }
        Log.i(TAG, "cancelAllRunnable compositeDisposable: " + compositeDisposable);
    }

    /**
     * Holds one callback's payload. Only the fields that match the message's what are filled, and
     * MSG_onAllSuccess carries no bean at all.
     */
    private static class CallbackBean implements Serializable {
        int threadPosition;
        int chunkPosition;
        long chunkSize;
        Throwable throwable;
        UpLoadStatusBean upLoadStatusBean;
    }

    /**
     * 这里实际上是避免内存泄露的一个手段，
     * 非静态内部类的handler会强引用UploadFileManager对象，导致无法回收而造成内存泄露，
     * 所以设置为static，并通过弱引用持有UploadFileManager
     */
    private static class UploadHandler extends Handler {
        /**
         * A weak reference, so a pending message does not keep the manager alive. A manager that
         * has been collected simply drops its messages.
         */
        private final WeakReference<UploadFileManager> weakReference;

        public UploadHandler(WeakReference<UploadFileManager> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Despite the variable's name, this is the UploadFileManager, not an Activity.
            UploadFileManager activity = weakReference.get();
            if (activity == null) return;
            // Callbacks from an earlier batch are dropped.
            if (msg.arg1 != activity.batchId) return;

            // Each case casts obj back to CallbackBean and skips the call when obj is null.
            switch (msg.what) {
                case MSG_onAllSuccess:
                    activity.onAllSuccess();
                    break;
                case MSG_onAllFailed:
                    CallbackBean allFailedCallbackBean = (CallbackBean) msg.obj;
                    if (allFailedCallbackBean != null)
                        activity.onAllFailed(allFailedCallbackBean.throwable);
                    break;
                case MSG_onChunkSuccess:
                    CallbackBean chunkSuccessCallbackBean = (CallbackBean) msg.obj;
                    if (chunkSuccessCallbackBean != null)
                        activity.onChunkSuccess(chunkSuccessCallbackBean.threadPosition, chunkSuccessCallbackBean.chunkPosition);
                    break;
                case MSG_onChunkFailed:
                    CallbackBean chunkFailedCallbackBean = (CallbackBean) msg.obj;
                    if (chunkFailedCallbackBean != null)
                        activity.onChunkFailed(chunkFailedCallbackBean.threadPosition, chunkFailedCallbackBean.chunkPosition, chunkFailedCallbackBean.throwable);
                    break;
                case MSG_onThreadProgress:
                    CallbackBean threadProgressCallbackBean = (CallbackBean) msg.obj;
                    if (threadProgressCallbackBean != null)
                        activity.onThreadProgress(threadProgressCallbackBean.threadPosition, threadProgressCallbackBean.chunkSize);
                    break;
                case MSG_onThreadSuccess:
                    CallbackBean threadSuccessCallbackBean = (CallbackBean) msg.obj;
                    if (threadSuccessCallbackBean != null)
                        activity.onThreadSuccess(threadSuccessCallbackBean.threadPosition, threadSuccessCallbackBean.upLoadStatusBean);
                    break;
                case MSG_onThreadFailed:
                    CallbackBean threadFailedCallbackBean = (CallbackBean) msg.obj;
                    if (threadFailedCallbackBean != null)
                        activity.onThreadFailed(threadFailedCallbackBean.threadPosition, threadFailedCallbackBean.throwable);
                    break;
                default:
                    break;
            }
        }
    }
}
