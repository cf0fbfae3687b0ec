/*
 * Runs a batch upload of whole files on a six-thread pool and relays results to an
 * OnUploadListener on the thread that created the manager. uploadFiles cancels the previous batch,
 * raises batchId and calls onStart. It then submits an UploadFileObserverRunnable and one
 * UploadFileRunnableSq per file; all of them share a CountDownLatch sized to the file count, along
 * with the pool, the future list and the disposables. Worker callbacks become Messages tagged with
 * their batch number, and UploadHandler calls the listener only while that number is still
 * current. When created with an AppCompatActivity, ON_DESTROY cancels the work, drops queued
 * messages and shuts the pool down.
 */
package com.ralverix.app.upload2;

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
import com.ralverix.app.upload.UploadFileObserverRunnable;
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

public class UploadFileManagerSq implements LifecycleObserver {

    public static final String TAG = "Flag_OkHttp";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, that is 10 MiB.
     */
    public static final int CHUNK_SIZE =  10 * 1024 * 1024;
    public static final boolean isDev = false;
    public static final boolean isQueryStateSameWithFlag = true;
    public static final boolean isSameWithFlag = true;

    /**
     * Message.what codes for UploadHandler; each worker callback has its own code so the handler
     * can route it to the matching listener method.
     */
    private static final int MSG_onAllSuccess = 0x0001;
    private static final int MSG_onAllFailed = 0x0002;
    private static final int MSG_onChunkSuccess = 0x0003;
    private static final int MSG_onChunkFailed = 0x0004;
    private static final int MSG_onThreadProgress = 0x0005;
    private static final int MSG_onThreadSuccess = 0x0006;
    private static final int MSG_onThreadFailed = 0x0007;

    /**
     * Any Context may be passed; only an AppCompatActivity gets lifecycle-driven cleanup.
     */
    private final Context activity;
    private final OnUploadListener onUploadListener;
    private final ApiServer buildFileApiServer;
    private final ApiServer buildLoadFileApiServer;
    private final ApiServer buildFileStatusApiServer;
    /**
     * Futures of the current batch, shared with every file runnable; cancelAllRunnable cancels
     * them and empties the list.
     */
    private final List<Future<?>> futureList = new ArrayList<>();
    /**
     * Also handed to every file runnable; it is cleared, not disposed, when a batch is cancelled,
     * so it stays usable for the next batch.
     */
    private final CompositeDisposable compositeDisposable;
    private final UploadHandler uploadHandler;
    /**
     * Fixed pool of six threads, used by the observer and file tasks of every batch.
     */
    private final ExecutorService executorService;
    // Current batch number. Messages carry it in arg1 so callbacks from earlier batches are dropped.
    private volatile int batchId;

    public UploadFileManagerSq(Context activity, OnUploadListener onUploadListener) {
        this.activity = activity;
        // Registering here makes release run when the activity is destroyed; other Context types
        // get no automatic release.
        if (activity != null && activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getLifecycle().addObserver(this);
        }

        this.onUploadListener = onUploadListener;

        // Three separately built ApiServer clients, all passed on to each UploadFileRunnableSq.
        buildFileApiServer = BuildRetrofit.buildFileRetrofit().create(ApiServer.class);
        buildLoadFileApiServer = BuildRetrofit.buildLoadFileRetrofit().create(ApiServer.class);
        buildFileStatusApiServer = BuildRetrofit.buildFileStatusRetrofit().create(ApiServer.class);

        compositeDisposable = new CompositeDisposable();
        // Handler's no-argument constructor binds to the Looper of the thread running this
        // constructor and throws if that thread has none, so all listener callbacks except onStart
        // run on that thread.
        uploadHandler = new UploadHandler(new WeakReference<>(this));
        // Up to six tasks run at once and the rest wait in the pool's queue; for example, three
        // files submit four tasks, one observer plus three file tasks.
        executorService = Executors.newFixedThreadPool(6);
    }

