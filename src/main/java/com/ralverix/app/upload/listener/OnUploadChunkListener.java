/*
 * Per-chunk outcome callback; UploadChunkRunnableSq uses it to report a chunk's index on success
 * or on failure.
 */
package com.ralverix.app.upload.listener;

public interface OnUploadChunkListener {

    void onChunkSuccess(int chunkId);

    void onChunkFailed(int chunkId, Throwable throwable);

}
