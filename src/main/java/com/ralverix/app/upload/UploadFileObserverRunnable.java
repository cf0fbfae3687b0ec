/*
 * Waits on the latch shared by the per-file upload tasks and, once its count reaches zero, reports
 * that every file succeeded. If the waiting thread is interrupted first, for example when the
 * manager cancels this task, it reports the interruption as a failure instead.
 */
package com.ralverix.app.upload;

import android.util.Log;

import com.ralverix.app.upload.listener.OnUploadObserverListener;

import java.util.concurrent.CountDownLatch;

public class UploadFileObserverRunnable implements Runnable {
    private CountDownLatch countDownLatch;
    //线程上传监听
    private OnUploadObserverListener onUploadObserverListener;

    public UploadFileObserverRunnable(CountDownLatch countDownLatch, OnUploadObserverListener onUploadObserverListener) {
        this.countDownLatch = countDownLatch;
        this.onUploadObserverListener = onUploadObserverListener;
    }

    @Override
    public void run() {
        try {
            // Blocks this pool thread until every file's countDown has happened, so the thread
            // stays occupied for the whole batch.
            countDownLatch.await();
            onUploadObserverListener.onAllSuccess();
        } catch (InterruptedException e) {
            e.printStackTrace();
            onUploadObserverListener.onAllFailed(e);
            Log.i(UploadFileManager.TAG, "UploadFileObserverRunnable: " + e.getMessage());
        }

    }
}
