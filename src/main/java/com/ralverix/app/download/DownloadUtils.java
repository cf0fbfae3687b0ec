/*
 * Runs file downloads and size checks over one shared OkHttpClient, each one asynchronous through
 * enqueue, and delivers results to listener callbacks on OkHttp's worker threads. Both kinds of
 * request carry the Authorization header from AppConst, added through request(). A download
 * streams the body into a temporary file and reports progress per chunk. Only after the whole body
 * is written does it replace the target, and on any failure it deletes the partial file.
 */
package com.ralverix.app.download;

import androidx.annotation.NonNull;

import com.ralverix.app.constants.AppConst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 用 OkHttp 异步下载文件到指定路径，或只查询远程文件大小。
 */
public class DownloadUtils {
    /**
     * One client serves every call, so connections and threads are pooled across downloads and
     * checks.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Starts the download and returns its call (cancel() stops it). The file is written to a
     * ".tmp" beside savePath and renamed when complete, so savePath only ever holds whole files.
     */
    public static Call download(String url, String savePath, DownloadListener listener) {
        Call call = client.newCall(request(url).build());
        // Runs before the request is queued, so it always comes before any other callback of this
        // download.
        listener.onStart();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                File target = new File(savePath);
                File tmp = new File(savePath + ".tmp");
                try (ResponseBody body = response.body()) {
                    // A non-2xx status or a missing body becomes an IOException, so it takes the
                    // same cleanup path as a stream error.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("下载失败: HTTP " + response.code());
                    }
                    File parent = target.getParentFile();
                    if (parent != null) {
                        // The result of mkdirs is ignored; if the folder cannot be made, opening
                        // the temp file fails and the catch below handles it.
                        parent.mkdirs();
                    }
                    // contentLength is -1 when the server sends no length; progress then stays at
                    // 0 while currentLength keeps growing.
                    long total = body.contentLength();
                    long read = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            read += len;
                            // Example: 4,096 of 16,384 bytes read gives 0.25. This runs once per
                            // read of up to 8 KB.
                            listener.onProgress(read, total > 0 ? read / (float) total : 0f);
                        }
                    }
                    // How renameTo behaves when the destination already exists depends on the
                    // platform, so any old file is removed first.
                    if (target.exists()) {
                        target.delete();
                    }
                    if (!tmp.renameTo(target)) {
                        throw new IOException("无法保存文件: " + savePath);
                    }
                    listener.onSuccess(target.getAbsolutePath());
                } catch (Exception e) {
                    // Removes the partial file, so a failed or cancelled download leaves no .tmp
                    // file behind.
                    tmp.delete();
                    listener.onError(e);
                }
            }
        });
        return call;
    }

    /**
     * Asks the server for the file's length (HEAD request, Content-Length).
     */
    public static void check(String url, CheckFileListener listener) {
        client.newCall(request(url).head().build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The try-with-resources closes the response on every path, which frees its
                // connection even though a HEAD response has no body.
                try (Response r = response) {
                    String length = r.header("Content-Length");
                    // A server that answers HEAD without Content-Length is reported as an error,
                    // not as a size of 0.
                    if (!r.isSuccessful() || length == null) {
                        listener.onError(new IOException("无法获取文件大小: HTTP " + r.code()));
                    } else {
                        listener.onSuccess(Long.parseLong(length));
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric Content-Length reaches onError instead of escaping onto
                    // OkHttp's thread.
                    listener.onError(e);
                }
            }
        });
    }

    /**
     * One shared builder, so downloads and size checks send the same Authorization header; callers
     * add head() or build() as they need.
     */
    private static Request.Builder request(String url) {
        return new Request.Builder()
                .url(url)
                .addHeader("Authorization", AppConst.HEADER_VALUE_AUTHORIZATION);
    }
}
