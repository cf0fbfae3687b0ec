package com.ralverix.app.lib.manager;

/**
 * 带视频播放器的页面：退到后台等场合由外部调用 pauseVideo() 暂停播放。
 */
public interface BackPlayerFlag {
    void pauseVideo();
}
