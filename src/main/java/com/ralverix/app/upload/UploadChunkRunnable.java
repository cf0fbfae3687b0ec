/*
 * Uploads one chunk of a file and supports resuming. run first asks the server whether a chunk
 * with this index, unique name and size already exists. If it does, the chunk is reported as
 * successful and the shared latch is counted down without sending any data. Otherwise a multipart
 * request is built from the chunk file and its metadata and posted. Every listener callback
 * carries chunkIndex so the caller can tell chunks apart, and the latch drops only after a
 * successful check or upload.
 */
package com.ralverix.app.upload;

import com.ralverix.app.bean.UpLoadStatusBean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.DefaultSubscriber;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.upload.listener.OnUploadChunkListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class UploadChunkRunnable implements Runnable {
    //文件类型 1图片  其他为视频
    private final int type;
    //文件
    private final File chunkFile;
    //第几个分片(下标从0开始)
    private final int chunkIndex;
    //分片大小
    private final long chunkSize;
    //总大小
    private final long totalFileLength;
    //唯一文件名称
    private final String md5;

    //上传监听器
    private final OnUploadChunkListener onUploadChunkListener;
    //构建上传控制类
    private final ApiServer buildLoadFileApiServer;
    /**
     * Serves the chunkCheck query, while buildLoadFileApiServer carries the actual chunk upload.
     */
    private final ApiServer buildFileApiServer;
    //分片上传完毕，通过计数器通知
    private final CountDownLatch countDownLatch;

    public UploadChunkRunnable(int type, File chunkFile, int chunkIndex, long chunkSize
            , long totalFileLength, String md5, CountDownLatch countDownLatch
            , ApiServer buildFileApiServer, ApiServer buildLoadFileApiServer
            , OnUploadChunkListener onUploadChunkListener) {
        this.type = type;
        this.chunkFile = chunkFile;
        this.chunkIndex = chunkIndex;
        this.chunkSize = chunkSize;
        this.totalFileLength = totalFileLength;
        this.md5 = md5;
        this.countDownLatch = countDownLatch;
        this.buildFileApiServer = buildFileApiServer;
        this.buildLoadFileApiServer = buildLoadFileApiServer;
        this.onUploadChunkListener = onUploadChunkListener;

    }

    @Override
    public void run() {
        // run does only the existence check; the check's result decides whether upload() is ever
        // called.
        checkChunkExistsInServer();
    }

    /**
     * 断点续传分片检查
     * 询问服务器分片是否可重用，如果可重用，不需要上传
     */
    private void checkChunkExistsInServer() {
        // All values are sent as strings built by concatenation, so chunkIndex 3 becomes "3". The
        // "chunkCheck" status marks the request as an existence query.
        Map<String, String> request = new HashMap<>();
        request.put("status", "chunkCheck");
        request.put("chunkIndex", chunkIndex + "");
        request.put("name", md5 + "");
        request.put("size", chunkSize + "");
        buildFileApiServer.checkFileStatusSameWithFlag(request)
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<UpLoadStatusBean>(null) {
                    @Override
                    public void onNext(UpLoadStatusBean bean) {
                        // A null bean triggers neither the success path nor an upload.
                        if (bean != null) {
                            // A chunk the server already holds counts toward completion exactly
                            // like an uploaded one: the listener hears success and the latch drops
                            // by one.
                            if (bean.isIfExist()) {
                                onUploadChunkListener.onChunkSuccess(chunkIndex);
                                countDownLatch.countDown();
                            } else {
                                upload();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed check reports the index to the listener and does not count the
                        // latch down.
                        onUploadChunkListener.onChunkFailed(chunkIndex, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //上传分片
    private void upload() {
        Map<String, String> request = new HashMap<>();
        // size is the whole file's length, while chunkSize and chunkIndex describe only this
        // chunk.
        request.put("size", totalFileLength + "");
        request.put("chunkSize", chunkSize + "");
        request.put("chunkIndex", chunkIndex + "");
        request.put("uniqueFileName", md5 + "");

        RequestBody body = null;
        // A type of 1 selects the "image" media type; any other value selects "video".
        if (type == 1) {
            body = RequestBody.create(MediaType.parse("image"), chunkFile);
        } else {
            body = RequestBody.create(MediaType.parse("video"), chunkFile);
        }
        Map<String, RequestBody> requestBody = new HashMap<>();
        // The key closes the name quote and appends a filename parameter. When the key is placed
        // inside a part's name="..." header, that header therefore also carries the chunk file's
        // name.
        requestBody.put("file\"; filename=\"" + chunkFile.getName(), body);
        for (Map.Entry<String, String> entry : request.entrySet()) {
            // Each metadata entry becomes its own text part under the same key.
            RequestBody bodyParams = RequestBody.create(MediaType.parse("multipart/form-data"), entry.getValue());
            requestBody.put(entry.getKey(), bodyParams);
        }
        buildLoadFileApiServer.uploadFile(requestBody).subscribeWith(new DefaultSubscriber<ResponseBody>(null) {
            @Override
            public void onNext(ResponseBody responseBody) {
                // Any response body counts as success, and its contents are not inspected.
                // Counting down here after the listener call lets the waiting observer fire once
                // every chunk is done.
                onUploadChunkListener.onChunkSuccess(chunkIndex);
                //计数器减一
                countDownLatch.countDown();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onUploadChunkListener.onChunkFailed(chunkIndex, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
