/*
 * Decides which video player in a RecyclerView to start once scrolling stops. onScroll records the
 * visible position range, and onScrollStateChanged later scans that range for a player whose
 * vertical centre lies on screen within the configured band.
 */
package com.ralverix.app.lib.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 列表滑动停下后自动播放：在可见的条目里找第一个播放器（id 为 playId）其中心落在
 * [rangeTop, rangeBottom] 屏幕区间内的，开始播放它（调用方只在停到新条目时调用）。设置里关掉“自动播放”（autoPlay）时不播。
 */
public class ScrollCalculatorHelper {
    private final int playId;
    private final int rangeTop;
    private final int rangeBottom;
    /**
     * Defaults to 0 until onScroll runs, so before then only position 0 is examined.
     */
    private int firstVisible;
    private int lastVisible;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }

    public void onScroll(RecyclerView view, int firstVisibleItem, int lastVisibleItem, int visibleItemCount) {
        firstVisible = firstVisibleItem;
        lastVisible = lastVisibleItem;
    }

    public void onScrollStateChanged(RecyclerView view, int scrollState) {
        // Runs only once the list is idle, and only if the autoPlay preference is on; a missing
        // key counts as on.
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE || !SpUtil.getBoolean("autoPlay", true)) {
            return;
        }
        RecyclerView.LayoutManager lm = view.getLayoutManager();
        if (lm == null) {
            return;
        }
        // The range is inclusive; positions without an attached view, or without a player of the
        // expected type, are skipped.
        for (int i = firstVisible; i <= lastVisible; i++) {
            View item = lm.findViewByPosition(i);
            View player = item == null ? null : item.findViewById(playId);
            if (!(player instanceof StandardGSYVideoPlayer)) {
                continue;
            }
            int[] loc = new int[2];
            player.getLocationOnScreen(loc);
            // Screen y of the player's centre: a top at 400 px with a height of 300 px gives 550,
            // which a band from 300 to 900 accepts.
            int center = loc[1] + player.getHeight() / 2;
            if (center >= rangeTop && center <= rangeBottom) {
                ((StandardGSYVideoPlayer) player).startPlayLogic();
                // Stops after the first match, so at most one player is started per idle event.
                return;
            }
        }
    }
}
