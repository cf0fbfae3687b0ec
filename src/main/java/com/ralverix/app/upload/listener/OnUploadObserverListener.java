/*
 * Callback for the overall outcome of a batch, reduced to one success or one failure.
 */
package com.ralverix.app.upload.listener;

public interface OnUploadObserverListener {

    /**
     * 所有文件上传成功
     */
    void onAllSuccess();

    /**
     * 所有上传失败（只要有一个文件上传失败，就说明失败）
     */
    void onAllFailed(Throwable throwable);

}
