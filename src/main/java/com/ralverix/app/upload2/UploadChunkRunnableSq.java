/*
 * Uploads one chunk of a file in two steps. run asks the server, through buildFileApiServer,
 * whether a chunk with this index, md5-based name and size already exists. A yes is reported as
 * success at once; a no triggers a multipart post of the chunk file through
 * buildLoadFileApiServer. Each success calls onChunkSuccess and counts the shared latch down by
 * one, while each failure only calls onChunkFailed and leaves the latch as it is.
 */
package com.ralverix.app.upload2;

import com.ralverix.app.bean.UpLoadStatusBean;
import com.ralverix.app.http.ApiServer;
import com.ralverix.app.http.Rxutil;
import com.ralverix.app.upload.listener.OnUploadChunkListener;

import io.reactivex.subscribers.DefaultSubscriber;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/*
 1.查询服务器是否有当前分块
 2.如果不存在则上传
 */

public class UploadChunkRunnableSq implements Runnable {

    /**
     * 1 selects the image media type for the chunk body; any other value selects video.
     */
    private final int type;
    private final File chunkFile;
    private final int chunkIndex;
    /**
     * Byte length of this chunk, sent as size in the existence check and as chunkSize in the
     * upload.
     */
    private final long chunkSize;
    /**
     * Length of the whole file, sent as size in the upload request.
     */
    private final long totalFileLength;
    /**
     * Identifies the whole file to the server: it is sent as name in the check and as
     * uniqueFileName in the upload.
     */
    private final String md5;
    /**
     * Shared with the other tasks of the batch; counted down once for this chunk, and only on
     * success.
     */
    private final CountDownLatch countDownLatch;
    /**
     * Used only for the existence check.
     */
    private final ApiServer buildFileApiServer;
    /**
     * Used only for the chunk upload.
     */
    private final ApiServer buildLoadFileApiServer;
    private final OnUploadChunkListener onUploadChunkListener;

    public UploadChunkRunnableSq(int type, File chunkFile, int chunkIndex, long chunkSize,
                                 long totalFileLength, String md5,
                                 CountDownLatch countDownLatch,
                                 ApiServer buildFileApiServer, ApiServer buildLoadFileApiServer,
                                 OnUploadChunkListener onUploadChunkListener) {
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
        // Only the check is started here; the upload, if any, is started from the check's onNext.
        checkChunkExistsInServer();
    }

    /*
     2.查询服务器响应是否有当前分块
     */

    private void checkChunkExistsInServer() {
        // For chunk 3 of 10485760 bytes this sends chunkIndex=3 and size=10485760, with the md5
        // string as name.
        Map<String, String> map = new HashMap<>();
        map.put("status", "chunkCheck");
        map.put("chunkIndex", "" + chunkIndex);
        map.put("name", md5 + "");
        map.put("size", chunkSize + "");
        buildFileApiServer.checkFileStatusSameWithFlag(map)
                .compose(Rxutil.handleResult())
                .subscribeWith(new DefaultSubscriber<UpLoadStatusBean>() {
                @Override
                    public void onNext(UpLoadStatusBean upLoadStatusBean) {
                        // A null result ends the check with no callback and no count-down.
                        if (upLoadStatusBean != null) {
                            // A chunk the server already holds is treated as uploaded, so it is
                            // not sent again.
                            if (upLoadStatusBean.isIfExist()) {
                                onUploadChunkListener.onChunkSuccess(chunkIndex);
                                countDownLatch.countDown();
                            } else {
                                upload();
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable throwable) {
                        // The failure is reported, but the latch is not counted down.
                        onUploadChunkListener.onChunkFailed(chunkIndex, throwable);
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }



    /*
     3.上传分块
     */

    // 上传
    private void upload() {
        Map<String, RequestBody> map = new HashMap<>();
        Map<String, String> stringStringMap = new HashMap<>();
        // Here size is the whole file length, unlike the check, where size was the chunk length.
        stringStringMap.put("size", totalFileLength + "");
        stringStringMap.put("chunkSize", chunkSize + "");
        stringStringMap.put("chunkIndex", chunkIndex + "");
        stringStringMap.put("uniqueFileName", md5 + "");

        RequestBody requestBody = null;
        if (type == 1) {
            requestBody = RequestBody.create(MediaType.parse("image"), chunkFile);
        } else {
            requestBody = RequestBody.create(MediaType.parse("video"), chunkFile);
        }
        // When the key is written into the part header as name="<key>", the embedded quotes turn
        // it into name="file"; filename="<chunk file name>", so the file part carries the chunk
        // file's name.
        map.put("file\"; filename=\"" + chunkFile.getName(), requestBody);
        // Each metadata value becomes its own text part keyed by its name, sent alongside the file
        // part.
        Iterator<Map.Entry<String, String>> iterator1 = stringStringMap.entrySet().iterator();
        while (iterator1.hasNext()) {
            Map.Entry<String, String> next = iterator1.next();
            RequestBody requestBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), next.getValue());
            map.put(next.getKey(), requestBody1);
        }

        buildLoadFileApiServer.uploadFile(map)
                .subscribeWith(new DefaultSubscriber<ResponseBody>() {
                @Override
                public void onNext(ResponseBody responseBody) {
                        // Any emitted response counts as success; the body is not inspected.
                        onUploadChunkListener.onChunkSuccess(chunkIndex);
                        countDownLatch.countDown();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        onUploadChunkListener.onChunkFailed(chunkIndex, throwable);
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }



}
