/*
 * Per-file callbacks from an upload worker, identified by threadPosition; UploadFileManagerSq's
 * implementation turns each call into a Handler message tagged with the batch number.
 */
package com.ralverix.app.upload.listener;

import com.ralverix.app.bean.UpLoadStatusBean;

public interface OnUploadThreadListener {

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

}
