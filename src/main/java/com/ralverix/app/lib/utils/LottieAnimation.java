/*
 * Plays a Lottie view between two progress values by driving setProgress from a ValueAnimator, not
 * from the view's own playback.
 */
package com.ralverix.app.lib.utils;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

/**
 * 让 Lottie 动画从 from 进度播放到 to 进度（可倒放），停在 to。
 */
public class LottieAnimation {

    public static void playAnim(final LottieAnimationView view, float from, float to) {
        view.cancelAnimation();
        long duration = view.getDuration() > 0 ? view.getDuration() : 500;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        // The time scales with the span: a 2000 ms composition played from 0.25 to 0.75 runs for
        // 1000 ms.
        animator.setDuration((long) (duration * Math.abs(to - from)));
        animator.addUpdateListener(animation -> view.setProgress((float) animation.getAnimatedValue()));
        animator.start();
    }
}
