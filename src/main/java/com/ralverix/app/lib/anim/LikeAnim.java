/*
 * Draws a temporary icon in the decor view's overlay, placed over the tapped view. Over 800 ms the
 * icon grows 1.6 times, rises by twice its size and fades out, and is then removed. Using the
 * overlay leaves the view hierarchy and layout untouched.
 */
package com.ralverix.app.lib.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralverix.app.R;

/**
 * 点赞/收藏的飘动效果：在被点的按钮上方浮出一个图标，放大、上飘并淡出。
 * type 1 为点赞，2 为收藏。
 */
public class LikeAnim {
    private final Activity activity;

    public LikeAnim(Activity activity) {
        this.activity = activity;
    }

    public void animLike(View view, int type) {
        if (view == null || activity.isFinishing()) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] viewLoc = new int[2];
        int[] decorLoc = new int[2];
        view.getLocationOnScreen(viewLoc);
        decor.getLocationOnScreen(decorLoc);
        // The icon is a square of the view's larger side. A 60x40 view gives size 60 and offsets
        // (0, -10), centring the square on the view.
        int size = Math.max(view.getWidth(), view.getHeight());
        // Subtracting the decor's screen position gives coordinates relative to the decor, which
        // is the space its overlay draws in.
        int left = viewLoc[0] - decorLoc[0] + (view.getWidth() - size) / 2;
        int top = viewLoc[1] - decorLoc[1] + (view.getHeight() - size) / 2;

        final ImageView icon = new ImageView(activity);
        // Any type other than 2 falls back to the like icon.
        icon.setImageResource(type == 2 ? R.mipmap.ic_z_moment_collected : R.mipmap.ic_z_moment_liked);
        // Overlay children are never measured or laid out, so their bounds are set by hand.
        icon.layout(left, top, left + size, top + size);
        decor.getOverlay().add(icon);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(icon, "translationY", 0, -size * 2f),
                ObjectAnimator.ofFloat(icon, "scaleX", 1f, 1.6f),
                ObjectAnimator.ofFloat(icon, "scaleY", 1f, 1.6f),
                ObjectAnimator.ofFloat(icon, "alpha", 1f, 0f));
        set.setDuration(800);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Without this removal, the fully transparent icon would stay in the overlay.
                decor.getOverlay().remove(icon);
            }
        });
        set.start();
    }
}
