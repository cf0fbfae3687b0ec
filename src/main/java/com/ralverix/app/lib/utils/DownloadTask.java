/*
 * Downloads a URL into a local file in the background, resuming from whatever bytes the file
 * already holds, and reports the result to a listener on the main thread. doInBackground reads the
 * existing file length and asks the server for the full length with a separate request. If the two
 * match it returns without downloading; otherwise it sends a ranged request and writes the body
 * into the file at the right offset. onPostExecute then hands the status, absolute path and both
 * lengths to the listener given through setListener.
 */
package com.ralverix.app.lib.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.ralverix.app.R;
import com.ralverix.app.constants.AppConst;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * execute takes the download URL as params[0] and the file path without extension as params[1];
 * the Integer result is one of the status constants below.
 */
public class DownloadTask extends AsyncTask<String, Integer, Integer> {
    private static final String TAG = "VClassDownloadTask";
    private String mMIME;
    private DownloadListener mListener;
    /**
     * Length of the file found on disk before this run, or 0 if there was none; the write loop
     * does not update it, so the listener receives the pre-download length.
     */
    private long mDownloadedLength;
    /**
     * Comes from getContentLength; OkHttp reports -1 when the server gives no length, which never
     * equals a file length and so forces a download.
     */
    private long mContentLength;
    /**
     * Status values passed to onFinished; doInBackground itself returns SUCCESS or FAILED.
     */
    public static final int SUCCESS = 0;
    public static final int CACHED = 1;
    public static final int FAILED = 2;
    /**
     * Set only after getContentLength succeeds, so the listener gets a null path when that request
     * throws.
     */
    private String mPath;

    public interface DownloadListener {
        void onFinished(String MIME, int finishedStatus, String path, long totalLength, long downLoadLength);

    }

    public DownloadTask(String MIME) {
        mMIME = MIME;
    }

    public void setListener(DownloadListener Listener) {
        mListener = Listener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        InputStream is = null;
        RandomAccessFile saveFile = null;
        String downLoadUrl = params[0];
        // The MIME string becomes the extension, e.g. params[1] "/data/v1" with "mp4" gives
        // "/data/v1.mp4".
        String path = params[1] + "." + mMIME;
        File file = new File(path);
        if (file.exists()) {
            mDownloadedLength = file.length();
        }
        try {
            //获取下载文件长度
            mContentLength = getContentLength(downLoadUrl);
            mPath = file.getAbsolutePath();
            // Example: a 5000-byte file and a reported length of 5000 means the file is complete,
            // so no second request is made.
            if (mContentLength == mDownloadedLength) { //已经缓存 不进行下载
                Log.d(TAG, "already been cached : " + mMIME);
                return SUCCESS;
            }

            if ("mp4".equals(mMIME)) {
                ToastUtil.showShort(R.string.cache_tips);
            }

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            Request request = new Request.Builder()
                    .addHeader("Authorization", AppConst.HEADER_VALUE_AUTHORIZATION)
                    .addHeader("RANGE", "bytes=" + mDownloadedLength + "-")
                    .url(downLoadUrl)
                    .build();
            Response response = clientBuilder.build().newCall(request).execute();
            ResponseBody body = response.body();
            // A missing body or a non-2xx status ends as FAILED, which the listener still
            // receives.
            if(body == null) return FAILED;
            if (!response.isSuccessful()) {
                body.close();
                return FAILED;
            }
            // A 200 reply ignored the Range header and carries the whole file, so it is written
            // from the start.
            long offset = response.code() == 206 ? mDownloadedLength : 0;
                is = body.byteStream();
                // Mode "rw" creates the file if needed and keeps existing bytes, so after the seek
                // new data lands right after the saved part.
                saveFile = new RandomAccessFile(file, "rw");
                saveFile.seek(offset);
                // 10 KiB copy buffer; each read writes exactly len bytes.
                byte[] b = new byte[1024 * 10];
                int len;
                while ((len = is.read(b)) != -1) {
                    saveFile.write(b, 0, len);
                }
                Log.i(TAG, "download success mContentLength: " + mContentLength);
        } catch (IOException e) {
            e.printStackTrace();
            return FAILED;
        } finally {
            // Stream and file are closed on every path, and close errors are only logged so they
            // cannot change the returned status.
            try {
                if (is != null) {
                    is.close();
                }
                if (saveFile != null) {
                    saveFile.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return SUCCESS;
    }

    @Override
    protected void onPostExecute(Integer status) {
        // With no listener set by this point the result is dropped.
        if (mListener != null) {
            mListener.onFinished(mMIME, status, mPath, mContentLength, mDownloadedLength);
        }
    }



    /**
     * Sends an unranged GET only to read the declared body length, closing the body without
     * reading it. It returns 0 when there is no body, and throws on a non-2xx status so
     * doInBackground reports FAILED.
     */
    private long getContentLength(String downloadUrl) throws IOException {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        Response response = clientBuilder.build().newCall(new Request.Builder()
                .addHeader("Authorization", AppConst.HEADER_VALUE_AUTHORIZATION)
                .url(downloadUrl)
                .build()).execute();
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                long contentLength = body.contentLength();
                body.close();
                return contentLength;
            }
            return 0;
        }
        response.close();
        throw new IOException("content length request failed: " + response.code());
    }
}
