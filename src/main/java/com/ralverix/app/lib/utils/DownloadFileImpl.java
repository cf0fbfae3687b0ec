/*
 * Implements the PDF viewer library's DownloadFile: each download call starts its own thread,
 * which fetches the url with the authorization header into destinationPath. Progress, success and
 * failure are posted through the handler, so the listener runs on the handler's thread. Every
 * download shares the handler and listener fixed at construction.
 */
package com.ralverix.app.lib.utils;

import android.os.Handler;

import com.ralverix.app.constants.AppConst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 给 RemotePDFViewPager 用的下载：后台线程下载（带媒体服务器鉴权头），
 * 进度、成功、失败都经 handler 回到它的线程（通常是主线程）再通知 listener。
 */
public class DownloadFileImpl implements DownloadFile {
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler;
    private final Listener listener;

    public DownloadFileImpl(Handler handler, Listener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void download(String url, String destinationPath) {
        new Thread(() -> {
            File file = new File(destinationPath);
            try {
                Request request = new Request.Builder().url(url)
                        .addHeader("Authorization", AppConst.HEADER_VALUE_AUTHORIZATION)
                        .build();
                try (Response response = client.newCall(request).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        // A failed status or a missing body goes through the same catch as I/O
                        // errors, so the partly written file is deleted and onFailure receives
                        // this exception.
                        throw new IOException("HTTP " + response.code());
                    }
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    // contentLength is -1 when the server sends no length; that value reaches the
                    // listener unchanged.
                    int total = (int) body.contentLength();
                    int read = 0;
                    int posted = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            read += len;
                            // Progress is posted at most once per 64 KB read. A 200 KB file posts
                            // at 64, 128 and 192 KB, and no final full-size post comes before
                            // onSuccess.
                            if (read - posted >= 64 * 1024) {
                                posted = read;
                                // A final copy is needed because the lambda runs later, after read
                                // has moved on.
                                final int progress = read;
                                handler.post(() -> listener.onProgressUpdate(progress, total));
                            }
                        }
                    }
                }
                handler.post(() -> listener.onSuccess(url, destinationPath));
            } catch (Exception e) {
                file.delete();
                handler.post(() -> listener.onFailure(e));
            }
        }).start();
    }
}
