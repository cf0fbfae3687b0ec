/*
 * Same auto-play behaviour as its parent, used for the short-video list.
 */
package com.ralverix.app.lib.utils;

/**
 * 短视频列表的自动播放，规则同 ScrollCalculatorHelper。
 */
public class VideoListPlayerHelper extends ScrollCalculatorHelper {

    public VideoListPlayerHelper(int playId, int rangeTop, int rangeBottom) {
        super(playId, rangeTop, rangeBottom);
    }
}
