/*
 * Downloads an APK from a URL passed in the start intent, reports progress by broadcast and asks
 * the system to install the file when done. onStartCommand calls goToDownload unless isDownload
 * shows a download is running. goToDownload deletes any old file and starts a thread whose
 * runnable queues an OkHttp request. Its callback writes the body to the file on the OkHttp thread
 * and posts messages to mHandler, which broadcasts the shared progress field on the main thread
 * and, at the end, calls installApk. Failures broadcast -1 under the "updating" action and stop
 * the service.
 */
package com.ralverix.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.ralverix.app.lib.utils.ToastUtil;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @ClassName : DownloadApkService
 * @Description : 下载APk服务
 */
public class DownloadApkService extends Service {
    /**
     * Set when a download starts and cleared on finish, failure or destroy; a start command that
     * arrives while it is set ignores its URL.
     */
    private boolean isDownload;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // 下载状态
    private final static int DOWN_UPDATE = 0;
    private final static int DOWN_OVER = 1;

    private String apkName;//apk文件名
    private String apkDownloadPath;//下载路径
    private File appFile;//下载完成的文件
    /**
     * Percentage written by the download thread and read by mHandler when it builds each
     * broadcast.
     */
    private int progress = 1;//更新进度

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String url = intent.getStringExtra("url");
            if (!isDownload) {
                goToDownload(url);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(this);
        isDownload = false;
        super.onDestroy();
    }

    /**
     * 下载apk
     *
     * @param url 下载的路径
     */
    private void goToDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.apkDownloadPath = url;
        // The file name is fixed, so each download replaces the previous one in the app's external
        // "apk" files directory.
        apkName = "vlook" + ".apk";
        //文件存储位置
        appFile = new File(getApplicationContext().getExternalFilesDir("apk"), apkName);
        if (appFile.exists()) {
            appFile.delete();
        }
        isDownload = true;
        new Thread(mdownApkRunnable).start();
    }

    /**
     * Counts progress messages sent. It rises by at most one per read buffer, and only while
     * progress is above it, which keeps broadcasts to about one per percentage point.
     */
    private int handmsg = 0;

    /**
     * Created on the service's main thread, so handleMessage runs there. It reads progress when
     * the message is handled, so a broadcast carries the latest value rather than the value at
     * send time.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    Intent intent = new Intent("updating");
                    intent.putExtra("updating", progress);
                    sendBroadcast(intent);
                    super.handleMessage(msg);
                    break;
                case DOWN_OVER:
                    isDownload = false;
                    installApk();
                    break;
            }
        }
    };

    // 文件总长度与已下载长度
    private int length = 1;
    /**
     * currentLength sums the bytes read, and length (which starts at 1) is the divisor, so
     * progress is defined before the real size is known.
     */
    private int currentLength = 0;

    /**
     * 网络下载Apk
     */
    private Runnable mdownApkRunnable = () -> {
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request request = new Request.Builder().url(apkDownloadPath).
                addHeader("Connection", "close").addHeader("User-Agent", "Mozilla/5.0 (Linux; Android 10; vlook) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.120 Mobile Safari/537.36")
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Intent intent = new Intent("updating");
                intent.putExtra("updating", -1);
                sendBroadcast(intent);
                isDownload = false;
                stopSelf();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    URL url = new URL(apkDownloadPath);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.connect();
                    // The total size comes from a separate HttpURLConnection to the same URL,
                    // using identity encoding so the reported length is the raw byte count; a
                    // length of 0 becomes 1 to keep the division defined.
                    length = conn.getContentLength();
                    if (length == 0) {
                        length = 1;
                    }
                    InputStream is = response.body().byteStream();
                    FileOutputStream fos = new FileOutputStream(appFile);
                    byte[] buf = new byte[1024];
                    do {
                        int numRead = is.read(buf);
                        currentLength += numRead;
                        //计算进度条当前位置
                        progress = (int) (((float) currentLength / length) * 100);
                        // For example, 51200 of 102400 bytes gives progress 50; if handmsg is at
                        // 10, only one message goes out on this read and handmsg becomes 11.
                        if (handmsg < progress) {
                            handmsg++;
                            mHandler.sendEmptyMessage(DOWN_UPDATE);
                        }
                        // A read of zero or less ends the stream: the finish message is sent, and
                        // both streams close before the loop exits.
                        if (numRead <= 0) {
                            mHandler.sendEmptyMessage(DOWN_OVER);
                            fos.close();
                            is.close();
                            break;
                        }
                        fos.write(buf, 0, numRead);
                    } while (currentLength != -1);//循环写入
                } catch (IOException e) {
                    Intent intent = new Intent("updating");
                    intent.putExtra("updating", -1);
                    sendBroadcast(intent);
                    e.printStackTrace();
                    isDownload = false;
                    stopSelf();
                }
            }
        });
    };

    /**
     * AndPermission's install request hands the file to the system installer; a denied permission
     * stops the service, while a grant does nothing further here.
     */
    private void installApk() {
        if (!appFile.exists()) {
            ToastUtil.showShort("要安装的文件不存在，请检查路径");
            return;
        }

        AndPermission.with(this)
                .install()
                .file(appFile)
                .onGranted(file -> {
                })
                .onDenied(file -> {
                    // 安装失败
                    stopSelf();
                })
                .start();
    }

}
