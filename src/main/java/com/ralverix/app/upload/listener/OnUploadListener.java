/*
 * Listener for a whole upload batch, from its start through per-chunk, per-file and overall
 * results. UploadFileManagerSq calls onStart directly on the caller's thread and delivers every
 * other method through its Handler.
 */
package com.ralverix.app.upload.listener;

import com.ralverix.app.bean.UpLoadStatusBean;

public interface OnUploadListener {

    void onStart();

    /**
     * 一个分块上传成功
     */
    void onChunkSuccess(int threadPosition, int chunkPosition);

    /**
     * 一个分块上传失败
     */
    void onChunkFailed(int threadPosition, int chunkPosition, Throwable throwable);

    /**
     * 一个文件上传进度
     */
    void onThreadProgress(int threadPosition, long chunkSize);

    /**
     * 一个文件的所有分块上传成功
     */
    void onThreadSuccess(int threadPosition, UpLoadStatusBean upLoadStatusBean);

    /**
     * 一个文件上传失败
     */
    void onThreadFailed(int threadPosition, Throwable throwable);

    /**
     * 所有文件上传成功
     */
    void onAllSuccess();

    /**
     * 所有上传失败（只要有一个文件上传失败，就说明失败）
     */
    void onAllFailed(Throwable throwable);

}
