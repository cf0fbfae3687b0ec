/*
 * Waits on a shared CountDownLatch and, once its count reaches zero, reports that all chunks
 * succeeded. If the waiting thread is interrupted first, it reports the interruption to the
 * listener as a failure instead.
 */
package com.ralverix.app.upload;

import android.util.Log;

import com.ralverix.app.upload.listener.OnUploadChunkObserverListener;

import java.util.concurrent.CountDownLatch;

public class UploadChunkObserverRunnable implements Runnable{
    private CountDownLatch countDownLatch;
    //线程上传监听
    private OnUploadChunkObserverListener onUploadChunkObserverListener;

    public UploadChunkObserverRunnable(CountDownLatch countDownLatch, OnUploadChunkObserverListener onUploadChunkObserverListener) {
        this.countDownLatch = countDownLatch;
        this.onUploadChunkObserverListener = onUploadChunkObserverListener;
    }

    @Override
    public void run() {
        try {
            // Blocks this thread until every countDown has happened; cancelling this task's Future
            // with interruption ends the wait through the catch below.
            countDownLatch.await();
            onUploadChunkObserverListener.onAllChunkSuccess();
        } catch (InterruptedException e) {
            e.printStackTrace();
            onUploadChunkObserverListener.onAllChunkFailed(e);
            Log.i(UploadFileManager.TAG, "UploadChunkObserverRunnable: " + e.getMessage());
        }

    }
}
