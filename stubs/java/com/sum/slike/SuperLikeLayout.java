// Stand-in for SuperLikeLayout (com.sum.slike), a library no registry here serves:
// a transparent overlay; launch(x, y) throws a burst of the provider's pictures up from that point,
// fading out as they fly.
package com.sum.slike;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each launch adds up to BURST particles to the shared list and starts its own animator, which
 * moves their progress from 0 to 1 over DURATION; onDraw places and fades them by that progress,
 * and the end removes only that burst.
 */
public class SuperLikeLayout extends View {

    private static final int BURST = 6;
    private static final long DURATION = 800;

    private BitmapProvider.Provider mProvider;
    private final List<Particle> mParticles = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();

    public SuperLikeLayout(Context context) {
        this(context, null);
    }

    public SuperLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProvider(BitmapProvider.Provider provider) {
        mProvider = provider;
    }

    /** Throws a burst from (x, y) in this view's coordinates. */
    public void launch(int x, int y) {
        if (mProvider == null) {
            return;
        }
        // 120 dp in pixels, for example 360 px at density 3; each particle flies 60 to 100 percent
        // of it.
        float reach = 120 * getResources().getDisplayMetrics().density;
        final List<Particle> burst = new ArrayList<>();
        for (int i = 0; i < BURST; i++) {
            Bitmap bitmap = mProvider.getRandomBitmap();
            if (bitmap == null) {
                continue;
            }
            // Upwards, spread over 150 degrees.
            double angle = Math.toRadians(195 + mRandom.nextInt(150));
            float distance = reach * (0.6f + mRandom.nextFloat() * 0.4f);
            burst.add(new Particle(bitmap, x, y, (float) Math.cos(angle) * distance, (float) Math.sin(angle) * distance));
        }
        mParticles.addAll(burst);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            for (Particle p : burst) {
                p.progress = f;
            }
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                mParticles.removeAll(burst);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Particle p : mParticles) {
            float cx = p.x + p.dx * p.progress;
            float cy = p.y + p.dy * p.progress;
            mPaint.setAlpha((int) (255 * (1 - p.progress)));
            canvas.drawBitmap(p.bitmap, cx - p.bitmap.getWidth() / 2f, cy - p.bitmap.getHeight() / 2f, mPaint);
        }
    }

    private static final class Particle {
        final Bitmap bitmap;
        final float x;
        final float y;
        final float dx;
        final float dy;
        float progress;

        Particle(Bitmap bitmap, float x, float y, float dx, float dy) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
            this.dx = dx;
            this.dy = dy;
        }
    }
}
