/*
 * A caller that updates views from these methods must switch to the main thread first.
 */
package com.ralverix.app.download;

/**
 * DownloadUtils.check 的回调：拿到远程文件的字节数，或失败原因。在网络线程上调用。
 */
public interface CheckFileListener {
    void onError(Throwable throwable);

    void onSuccess(long fileSize);
}
