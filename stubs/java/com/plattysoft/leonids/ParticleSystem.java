// Stand-in for Leonids (com.plattysoft.leonids), a library no registry here serves: emit(view, rate)
// sends pictures out of the view's centre, drawn on an overlay over the activity's window, each moving
// with a random speed and angle, an acceleration and a rotation, until its time to live is over or
// cancel() is called.
package com.plattysoft.leonids;

import android.animation.TimeAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticleSystem {

    private final Activity mActivity;
    private final int mMaxParticles;
    private final Bitmap mBitmap;
    private final long mTimeToLive;
    private final Random mRandom = new Random();
    private final List<Particle> mParticles = new ArrayList<>();

    private float mSpeedMin;
    private float mSpeedMax;
    private int mMinAngle;
    private int mMaxAngle;
    private float mRotationSpeed;
    private float mAccelerationX;
    private float mAccelerationY;

    private ParticleField mField;
    private TimeAnimator mAnimator;
    private float mEmitX;
    private float mEmitY;
    private float mEmitCarry;

    /** At most maxParticles alive at once, each living timeToLive ms. */
    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        mActivity = activity;
        mMaxParticles = maxParticles;
        mBitmap = BitmapFactory.decodeResource(activity.getResources(), drawableRedId);
        mTimeToLive = timeToLive;
    }

    /** Speed in dp per ms between speedMin and speedMax, direction in degrees (0 = right, 90 = down). */
    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        mSpeedMin = speedMin;
        mSpeedMax = speedMax;
        mMinAngle = minAngle;
        mMaxAngle = maxAngle;
        return this;
    }

    /** Degrees per second. */
    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        mRotationSpeed = rotationSpeed;
        return this;
    }

    /** dp per ms² in direction angle (degrees). */
    public ParticleSystem setAcceleration(float acceleration, int angle) {
        double rad = Math.toRadians(angle);
        mAccelerationX = (float) (acceleration * Math.cos(rad));
        mAccelerationY = (float) (acceleration * Math.sin(rad));
        return this;
    }

    /** Emits particlesPerSecond from the emitter's centre until cancel(). */
    public void emit(View emitter, int particlesPerSecond) {
        cancel();
        // The overlay is added to the decor view here. Leonids adds its drawing field to the
        // activity's content view (android.R.id.content).
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        int[] at = new int[2];
        int[] origin = new int[2];
        emitter.getLocationOnScreen(at);
        decor.getLocationOnScreen(origin);
        mEmitX = at[0] - origin[0] + emitter.getWidth() / 2f;
        mEmitY = at[1] - origin[1] + emitter.getHeight() / 2f;
        mField = new ParticleField(mActivity);
        decor.addView(mField, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        final float density = mActivity.getResources().getDisplayMetrics().density;
        mEmitCarry = 0;
        mAnimator = new TimeAnimator();
        mAnimator.setTimeListener((animation, totalTime, deltaTime) -> {
            mEmitCarry += particlesPerSecond * deltaTime / 1000f;
            while (mEmitCarry >= 1 && mParticles.size() < mMaxParticles && mBitmap != null) {
                mEmitCarry -= 1;
                double angle = Math.toRadians(mMinAngle + mRandom.nextFloat() * (mMaxAngle - mMinAngle));
                float speed = (mSpeedMin + mRandom.nextFloat() * (mSpeedMax - mSpeedMin)) * density;
                // Each particle starts at a random rotation from 0 to 359 degrees here. Leonids
                // starts particles at 0 degrees unless an initial rotation range is set.
                mParticles.add(new Particle(totalTime, (float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed,
                        mRandom.nextInt(360)));
            }
            mEmitCarry = Math.min(mEmitCarry, 1);
            Iterator<Particle> it = mParticles.iterator();
            while (it.hasNext()) {
                Particle p = it.next();
                long t = totalTime - p.born;
                if (t > mTimeToLive) {
                    it.remove();
                    continue;
                }
                p.x = mEmitX + p.vx * t + 0.5f * mAccelerationX * density * t * t;
                p.y = mEmitY + p.vy * t + 0.5f * mAccelerationY * density * t * t;
                p.rotation = p.startRotation + mRotationSpeed * t / 1000f;
            }
            mField.invalidate();
        });
        mAnimator.start();
    }

    /** Stops emitting and removes the particles. */
    public void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mParticles.clear();
        if (mField != null) {
            if (mField.getParent() instanceof ViewGroup) {
                ((ViewGroup) mField.getParent()).removeView(mField);
            }
            mField = null;
        }
    }

    private static final class Particle {
        final long born;
        final float vx;
        final float vy;
        final float startRotation;
        float x;
        float y;
        float rotation;

        Particle(long born, float vx, float vy, float startRotation) {
            this.born = born;
            this.vx = vx;
            this.vy = vy;
            this.startRotation = startRotation;
            this.x = Float.NaN;
        }
    }

    private final class ParticleField extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix mMatrix = new Matrix();

        ParticleField(Activity activity) {
            super(activity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (Particle p : mParticles) {
                if (Float.isNaN(p.x)) {
                    continue;
                }
                mMatrix.reset();
                mMatrix.postRotate(p.rotation, mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f);
                mMatrix.postTranslate(p.x - mBitmap.getWidth() / 2f, p.y - mBitmap.getHeight() / 2f);
                canvas.drawBitmap(mBitmap, mMatrix, mPaint);
            }
        }
    }
}