    /**
     * Accepts a comma-separated path list and keeps only the non-empty entries that exist on disk;
     * for "a.jpg,,b.mp4" with b.mp4 missing, only a.jpg is uploaded.
     */
    public void uploadFiles(String filePaths) {

        if (TextUtils.isEmpty(filePaths)) {
            return;
        }
        List<File> files = new ArrayList<>();
        String[] split = filePaths.split(",");
        // A string made only of commas splits to an empty array, so nothing happens; if every path
        // is missing, the empty list makes the other overload return without calling onStart.
        if (split.length > 0) {
            for (String filePath : split) {
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        // 添加文件
                        files.add(file);
                    }
                }
            }
            // 上传可能多个文件
            uploadFiles(files);
        }
    }

    /**
     * Starts a new batch and replaces any batch still running. A null or empty list returns before
     * cancelling, so a running batch carries on.
     */
    public void uploadFiles(List<File> files) {
        if (files == null || files.isEmpty()) {
            return;
        }

        Log.i(TAG, "开始上传");
        // 先全部取消
        cancelAllRunnable();
        // Old tasks are interrupted first, then the number is raised and captured as a final copy
        // for this batch's callbacks. While batch 2 runs, a new call makes it 3, and a late
        // message with arg1 = 2 is ignored by the handler.
        final int batch = ++batchId;
        // Called synchronously on the caller's thread, not through the handler, before any task is
        // submitted.
        onUploadListener.onStart();

        // One count per file; the observer and every file runnable receive this same latch.
        final CountDownLatch countDownLatch = new CountDownLatch(files.size());
        // 观察者
        UploadFileObserverRunnable uploadFileObserverRunnable = new UploadFileObserverRunnable(countDownLatch, new OnUploadObserverListener() {
            @Override
            public void onAllSuccess() {
                // The observer's results are only posted as messages, so they reach the listener
                // on the handler's thread; Message.obtain reuses pooled messages, and success
                // carries no payload, only the batch number.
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


        //提交一个观察者线程
        Future<?> submit = executorService.submit(uploadFileObserverRunnable);
        // Recorded so that a later cancelAllRunnable also interrupts the observer.
        futureList.add(submit);

        // i is the file's position in the list and is handed to its runnable as the position
        // argument.
        for (int i = 0; i < files.size(); i++) {
            // The same pool, future list and disposables are shared with the runnable, so
            // cancelling the batch also reaches anything it adds to them.
            UploadFileRunnableSq uploadFileRunnableSq = new UploadFileRunnableSq(activity, executorService, futureList, compositeDisposable, files.get(i), countDownLatch, buildFileApiServer, buildLoadFileApiServer, buildFileStatusApiServer, i, new OnUploadThreadListener() {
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
                    // Logs the worker thread; the message below moves the call onto the handler's
                    // thread.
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
            });

            // 线程池提交任务
            Future<?> submitRunnable = executorService.submit(uploadFileRunnableSq);
            futureList.add(submitRunnable);
        }
    }

    /**
     * These private forwarders are called only from UploadHandler, so the listener runs on the
     * handler's thread and only for the current batch.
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
     * Invoked on ON_DESTROY, and only when the constructor registered this observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void release() {
        // Cancels the running work first, then removes what is already queued on the handler.
        cancelAllRunnable();
        if (uploadHandler != null) {
            // A null token removes every pending message and runnable of this handler.
            uploadHandler.removeCallbacksAndMessages(null);
        }
        if (executorService != null) {
            // After shutdown the pool accepts no new work, so a later uploadFiles call would get a
            // RejectedExecutionException from submit.
            executorService.shutdown();
        }
    }

    // 取消正在上传的任务
    public synchronized void cancelAllRunnable() {
        // 取消正在执行的请求，取消观察者
        if (futureList != null) {
            // cancel(true) interrupts a running task and stops a queued one from starting; futures
            // that are already cancelled are skipped.
            for (int i = 0; i < futureList.size(); i++) {
                Future<?> future = futureList.get(i);
                if (future != null && !future.isCancelled()) {
                    future.cancel(true);
                }
            }
            // Emptied so that the next batch holds only its own futures.
            futureList.clear();
            Log.i(TAG, "cancelAllRunnable: " + futureList.size());
        }

        // 清除所有订阅
        if (compositeDisposable != null) {
            // clear disposes every subscription but, unlike dispose, keeps the container usable
            // for the next batch.
            compositeDisposable.clear();
        }

        Log.i(TAG, "cancelAllRunnable compositeDisposable: " + compositeDisposable);

    }

    /**
     * Message payload; each message type fills only the fields it needs and leaves the rest at
     * their defaults.
     */
    private static class CallbackBean implements Serializable {
        int threadPosition;
        int chunkPosition;
        long chunkSize;
        UpLoadStatusBean upLoadStatusBean;
        Throwable throwable;
    }

    /**
     * Holds the manager weakly so that queued messages do not keep it alive.
     */
    private static class UploadHandler extends Handler {

        private final WeakReference<UploadFileManagerSq> weakReference;

        public UploadHandler(WeakReference<UploadFileManagerSq> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UploadFileManagerSq uploadFileManagerSq = weakReference.get();
            // Once the manager has been collected, pending messages are dropped silently.
            // Callbacks from an earlier batch are dropped too.
            if (uploadFileManagerSq != null && msg.arg1 == uploadFileManagerSq.batchId) {
                // Codes not listed here are ignored.
                switch (msg.what) {
                    case MSG_onAllSuccess:
                        uploadFileManagerSq.onAllSuccess();
                        break;
                    case MSG_onAllFailed:
                        CallbackBean callbackBean1 = (CallbackBean) msg.obj;
                        // A message without a payload is skipped rather than delivering empty
                        // fields; every case below does the same.
                        if (callbackBean1 != null) {
                            uploadFileManagerSq.onAllFailed(callbackBean1.throwable);
                        }
                        break;
                    case MSG_onChunkSuccess:
                        CallbackBean callbackBean2 = (CallbackBean) msg.obj;
                        if (callbackBean2 != null) {
                            uploadFileManagerSq.onChunkSuccess(callbackBean2.threadPosition, callbackBean2.chunkPosition);
                        }
                        break;
                    case MSG_onChunkFailed:
                        CallbackBean callbackBean3 = (CallbackBean) msg.obj;
                        if (callbackBean3 != null) {
                            uploadFileManagerSq.onChunkFailed(callbackBean3.threadPosition, callbackBean3.chunkPosition, callbackBean3.throwable);
                        }
                        break;
                    case MSG_onThreadProgress:
                        CallbackBean callbackBean4 = (CallbackBean) msg.obj;
                        if (callbackBean4 != null) {
                            uploadFileManagerSq.onThreadProgress(callbackBean4.threadPosition, callbackBean4.chunkSize);
                        }
                        break;
                    case MSG_onThreadSuccess:
                        CallbackBean callbackBean5 = (CallbackBean) msg.obj;
                        if (callbackBean5 != null) {
                            uploadFileManagerSq.onThreadSuccess(callbackBean5.threadPosition, callbackBean5.upLoadStatusBean);
                        }
                        break;
                    case MSG_onThreadFailed:
                        CallbackBean callbackBean6 = (CallbackBean) msg.obj;
                        if (callbackBean6 != null) {
                            uploadFileManagerSq.onThreadFailed(callbackBean6.threadPosition, callbackBean6.throwable);
                        }
                        break;
                }
            }
        }
    }
}
