/*
 * Callback for the combined outcome of every chunk belonging to one file.
 */
package com.ralverix.app.upload.listener;

public interface OnUploadChunkObserverListener {

    /**
     * 一个文件的所有分块上传成功
     */
    void onAllChunkSuccess();

    /**
     * 一个文件的分块上传失败
     */
    void onAllChunkFailed(Throwable throwable);

}
