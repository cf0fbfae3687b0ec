/*
 * onStart runs on the thread that calls download, before the request is queued; onProgress repeats
 * once per chunk read.
 */
package com.ralverix.app.download;

/**
 * DownloadUtils.download 的回调，均在下载线程上调用。progress 为 0..1 的比例。
 */
public interface DownloadListener {
    void onStart();

    void onProgress(long currentLength, float progress);

    void onError(Throwable e);

    void onSuccess(String path);
}
