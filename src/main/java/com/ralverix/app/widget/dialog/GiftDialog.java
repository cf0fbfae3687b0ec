/*
 * Runs a full-screen gift-fall animation, then hands off to ZjDialog. Once the top image has been
 * laid out, start launches six confetti particle systems, a 180 ms interval and a 20 s timer. On
 * each interval tick an ImageView is recycled or created, placed in one of three screen columns
 * and slid downward by its own animator. Tapping any falling image, or the timer firing, calls
 * showZjDialog, which dismisses this dialog and opens ZjDialog with the bean passed to the second
 * constructor. release runs on every dismiss and clears the subscriptions, the newest animator,
 * the particle systems and the view pool.
 */
package com.ralverix.app.widget.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.plattysoft.leonids.ParticleSystem;
import com.ralverix.app.R;
import com.ralverix.app.bean.FriendTaskWrapperBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class GiftDialog extends Dialog {
    /**
     * Fall duration in ms. With a new image every 180 ms, images started at 0, 180 … 1440 ms are
     * all still falling at 1500 ms, so up to 9 are in flight while the pool holds at most 8.
     */
    private static final long IMAGE_ANIM_SPEED = 1500;
    private static final int CREATE_IMAGE_SPEED = 180;
    /**
     * Delay in ms before showZjDialog is called on its own if no image has been tapped.
     */
    private static final int auto_kj_time = 20000;
    /**
     * Exclusive upper bound in px for the random extra start height. It is also added to the fall
     * distance so that even the lowest start still clears the screen bottom.
     */
    private static final int max_y_offset = 50;

    /**
     * Full-size image width as a fraction of the screen width; getImageViewScaleRate then
     * multiplies it by 1, 0.85 or 0.75.
     */
    private static final float max_img_screen = 0.27733332f;
    /**
     * Width divided by height of the gift image; the height is derived as width / this ratio.
     */
    private static final float img_width_height = 0.8455285f;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final Activity activity;
    /**
     * Pool of ImageViews whose fall has ended. createRandomImageView takes from it before creating
     * a new view, and offer returns false without adding once 8 views are held.
     */
    private final ArrayBlockingQueue<ImageView> arrayBlockingQueue;
    private final FrameLayout flWrapper;

    private final View v1;
    private final View v2;
    private final View v3;
    private final ImageView ivTop;
    private ParticleSystem particleSystem1;
    private ParticleSystem particleSystem2;
    private ParticleSystem particleSystem3;
    private ParticleSystem particleSystem4;
    private ParticleSystem particleSystem5;
    private ParticleSystem particleSystem6;
    private ValueAnimator mValueAnimator;
    private int mScreenWidth;
    private int mScreenHeight;
    private int[] topLocation;
    private int ivTopHeight;

    /**
     * Distance in px each image travels. It is computed after layout so the fall reaches from the
     * start line past the screen bottom.
     */
    private int mDownSpace;

    /**
     * 礼物下落，动画
     */

    public GiftDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
        setContentView(R.layout.dialog_z_gift);
        initSelf(context);
        arrayBlockingQueue = new ArrayBlockingQueue<>(8);

        flWrapper = findViewById(R.id.fl_wrapper);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        v3 = findViewById(R.id.v3);
        ivTop = findViewById(R.id.iv_top);
        // ivTop's location and height are valid only after layout, so the measuring and start run
        // in a posted Runnable. Calling start earlier would leave topLocation null for getYOffSet.
        ivTop.post(new Runnable() {
            @Override
            public void run() {
                topLocation = new int[2];
                ivTop.getLocationInWindow(topLocation);
                ivTopHeight = ivTop.getHeight();

                // Example: screen height 2000 with ivTop at y 200 and height 300 gives a start
                // line of 200 + 200 = 400, so mDownSpace = 2000 − 400 + 50 = 1650. An image
                // starting at the lowest point, 449, ends at 2099, below the screen.
                mDownSpace = (int) (mScreenHeight - (topLocation[1] + ivTopHeight * 2.0 / 3)) + max_y_offset;
                start(activity);
            }
        });

        // Dismissing by any route stops the timers, animation and particles through release.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                release(context);
            }
        });
    }


    private FriendTaskWrapperBean mFriendTaskWrapperBean;

    /**
     * The bean is stored only to pass on to ZjDialog; the other constructor leaves it null.
     */
    public GiftDialog(Context context, FriendTaskWrapperBean bean) {
        this(context, R.style.ZCustomDialog);
        mFriendTaskWrapperBean = bean;
    }

    /**
     * Sizes the window to the full display in pixels, so flWrapper coordinates line up with the
     * screen sizes used by the offset methods.
     */
    private void initSelf(Context context) {
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = mScreenWidth;
            lp.height = mScreenHeight;
            window.setAttributes(lp);
            setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Splits the screen into three equal columns and picks a random left margin that keeps the
     * image inside the chosen column. Example: width 1080 gives step 360; a 299 px image gets 0–60
     * px, plus 0, 360 or 720 for the column.
     */
    private int getXOffset(int imageWidth) {
        int step = (int) (mScreenWidth * 1.0f / 3.0f);
        int stepOffsetX = new Random().nextInt(step - imageWidth);
        return stepOffsetX + step * getStartRange();
    }

    private int mLastRange;

    /**
     * Returns column 0, 1 or 2, never the same as the previous call: a repeat is bumped to the
     * next column, with 2 wrapping to 0. Because mLastRange starts at 0, the first image never
     * lands in column 0.
     */
    private int getStartRange() {
        int startRage = new Random().nextInt(3);
        if (startRage == mLastRange) {
            if (startRage + 1 > 2) {
                startRage = 0;
            } else {
                startRage++;
            }
        }
        mLastRange = startRage;
        return startRage;
    }

    /**
     * Start top margin is two thirds of the way down ivTop plus 0–49 px of jitter.
     */
    private int getYOffSet() {
        int offset = new Random().nextInt(max_y_offset);
        return (int) (topLocation[1] + ivTopHeight * 2.0 / 3 + offset);
    }

    /**
     * Example: 1080 × 0.27733332 × 0.85 = 254.6, which truncates to 254.
     */
    private int getImageWidth() {
        float scaleRate = getImageViewScaleRate();
        int realWidth = (int) (mScreenWidth * max_img_screen * scaleRate);
        return realWidth;
    }

    private float getImageViewScaleRate() {
        int index = new Random().nextInt(3);
        float rate = 1.0f;
        if (index == 0) {
            rate = 1.0f;
        } else if (index == 1) {
            rate = 0.85f;
        } else if (index == 2) {
            rate = 0.75f;
        }
        return rate;
    }

    /**
     * New views get the gift image and are added to flWrapper once. Pooled views are already
     * attached and only get a fresh size and position. Height example: width 299 / 0.8455285 =
     * 353.6, which truncates to 353.
     */
    private ImageView createRandomImageView(Context context) {
        ImageView imageView = arrayBlockingQueue.poll();
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setImageResource(R.mipmap.ic_z_gift);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            flWrapper.addView(imageView);
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        int realWidth = getImageWidth();
        layoutParams.width = realWidth;
        layoutParams.height = (int) (realWidth / img_width_height);
        layoutParams.topMargin = getYOffSet();
        layoutParams.leftMargin = getXOffset(realWidth);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    private void playAnim(final ImageView imageView) {
        // Each call replaces mValueAnimator, so the field always refers to the newest image's
        // animator.
        mValueAnimator = ValueAnimator.ofInt(0, mDownSpace);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer y = (Integer) animation.getAnimatedValue();
                // The first frame sets the translation back to 0, which moves a recycled view away
                // from the end position of its previous fall.
                imageView.setTranslationY(y);
            }
        });

        mValueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Returns the view to the pool after its fall; it stays in flWrapper at the bottom
                // translation until it is reused.
                arrayBlockingQueue.offer(imageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mValueAnimator.setDuration(IMAGE_ANIM_SPEED);
        mValueAnimator.start();
    }

    /**
     * Builds six systems, two per anchor view, each with a different drawable. Each system has up
     * to 80 particles with a 10 s lifetime and emits 8 per second. Angles 0–180 and acceleration
     * toward 90 degrees spread the particles into the lower half and pull them down.
     */
    private void playParticleSystem() {
        particleSystem1 = new ParticleSystem(activity, 80, R.mipmap.ic_z_zp_1, 10000)
                .setSpeedModuleAndAngleRange(0f, 0.2f, 0, 180)
                .setRotationSpeed(100)
                .setAcceleration(0.00005f, 90);

        particleSystem2 = new ParticleSystem(activity, 80, R.mipmap.ic_z_zp_2, 10000)
                .setSpeedModuleAndAngleRange(0f, 0.2f, 0, 180)
                .setRotationSpeed(100)
                .setAcceleration(0.00005f, 90);

        particleSystem3 = new ParticleSystem(activity, 80, R.mipmap.ic_z_zp_3, 10000)
                .setSpeedModuleAndAngleRange(0f, 0.2f, 0, 180)
                .setRotationSpeed(100)
                .setAcceleration(0.00005f, 90);

        particleSystem4 = new ParticleSystem(activity, 80, R.mipmap.ic_z_zp_4, 10000)
                .setSpeedModuleAndAngleRange(0f, 0.2f, 0, 180)
                .setRotationSpeed(100)
                .setAcceleration(0.00005f, 90);

        particleSystem5 = new ParticleSystem(activity, 80, R.mipmap.ic_z_zp_5, 10000)
                .setSpeedModuleAndAngleRange(0f, 0.2f, 0, 180)
                .setRotationSpeed(100)
                .setAcceleration(0.00005f, 90);

        particleSystem6 = new ParticleSystem(activity, 80, R.mipmap.ic_z_zp_6, 10000)
                .setSpeedModuleAndAngleRange(0f, 0.2f, 0, 180)
                .setRotationSpeed(100)
                .setAcceleration(0.00005f, 90);

        particleSystem1.emit(v1, 8);
        particleSystem2.emit(v2, 8);
        particleSystem3.emit(v3, 8);

        particleSystem4.emit(v1, 8);
        particleSystem5.emit(v2, 8);
        particleSystem6.emit(v3, 8);
    }

    private void start(final Context context) {
        // 粒子效果
        playParticleSystem();
        // The first tick comes after 180 ms and then every 180 ms. Ticks are observed on the main
        // thread because they create and move views.
        Disposable disposable1 = Observable.interval(CREATE_IMAGE_SPEED, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        ImageView imageView = createRandomImageView(context);
                        // The listener is set again on every reuse; a tap on any image ends the
                        // show early.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showZjDialog(context);
                            }
                        });
                        playAnim(imageView);
                    }
                });
        compositeDisposable.add(disposable1);


        // Fallback so the dialog moves on by itself after 20 s.
        Disposable disposable2 = Observable.timer(auto_kj_time, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        showZjDialog(context);
                    }
                });
        compositeDisposable.add(disposable2);
    }

    /**
     * 显示中奖
     */
    private void showZjDialog(Context context) {
        // dismiss fires the OnDismissListener, which already runs release; the second release call
        // repeats the same clears and cancels.
        dismiss();
        release(context);
        new ZjDialog(context, mFriendTaskWrapperBean).show();
    }

    /**
     * 释放资源
     */
    private void release(Context context) {
        // clear disposes the interval and timer but leaves the composite reusable. Each particle
        // system is then cancelled one by one.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        // Only the newest image animator is cancelled here.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }

        if (particleSystem1 != null) {
            particleSystem1.cancel();
        }
        if (particleSystem2 != null) {
            particleSystem2.cancel();
        }

        if (particleSystem3 != null) {
            particleSystem3.cancel();
        }
        if (particleSystem4 != null) {
            particleSystem4.cancel();
        }
        if (particleSystem5 != null) {
            particleSystem5.cancel();
        }

        if (particleSystem6 != null) {
            particleSystem6.cancel();
        }
        // Emptying the pool drops references only; the views remain children of flWrapper.
        if (arrayBlockingQueue != null) {
            arrayBlockingQueue.clear();
        }

    }
}
