/*
 * Downloads a file asynchronously with OkHttp's enqueue and streams it to savePath, with no
 * authorization header. Listener calls arrive on OkHttp's worker thread, so UI code must switch
 * threads itself. Every failure the code catches goes to onDownloadFailed: an unparsable url, a
 * network error, a non-2xx status or an I/O error while writing.
 */
package com.ralverix.app.lib.utils;

import androidx.annotation.NonNull;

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
 * 下载 PDF（或任意文件）到 savePath，回调在网络线程上。progress 为 0..100。
 */
public class PDFDownloadUtil {
    private static final OkHttpClient client = new OkHttpClient();

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed(String msg);
    }

    public static void download(String url, String savePath, OnDownloadListener listener) {
        Request request;
        // Request.Builder.url throws IllegalArgumentException for an unparsable url, so that case
        // fails at once on the caller's thread, before any network work.
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onDownloadFailed("下载地址无效: " + url);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                listener.onDownloadFailed(e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                File file = new File(savePath);
                // try-with-resources closes the body on every path, which releases the connection.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        listener.onDownloadFailed("下载失败: HTTP " + response.code());
                        return;
                    }
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    long total = body.contentLength();
                    long sum = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            sum += len;
                            // Progress is reported after each 8 KB chunk, but only when the length
                            // is known: 40 KB of 100 KB gives 40. Without a length, only success
                            // or failure arrives.
                            if (total > 0) {
                                listener.onDownloading((int) (sum * 100 / total));
                            }
                        }
                    }
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (IOException e) {
                    listener.onDownloadFailed(e.getMessage());
                }
            }
        });
    }
}
